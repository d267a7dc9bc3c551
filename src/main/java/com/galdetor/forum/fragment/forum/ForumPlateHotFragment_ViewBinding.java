/*
 * Binds rv_content to the view with id rv_content in the inflated layout, failing when that view
 * is missing or has another type. unbind clears the target and the field, and a second unbind
 * throws IllegalStateException.
 */
package com.galdetor.forum.fragment.forum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetor.forum.R;

public class ForumPlateHotFragment_ViewBinding implements Unbinder {
  public ForumPlateHotFragment target;

  @UiThread
  public ForumPlateHotFragment_ViewBinding(ForumPlateHotFragment target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumPlateHotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
  }
}
