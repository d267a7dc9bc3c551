/*
 * Connects RegistUserInfoActivity's fields to its layout and sends the clicks of eight views to
 * the activity's single onClick, which tells them apart by view id. The constructor looks up each
 * view once, stores it in the activity's field and keeps its own reference to every clickable
 * view. unbind later clears the same fields and listeners so that the binding stops holding the
 * activity. It must be built after the layout is set, and unbind may run only once.
 */
package com.galdetor.forum.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.WarningView;

/**
 * Binds the registration form's inputs, gender choice, captcha row and terms, and routes the
 * back, terms, privacy, next and gender clicks to onClick.
 */
public class RegistUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds it null and throws.
     */
    private RegistUserInfoActivity target;

    /**
     * Kept only so unbind can remove the listeners; rl_finish and tv_privacy have no field on the
     * activity and are held only here.
     */
    private View rl_finishView;
    private View icon_regist_maleView;
    private View tv_male_labelView;
    private View icon_regist_femaleView;
    private View tv_female_labelView;
    private View btn_nextView;
    private View tv_serviceView;
    private View tv_privacyView;

    @UiThread
    public RegistUserInfoActivity_ViewBinding(RegistUserInfoActivity target) {
        // With no root given, views are looked up in the whole window, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegistUserInfoActivity_ViewBinding(final RegistUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of the wrong type, throws an IllegalStateException whose message
        // includes the quoted description, naming the field that failed.
        target.mUsernameEditText = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameEditText'", EditText.class);
        target.v_username_divider = Utils.findRequiredView(source, R.id.v_username_divider, "field 'v_username_divider'");
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEditText'", EditText.class);
        target.v_password_divider = Utils.findRequiredView(source, R.id.v_password_divider, "field 'v_password_divider'");
        // A view with a click method is found once and then cast, so one lookup serves both the
        // field and the listener.
        view = Utils.findRequiredView(source, R.id.icon_regist_male, "field 'icon_regist_male' and method 'onClick'");
        target.icon_regist_male = Utils.castView(view, R.id.icon_regist_male, "field 'icon_regist_male'", ImageView.class);
        icon_regist_maleView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs a posted
        // reset, so a quick double tap calls onClick once, even when it lands on two of these
        // views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each label gets the same listener as its icon, so the text is also a tap target; onClick
        // receives the label view itself, not the icon, and must accept both ids.
        view = Utils.findRequiredView(source, R.id.tv_male_label, "field 'tv_male_label' and method 'onClick'");
        target.tv_male_label = Utils.castView(view, R.id.tv_male_label, "field 'tv_male_label'", TextView.class);
        tv_male_labelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_regist_female, "field 'icon_regist_female' and method 'onClick'");
        target.icon_regist_female = Utils.castView(view, R.id.icon_regist_female, "field 'icon_regist_female'", ImageView.class);
        icon_regist_femaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_female_label, "field 'tv_female_label' and method 'onClick'");
        target.tv_female_label = Utils.castView(view, R.id.tv_female_label, "field 'tv_female_label'", TextView.class);
        tv_female_labelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The captcha row is bound as fields only, and taps on its picture are not routed here.
        target.rl_check = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
        target.et_check = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'et_check'", EditText.class);
        target.imv_check = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imv_check'", ImageView.class);
        target.v_check_divider = Utils.findRequiredView(source, R.id.v_check_divider, "field 'v_check_divider'");
        target.mWarningView = Utils.findRequiredViewAsType(source, R.id.warningView, "field 'mWarningView'", WarningView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        btn_nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_tiaokuan = Utils.findRequiredViewAsType(source, R.id.ll_tiaokuan, "field 'll_tiaokuan'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onClick'");
        target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
        tv_serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only a listener is attached here; the activity keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        rl_finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
        tv_privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegistUserInfoActivity target = this.target;
        // Guards against a second unbind after the fields are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared, so the activity must not touch these
        // views after unbinding.
        target.mUsernameEditText = null;
        target.v_username_divider = null;
        target.mPasswordEditText = null;
        target.v_password_divider = null;
        target.icon_regist_male = null;
        target.tv_male_label = null;
        target.icon_regist_female = null;
        target.tv_female_label = null;
        target.rl_check = null;
        target.et_check = null;
        target.imv_check = null;
        target.v_check_divider = null;
        target.mWarningView = null;
        target.btn_next = null;
        target.ll_tiaokuan = null;
        target.tv_service = null;

        // Each listener holds the activity through its captured target, so removing the listeners
        // lets the views drop the activity too.
        rl_finishView.setOnClickListener(null);
        rl_finishView = null;
        icon_regist_maleView.setOnClickListener(null);
        icon_regist_maleView = null;
        tv_male_labelView.setOnClickListener(null);
        tv_male_labelView = null;
        icon_regist_femaleView.setOnClickListener(null);
        icon_regist_femaleView = null;
        tv_female_labelView.setOnClickListener(null);
        tv_female_labelView = null;
        btn_nextView.setOnClickListener(null);
        btn_nextView = null;
        tv_serviceView.setOnClickListener(null);
        tv_serviceView = null;
        tv_privacyView.setOnClickListener(null);
        tv_privacyView = null;
    }
}
