/*
 * Shows a two-column staggered grid of short videos for one category, loading pages of module data
 * through ApiLoader and adding more as the user scrolls. Nothing is built until the fragment is
 * first visible: initView reads col_id, wires the refresh layout, grid and scroll listener, opens
 * the disk cache and then posts a refresh. Each refresh resets page to 1 and calls requestData,
 * whose callback clears and refills the list on page 1, appends on later pages, and advances page
 * only when items arrive. The loading and noMore flags it maintains gate the scroll-triggered
 * requests. Page-1 results are cached per category so handleError can fall back to them when a
 * first-page load fails.
 */
package com.galdetor.forum.fragment.home;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.entity.infoflowmodule.ShortVideoEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.galdetor.forum.fragment.adapter.ShortVideoListAdapter;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.forum.api.ApiLoader;
import app.config.BaseResultCallback;
import app.state.event.DynamicChangeEvent;
import app.state.RefreshEvent2;
import app.js.upload.AppUtils;
import lib.cache.disk.core.ACache;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class HomePaiFragment extends BaseHomeFragment implements SwipeRefreshLayout.OnRefreshListener{

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ShortVideoListAdapter adapter;
    public StaggeredGridLayoutManager layoutManager;
    public int colId;//分类的id

    //页面管理相关
    public int page = 1;
    /**
     * Set in onBefore and cleared in onAfter of every request; the scroll listener checks it so a
     * second page request is not fired while one is in flight.
     */
    public boolean loading = false;
    /**
     * Set after a null, empty or failed response and cleared after a page that yields items; while
     * true the scroll listener never requests, but a pull-to-refresh still does.
     */
    public boolean noMore = false;
    public ApiLoader<ModuleDataEntity> loader;
    /**
     * Built in initView as the prefix plus colId, so each category keeps its own cached first
     * page; null before initView runs.
     */
    public String cacheKey = null;//缓存的key
    public ACache cache;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_pai;
    }

    @Override
    public void applySkin(Module module) {

    }

    /**
     * Bus registration here is paired with unregister in onDestroyView; the view setup is done
     * here rather than in init.
     */
    @Override
    public void onFirstUserVisible() {
        loadingView.showLoading(false);
        MyApplication.getBus().register(this);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Posting to the refresh layout queues the spinner and reload on that view's message queue, so
     * they run once the view can process them.
     */
    public void onEvent(RefreshEvent2 event) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    /**
     * Resetting page to 1 sends the response into the first-page branch, which clears the adapter
     * list before refilling it.
     */
    @Override
    public void onRefresh() {
        page = 1;
        requestData();
    }

    /**
     * Removes only this category's cached page; does nothing before initView has created the
     * cache.
     */
    @Override
    public void clearCache() {
        if(cache!=null){
            cache.remove(cacheKey);
        }
    }

    @Override
    public void init() {

    }

    /**
     * Gives every cell 4dp left and right and 7dp bottom; adapter positions 0 and 1, the first
     * item in each of the two columns, also get 7dp on top so the top edge matches the gaps
     * between rows.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildAdapterPosition(view);
            if (pos == 0 || pos == 1) {
                outRect.top = AppUtils.dp2px(getTopContext(), 7.0F);
            }
            outRect.left = AppUtils.dp2px(getFragmentContext(), 4.0F);
            outRect.right = AppUtils.dp2px(getRecyclerContext(), 4.0F);
            outRect.bottom = AppUtils.dp2px(getDecorationContext(), 7.0F);
        }
    }

    /**
     * If a refresh is already showing, the view still scrolls but no new request is scheduled;
     * otherwise the spinner starts and page 1 is requested after 1000 ms. Any exception is printed
     * and swallowed.
     */
    @Override
    public void scrollToTopAndRefresh() {
        try{
            if (recyclerView != null) {
                // The array has one slot per span, sized 2 to match the two spans set in initView;
                // only the first span's position is checked.
                int[] pos = layoutManager.findFirstVisibleItemPositions(new int[2]);
                if (pos[0] > 20) {//不然直接touch这个会有点卡
                    recyclerView.scrollToPosition(20);
                }
                recyclerView.scrollToPosition(0);
                if(refreshLayout!=null&&!refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(true);
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            requestData();
                        }
                    }, 1000);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same steps as scrollToTopAndRefresh, but the final move to position 0 is animated, and the
     * earlier jump to 20 keeps that animated distance short.
     */
    @Override
    public void smoothScrollToTopAndRefresh() {
        try{
            if (recyclerView != null) {
                int[] pos = layoutManager.findFirstVisibleItemPositions(new int[2]);
                if (pos[0] > 20) {//不然直接touch这个会有点卡
                    recyclerView.scrollToPosition(20);
                }
                recyclerView.smoothScrollToPosition(0);
                if(refreshLayout!=null&&!refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(true);
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            requestData();
                        }
                    }, 1000);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Re-runs requestData for the current page when a message with what equal to 1 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                requestData();
            }
        }
    };

    /**
     * requestPage snapshots page so a response that arrives after page has changed is dropped.
     * Example: a page-3 load is in flight, the user pulls to refresh and page becomes 1; the
     * page-3 response sees 3 != 1 and leaves the list untouched.
     */
    public void requestData() {
        if(loader==null){
            loader = new ApiLoader<>();
        }
        final int requestPage = page;
        loader.loadModuleData(colId,page, new BaseResultCallback<ModuleDataEntity>() {
            @Override
            public void onSuccess(ModuleDataEntity o) {
                super.onSuccess(o);
                if (requestPage != getPage()) {
                    return;
                }
                //加载提示
                loadingView.reset();
                //刷新结束
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // A non-zero ret goes to handleError, which may show cached data, and paging
                // stops.
                if (o.getRet() == 0) {
                    //成功
                    if (getPage() == 1) {
                        //第一页
                        getAdapter().getDataList().clear();
                        if (o.getData() == null) {
                            loadingView.showEmptyDefault(false);
                            setNoMore(true);
                        } else if (o.getData() != null && o.getData().getFeed().size() == 0) {
                            loadingView.showEmptyDefault(false);
                            setNoMore(true);
                        } else {
                            //数据有更新
                            nextPage();
                            cache.put(cacheKey, o.getData());
                            // The list was just cleared above, so the duplicate filter in
                            // parseVideos has nothing to match against and keeps every item of the
                            // first page.
                            List<ShortVideoEntity> list = parseVideos(o.getData());
                            getAdapter().setDataList(list);
                            setNoMore(false);
                        }
                    } else {
                        if (o.getData() != null) {
                            List<ShortVideoEntity> list = parseVideos(o.getData());
                            // On later pages, page advances only if at least one video survived
                            // the duplicate filter; a page of only already-shown items sets
                            // noMore.
                            if (list != null && list.size() > 0) {
                                nextPage();
                                getAdapter().addDataList(list);
                                setNoMore(false);//有更多数据（允许触发再次加载的）
                            } else {
                                //没有数据了
                                setNoMore(true);
                            }
                        } else {
                            setNoMore(true);
                        }
                    }

                    // The footer state is chosen from the raw feed rather than the filtered list:
                    // 1105 for null data or an empty feed, 1104 otherwise.
                    if (o.getData() == null) {
                        getAdapter().setFooterState(1105);
                    } else if (o.getData() != null && o.getData().getFeed().size() == 0) {
                        getAdapter().setFooterState(1105);
                    } else {
                        getAdapter().setFooterState(1104);
                    }

                } else {
                    //失败
                    handleError(o.getRet());
                    //失败>没有更多
                    setNoMore(true);
                }
            }

            // onAfter is not behind the requestPage check, so even a discarded stale response
            // clears loading and lets scrolling request again.
            @Override
            public void onAfter() {
                super.onAfter();
                setLoading(false);
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                setLoading(true);
            }

            // Same stale-response guard as onSuccess; here loadingView is not reset, and
            // handleError decides what to show.
            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                if (requestPage != getPage()) {
                    return;
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                handleError(errorCode);
                //错误>没有更多
                setNoMore(true);
            }
        });
    }

    ShortVideoListAdapter getAdapter() {
        return adapter;
    }

    /**
     * On page 1 it tries the cached first page; if that gives at least one item, the list is shown
     * and the error is hidden. Otherwise it shows the failure view with the code, and tapping it
     * shows loading and calls requestData again. parseVideos filters against what the adapter
     * already holds, so only cached items not already on screen count. Later pages only set footer
     * state 1104.
     */
    public final void handleError(int errorCode) {
        if (page == 1) {
            List<ShortVideoEntity> list = null;
            if (cache.getAsObject(cacheKey) != null) {
                ModuleDataEntity.DataEntity dataEntity = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
                if (dataEntity != null) {
                    list = parseVideos(dataEntity);
                }
            }
            if (list != null && list.size() > 0) {
                //cache ok&&加载失败的时候
                loadingView.reset();
                adapter.setDataList(list);
            } else {
                loadingView.showFailedCodeWithTitle(false, errorCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingView.showLoading(false);
                        requestData();
                    }
                });
            }
        } else {
            //其他页的失败
            adapter.setFooterState(1104);
        }
    }



    /**
     * cache and cacheKey are set before the posted refresh runs because both response paths read
     * them. Without arguments colId stays 0.
     */
    public final void initView() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            colId = bundle.getInt("col_id");
        }

        refreshLayout = getRootView().findViewById(R.id.swiperefreshlayout_topic);
        recyclerView = getRootView().findViewById(R.id.recyclerview_topic);

        adapter = new ShortVideoListAdapter(context);
        adapter.setFromHome(true);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);//grid 网格布局
        //防止item切换跳动
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // There are two load-more triggers. One fires on idle when the first span's last visible
        // position is the final adapter item; the other fires while scrolling down once fewer than
        // 10 items remain. Both also require noMore and loading to be false.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                StaggeredGridLayoutManager staggeredGridLayoutManager = getLayoutManager();
                // Asks the layout manager to reassign items to spans on each scroll-state change.
                staggeredGridLayoutManager.invalidateSpanAssignments();
                // 获取最后一个可见的item position
                int[] lastVisiblePositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                int lastVisiblePosition = lastVisiblePositions[0];
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == getAdapter().getItemCount()) {
                    if (!isNoMore() && !isLoading()) {
                        requestData();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // dy <= 0 skips upward and purely horizontal scrolls, so only downward scrolling
                // can prefetch.
                if (isLoading() || isNoMore() || dy <= 0) {
                    return;
                }

                //dx，dy表示水平和垂直方向的滑动距离，向右和向下为正，左和上为负。
                StaggeredGridLayoutManager layoutManager = getLayoutManager();
                int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null);
                int lastVisibleItemPosition = lastVisibleItemPositions[0];
                // Example: with 40 items and the last visible position at 31, 40 - 31 = 9 is below
                // 10, so the next page is requested.
                if ((getAdapter().getItemCount() - lastVisibleItemPosition) < 10) {
                    if (!isNoMore() && !isLoading()) {
                        //双重保险
                        requestData();
                    }
                }
            }
        });

        //读取缓存
        cache = ACache.get(context);
        cacheKey = "pai_cache_key" + colId;

        //刷新一次
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    private boolean isLoading() {
        return loading;
    }

    private boolean setLoading(boolean loading) {
        return this.loading = loading;
    }

    int getPage() {
        return page;
    }

    /**
     * Returns the page number from before the increment; the callers here ignore the return value.
     */
    int nextPage() {
        return page++;
    }

    private boolean isNoMore() {
        return noMore;
    }

    private boolean setNoMore(boolean noMore) {
        return this.noMore = noMore;
    }

    private StaggeredGridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * These four getters all return the same inherited context and serve only the dp conversions
     * in SpacingDecoration.
     */
    Context getFragmentContext() {
        return context;
    }

    Context getRecyclerContext() {
        return context;
    }

    Context getDecorationContext() {
        return context;
    }

    Context getTopContext() {
        return context;
    }

    /**
     * Stores colId under col_id, the key initView reads.
     */
    public static HomePaiFragment newInstance(int colId){
        Bundle b = new Bundle();
        b.putInt("col_id", colId);
        HomePaiFragment f = new HomePaiFragment();
        f.setArguments(b);
        return f;
    }

    /**
     * Forwards the event's index and enabled flag to the adapter; ignored until initView has
     * created the adapter.
     */
    public void onEvent(DynamicChangeEvent event){

        if(adapter!=null){
            adapter.updateItem(event.getIndex(),event.isEnabled());
        }
    }

    /**
     * Parses each feed item's payload into a ShortVideoEntity and keeps only those not already in
     * the adapter list, as judged by contains. The result is never null: null data or a null feed
     * gives an empty list.
     */
    public final List<ShortVideoEntity> parseVideos(ModuleDataEntity.DataEntity data) {
        List<ShortVideoEntity> list = new ArrayList<>();
        if (data != null && data.getFeed() != null) {

            for (ModuleItemEntity item : data.getFeed()) {
                ShortVideoEntity shortVideoEntity = parseJson(item.getData(), ShortVideoEntity.class);
                if (!adapter.getDataList().contains(shortVideoEntity)) {
                    list.add(shortVideoEntity);
                }
            }
        }
        return list;
    }

    /**
     * Re-serialises the fastjson JSONObject and parses it as cls; a payload that is not a
     * JSONObject fails the cast and yields null.
     */
    public final <T> T parseJson(Object o, Class cls) {
        try {
            return (T) JSON.parseObject(((JSONObject) o).toJSONString(), cls);
        }catch (ClassCastException e){
            return null;
        }

    }
}
