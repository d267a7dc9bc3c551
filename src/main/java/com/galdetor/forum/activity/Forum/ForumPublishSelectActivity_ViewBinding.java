/*
 * Connects ForumPublishSelectActivity's two recycler view fields to their layout views, and sends
 * clicks on rl_finish to its onClick through a DebouncingOnClickListener. unbind nulls those
 * fields and the click listener; it clears target first, so a second call throws.
 */
package com.galdetor.forum.activity.Forum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdetor.forum.R;

public class ForumPublishSelectActivity_ViewBinding implements Unbinder {
  public ForumPublishSelectActivity target;

  public View rlFinishView;

  @UiThread
  public ForumPublishSelectActivity_ViewBinding(final ForumPublishSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail here, rather than leaving the field null, when the view is missing or
    // has another type.
    target.parent_forum_recyclerview = Utils.findRequiredViewAsType(source, R.id.parent_fourm_recyclerview, "field 'parent_forum_recyclerview'", RecyclerView.class);
    target.child_forum_recyclerview = Utils.findRequiredViewAsType(source, R.id.child_forum_recyclerview, "field 'child_forum_recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    rlFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumPublishSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent_forum_recyclerview = null;
    target.child_forum_recyclerview = null;

    // Removing the listener stops the view from keeping a path back to the activity.
    rlFinishView.setOnClickListener(null);
    rlFinishView = null;
  }
}
