/*
 * Looks up HomeHotFragment's SwipeRefreshLayout and RecyclerView in the inflated layout through
 * ButterKnife's Utils, assigns them to its fields, and nulls them again on unbind.
 */
package com.galdetor.forum.fragment.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetor.forum.R;

public class HomeHotFragment_ViewBinding implements Unbinder {
    public HomeHotFragment target;

    @UiThread
    public HomeHotFragment_ViewBinding(HomeHotFragment target, View source) {
        this.target = target;

        // Throws when either id is missing from the layout or names a view of another type; the
        // quoted field name goes into that message.
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeHotFragment target = this.target;
        // A second unbind throws, because the first one cleared target before nulling the
        // fragment's view fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.swiperefreshlayout = null;
        target.recyclerView = null;
    }
}
