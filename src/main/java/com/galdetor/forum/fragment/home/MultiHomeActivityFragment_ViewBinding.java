/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout fields by id from the inflated view in
 * the constructor, and sets them back to null in unbind.
 */
package com.galdetor.forum.fragment.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class MultiHomeActivityFragment_ViewBinding implements Unbinder {
    public MultiHomeActivityFragment target;

    @UiThread
    public MultiHomeActivityFragment_ViewBinding(MultiHomeActivityFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type, and names the
        // quoted field in the error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiHomeActivityFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so this binding no longer holds the fragment.
        this.target = null;

        target.recyclerView = null;
        target.swiperefreshlayout = null;
    }
}
