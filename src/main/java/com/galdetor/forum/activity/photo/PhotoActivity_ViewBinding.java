/*
 * Binds five views from the given root view onto PhotoActivity's fields when constructed, and
 * unbind() later nulls those fields and the stored activity reference. A binding can be unbound
 * only once.
 */
package com.galdetor.forum.activity.photo;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class PhotoActivity_ViewBinding implements Unbinder {
  public PhotoActivity activity;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity activity, View view) {
    this.activity = activity;
    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view is not the
    // given class; the quoted field name goes into that error message.
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.btn_commit = Utils.findRequiredViewAsType(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    activity.rl_finish = Utils.findRequiredViewAsType(view, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    activity.tv_yulan = Utils.findRequiredViewAsType(view, R.id.tv_yulan, "field 'tv_yulan'", TextView.class);
    activity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity activity = this.activity;
    // A second unbind() call finds the reference already cleared by the first and throws instead
    // of silently repeating.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.toolbar = null;
    activity.btn_commit = null;
    activity.rl_finish = null;
    activity.tv_yulan = null;
    activity.tv_title = null;
  }
}
