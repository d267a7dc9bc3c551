/*
 * Connects MyCollectionActivity's four public view fields to views in the layout by id, and sets
 * them back to null on unbind.
 */
package com.galdetor.forum.activity.My;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.galdetor.forum.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import butterknife.internal.Utils;

public class MyCollectionActivity_ViewBinding implements Unbinder {
    public MyCollectionActivity target;

    @UiThread
    public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View sources) {
        this.target = target;

        // findRequiredViewAsType throws when a view with that id is missing or has a different
        // type, so the layout must contain all four ids.
        target.recyclerView = Utils.findRequiredViewAsType(sources, R.id.listView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(sources, R.id.coll_swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rl_finish = Utils.findRequiredViewAsType(sources, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.collTitle = Utils.findRequiredViewAsType(sources, R.id.coll_title, "field 'collTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyCollectionActivity target = this.target;
        // A second unbind fails here, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the activity's fields to null stops the activity from keeping references to the
        // bound views.
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.rl_finish = null;
        target.collTitle = null;
    }
}
