/*
 * Shows a paged list of home activities in a pull-to-refresh RecyclerView. It loads pages through
 * ApiLoader and keeps the last shown list in CacheManager under a key built from the tab id. On
 * first visibility it reads the arguments, wires the views, shows any cached list at once and then
 * requests page one. Scrolling to the last item asks for the next page only after a page of at
 * least 10 items. The fields page, lastTime and noMoreData are shared by the scroll listener, the
 * refresh paths and the loadData callbacks. On destroy, the adapter's current items are written
 * back to the cache.
 */
package com.galdetor.forum.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.entity.home.HomeActivitysEntity;
import com.galdetor.forum.fragment.adapter.HomeActivityAdapter;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.config.BaseResultCallback;
import app.forum.api.ApiLoader;
import app.common.log.Logger;
import app.cache.store.core.CacheManager;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动页面
 */
public class MultiHomeActivityFragment extends BaseHomeFragment {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public HomeActivityAdapter adapter;
    /**
     * Page number for the next request; page 1 makes the loadData callbacks replace the list and
     * fall back to the cache on failure.
     */
    public int page = 1;
    public List<HomeActivitysEntity.DataEntity> dataList = new ArrayList<>();
    /**
     * Starts true, so scrolling does nothing until a first page of at least 10 items arrives; it
     * is set true again before each next-page request.
     */
    public boolean noMoreData = true;
    public ApiLoader<HomeActivitysEntity> apiLoader;
    public SwipeRefreshLayout swiperefreshlayout;
    public CacheManager cacheManager;
    /**
     * Set in initViews to "homeActivity" plus the tab id, so each tab caches its own list.
     */
    public String cacheKey;
    public int tabId, lastTime;
    /**
     * Given to the adapter; a message whose what is 1 reloads the current page with the current
     * lastTime.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                loadData(tabId, "", page, lastTime);
            }
        }
    };

    /**
     * Packs the values as arguments for initViews to read; city is stored, but every loadData call
     * here passes an empty city.
     */
    public static MultiHomeActivityFragment newInstance(int tabId, String city, int page, int lastTime) {
        Bundle args = new Bundle();
        args.putInt("tab_id", tabId);
        args.putString("city", city);
        args.putInt("page", page);
        args.putInt("last_time", lastTime);
        return newInstance(args);
    }

