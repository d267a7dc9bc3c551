/*
 * Shows one column's info-flow feed in a pull-to-refresh list. Pages come from the server by
 * column id, page number and cursor, and a locally cached first page is used as a fallback. init
 * reads the column id, renders any cached page at once and then calls loadFeed. Pull-to-refresh
 * and both scroll-to-top methods reset page and cursor before calling loadFeed again, while the
 * scroll listener advances page instead. The loadFeed callbacks share isLoading, noMoreData and
 * cursor with that listener, so a bottom-of-list load starts only when no request is running and
 * the last page held at least 10 items.
 */
package com.galdetor.forum.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.base.module.ModuleDivider;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.forum.api.ApiLoader;
import app.config.BaseResultCallback;
import app.net.http.HttpRequest;
import app.common.log.Logger;
import app.util.storage.cache.DataCache;

import java.util.ArrayList;
import java.util.List;

public class HomeForumHotFragment extends BaseHomeFragment {
    /**
     * Read from the "col_id" argument. It is sent with every request and appended to cacheKey, so
     * each column keeps its own cache entry.
     */
    public int colId;
    /**
     * One-based. Page 1 replaces the list instead of appending to it, and is the only page that
     * writes the cache or falls back to it.
     */
    public int page = 1;
    /**
     * Taken from the last successful response and sent with the next request. Every fresh load
     * resets it to 0 together with page.
     */
    public int cursor = 0;
    public ApiLoader<ModuleDataEntity> requester;
    //缓存
    public DataCache cache;
    /**
     * Holds whatever page-1 data was last read from the cache; showCachedData renders this field.
     */
    public ModuleDataEntity.DataEntity cachedData;
    /**
     * This value is only a default: init overwrites it with colId appended, so colId 7 gives
     * "forum_hot_cache_key7".
     */
    public String cacheKey = "forum_hot_cache_key";
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public InfoFlowDelegateAdapter adapter;
    public VirtualLayoutManager layoutManager;
    /**
     * Stays true until scrolling first settles to idle; at that point the listener resets
     * loadingView once and clears the flag.
     */
    public boolean searchBarVisible = true;
    /**
     * Set at the start of loadFeed and cleared in onAfter. The scroll listener does not page while
     * it is true, so that path never starts a second request on top of a running one.
     */
    private boolean isLoading = false;
    /**
     * Set by updateFooterState when a page holds fewer than 10 items. It blocks further
     * bottom-of-list paging until a full page arrives.
     */
    private boolean noMoreData = false;
    /**
     * The callback returns false for every message; the handler is only used to post the delayed
     * loadingView reset.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    @Override
    public void applySkin(Module module) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_forum_hot;
    }

    @Override
    public void init() {
        if (getArguments() != null) {
            colId = getArguments().getInt("col_id");
        }
        // The key must be built after colId is read, or every column would read and write the same
        // cache entry.
        cacheKey = "forum_hot_cache_key" + colId;
        //直接显示loadview
        loadingView.showLoading(false);

        requester = new ApiLoader<>();
        cache = DataCache.get(context);
        // initViews creates the adapter and the scroll and refresh wiring. showCachedData and the
        // loadFeed callbacks both use them, so it must run first.
        initViews();

        // A cached object of another type is treated as no cache, so the fragment does not fail.
        try {
            cachedData = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
        } catch (ClassCastException e) {
            cachedData = null;
            e.printStackTrace();
        }
        // With a cached page the list appears at once, and the spinner marks the network load that
        // loadFeed still starts either way.
        if (cachedData != null) {
            swipeRefreshLayout.setRefreshing(true);
            showCachedData();
        }
        loadFeed();
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void clearCache() {
        if (cache != null) cache.remove(cacheKey);
    }


    @Override
    public void scrollToTopAndRefresh() {
        try {
            if (recyclerView != null) {
                // Further down than item 20, it first jumps to position 20, so the scroll to the
                // top covers at most 20 items.
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    recyclerView.scrollToPosition(20);
                }
                recyclerView.scrollToPosition(0);
                // A refresh already in progress is left alone. Otherwise the spinner shows, and
                // after 1000 ms page and cursor are reset and page 1 is reloaded.
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cursor = 0;
                            page = 1;
                            loadFeed();
                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        try {
            if (recyclerView != null) {
                // Same jump as in scrollToTopAndRefresh, so the smooth scroll below animates
                // across at most 20 items.
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    recyclerView.scrollToPosition(20);
                }
                recyclerView.smoothScrollToPosition(0);
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            cursor = 0;
                            loadFeed();
                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests colId, page and cursor. On ret 0 with data, it appends the feed, updates the footer
     * from the item count and stores the next cursor. On a failure code or a network error, page 1
     * falls back to the cache or shows a failure view with a retry; later pages keep their rows.
     */
    public final void loadFeed() {
        isLoading = true;
        requester.requestColumnData(colId, page, cursor, new BaseResultCallback<ModuleDataEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(ModuleDataEntity response) {
                super.onSuccess(response);
                try {
                    if (response.getRet() == 0 && response.getData() != null) {
                        List<ModuleItemEntity> feed = response.getData().getFeed();
                        if (page == 1) {
                            // A page-1 result replaces everything shown, including rows rendered
                            // earlier from the cache.
                            adapter.clearModules();
                            if (feed == null || feed.size() == 0) {
                                HomeForumHotFragment.this.loadingView.showEmptyDefault(false);
                            } else {
                                // Only a non-empty first page is cached, so an empty response
                                // never overwrites cached content.
                                cache.put(cacheKey, response.getData());
                            }
                        }
                        //防止Null的Pointer Exception
                        if (feed == null) {
                            feed = new ArrayList<>();
                        }

                        // If counting fails, size stays 0, which updateFooterState treats as the
                        // last page.
                        int size = 0;
                        try {
                            size = feed.size();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.appendDataEntity(response.getData());
                        updateFooterState(size);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.reset();
                            }
                        }, 200);
                        // The cursor moves only after a successful response, so a retried load
                        // sends the same cursor again.
                        cursor = response.getData().getCursor();
                    } else {
                        // A non-zero ret or missing data sets footer 1106 whatever the page.
                        adapter.setFooterState(1106);
                        //显示缓存
                        if (page == 1) {
                            // On page 1 the cached page is shown instead. With no cache, the
                            // failure view shows the ret code, and its click restarts the load
                            // from the current page and cursor.
                            cachedData = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
                            if (cachedData == null)//无缓存
                            {
                                HomeForumHotFragment.this.loadingView.showFailedCodeWithTitle(false, response.getRet());
                                HomeForumHotFragment.this.loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadingView.showLoading(false);
                                        loadFeed();
                                    }
                                });
                                // Returning here skips showCachedData, which needs a non-null
                                // cachedData.
                                return;
                            }
                            showCachedData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                try {
                    // The network error id serves as the code on the failure view; errors on later
                    // pages only change the footer.
                    if (page == 1) {
                        //显示缓存
                        cachedData = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
                        if (cachedData == null)//无缓存
                        {
                            HomeForumHotFragment.this.loadingView.showFailedCodeWithTitle(false, id);
                            HomeForumHotFragment.this.loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.showLoading(false);
                                    loadFeed();
                                }
                            });
                            return;
                        }
                        showCachedData();
                    } else {
                        adapter.setFooterState(1106);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Clearing the flag here lets the scroll listener request the next page again once
                // this request is done.
                isLoading = false;
                try {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requires cachedData and its feed to be non-null. It replaces the adapter contents instead of
     * appending, then sets the footer from the cached item count.
     */
    public final void showCachedData() {
        loadingView.reset();
        adapter.clearModules();
        adapter.appendDataEntity(cachedData);
        updateFooterState(cachedData.getFeed().size());
    }


    public final void initViews() {
        layoutManager = new VirtualLayoutManager(context);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter shares the RecyclerView's view pool and the same layout manager.
        adapter = new InfoFlowDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new ModuleDivider(context, adapter.getModuleList()));

        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // Pull-to-refresh restarts from page 1 with cursor 0.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                cursor = 0;
                loadFeed();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated in onScrolled; when it plus 1 equals the item count, the last item is on
            // screen.
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (searchBarVisible && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    loadingView.reset();
                    searchBarVisible = false;
                    Logger.d("ForumFragment", "hideSearchBarScrollStateChanged");
                }
                //滑动到底部时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()
                        && !isLoading && !noMoreData) {
                    page++;
                    loadFeed();
                    adapter.setFooterState(1103);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Pull-to-refresh is enabled only while the first item is fully visible, so
                // dragging down mid-list scrolls instead of refreshing.
                swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
    }


    /**
     * A size of 10 gives noMoreData false and footer 1104, and a size of 3 gives noMoreData true
     * and footer 1105. A negative size changes nothing.
     */
    public final void updateFooterState(int size) {
        if (size >= 10) {
            noMoreData = false;
            adapter.setFooterState(1104);
        } else if (size < 10 && size >= 0) {
            noMoreData = true;
            adapter.setFooterState(1105);
        }
    }

    public static HomeForumHotFragment newInstance(int colId) {
        Bundle bundle = new Bundle();
        // init reads this key back; a fragment created without arguments keeps colId 0.
        bundle.putInt("col_id", colId);
        HomeForumHotFragment fragment = new HomeForumHotFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
