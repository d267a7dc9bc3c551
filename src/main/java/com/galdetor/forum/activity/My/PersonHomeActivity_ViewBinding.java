package com.galdetor.forum.activity.My;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galdetor.forum.R;

/**
 * Routes taps on the profile screen's buttons (chat, like, say hi, back, follow, unfollow,
 * edit info, share) to PersonHomeActivity.onClick; unbind detaches the listeners.
 */
public class PersonHomeActivity_ViewBinding implements Unbinder {
    private PersonHomeActivity target;

    private View viewTvChatOperation;

    private View viewLlLike;

    private View viewLlSayhi;

    private View viewRlFinish;

    private View viewLlUnfollowOperation;

    private View viewLlFollowOperation;

    private View viewLlUserinfoEdit;

    private View viewRlShare;

    @UiThread
    public PersonHomeActivity_ViewBinding(PersonHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonHomeActivity_ViewBinding(final PersonHomeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_chat_operation, "method 'onClick'");
        viewTvChatOperation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_like, "method 'onClick'");
        viewLlLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sayhi, "method 'onClick'");
        viewLlSayhi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        viewRlFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_unfollow_operation, "method 'onClick'");
        viewLlUnfollowOperation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_follow_operation, "method 'onClick'");
        viewLlFollowOperation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_userinfo_edit, "method 'onClick'");
        viewLlUserinfoEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "method 'onClick'");
        viewRlShare = view;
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
        PersonHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewTvChatOperation.setOnClickListener(null);
        viewTvChatOperation = null;
        viewLlLike.setOnClickListener(null);
        viewLlLike = null;
        viewLlSayhi.setOnClickListener(null);
        viewLlSayhi = null;
        viewRlFinish.setOnClickListener(null);
        viewRlFinish = null;
        viewLlUnfollowOperation.setOnClickListener(null);
        viewLlUnfollowOperation = null;
        viewLlFollowOperation.setOnClickListener(null);
        viewLlFollowOperation = null;
        viewLlUserinfoEdit.setOnClickListener(null);
        viewLlUserinfoEdit = null;
        viewRlShare.setOnClickListener(null);
        viewRlShare = null;
    }
}
