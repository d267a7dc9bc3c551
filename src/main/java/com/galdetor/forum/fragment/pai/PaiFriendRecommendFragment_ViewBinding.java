/*
 * Looks up six required views in the inflated source by id, assigns them straight to the
 * fragment's fields, and clears them again on unbind. Each lookup throws an error naming the field
 * if the view is missing or of another type, so the layout must hold every one of these ids.
 */
package com.galdetor.forum.fragment.pai;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.CircleIndicator;
import com.galdetor.forum.wedgit.CustomRecyclerView;
import com.galdetor.forum.wedgit.CustomScrollView;
import com.galdetor.forum.wedgit.CyclePaiViewPager;

/**
 * Binds the friend recommendation page's refresh layout, scroll view, ad banner and list from
 * the inflated view.
 */
public class PaiFriendRecommendFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the binding as cleared.
     */
    private PaiFriendRecommendFragment target;

    /**
     * Runs on the main thread after the layout is inflated, and must finish before the fragment
     * touches these fields.
     */
    @UiThread
    public PaiFriendRecommendFragment_ViewBinding(PaiFriendRecommendFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", CustomScrollView.class);
        target.rl_ad = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rl_ad'", RelativeLayout.class);
        target.cycleViewpager = Utils.findRequiredViewAsType(source, R.id.cycle_viewpager, "field 'cycleViewpager'", CyclePaiViewPager.class);
        target.indicator_default = Utils.findRequiredViewAsType(source, R.id.indicator_default, "field 'indicator_default'", CircleIndicator.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaiFriendRecommendFragment target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call is caught by the check above.
        this.target = null;

        // Nulling the fields drops the fragment's references to views of a destroyed layout.
        target.swipeRefreshLayout = null;
        target.sv_content = null;
        target.rl_ad = null;
        target.cycleViewpager = null;
        target.indicator_default = null;
        target.recyclerView = null;
    }
}
