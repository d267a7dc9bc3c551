/*
 * Connects HelpActivity's view fields to the views in its layout and routes clicks on the finish,
 * network and upload-error rows to onViewClicked. The constructor looks up each required view by
 * id, and a missing view fails with the quoted field description. It keeps the three clickable
 * views so that unbind can detach their listeners. unbind clears the activity's fields and those
 * listeners and may run only once.
 */
package com.galdetor.forum.activity.Setting.help;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HelpActivity_ViewBinding implements Unbinder {
    public HelpActivity target;

    /**
     * Held only so that unbind can remove the click listeners after the activity's own fields have
     * been set to null.
     */
    public View rlFinishView;
    public View rlNetworkView;
    public View rlUploadErrorView;

    @UiThread
    public HelpActivity_ViewBinding(final HelpActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        // The raw view is fetched first and cast afterwards, because the same view also receives
        // the click listener below.
        view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rlFinish' and method 'onViewClicked'");
        target.rlFinish = Utils.castView(view, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        rlFinishView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks, so a double tap on
        // a row calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_network, "field 'rlNetwork' and method 'onViewClicked'");
        target.rlNetwork = Utils.castView(view, R.id.rl_network, "field 'rlNetwork'", RelativeLayout.class);
        rlNetworkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_upload_error, "field 'rlUploadError' and method 'onViewClicked'");
        target.rlUploadError = Utils.castView(view, R.id.rl_upload_error, "field 'rlUploadError'", RelativeLayout.class);
        rlUploadErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tbNetwork = Utils.findRequiredViewAsType(source, R.id.tb_network, "field 'tbNetwork'", ToggleButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpActivity target = this.target;
        // Since target is set to null on the first call, a second unbind throws rather than
        // touching the listener views, which by then are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rlFinish = null;
        target.tvSetting = null;
        target.rlNetwork = null;
        target.rlUploadError = null;
        target.tbNetwork = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        rlFinishView.setOnClickListener(null);
        rlFinishView = null;
        rlNetworkView.setOnClickListener(null);
        rlNetworkView = null;
        rlUploadErrorView.setOnClickListener(null);
        rlUploadErrorView = null;
    }
}
