/*
 * Connects MessageAtActivity to its layout. The constructor looks up the back area, the clear
 * button, the list, the refresh layout and the toolbar by id in the root view and stores each one
 * in the matching activity field. findRequiredViewAsType fails if any of them is missing or has
 * another type. unbind nulls the same five fields and detaches this binding from the activity, so
 * it can succeed only once.
 */
package com.galdetor.forum.activity.Chat;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class MessageAtActivity_ViewBinding implements Unbinder {
    public MessageAtActivity target;

    @UiThread
    public MessageAtActivity_ViewBinding(MessageAtActivity target, View source) {
        this.target = target;

        target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        target.tvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageAtActivity target = this.target;
        // target is cleared before the fields, so a second call to unbind stops here with an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlFinish = null;
        target.tvClean = null;
        target.recyclerView = null;
        target.swiperefreshlayout = null;
        target.toolbar = null;
    }
}
