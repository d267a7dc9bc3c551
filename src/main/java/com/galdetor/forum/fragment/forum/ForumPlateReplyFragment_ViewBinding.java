/*
 * Binds the fragment's rv_content field to the required RecyclerView found in the source view,
 * once, when constructed. unbind() nulls the field and forgets the fragment, so the binding is
 * released in one step.
 */
package com.galdetor.forum.fragment.forum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class ForumPlateReplyFragment_ViewBinding implements Unbinder {
  public ForumPlateReplyFragment target;

  @UiThread
  public ForumPlateReplyFragment_ViewBinding(ForumPlateReplyFragment target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumPlateReplyFragment target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
  }
}
