/*
 * Binds a SettingEMChatAdapter.MyViewHolder's title text and switch to views found by id in its
 * item layout, and clears both fields on unbind; a required view that is missing makes the lookup
 * fail with the quoted field description.
 */
package com.galdetor.forum.activity.Setting.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.ToggleButton;

import butterknife.internal.Utils;

public class SettingEMChatAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public SettingEMChatAdapter.MyViewHolder target;

    @UiThread
    public SettingEMChatAdapter$MyViewHolder_ViewBinding(SettingEMChatAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'title'", TextView.class);
        target.setting_togglebutton = Utils.findRequiredViewAsType(source, R.id.setting_togglebutton, "field 'setting_togglebutton'", ToggleButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingEMChatAdapter.MyViewHolder target = this.target;
        // Because target is set to null on the first call, a second unbind throws instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.setting_togglebutton = null;
    }
}
