/*
 * Looks up five views of MessageLikeActivity by id and stores them in the activity's fields, then
 * sets those fields back to null on unbind. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any root it is given. unbind may be called only
 * once after binding.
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
import butterknife.internal.Utils;

import com.galdetor.forum.R;

/**
 * Binds the like-message list screen's toolbar, back and clean buttons, list and refresh layout.
 */
public class MessageLikeActivity_ViewBinding implements Unbinder {
    private MessageLikeActivity target;

    @UiThread
    public MessageLikeActivity_ViewBinding(MessageLikeActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageLikeActivity_ViewBinding(MessageLikeActivity target, View source) {
        // Kept so that unbind can null the same activity's fields later; a null here marks the
        // bindings as cleared.
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.rl_clean = Utils.findRequiredViewAsType(source, R.id.rl_clean, "field 'rl_clean'", RelativeLayout.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageLikeActivity target = this.target;
        // target was set to null by the first unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rl_finish = null;
        target.rl_clean = null;
        target.swiperefreshlayout = null;
        target.recyclerView = null;
    }
}
