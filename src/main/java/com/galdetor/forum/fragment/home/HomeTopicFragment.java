/*
 * Shows a two-column staggered feed of posts for one column id, topped by a header card for one
 * featured topic. `initViews` wires the views, redraws any cached first page, then posts a
 * refresh. `loadData` asks `ApiLoader` for the current `colId` and `page`, and its callback either
 * renders through `showTopicData` or switches `loadingView` and the adapter footer to a failure
 * state. The shared fields `page`, `loadable`, `hasData` and `listSize` gate paging: the scroll
 * listener only advances `page` while `loadable` and `hasData` are both true and the user is
 * scrolling down. A refresh can come from a pull, a `RefreshEvent2` on the app bus, or the
 * scroll-to-top methods, and each of them resets `page` to 1.
 */
package com.galdetor.forum.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.PaiNewTopicActivity;
import com.galdetor.forum.activity.Pai.PaiTagActivity;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.entity.home.HomeTopicEntity;
import com.galdetor.forum.fragment.adapter.HomeTopicAdapter;
import com.galdetor.forum.wedgit.MyStaggeredGridItemDecoration;
import com.galdetor.forum.wedgit.behavior.CommonBehavior;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.forum.api.ApiLoader;
import app.config.BaseResultCallback;
import app.state.RefreshEvent2;
import app.common.log.Logger;
import app.util.storage.cache.DataCache;
import app.net.http.HttpRequest;

/**
 * Implements `OnRefreshListener` so that `initViews` can hand this fragment to `refreshLayout`,
 * which routes pull gestures to `onRefresh`.
 */
