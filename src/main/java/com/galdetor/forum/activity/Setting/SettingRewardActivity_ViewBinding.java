/*
 * Fills the four view fields of a SettingRewardActivity from a root view and clears them again on
 * unbind. The constructor looks up each view by id with its expected type. unbind nulls its own
 * target reference and every field, so a second call throws IllegalStateException.
 */
package com.galdetor.forum.activity.Setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class SettingRewardActivity_ViewBinding implements Unbinder {
  public SettingRewardActivity target;

  @UiThread
  public SettingRewardActivity_ViewBinding(SettingRewardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, naming the
    // quoted field in its error.
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.reward_content = Utils.findRequiredViewAsType(source, R.id.reward_content, "field 'reward_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingRewardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.tv_toolbar_title = null;
    target.btn_save = null;
    target.reward_content = null;
  }
}
