/*
 * Binds AddGroupCheckActivity's views in ButterKnife style. The constructor looks up each view in
 * the given root, stores it in the activity's public fields, and routes clicks on the applicant
 * name and both buttons to the activity's onClick. unbind clears the same fields and listeners
 * again and may run only once.
 */
package com.galdetor.forum.activity.Chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdetor.forum.R;

public class AddGroupCheckActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind, which sets it to null so a second unbind can tell the bindings are gone.
     */
    public AddGroupCheckActivity target;

    /**
     * The three clickable views are kept here so unbind can remove their listeners after the
     * activity's fields have been cleared.
     */
    public View viewApplyName;
    public View viewReject;
    public View viewAgree;

    @UiThread
    public AddGroupCheckActivity_ViewBinding(final AddGroupCheckActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // has another type. A layout change therefore fails at bind time instead of later.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The lookup is split into two steps so the plain view can take the listener before it is
        // cast for the typed field.
        view = Utils.findRequiredView(source, R.id.tv_apply_name, "field 'tv_apply_name' and method 'onClick'");
        target.tv_apply_name = Utils.castView(view, R.id.tv_apply_name, "field " +
                "'tv_apply_name'", TextView.class);
        viewApplyName = view;
        // DebouncingOnClickListener drops a second click that arrives before its queued reset
        // runs, so a double tap cannot open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name,
                "field 'tv_group_name'", TextView.class);
        target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time,
                "field 'tv_apply_time'", TextView.class);
        target.tv_apply_reason = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason,
                "field 'tv_apply_reason'", TextView.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back,
                "field 'btn_back'", RelativeLayout.class);
        target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check,
                "field 'll_check'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_reject, "field 'btn_reject' and method 'onClick'");
        target.btn_reject = Utils.castView(view, R.id.btn_reject, "field 'btn_reject'", TextView.class);
        viewReject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onClick'");
        target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", TextView.class);
        viewAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_apply_result = Utils.findRequiredViewAsType(source, R.id.tv_apply_result,
                "field 'tv_apply_result'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddGroupCheckActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tv_apply_name = null;
        target.tv_group_name = null;
        target.tv_apply_time = null;
        target.tv_apply_reason = null;
        target.btn_back = null;
        target.ll_check = null;
        target.btn_reject = null;
        target.btn_agree = null;
        target.tv_apply_result = null;

        // Listeners are removed through the stored views, since the activity's fields were already
        // set to null above.
        viewApplyName.setOnClickListener(null);
        viewApplyName = null;
        viewReject.setOnClickListener(null);
        viewReject = null;
        viewAgree.setOnClickListener(null);
        viewAgree = null;
    }
}