    public static MultiHomeActivityFragment newInstance(Bundle bundle) {
        MultiHomeActivityFragment fragment = new MultiHomeActivityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFirstUserVisible() {
        Logger.log("MultiHomeActivityFragment", "onFirstUserVisible");
        loadingView.showLoading(false);
        // initViews must run before the cache lookup because it sets cacheKey from the tab id.
        cacheManager = CacheManager.get(context);
        initViews();
        //命中本地缓存
        HomeActivitysEntity cacheData = (HomeActivitysEntity) cacheManager.getAsObject(cacheKey);
        // A non-empty cache is shown at once with the spinner, and then page one is requested with
        // reset paging; otherwise the request uses the page and lastTime taken from the arguments.
        if (cacheData != null && cacheData.getData() != null && cacheData.getData().size() > 0) {
            Logger.log("xyz===>使用本地缓存");
            showEntity(cacheData, true);
            //刷新数据
            swiperefreshlayout.setRefreshing(true);
            resetPaging();
            loadData(tabId, "", page, lastTime);
        } else {
            Logger.log("xyz===>请求网络数据");
            //加载数据
            loadData(tabId, "", page, lastTime);
        }
    }

    @Override
    public void applySkin(Module module) {

    }

    /**
     * 清理缓存
     */
    @Override
    public void clearCache() {
        // cacheManager is only set once the fragment first becomes visible, so before then there
        // is nothing to remove.
        if (cacheManager != null) {
            cacheManager.remove(cacheKey);
        }
    }

    /**
     * 滚动到顶部并刷新
     */
    @Override
    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            //先快速滚到目标位置，再靠平滑滚动回顶部
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
            // If a refresh is already running, the scroll still happens but no second load is
            // queued.
            if (!swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(true);
            } else {
                return;
            }
            // The reload runs one second after the scroll starts, then resets paging and asks for
            // page one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetPaging();
                    loadData(tabId, "", page, lastTime);
                }
            }, 1000);
        }
    }

    /**
     * recyclerView和layoutManager均已创建时才滚动到顶部并刷新
     */
    @Override
    public void smoothScrollToTopAndRefresh() {
        if (recyclerView != null && layoutManager != null) {
            //先快速滚到目标位置，再靠平滑滚动回顶部
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
            if (!swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(true);
            } else {
                return;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetPaging();
                    loadData(tabId, "", page, lastTime);
                }
            }, 1000);
        }

    }

    public final void initViews() {
        if (getArguments() != null) {
            // Each missing key reads as 0 and overrides the field's initial value.
            tabId = getArguments().getInt("tab_id", 0);
            page = getArguments().getInt("page", 0);
            lastTime = getArguments().getInt("last_time", 0);
        }
        cacheKey = "homeActivity" + tabId;
        apiLoader = new ApiLoader<>();
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh sets page to 1 but keeps lastTime, unlike resetPaging.
                page = 1;
                loadData(tabId, "", page, lastTime);
            }
        });
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The last visible index is read on every state change, but only the idle state
                // can trigger paging.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // At the bottom the last visible index is the final adapter index, e.g. index
                    // 19 when getItemCount is 20.
                    if ((lastVisiblePosition + 1 == adapter.getItemCount())) {
                        if (!noMoreData) {
                            // Setting this before the request keeps later idle events from asking
                            // again until onSuccess decides from the new page size.
                            noMoreData = true;
                            page++;
                            loadData(tabId, "", page, lastTime);
                            Logger.log("onScrollStateChanged==》", "到底啦");
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The adapter shares dataList and the handler, through which it can ask for a reload.
        adapter = new HomeActivityAdapter(getActivity(), dataList, handler);
        recyclerView.setAdapter(adapter);

        // Retrying from the failed or empty view reloads with the current page and lastTime,
        // without resetting them.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                loadData(tabId, "", page, lastTime);
            }
        });
        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                loadData(tabId, "", page, lastTime);
            }
        });
    }

    /**
     * Puts the state into a first-page request: page 1 and lastTime 0.
     */
    public final void resetPaging() {
        page = 1;
        lastTime = 0;
    }

    @Override
    public void init() {
        Logger.log("MultiHomeActivityFragment", "init");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homeactivity;
    }

    @Override
    public void onDestroy() {
        // The adapter's current list, which may span several pages, becomes what the next
        // onFirstUserVisible shows from cache.
        if (adapter != null) {
            HomeActivitysEntity entity = new HomeActivitysEntity();
            entity.setData(adapter.getDataList());
            cacheManager.put(cacheKey, entity);
        }
        super.onDestroy();
    }

    /**
     * page is final so the callbacks test the page this request asked for, not the field, which
     * the scroll listener may change meanwhile.
     */
    public final void loadData(int tabId, String city, final int page, int lastTime) {
        apiLoader.requestHomeActivities(tabId, city, page, lastTime, new BaseResultCallback<HomeActivitysEntity>() {

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(HomeActivitysEntity result) {
                super.onSuccess(result);
                try {
                    // A ret of 0 is success: page one replaces the list, each page is appended
                    // after the current items, and fewer than 10 items ends paging.
                    loadingView.reset();
                    if (result.getRet() == 0) {
                        int perSize = result.getData().size();
                        if (page == 1) {
                            adapter.clear();
                            if (perSize == 0) { //没有活动数据
                                loadingView.showEmptyIcon(R.mipmap.icon_empty, "这两天没有活动安排哦，敬请期待~");
                            }
                        }
                        // For example, 10 items give footer state 1 and set noMoreData to false,
                        // allowing the next page; 7 items give state 2 and stop paging.
                        adapter.addData(result.getData(), adapter.getItemCount());
                        updateFooter(result.getData().size());
                        if (perSize < 10) {
                            noMoreData = true;
                        } else {
                            noMoreData = false;
                        }
                    } else {
                        // For a non-zero ret, only a failed first page changes the list, by
                        // restoring it from the cache; a failure on any page sets footer state 3.
                        HomeActivitysEntity cacheData = (HomeActivitysEntity) cacheManager.getAsObject(cacheKey);
                        if (page == 1) { //下拉刷新失败使用本地缓存
                            if (cacheData != null) {
                                showEntity(cacheData, false);
                            } else {
                                // Here an error with no cache shows the failed view, as onError
                                // does.
                                loadingView.showFailedCodeWithTitle(false, result.getRet());
                            }
                        }
                        adapter.setFooterState(3);
                    }
                    // The spinner stops here for both success and a non-zero ret; an exception
                    // thrown while updating views is printed and skips this step.
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int responseCode) {
                // Mirrors the non-zero ret branch, but the spinner stops 500 ms later and only if
                // it is still showing; after a failed next page, noMoreData stays true as set
                // before the request.
                HomeActivitysEntity cacheData = (HomeActivitysEntity) cacheManager.getAsObject(cacheKey);
                if (page == 1) { //下拉刷新失败使用本地缓存
                    if (cacheData != null) {
                        showEntity(cacheData, false);
                    } else {
                        loadingView.showFailedCodeWithTitle(false, responseCode);
                    }
                }
                adapter.setFooterState(3);
                if (swiperefreshlayout.isRefreshing()) {
                    swiperefreshlayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swiperefreshlayout.setRefreshing(false);
                        }
                    }, 500);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * The adapter's items are replaced with the entity's items; this also sets the footer, scroll
     * position and status view.
     */
    public final void showEntity(HomeActivitysEntity result, boolean scrollToHead) {
        // After clear, the cached items are added at the adapter's current count, and the footer
        // follows the cached size; noMoreData is not changed here.
        adapter.clear();
        adapter.addData(result.getData(), adapter.getItemCount());
        updateFooter(result.getData().size());
        if (scrollToHead) {
            // Only the first show from cache scrolls to the head; a failed refresh that falls back
            // to the cache keeps the position.
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        //加载状态为显示时，隐藏加载状态
        if (loadingView.isLoading()) {
            loadingView.reset();
        }
    }

    /**
     * Footer state 1 is for 10 or more items and state 2 for 0 to 9; a negative size leaves the
     * footer unchanged.
     */
    public final void updateFooter(int perSize) {
        try {
            //设置Footer的状态
            if (perSize >= 10) {
                adapter.setFooterState(1);
            } else if (perSize >= 0 && perSize < 10) {
                adapter.setFooterState(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
