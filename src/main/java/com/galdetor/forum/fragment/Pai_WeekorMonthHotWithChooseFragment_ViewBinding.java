/*
 * Copies the three views the hot-list fragment needs from its inflated layout into the fragment's
 * fields, and fails while constructing if any id is missing or has the wrong type. unbind clears
 * those fields again so the fragment no longer holds the views, and a binding can be unbound only
 * once.
 */
package com.galdetor.forum.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.MainTabBar.MainTabBar;

/**
 * Binds the hot-list page's bottom bar, refresh layout and list from the inflated view.
 */
public class Pai_WeekorMonthHotWithChooseFragment_ViewBinding implements Unbinder {
    private Pai_WeekorMonthHotWithChooseFragment target;

    @UiThread
    public Pai_WeekorMonthHotWithChooseFragment_ViewBinding(Pai_WeekorMonthHotWithChooseFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is absent or is not of the given class; the
        // quoted field name goes into that error.
        target.mainTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mainTabBar'", MainTabBar.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Pai_WeekorMonthHotWithChooseFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainTabBar = null;
        target.swiperefreshlayout = null;
        target.recyclerView = null;
    }
}
