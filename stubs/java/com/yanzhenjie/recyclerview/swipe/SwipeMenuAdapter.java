// Stand-in for recyclerview-swipe (yanzhenjie), whose served build is on android.support RecyclerView
// and does not load beside androidx: an adapter that builds each row from a content view.
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Adapter for a SwipeMenuRecyclerView: subclasses make a row's content view, then its holder. */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
    }
}