public class HomeTopicFragment extends BaseHomeFragment
        implements SwipeRefreshLayout.OnRefreshListener
{
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager  layoutManager;
    public DataCache cache;
    /**
     * Stays null until `initViews` builds it from `colId`.
     */
    public String    cacheKey = null;
    public HomeTopicAdapter adapter;
    /**
     * Read from the "col_id" argument, sent as the request parameter and appended to the cache
     * key, so each column has its own cache entry.
     */
    public int colId;//接口传参
    public LinearLayout topLayout;
    public TextView     topName;
    public TextView     topContent;
    public SimpleDraweeView    topImage;
    public CommonBehavior headerBehavior;
    /**
     * Size of the last loaded batch, also seeded by the scroll listener; it sets how close to the
     * end of the list a prefetch starts.
     */
    public int                  listSize;
    /**
     * `page` is the page the next `loadData` call requests; page 1 makes `showTopicData` clear the
     * adapter and rebuild the header.
     */
    public int page =1,loadedPage;
    public ApiLoader<HomeTopicEntity> request;
    /**
     * `loadable` is false while a request is in flight. `hasData` is true only when the last batch
     * was non-empty.
     */
    public boolean loadable = true,hasData = false;
    /**
     * Passed to the adapter; a message whose `what` is 1 reruns `loadData` for the current page
     * without changing `page`.
     */
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    loadData();
                    break;
            }
        }
    };
    public HomeTopicFragment() {
    }
    @Override
    public void init()
    {
        // Shows the loading view, then registers on the bus so that `onEvent` receives
        // `RefreshEvent2`. `onDestroyView` undoes the registration.
        loadingView.showLoading(false);
        MyApplication.getBus().register(this);
        initViews();
    }

    public static int getPage(HomeTopicFragment fragment)
    {
        return fragment.page;
    }

    public static int nextPage(HomeTopicFragment fragment)
    {
        // Post-increment: returns the old page and leaves the field one higher, for example 2 is
        // returned and `page` becomes 3.
        return fragment.page++;
    }

    public static StaggeredGridLayoutManager getLayoutManager(HomeTopicFragment fragment)
    {
        return fragment.layoutManager;
    }

    public static int getListSize(HomeTopicFragment fragment)
    {
        return fragment.listSize;
    }

    /**
     * Stores the value and returns the same argument unchanged.
     */
    public static int setListSize(HomeTopicFragment fragment, int listSize)
    {
        fragment.listSize = listSize;
        return listSize;
    }

    public static HomeTopicAdapter getAdapter(HomeTopicFragment fragment)
    {
        return fragment.adapter;
    }

    public static boolean isLoadable(HomeTopicFragment fragment)
    {
        return fragment.loadable;
    }

    public static boolean hasMore(HomeTopicFragment fragment)
    {
        return fragment.hasData;
    }

    public static String getCacheKey(HomeTopicFragment fragment)
    {
        return fragment.cacheKey;
    }

    public static DataCache getCache(HomeTopicFragment fragment)
    {
        return fragment.cache;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(RefreshEvent2 event)
    {
        // Posted to `refreshLayout`, so showing the spinner and starting the load run on the
        // view's message queue.
        refreshLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh()
    {
        // Blocks scroll paging until the request's `onAfter`; page 1 restarts the list from the
        // top.
        loadable = false;
        page  = 1 ;
        loadData();
    }

    @Override
    public void clearCache()
    {

        // Removes only this column's entry, keyed by `cacheKey`.
        if (cache != null)
            cache.remove(cacheKey);
    }

    /**
     * 滚动置顶
     *
     */
    @Override
    public void scrollToTopAndRefresh()
    {
        try
        {
            if (recyclerView != null)
            {
                // A two-slot array matches the two spans; only the first span's position is
                // checked.
                if (layoutManager.findFirstVisibleItemPositions(new int[2])[0] > 20)
                {
                    recyclerView.scrollToPosition(20);
                }

                recyclerView.scrollToPosition(0);

                if (headerBehavior != null)
                {
                    headerBehavior.show();
                }

                // Skipped when a refresh is already showing, so a second tap does not start an
                // overlapping load; the reload runs 500 ms after the scroll call.
                if (refreshLayout != null && !refreshLayout.isRefreshing())
                {
                    refreshLayout.setRefreshing(true);
                    refreshLayout.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            refreshLayout.setRefreshing(true);
                            page = 1;
                            loadedPage = 0;
                            loadData();
                        }
                    }, 500);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToTopAndRefresh()
    {
        try
        {
            if (recyclerView != null)
            {
                // Jumping to position 20 first means the smooth scroll covers at most about 20
                // items instead of the whole list.
                if (layoutManager.findFirstVisibleItemPositions(new int[2])[0] > 20)
                {
                    recyclerView.scrollToPosition(20);
                }

                recyclerView.smoothScrollToPosition(0);

                if (headerBehavior != null)
                {
                    headerBehavior.show();
                }

                if (refreshLayout != null && !refreshLayout.isRefreshing())
                {
                    refreshLayout.setRefreshing(true);
                    refreshLayout.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            refreshLayout.setRefreshing(true);
                            page = 1;
                            loadedPage = 0;
                            // Same reset as the instant version: the first page is requested
                            // again, which clears the adapter when it arrives.
                            loadData();
                        }
                    }, 500);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void loadData()
    {
        if(request == null)
        {
            request = new ApiLoader<>();
        }
        // The callback below runs for whatever `page` holds at this moment.
        request.loadTopicData(colId,page,new BaseResultCallback<HomeTopicEntity>(){

            @Override
            public void onSuccess(HomeTopicEntity response) {
                super.onSuccess(response);
                // Any successful response, good or not, clears the full-screen loading state and
                // stops the spinner.
                loadingView.reset();
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);

                // A nonzero `ret` is a server-side failure. The footer shows state 3, and the
                // full-screen error appears only on page 1 with nothing cached; its retry click
                // reloads the same page.
                if (response.getRet() != 0)
                {
                    adapter.setFooterState(3);
                    if (getPage(HomeTopicFragment.this) == 1 && getCache(HomeTopicFragment.this).getAsObject(getCacheKey(HomeTopicFragment.this)) == null)
                    {
                        loadingView.showFailedCodeWithTitle(false, response.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                loadingView.showLoading(false);
                                loadData();
                            }
                        });
                    }
                }
                else
                {
                    //正确加载时，成功与空白页面互斥显示
                    if (response.getData() != null)
                    {
                        // Network data goes to `showTopicData` with the flag set to true, which
                        // lets a first page that has a topic be written to the cache.
                        HomeTopicEntity.DataEntity data = response.getData();
                        showTopicData(data, true);
                    }

                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Together with `onBefore`, keeps `loadable` false for the whole request, so the
                // scroll listener cannot request another page meanwhile.
                loadable = true;
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                loadable = false;
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
                // Also restores `loadable` here, and stops the spinner, as the success path does.
                loadable = true;
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);

                //第一页加载时（无论是onCreateview还是refresh），如果无缓存，显示错误页
                if (getPage(HomeTopicFragment.this) == 1)
                {
                    //有缓存，不做页面切换
                    if (getCache(HomeTopicFragment.this).getAsObject(getCacheKey(HomeTopicFragment.this)) != null)
                    {
                        // The cached first page stays on screen; only the footer switches to
                        // failure state 3.
                        getAdapter(HomeTopicFragment.this).setFooterState(3);
                    }
                    else
                    {
                        loadingView.showFailedCodeWithTitle(false, errorCode);
                        loadingView.setOnFailedClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                loadingView.showLoading(false);
                                loadData();
                            }
                        });
                    }
                }
                else
                {
                    // A failed later page leaves page advanced, and the footer shows state 3.
                    // Scroll paging stays off until that page loads again from the footer.
                    hasData = false;
                    getAdapter(HomeTopicFragment.this).setFooterState(3);
                }
            }
        });
    }

    public final void initViews()
    {
        // With no arguments, for example when the fragment is built without `newInstance`, `colId`
        // keeps its default of 0.
        if (getArguments() != null)
        {
            colId = getArguments().getInt("col_id");
        }
        refreshLayout = getRootView().findViewById(R.id.swiperefreshlayout_topic);
        recyclerView =  getRootView().findViewById(R.id.recyclerview_topic);
        topLayout = getRootView().findViewById(R.id.ll_topic_top);
        topImage = getRootView().findViewById(R.id.smv_topic);
        topName = getRootView().findViewById(R.id.tv_topic_name);
        topContent = getRootView().findViewById(R.id.tv_topic_content);
        TextView topGo = getRootView().findViewById(R.id.tv_topic_go);
        topGo.setOnClickListener(v -> startActivity(new Intent(getContext(), PaiNewTopicActivity.class)));
        // The adapter receives `handler`, the route by which the adapter can ask for the current
        // page again.
        adapter = new HomeTopicAdapter(getContext(),handler);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        // Two vertical columns. `GAP_HANDLING_NONE` stops automatic rebalancing, so the listener
        // calls `invalidateSpanAssignments` on each scroll-state change.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyStaggeredGridItemDecoration(context));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            private int lastDy;
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // Covers the case where the threshold check in `onScrolled` did not fire. It loads
                // when scrolling stops with the last item visible and the last movement was
                // downward.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == getAdapter(HomeTopicFragment.this).getItemCount())
                {
                    if ((isLoadable(HomeTopicFragment.this)) && (hasMore(HomeTopicFragment.this)) && (lastDy > 0))
                    {
                        Logger.log("onScrollStateChanged==》","lastVisibleItem2=" + lastVisibleItem);
                        loadable = false;
                        nextPage(HomeTopicFragment.this);
                        loadData();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
                getLayoutManager(HomeTopicFragment.this).invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                lastDy = dy;
                // Passing null lets the layout manager allocate one slot per span; the larger of
                // the two is the last visible adapter position.
                int[] lastPositions = getLayoutManager(HomeTopicFragment.this).findLastVisibleItemPositions(null);

                lastVisibleItem = Math.max(lastPositions[0], lastPositions[1]);
                // Pull-to-refresh is enabled only while position 0 is the first fully visible item
                // of the first span.
                refreshLayout.setEnabled(getLayoutManager(HomeTopicFragment.this).findFirstCompletelyVisibleItemPositions(null)[0] == 0);

                if ((getListSize(HomeTopicFragment.this) == 0) && (getAdapter( HomeTopicFragment.this).getItemCount() > 2))
                {
                    // Seeds `listSize` as the smaller of the item count and 10, for example 7
                    // items gives 7 and 25 items gives 10.
                    setListSize(HomeTopicFragment.this,getAdapter(HomeTopicFragment.this).getItemCount() < 10 ? getAdapter(HomeTopicFragment.this).getItemCount() : 10);
                }
                // Loads early when the last visible index is within `listSize` of the end and at
                // most 10 items remain. With 40 items and `listSize` 20, position 19 fails the
                // second test (21 > 10), while position 30 passes both.
                if ((lastVisibleItem + 1 >= getAdapter(HomeTopicFragment.this).getItemCount() - getListSize(HomeTopicFragment.this)) && (getAdapter(HomeTopicFragment.this).getItemCount() - lastVisibleItem <= 10))
                {
                    if ((isLoadable(HomeTopicFragment.this)) && (hasMore(HomeTopicFragment.this)) && (dy > 0))
                    {
                        Logger.log("onScrollStateChanged==》","lastVisibleItem1=" + lastVisibleItem + ",totalCount=" + (getAdapter(HomeTopicFragment.this).getItemCount() - 1));
                        // Cleared before calling `loadData` so that further `onScrolled` calls in
                        // the same fling cannot request the next page again.
                        loadable = false;
                        nextPage(HomeTopicFragment.this);
                        loadData();
                    }
                }
                super.onScrolled(recyclerView, dx,dy );
            }
        });
        cache = DataCache.get(context);
        cacheKey = "topic_cache_key" + colId;
        // The cast holds for entries written by `showTopicData`, which stores a `DataEntity` under
        // this key.
        HomeTopicEntity.DataEntity s = ( HomeTopicEntity.DataEntity)cache.getAsObject(cacheKey);
        if (s != null)
        {
            // Page 1 makes `showTopicData` clear the adapter and draw the header. The false flag
            // keeps this cached copy from being written back.
            page = 1;
            showTopicData(s, false);
            loadingView.reset();
        }

        // The network refresh always follows, even when cached data was just shown.
        refreshLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });

        // `topLayout` moves with scrolling; the scroll-to-top methods call `show()` on it to bring
        // the card back.
        headerBehavior = CommonBehavior.from(topLayout).setMinScrollY(80).setScrollYDistance(100).setDuration(400).setInterpolator(new LinearOutSlowInInterpolator());


    }

    public static HomeTopicFragment newInstance(int colId)
    {
        Bundle args = new Bundle();
        // Stored under the same "col_id" key that `initViews` reads.
        args.putInt("col_id",colId);
        HomeTopicFragment fragment = new HomeTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_topic;
    }

    @Override
    public void applySkin(Module module) {

    }

    @Override
    public void onFirstUserVisible() {

    }

    public final void showTopicData(final HomeTopicEntity.DataEntity data, boolean isCache) {
        // On page 1 the list is rebuilt and the header refilled. An empty-state view appears only
        // when there is no topic and the list is empty.
        if (page == 1) {
            adapter.clear();
            if (data.getTopic() != null) {
                final HomeTopicEntity.DataEntity.HomeTopicData topic = data.getTopic();
                topImage.setImageURI(Uri.parse(topic.getIcon()));
                topName.setText(topic.getName());
                topContent.setText(topic.getJoin_img_numStr());
                topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PaiTagActivity.class);
                        // The topic id is passed as a String built by concatenation.
                        intent.putExtra("tag_id", "" + topic.getId());
                        startActivity(intent);
                    }
                });
                // Only first-page data that carries a topic and came from the network is cached.
                if (isCache) cache.put(cacheKey, data);
            } else if (data.getList().size() == 0) {
                loadingView.showEmptyDefault(false);
            }
        }
        adapter.addData(data.getList());
        // An empty batch sets `hasData` to false, which stops scroll paging until a refresh brings
        // items back.
        this.listSize =  data.getList().size();
        if (data.getList().size() > 0) hasData = true;
        else hasData = false;
        // A batch of 2 items sets footer state 2, while a batch of 3 or more sets state 1.
        if (data.getList().size() < 3)
        {
            adapter.setFooterState(2);
        }
        else
        {
            adapter.setFooterState(1);
        }
    }
}
