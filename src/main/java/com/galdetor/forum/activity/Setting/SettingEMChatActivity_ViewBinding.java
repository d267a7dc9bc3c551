/*
 * Binds the views of the chat settings screen to the activity's public fields, and clears them
 * again. The constructor looks up each id under source and casts it, failing if a view is missing
 * or has another type. unbind nulls the same four fields and may run only once.
 */
package com.galdetor.forum.activity.Setting;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.ToggleButton;

public class SettingEMChatActivity_ViewBinding implements Unbinder {
  public SettingEMChatActivity target;

  @UiThread
  public SettingEMChatActivity_ViewBinding(SettingEMChatActivity target, View source) {
    this.target = target;

    // The message names the field so a missing view can be traced. Note that recyclerView comes
    // from the id recyclerView_emchat.
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.setting_easemob_msg_speaker_togglebutton = Utils.findRequiredViewAsType(source, R.id.setting_easemob_msg_speaker_togglebutton, "field 'setting_easemob_msg_speaker_togglebutton'", ToggleButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_emchat, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingEMChatActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.toolbar = null;
    target.setting_easemob_msg_speaker_togglebutton = null;
    target.recyclerView = null;
  }
}
