/*
 * Shows one channel's module-based feed in a pull-to-refresh list, fetching pages from the server
 * and falling back to the disk cache when a first page fails. Setup waits until the fragment is
 * first visible: onFirstUserVisible creates the requester, adapters and cache, builds the list,
 * then wires listeners, and setupRecyclerView starts the first request. Every request goes through
 * loadData, which reads page, lastTime and loading; its callbacks update lastTime and clear
 * loading. Once setup has run, onDestroy writes a snapshot of the list and scroll position under
 * the per-channel cacheKey.
 */
package com.galdetor.forum.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.base.module.ModuleDivider;
import com.galdetor.forum.entity.home.HomeInfoFlowEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.fragment.adapter.HomeInfoFlowAdapter;
import com.qianfanyun.skinlibrary.bean.config.Module;

import lib.cache.disk.core.ACache;
import app.net.http.HttpRequest;
import app.forum.api.ApiLoader;
import app.config.BaseResultCallback;
import app.common.log.Logger;

public class HomeInfoFlowFragment extends BaseHomeFragment implements SwipeRefreshLayout.OnRefreshListener {
    public InfoFlowDelegateAdapter delegateAdapter;
    public VirtualLayoutManager layoutManager;
    /**
     * Page number sent with each request; page 1 replaces the modules instead of appending, and
     * only the end-of-list scroll listener increments it.
     */
    public int page = 1;
    /**
     * Cursor from the last successful response, sent back with the next request; 0 together with
     * page 1 starts from the top.
     */
    public int lastTime = 0;
    /**
     * True while a request is in flight; the scroll listener will not request another page until
     * onAfter clears it.
     */
    public boolean loading = false;
    public int channelId;
    public ApiLoader<ModuleDataEntity> dataRequester;
    public HomeInfoFlowAdapter infoFlowAdapter;
    public ModuleDataEntity.DataEntity cachedData;
    public ACache aCache;
    /**
     * Per-channel disk cache key, "homeInfo" followed by the channel id, e.g. homeInfo12; stays
     * null if the fragment was created without arguments.
     */
    public String cacheKey;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public HomeInfoFlowFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param channelId the channel whose feed the fragment shows.
     * @return A new instance of fragment HomeInfoFlowFragment.
     */
    public static HomeInfoFlowFragment newInstance(int channelId) {
        HomeInfoFlowFragment fragment = new HomeInfoFlowFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreate.
        args.putInt("param1", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_info_flow;
    }

    @Override
    public void applySkin(Module msg) {
    }

    @Override
    public void onFirstUserVisible() {
        loadingView.showLoading(false);
        Logger.log("initiald onFirstUserVisible start===>" + System.currentTimeMillis() + " " + HomeInfoFlowFragment.class.getName());
        // Order matters: setupRecyclerView reads aCache and infoFlowAdapter and calls loadData,
        // which needs dataRequester, so initData runs first; addListeners uses the layout manager
        // and adapters built before it.
        initData();
        setupRecyclerView();
        addListeners();
        Logger.log("initiald onFirstUserVisible end===>" + System.currentTimeMillis() + " " + HomeInfoFlowFragment.class.getName());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.channelId = getArguments().getInt("param1");
            this.cacheKey = "homeInfo" + channelId;
        }
    }

    @Override
    public void onDestroy() {
        releaseAdapter(delegateAdapter);
        Logger.log("HomeInfoFlowFragment===>ondestory");
        // infoFlowAdapter is non-null only after onFirstUserVisible has run, so a fragment that
        // was never shown saves nothing and layoutManager is not touched.
        if (infoFlowAdapter != null) {
            HomeInfoFlowEntity.DataEntity dataCache = new HomeInfoFlowEntity.DataEntity();
            dataCache.setLast_time(lastTime);
            dataCache.setPage(page);
            dataCache.setTimeStamp(System.currentTimeMillis());
            dataCache.setList(infoFlowAdapter.getDataList());
            Logger.log("set====>position" + layoutManager.findFirstVisibleItemPosition());
            dataCache.setPosition(layoutManager.findFirstVisibleItemPosition());
            // The offset is the pixel top of the first visible row, e.g. -40 when it sits 40px
            // above the list top; it is skipped when that row has no attached view.
            if (layoutManager.findViewByPosition(dataCache.getPosition()) != null) {
                dataCache.setOffset(layoutManager.findViewByPosition(dataCache.getPosition()).getTop());
            }
            Logger.log("recyclerView scroll===>" + recyclerView.getScrollY());
            aCache.put(cacheKey, dataCache);
        }

        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 with no cursor, so a successful response replaces
        // the modules.
        releaseAdapter(delegateAdapter);
        resetPaging();
        loadData();
    }

