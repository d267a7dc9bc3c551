/*
 * Binds the toolbar, the close area and the push and sound toggles of the notification settings
 * screen to the activity's fields, and clears them on unbind. A lookup fails if an id is missing
 * or has another view type, and unbind throws when called a second time.
 */
package com.galdetor.forum.activity.Setting;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.ToggleButton;

public class SettingNotificationActivity_ViewBinding implements Unbinder {
  public SettingNotificationActivity target;

  @UiThread
  public SettingNotificationActivity_ViewBinding(SettingNotificationActivity target,
      View source) {
    this.target = target;

    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);

    // btn_umeng_sock is the push toggle, taken from setting_umeng_push_sock_togglebutton; the
    // sound toggle comes from the next id.
    target.btn_umeng_sock = Utils.findRequiredViewAsType(source, R.id.setting_umeng_push_sock_togglebutton, "field 'btn_umeng_sock'", ToggleButton.class);
    target.btn_umeng_sound = Utils.findRequiredViewAsType(source, R.id.setting_umeng_sound_togglebutton, "field 'btn_umeng_sound'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingNotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.rl_finish = null;
    target.toolbar = null;

    target.btn_umeng_sock = null;
    target.btn_umeng_sound = null;
  }
}
