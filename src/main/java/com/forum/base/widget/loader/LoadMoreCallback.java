/*
 * There are five plain declarations with no defaults, so every list must implement each one,
 * isRefreshing included.
 */
package com.forum.base.widget.loader;

/**
 * What a list tells its load-more scroll listener: whether it is busy or has more, how many rows
 * before the end to start, and how to load the next page.
 */
public interface LoadMoreCallback {

    boolean isLoading();

    boolean hasMore();

    void loadMore();

    int getThreshold();

    boolean isRefreshing();
}
