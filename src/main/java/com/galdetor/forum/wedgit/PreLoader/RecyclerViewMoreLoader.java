/*
 * Works with any LinearLayoutManager, GridLayoutManager included as a subclass; other layout
 * managers never trigger a load.
 */
package com.galdetor.forum.wedgit.PreLoader;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.forum.base.widget.loader.LoadMoreCallback;

/**
 * Scroll listener that asks the callback for the next page once the last visible row comes
 * within the callback's threshold of the end, unless it is loading, refreshing or has no more.
 */
public class RecyclerViewMoreLoader extends RecyclerView.OnScrollListener {

    private final LoadMoreCallback callback;

    public RecyclerViewMoreLoader(LoadMoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // dy <= 0 skips upward scrolls and passes with no vertical movement. The state checks stop
        // duplicate requests, because onScrolled fires many times during one fling.
        if (dy <= 0 || callback.isLoading() || callback.isRefreshing() || !callback.hasMore()) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        // With 20 items and a threshold of 3, loading starts once the last visible position
        // reaches 16 (20 - 1 - 3).
        if (last >= manager.getItemCount() - 1 - callback.getThreshold()) {
            callback.loadMore();
        }
    }
}
