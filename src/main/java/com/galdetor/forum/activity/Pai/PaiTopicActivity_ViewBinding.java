/*
 * Fills PaiTopicActivity's fields with its two topic lists (the main list inside a refresh layout
 * and a separate list for search results), the search box with its clear and search controls, and
 * the toolbar, all found by id under one root view. unbind sets them back to null and may run only
 * once, because it throws when it finds the bindings already cleared.
 */
package com.galdetor.forum.activity.Pai;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.galdetor.forum.R;

/**
 * Binds PaiTopicActivity's topic lists, search box and toolbar views to its fields and
 * clears them on unbind.
 */
public class PaiTopicActivity_ViewBinding implements Unbinder {
    private PaiTopicActivity target;

    @UiThread
    public PaiTopicActivity_ViewBinding(PaiTopicActivity target) {
        // Uses the window's decor view as the root, so this is only valid once the activity's
        // layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaiTopicActivity_ViewBinding(PaiTopicActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The id is swipefresh while the field is swiperefreshlayout; the layout must keep this id
        // for the lookup to succeed.
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swipefresh, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        // A second RecyclerView with its own id, so the search results and the main list are
        // distinct views.
        target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'searchRecyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.imvClear = Utils.findRequiredViewAsType(source, R.id.imv_clear, "field 'imvClear'", ImageView.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.imvFinish = Utils.findRequiredViewAsType(source, R.id.imv_finish, "field 'imvFinish'", ImageView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.rlSearchTopic = Utils.findRequiredViewAsType(source, R.id.rl_search_topic, "field 'rlSearchTopic'", RelativeLayout.class);
        target.tvSearchTopic = Utils.findRequiredViewAsType(source, R.id.tv_search_topic, "field 'tvSearchTopic'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaiTopicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, which makes a repeated call throw at the check
        // above.
        this.target = null;

        target.recyclerView = null;
        target.swiperefreshlayout = null;
        target.searchRecyclerView = null;
        target.toolbar = null;
        target.etSearch = null;
        target.imvClear = null;
        target.rlSearch = null;
        target.imvFinish = null;
        target.tvSearch = null;
        target.rlSearchTopic = null;
        target.tvSearchTopic = null;
    }
}
