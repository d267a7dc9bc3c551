/*
 * Connects the avatar-upload registration screen to its layout: the constructor looks up each
 * required view in the given root, casts it onto the target activity's fields, and gives the three
 * clickable ones a debouncing listener that forwards to the activity's onClick. It keeps the raw
 * clickable views in its own fields so that unbind can remove their listeners. unbind clears the
 * activity fields and those listeners, and it may run only once per binding.
 */
package com.galdetor.forum.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;

public class RegistUploadAvatarActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; null here is how a second unbind call is
     * detected.
     */
    public RegistUploadAvatarActivity target;

    /**
     * Kept only so unbind can detach the click listener; icon_avatar gets no listener, so it has
     * no such field.
     */
    public View btnFinishRegistView;
    public View rlChangeAvatarView;
    public View rlStepOverView;

    @UiThread
    public RegistUploadAvatarActivity_ViewBinding(final RegistUploadAvatarActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time when the id is missing from the layout, and the
        // description string is used in that error message.
        view = Utils.findRequiredView(source, R.id.btn_finish_regist, "field 'btn_finish_regist' and method 'onClick'");
        target.btn_finish_regist = Utils.castView(view, R.id.btn_finish_regist, "field 'btn_finish_regist'", Button.class);
        btnFinishRegistView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap on the finish button
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_change_avatar, "field 'rl_change_avatar' and method 'onClick'");
        target.rl_change_avatar = Utils.castView(view, R.id.rl_change_avatar, "field 'rl_change_avatar'", RelativeLayout.class);
        rlChangeAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_step_over, "field 'rl_step_over' and method 'onClick'");
        target.rl_step_over = Utils.castView(view, R.id.rl_step_over, "field 'rl_step_over'", RelativeLayout.class);
        rlStepOverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The avatar image is bound as a field only and is not clickable through this binding.
        target.icon_avatar = Utils.findRequiredViewAsType(source, R.id.icon_avatar, "field 'icon_avatar'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegistUploadAvatarActivity target = this.target;
        // Makes unbind one-shot: the second call finds target already null and throws instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_finish_regist = null;
        target.rl_change_avatar = null;
        target.rl_step_over = null;
        target.icon_avatar = null;

        // Listeners are removed before the view references are dropped, so a retained view does
        // not keep the activity alive through its callback.
        btnFinishRegistView.setOnClickListener(null);
        btnFinishRegistView = null;
        rlChangeAvatarView.setOnClickListener(null);
        rlChangeAvatarView = null;
        rlStepOverView.setOnClickListener(null);
        rlStepOverView = null;
    }
}