    @Override
    public void clearCache() {
        // aCache exists only after initData, so clearing before the fragment was first visible
        // does nothing.
        if (aCache != null) {
            aCache.remove(cacheKey);
        }
    }

    @Override
    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // For a distant position the list first jumps to item 20, so from item 150 only 20
            // rows remain to the top.
            if (firstVisibleItemPosition > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.scrollToPosition(0);
            // A reload is started only when no refresh is already showing, so repeated taps do not
            // queue extra requests; it runs 1000 ms later while the spinner is visible.
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        resetPaging();
                        loadData();
                    }
                }, 1000);
            }
        }

    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        if (recyclerView != null) {
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // Jumping to item 20 first keeps the smooth scroll short, e.g. from item 150 it
            // animates over 20 rows instead of 150.
            if (firstVisibleItemPosition > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        resetPaging();
                        loadData();
                    }
                }, 1000);
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.log("initiald setUserVisibleHint ===>" + System.currentTimeMillis() + " " + HomeInfoFlowFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Requests the current page for channelId with page and lastTime; callers set page first,
     * through resetPaging or by incrementing it.
     */
    public final void loadData() {
        loading = true;
        dataRequester.requestColumnData(channelId, page, lastTime, new BaseResultCallback<ModuleDataEntity>() {

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Clearing loading here reopens end-of-list paging; the spinner started by refresh
                // or scroll-to-top is also stopped.
                try {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(ModuleDataEntity response) {
                super.onSuccess(response);
                try {
                    ModuleDataEntity.DataEntity data;
                    // ret 0 marks success; any other value takes the fallback branch below.
                    if (response.getRet() == 0) {
                        if (loadingView.isLoading()) {
                            loadingView.reset();
                        }

                        data = response.getData();
                        // Footer state 1104 is set when any of the top, head or feed lists has
                        // items, 1105 when all are null or empty.
                        if ((data.getTop() != null && data.getTop().size() > 0) || (data.getHead() != null && data.getHead().size() > 0) || (data.getFeed() != null && data.getFeed().size() > 0)) {
                            delegateAdapter.setFooterState(1104);
                        } else {
                            delegateAdapter.setFooterState(1105);
                        }
                        // The first page replaces the modules and is also stored under a fixed key
                        // shared by all channels; later pages are appended.
                        if (page == 1) {
                            delegateAdapter.clearModules();
                            delegateAdapter.appendDataEntity(response.getData());
                            aCache.put("home_fragment_cache_key", response.getData());
                        } else {
                            delegateAdapter.appendDataEntity(response.getData());
                        }
                        lastTime = response.getData().getCursor();
                    } else {
                        delegateAdapter.setFooterState(3);
                        // On a failed first page the per-channel cache entry is shown only if it
                        // holds a ModuleDataEntity.DataEntity; any other stored object counts as
                        // no cache and the failure view shows the ret code.
                        if (page == 1) {
                            Object cachedObject = aCache.getAsObject(cacheKey);
                            cachedData = cachedObject instanceof ModuleDataEntity.DataEntity ? (ModuleDataEntity.DataEntity) cachedObject : null;
                            if (cachedData != null) {
                                delegateAdapter.appendDataEntity(cachedData);
                                Logger.log("HomeFragment", "onResponse===>ACache get ASObjet");
                            } else {
                                loadingView.showFailedCodeWithTitle(false, response.getRet());
                            }
                        } else {
                            // For later pages the footer state 3 set above is replaced by 1106.
                            delegateAdapter.setFooterState(1106);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                try {
                    delegateAdapter.setFooterState(1106);
                    // Only a first-page error changes the main view; a failed later page shows
                    // footer 1106 and keeps the items already loaded.
                    if (page == 1) {
                        Object cachedObject = aCache.getAsObject(cacheKey);
                        cachedData = cachedObject instanceof ModuleDataEntity.DataEntity ? (ModuleDataEntity.DataEntity) cachedObject : null;
                        if (cachedData != null) {
                            loadingView.reset();
                            // Modules are cleared before appending so cached content is not added
                            // after items already shown.
                            delegateAdapter.clearModules();
                            delegateAdapter.appendDataEntity(cachedData);
                            Logger.log("HomeFragment", "onError===>ACache get ASObjet");
                        } else {
                            loadingView.showFailedCode(errorCode);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    public final void initData() {
        resetPaging();
        dataRequester = new ApiLoader<>();
        infoFlowAdapter = new HomeInfoFlowAdapter(context);
        aCache = ACache.get(context);
    }

    public final void addListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的ItemPosition
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Paging starts when scrolling stops with the last item visible, e.g. 30 items
                    // and last visible position 29; the adapter decides whether more exist and
                    // loading blocks a second request.
                    int totalItemCount = delegateAdapter.getItemCount();

                    // 判断是否滚动到底部
                    if (lastVisibleItemPosition + 1 == totalItemCount) {
                        //加载更多功能的代码
                        boolean hasMore = delegateAdapter.isLoadMoreState();
                        if (hasMore && !loading) {
                            loading = true;
                            // The page is advanced before the request so loadData fetches the next
                            // one.
                            page++;
                            delegateAdapter.setFooterState(1103);
                            loadData();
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

        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry keeps the current page and cursor, so a failed later page is requested
                // again rather than restarting the feed.
                loadingView.showLoading(false);
                loadData();
            }
        });

        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoading(false);
                loadData();
            }
        });
        infoFlowAdapter.setOnReloadListener(new HomeInfoFlowAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadData();
            }
        });
    }

    public final void setupRecyclerView() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The layout manager and the list's shared view pool go to InfoFlowDelegateAdapter, and
        // ModuleDivider reads the module list that adapter fills.
        layoutManager = new VirtualLayoutManager(context);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = recyclerView.getRecycledViewPool();
        delegateAdapter = new InfoFlowDelegateAdapter(context, viewPool, layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.addItemDecoration(new ModuleDivider(context, delegateAdapter.getModuleList()));
        // A saved snapshot with items is shown at once under the refresh spinner, then a fresh
        // first page is requested; without one the first page is fetched directly.
        HomeInfoFlowEntity.DataEntity dataCache = (HomeInfoFlowEntity.DataEntity) aCache.getAsObject(cacheKey);
        if (dataCache != null && dataCache.getList().size() > 0) {
            Logger.log("ycc===>使用本地缓存");
            applyCachedData(dataCache, true);
            swipeRefreshLayout.setRefreshing(true);
            // This overrides the page and cursor just restored by applyCachedData, so the network
            // request starts from page 1.
            resetPaging();
            loadData();
        } else {
            Logger.log("ycc===>请求网络数据");
            loadData();
        }

    }

    /**
     * Fills infoFlowAdapter with the saved list, sets its footer to 4 and restores page and
     * lastTime; when allowed, the list jumps to the top with zero offset rather than the saved
     * position.
     */
    public final void applyCachedData(HomeInfoFlowEntity.DataEntity dataCache, boolean allowScrollToPosition) {
        infoFlowAdapter.setData(dataCache.getList());
        infoFlowAdapter.setFooterState(4);
        if (allowScrollToPosition) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        lastTime = dataCache.getLast_time();
        page = dataCache.getPage();
        // Hides the loading view because cached content is now on screen.
        if (loadingView.isLoading()) {
            loadingView.reset();
        }
    }

    public final void resetPaging() {
        page = 1;
        lastTime = 0;
    }
}
