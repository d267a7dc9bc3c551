/*
 * Binds ServiceDetailActivity's toolbar, list, refresh layout and two buttons from a source view
 * by id. It routes clicks on the close and expand views to the activity's onClick through a
 * debouncing listener. unbind must be called once: it clears the bound fields and both click
 * listeners, and a second call throws.
 */
package com.galdetor.forum.activity.Chat;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdetor.forum.R;

public class ServiceDetailActivity_ViewBinding implements Unbinder {
    public ServiceDetailActivity target;

    @UiThread
    public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target, View source) {
        this.target = target;

        // findRequiredView fails with the quoted field description when an id is missing from the
        // layout.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rlFinish' and method 'onClick'");
        target.rlFinish = Utils.castView(view, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        // The two clickable views are kept so unbind can remove their listeners later.
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_expand, "field 'rlExpand' and method 'onClick'");
        target.rlExpand = Utils.castView(view, R.id.rl_expand, "field 'rlExpand'", RelativeLayout.class);
        expandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled first, so a second unbind finds null and throws instead of clearing
        // twice.
        ServiceDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.rlFinish = null;
        target.rlExpand = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        View view;

        view = finishView;
        view.setOnClickListener(null);
        finishView = null;
        view = expandView;
        view.setOnClickListener(null);
        expandView = null;
    }

    public View finishView;
    public View expandView;
}
