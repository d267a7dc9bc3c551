/*
 * Shows one home column's forum feed: a forum header and a paged list of modules loaded from the
 * server, with a per-column cache as a fallback. init wires the views, paints any cached first
 * page at once, then requests page 1. Every response goes through the callback in loadPage, which
 * fills the adapter, updates the header, stores page 1 in the cache and sets the footer. The
 * fields page, cursor, isLoading and noMoreData are shared by the pull-to-refresh listener, the
 * scroll-to-end listener and the scroll-to-top methods; each reset path sets page to 1 and cursor
 * to 0 before reloading. The view fields must be bound before init runs, because initViews uses
 * them directly.
 */
package com.galdetor.forum.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Forum.ForumPlateActivity;
import com.galdetor.forum.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.base.module.ModuleDivider;
import com.galdetor.forum.entity.infoflowmodule.HomeColumnForumExt;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.galdetor.forum.wedgit.MyItemDecoration;
import com.galdetor.forum.wedgit.behavior.CommonBehavior;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.config.BaseResultCallback;
import app.forum.api.ApiLoader;
import app.forum.core.util.StringUtils;
import app.cache.store.core.CacheManager;
import app.common.log.Logger;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class HomeForumFragment extends BaseHomeFragment {
    @Override
    public void applySkin(Module skin) {

    }

    public RecyclerView recyclerView;
    public RelativeLayout rl_top_forum;
    public SwipeRefreshLayout swipeRefreshLayout;

    public InfoFlowDelegateAdapter adapter;
    public CommonBehavior topBarBehavior;

    public VirtualLayoutManager layoutManager;

    public boolean searchBarVisible = true;

    /**
     * Column id taken from the "col_id" argument that newInstance stores; it selects both the
     * server column and the cache key.
     */
    public int columnId;

    /**
     * One-based page number; the scroll-to-end listener increments it, and every reset path sets
     * it back to 1 together with cursor.
     */
    public int page = 1;

    /**
     * Paging cursor copied from each successful response and sent with the next request; it is
     * reset to 0 whenever page goes back to 1.
     */
    public int cursor = 0;

    /**
     * isLoading stops the scroll listener from starting a second request until onAfter clears it;
     * noMoreData is set by updateFooterState when a page holds fewer than 20 items.
     */
    private boolean isLoading = false;
    private boolean noMoreData = false;


    //帖子专区
    public SimpleDraweeView img_forum;

    public TextView tv_forum_name;

    public TextView tv_describe;

    /**
     * Forum id from the latest forum info; -1 means none has arrived yet, so a click on the header
     * does nothing.
     */
    public int fid = -1;


    public ApiLoader<ModuleDataEntity> request;

    /**
     * The key is built per column in init, so each column keeps its own cached first page.
     */
    public String cacheKey = null;
    public CacheManager cache;
    /**
     * Page-1 data last read from or written to the cache; bindForumInfo renders from it, so it
     * must be non-null and have a non-null ext when that method is called.
     */
    public ModuleDataEntity.DataEntity data;
    /**
     * A message with what == 1 reloads the current page; onSuccess also uses this handler to post
     * the delayed loading-view reset.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadPage(page);
                    break;
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_forum;
    }

    @Override
    public void init() {
        // Without arguments columnId stays 0, so both the cache key and the request use column 0.
        if (getArguments() != null) {
            columnId = getArguments().getInt("col_id");
        }

        cacheKey = "forum_cache_key" + columnId;
        loadingView.showLoading(false);
        request = new ApiLoader<>();
        cache = CacheManager.get(context);
        initViews();

        // A cached object of another type is treated as no cache, so init does not crash on it.
        try {
            data = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
        } catch (ClassCastException e) {
            data = null;
            e.printStackTrace();
        }
        // A cached page is shown at once, and the refresh spinner signals the network reload that
        // follows; onAfter stops the spinner.
        if (null != data) {
            swipeRefreshLayout.setRefreshing(true);
            bindForumInfo();
        }
        // page is still 1 here, so page 1 is always fetched, even after cached data was shown; a
        // successful response replaces the cached view.
        loadPage(page);
    }

    @Override
    public void clearCache() {
        if (null != cache) {
            cache.remove(cacheKey);
        }
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void scrollToTopAndRefresh() {
        try {
            if (null != recyclerView) {
                // Jumping to position 20 first keeps the smooth scroll short: from item 300, the
                // list animates over only 20 rows instead of 300.
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    recyclerView.scrollToPosition(20);
                }
                recyclerView.smoothScrollToPosition(0);

                if (topBarBehavior != null) {
                    topBarBehavior.show();
                }

                // If a refresh is already running, no second reload is queued. The 1000 ms delay
                // lets the scroll back to the top play before page 1 is requested.
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            cursor = 0;
                            loadPage(page);
                        }
                    }, 1000);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as scrollToTopAndRefresh, including the jump to item 20 and the reload of page 1
     * one second later.
     */
    @Override
    public void smoothScrollToTopAndRefresh() {
        try {
            if (null != recyclerView) {
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    recyclerView.scrollToPosition(20);
                }
                recyclerView.smoothScrollToPosition(0);

                if (topBarBehavior != null) {
                    topBarBehavior.show();
                }

                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            cursor = 0;
                            loadPage(page);
                        }
                    }, 1000);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the data field: the header comes from its forum info, then the adapter's modules are
     * replaced with its content and the footer is set from the feed size. If the forum info is
     * null, the header and fid keep their previous values.
     */
    public final void bindForumInfo() {
        HomeColumnForumExt forumInfo = data.getExt().getForumInfo();
        if (forumInfo != null) {
            tv_forum_name.setText(forumInfo.getFname());
            tv_describe.setText(forumInfo.getDescrip());
            if (!StringUtils.isEmpty(forumInfo.getLogo())) {
                img_forum.setImageURI(forumInfo.getLogo());
            }
            fid = forumInfo.getFid();
        }

        loadingView.reset();
        adapter.clearModules();
        adapter.appendDataEntity(data);
        updateFooterState(data.getFeed().size());
    }


    public final void initViews() {
        // The top bar hides and shows with scrolling through this behavior; the scroll-to-top
        // methods call show on it.
        topBarBehavior = CommonBehavior.from(rl_top_forum)
                .setMinScrollY(80)
                .setScrollYDistance(100)
                .setDuration(400)
                .setInterpolator(new LinearOutSlowInInterpolator());

        layoutManager = new VirtualLayoutManager(context);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter shares the RecyclerView's recycled view pool and the virtual layout manager.
        // ModuleDivider gets the adapter's module list, so its dividers follow the modules the
        // adapter holds.
        adapter = new InfoFlowDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ModuleDivider(context, adapter.getModuleList()));
        recyclerView.addItemDecoration(new MyItemDecoration(context, 70.0f));

        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                cursor = 0;
                data = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
                if (data != null) {
                    bindForumInfo();
                }
                loadPage(page);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // searchBarVisible starts true, so the first time scrolling settles, the loading
                // view is reset once and the flag is cleared; later idle states skip this.
                if (searchBarVisible && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadingView.reset();
                    searchBarVisible = false;
                    Logger.d("ForumFragment", "hideSearchBarScrollStateChanged");
                }

                // The next page loads only when scrolling has stopped, no request is in flight,
                // the last page was full and the last visible position is the final adapter item.
                // Example: with 41 items, position 40 visible gives 40 + 1 == 41, so page goes
                // from 2 to 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !noMoreData
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    page++;
                    loadPage(page);
                    // footer: loading
                    adapter.setFooterState(1103);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Pull to refresh is enabled only while item 0 is fully visible, so a downward
                // drag in the middle of the list scrolls instead of refreshing.
                swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });

        rl_top_forum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forum screen receives fid as a string extra.
                if (fid != -1) {
                    Intent intent = new Intent(context, ForumPlateActivity.class);
                    intent.putExtra("fid", String.valueOf(fid));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends one request for the field page with the current cursor; the parameter only decides, in
     * onError, whether the failure counts as page 1. Every caller passes the field, so the two
     * agree. onAfter clears isLoading and stops the refresh spinner.
     */
    public final void loadPage(final int page) {
        isLoading = true;
        request.requestColumnData(columnId, this.page, cursor, new BaseResultCallback<ModuleDataEntity>() {

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);

            }

            @Override
            public void onAfter() {
                super.onAfter();
                isLoading = false;
                try {
                    if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, final int errorCode) {
                try {
                    // A failed page 1 falls back to cached data. Only when no cache exists does
                    // the loading view show the error code, with a retry that shows loading and
                    // requests the field page again. A failed later page only marks the footer.
                    if (page == 1) {
                        data = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);

                        if (null == data) {
                            loadingView.showFailedCodeWithTitle(false, errorCode);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.showLoading(false);
                                    loadPage(HomeForumFragment.this.page);
                                }
                            });
                        } else {
                            bindForumInfo();
                        }
                    } else {
                        // footer: error
                        adapter.setFooterState(1106);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onSuccess(final ModuleDataEntity responseInfo) {
                super.onSuccess(responseInfo);
                try {
                    // A nonzero ret or missing data counts as a failure and is handled like
                    // onError, with ret as the shown code. The footer is set to error on every
                    // page, page 1 included.
                    if (responseInfo.getRet() != 0 || responseInfo.getData() == null) {
                        // footer: error
                        adapter.setFooterState(1106);
                        if (HomeForumFragment.this.page == 1) {
                            data = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
                            if (null == data) {
                                loadingView.showFailedCodeWithTitle(false, responseInfo.getRet());
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadingView.showLoading(false);
                                        loadPage(HomeForumFragment.this.page);
                                    }
                                });
                            } else {
                                bindForumInfo();
                            }
                        }
                        return;
                    }

                    List<ModuleItemEntity> infoList = responseInfo.getData().getFeed();
                    HomeColumnForumExt forumInfo = responseInfo.getData().getExt().getForumInfo();
                    // Page 1 replaces the list: the modules are cleared, and an empty feed with no
                    // forum info shows the empty view. Otherwise any non-null feed, even an empty
                    // one, is written to the cache for the next start or refresh.
                    if (HomeForumFragment.this.page == 1) {
                        adapter.clearModules();
                        if ((infoList == null || infoList.size() == 0) && forumInfo == null) {
                            loadingView.showEmptyDefault(false);
                        } else if (infoList != null) {
                            cache.put(cacheKey, responseInfo.getData());
                        }
                    }
                    if (forumInfo != null) {
                        tv_forum_name.setText(forumInfo.getFname());
                        tv_describe.setText(forumInfo.getDescrip());
                        if (!StringUtils.isEmpty(forumInfo.getLogo())) {
                            img_forum.setImageURI(forumInfo.getLogo());
                        }
                        fid = forumInfo.getFid();
                    }
                    // A missing feed counts as zero items, so updateFooterState marks that no more
                    // data exists.
                    if (infoList == null) {
                        infoList = new ArrayList<>();
                    }
                    int itemSize = 0;
                    try {
                        itemSize = infoList.size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.appendDataEntity(responseInfo.getData());
                    updateFooterState(itemSize);
                    // The loading view is reset 200 ms later, not at once.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.reset();
                        }
                    }, 200);
                    // The cursor is stored after rendering and is sent with the next page request.
                    cursor = responseInfo.getData().getCursor();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Twenty items is the full-page threshold. With 20 or more, paging stays open; with 0 to 19,
     * it ends (for example, 7 items sets noMoreData). A negative size changes neither the footer
     * nor the flag.
     */
    public final void updateFooterState(int size) {
        if (size >= 20) {
            // footer: more data available
            adapter.setFooterState(1104);
            noMoreData = false;
        } else if (size >= 0 && size < 20) {
            // footer: no more data
            adapter.setFooterState(1105);
            noMoreData = true;
        }
    }

    /**
     * Factory that stores the column id under "col_id", which init reads back.
     */
    public static HomeForumFragment newInstance(int columnId) {

        Bundle args = new Bundle();
        args.putInt("col_id", columnId);
        HomeForumFragment fragment = new HomeForumFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
