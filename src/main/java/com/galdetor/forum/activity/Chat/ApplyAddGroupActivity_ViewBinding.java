/*
 * Binds ApplyAddGroupActivity's views. The constructor fills the activity's view fields from the
 * root view and sends clicks on back and submit to the activity's onClick. unbind clears them
 * again and may run only once.
 */
package com.galdetor.forum.activity.Chat;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.Button.VariableStateButton;

public class ApplyAddGroupActivity_ViewBinding implements Unbinder {
    public ApplyAddGroupActivity target;

    public View viewBack;
    public View viewCommit;

    @UiThread
    public ApplyAddGroupActivity_ViewBinding(final ApplyAddGroupActivity target, View source) {
        this.target = target;

        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips,
                "field 'tv_tips'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,
                "field 'toolbar'",Toolbar.class);
        // Back and submit are first looked up as plain views, so the same reference can take the
        // listener and be kept for unbind.
        View view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", RelativeLayout.class);
        viewBack = view;
        // Debounced, so a second tap that arrives before the reset is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
        target.btn_commit = Utils.castView(view, R.id.btn_commit,"field 'btn_commit'", VariableStateButton.class);
        viewCommit = view;
        // Setting this listener makes the submit button clickable, which initData then undoes
        // right after binding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason,
                "field 'et_reason'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyAddGroupActivity target = this.target;
        // Throws if unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_tips = null;
        target.toolbar = null;
        target.btn_back = null;
        target.btn_commit = null;
        target.et_reason = null;

        // Listeners are cleared through the stored views because the activity's fields are already
        // null.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
    }
}
