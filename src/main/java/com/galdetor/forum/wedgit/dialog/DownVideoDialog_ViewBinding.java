/*
 * Assigns DownVideoDialog's tv_progress from R.id.tv_progress, failing if the view is missing or
 * not a TextView. unbind nulls the field, and a second unbind throws IllegalStateException.
 */
package com.galdetor.forum.wedgit.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class DownVideoDialog_ViewBinding implements Unbinder {
  public DownVideoDialog target;

  @UiThread
  public DownVideoDialog_ViewBinding(DownVideoDialog target, View source) {
    this.target = target;

    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownVideoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_progress = null;
  }
}
