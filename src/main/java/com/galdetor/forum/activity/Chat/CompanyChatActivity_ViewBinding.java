/*
 * Wires CompanyChatActivity's views from a layout. The constructor looks up the list, the refresh
 * layout and the group-name text by id and stores them in the activity's fields. It also routes
 * clicks on the finish view to the activity's onClick through a debouncing listener. unbind
 * reverses this by nulling those fields and removing the click listener, and it may run only once.
 */
package com.galdetor.forum.activity.Chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CompanyChatActivity_ViewBinding implements Unbinder {
  public CompanyChatActivity target;

  public View finishView;

  @UiThread
  public CompanyChatActivity_ViewBinding(final CompanyChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so the layout must contain all of these ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_group_chat_activity, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.TvChatGroupName = Utils.findRequiredViewAsType(source, R.id.tv_chat_group_name, "field 'TvChatGroupName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyChatActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.TvChatGroupName = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
