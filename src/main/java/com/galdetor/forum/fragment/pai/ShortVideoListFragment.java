/*
 * Shows short videos in a two-column staggered grid, either the recommend list or the follow list,
 * loading pages through ApiLoader. init reads the arguments, registers on the event bus and picks
 * the first loading or login view. onFirstUserVisible builds the views and starts the first load.
 * loadList is the one request path; it is called from scrolling, pull-to-refresh, retry taps, the
 * adapter's load-more and bus events. The fields page, loading and noMoreData tie these together:
 * resetPaging sets page back to 1, each non-empty successful page raises it, and replies for a
 * page that is no longer current are dropped.
 */
package com.galdetor.forum.fragment.pai;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseLazyFragment;
import com.galdetor.forum.entity.infoflowmodule.ShortVideoEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.galdetor.forum.fragment.adapter.ShortVideoListAdapter;
import com.galdetor.forum.util.StaticUtil.ShortVideoListFragment.LIST_TYPE;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import lib.common.account.session.UserSession;
import common.storage.PreferenceHelper;
import app.forum.api.ApiLoader;
import app.config.BaseResultCallback;
import app.state.event.DynamicChangeEvent;
import app.state.NewPostEvent;
import shared.forum.app.event.FollowRefreshEvent;
import app.state.LoginStateEvent;
import app.state.ItemRemoveEvent;
import app.js.upload.LinkOpener;
import app.js.upload.AppUtils;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 小视频列表
 */
public class ShortVideoListFragment extends BaseLazyFragment {

    /**
     * Assigned by ShortVideoListFragment_ViewBinding, as is recyclerView, and set back to null on
     * unbind.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    public RecyclerView recyclerView;

    public StaggeredGridLayoutManager layoutManager;

    public ShortVideoListAdapter adapter;

    public LIST_TYPE listType;

    /**
     * Next page to request. It starts at 1, is reset by resetPaging and is raised only after a
     * non-empty successful page; loadList also copies it to tag each request.
     */
    public int page = 1;

    /**
     * True from onBefore to onAfter of a request; the scroll listeners check it so that scrolling
     * does not start overlapping loads.
     */
    public boolean loading = false;

    /**
     * Set after an empty page or an error. It stops the onScrolled prefetch until resetPaging or
     * the next non-empty page clears it.
     */
    public boolean noMoreData = false;

    /**
     * Created in onFirstUserVisible, which is where loading first becomes possible.
     */
    public ApiLoader<ModuleDataEntity> dataHolder;

    /**
     * Sent back inside NewPostEvent with the recommend list's new-post count.
     */
    public String tag;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_short_video_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in init.
        MyApplication.getBus().unregister(this);
    }

    /**
     * The keys "list_type" and "tag" are read back in init.
     */
    public static ShortVideoListFragment newInstance(LIST_TYPE listType, String tag) {
        ShortVideoListFragment shortVideoListFragment = new ShortVideoListFragment();
        Bundle args = new Bundle();
        args.putSerializable("list_type", listType);
        args.putString("tag", tag);
        shortVideoListFragment.setArguments(args);
        return shortVideoListFragment;
    }

    /**
     * adapter exists only after setupViews, so events that arrive before it are ignored.
     */
    public void onEvent(DynamicChangeEvent dynamicChangeEvent) {
        if (adapter != null) {
            adapter.updateItem(dynamicChangeEvent.getIndex(), dynamicChangeEvent.isEnabled());
        }
    }

    public void onEvent(ItemRemoveEvent itemRemoveEvent) {
        if (adapter != null) {
            adapter.removeItem(itemRemoveEvent.getPosition());
        }
    }

    /**
     * Only the follow list reacts: it shows the loading view and reloads from page 1.
     */
    public void onEventMainThread(FollowRefreshEvent event) {
        if (listType == LIST_TYPE.FOLLOW && adapter != null) {
            loadingView.showLoading(false);
            resetPaging();
            loadList();
        }
    }

    /**
     * The event's contents are not read. The follow list is replaced with the go-login empty view,
     * and tapping it opens login.
     */
    public void onEventMainThread(LoginStateEvent event) {
        if (listType == LIST_TYPE.FOLLOW && adapter != null) {
            loadingView.showEmptyDrawable(ConfigHelper.getGoLoginDrawable(context), getResources().getString(R.string.pai_friend_dynamic_not_loading), false);
            loadingView.setOnEmptyClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LinkOpener.openLogin(context);
                }
            });
        }
    }

    /**
     * The follow list loads only for a logged-in session; otherwise the login prompt set in init
     * stays.
     */
    @Override
    public void onFirstUserVisible() {
        dataHolder = new ApiLoader<>();
        setupViews();

        if (listType == LIST_TYPE.FOLLOW) {
            if (UserSession.getInstance().isLogin()) {
                loadList();
            }
        } else {
            loadList();
        }
    }

    public final void setupViews() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Two columns that stack items vertically.
        layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        adapter = new ShortVideoListAdapter(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The array has one entry per span; only the first span's entry is compared.
                int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null);

                // Loads when scrolling stops and the first span's last visible item is the final
                // adapter position, for example position 19 of 20 items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPositions[0] + 1 == adapter.getItemCount()) {

                    if (!loading) {
                        loadList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!loading && !noMoreData) {
                    if (dy > 0) {
                        int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null);
                        // Prefetch while scrolling down: with 30 items and position 21 last
                        // visible, 30 − 21 = 9 < 10, so the next page is requested.
                        if (adapter.getItemCount() - lastVisibleItemPositions[0] < 10) {

                            loadList();
                        }
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting first makes the request ask for page 1, so the success path clears and
                // replaces the list.
                resetPaging();
                loadList();
            }
        });
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList();
                loadingView.showLoading(false);
            }
        });

        adapter.setOnLoadMoreListener(new ShortVideoListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadList();
            }
        });
    }

    /**
     * Does not touch the adapter's data; a successful page-1 reply clears it.
     */
    public final void resetPaging() {
        page = 1;
        noMoreData = false;
    }

    public void loadList() {
        // new_post_id is sent only for the recommend list. Its value is stored from follow-list
        // replies.
        int new_post_id = 0;
        if (listType == LIST_TYPE.RECOMMEND) {
            new_post_id = PreferenceHelper.getInstance().getInt("new_post_id", 0);
        }

        // The page is captured at request time so that a reply can be recognized as stale. For
        // example, a refresh resets page to 1 while page 3 is still in flight, and the page-3
        // reply is then ignored.
        final int requestPage = page;
        dataHolder.loadShortVideoList(page, listType.getValue(), new_post_id, new BaseResultCallback<ModuleDataEntity>() {

            @Override
            public void onSuccess(ModuleDataEntity result) {
                super.onSuccess(result);
                // A response for a page other than the current one is from an older request.
                if (requestPage != page) {
                    return;
                }
                // ret 0 is handled as success; any other value is shown as a failure code.
                if (result.getRet() == 0) {
                    loadingView.reset();

                    if (page == 1) {
                        // The list is cleared before parseFeed, so page-1 items are not filtered
                        // out as duplicates of the old list.
                        adapter.getDataList().clear();
                    }
                    List<ShortVideoEntity> shortVideoEntityList = parseFeed(result);

                    // The new-post count is published only for the first recommend page, and only
                    // when ext is present.
                    if (page == 1 && listType == LIST_TYPE.RECOMMEND &&
                            result.getData() != null &&
                            result.getData().getExt() != null) {
                        MyApplication.getBus().post(new NewPostEvent(
                                tag, result.getData().getExt().getNew_post()));
                    }

                    // A null or empty feed ends paging. On page 1 it shows an empty view with a
                    // retry tap; on later pages it sets footer state 1105.
                    if (result.getData().getFeed() == null
                            || result.getData().getFeed().size() == 0) {
                        /*
                          显示加载完毕
                         */
                        if (page == 1) {
                            if (listType == LIST_TYPE.RECOMMEND) {
                                loadingView.showEmptyDefault(false);
                            } else {
                                loadingView.showEmpty("关注列表为空",
                                        "你关注的好友发布作品会出现在这里", false);
                            }
                            loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadList();
                                    loadingView.showLoading(false);
                                }
                            });
                        } else {
                            adapter.setFooterState(1105);
                        }

                        // Stops the scroll prefetch until the next refresh or non-empty page.
                        noMoreData = true;
                    } else {
                        if (page == 1) {
                            // Page 1 replaces the data; later pages append only the entries that
                            // parseFeed did not find already listed.
                            adapter.setDataList(shortVideoEntityList);
                        } else {
                            adapter.addDataList(shortVideoEntityList);
                        }

                        // page advances only here, so an empty or failed page is asked for again
                        // with the same number.
                        adapter.setFooterState(1104);
                        page++;
                        noMoreData = false;
                    }

                    if (listType == LIST_TYPE.FOLLOW) {
                        // Follow replies store new_post_id, which later recommend requests send.
                        PreferenceHelper.getInstance().putInt("new_post_id", result.getData().getExt().getNew_post_id());
                    }

                } else {
                    // A failure on page 1 takes over the whole view; on later pages only the
                    // footer shows 1106.
                    if (page == 1) {
                        loadingView.showFailedCodeWithTitle(false, result.getRet());
                    } else {
                        adapter.setFooterState(1106);
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                loading = true;
                adapter.setFooterState(1103);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int code) {
                super.onError(request, e, code);
                // A stale reply is dropped here just as it is in onSuccess.
                if (requestPage != page) {
                    return;
                }
                if (page == 1) {
                    loadingView.showFailedCode(code);
                } else {
                    adapter.setFooterState(1106);
                }
                // After an error, the scroll prefetch stops until resetPaging or a later non-empty
                // page.
                noMoreData = true;
            }
        });
    }

    /**
     * Turns each feed item's data into a ShortVideoEntity and skips entries the adapter already
     * holds, judged by contains. It returns an empty list when the feed is null.
     */
    public final List<ShortVideoEntity> parseFeed(ModuleDataEntity data) {
        ArrayList<ShortVideoEntity> shortVideoList = new ArrayList<>();
        // An empty page may come without a feed list
        if (data.getData().getFeed() == null) {
            return shortVideoList;
        }
        for (ModuleItemEntity item :
                data.getData().getFeed()) {
            ShortVideoEntity shortVideoEntity = parseObject(item.getData(), ShortVideoEntity.class);

            if (!adapter.getDataList().contains(shortVideoEntity)) {
                shortVideoList.add(shortVideoEntity);
            }
        }

        return shortVideoList;
    }

    /**
     * Re-serializes a fastjson JSONObject and parses it into clazz. If object is not a JSONObject,
     * the ClassCastException is caught and null is returned.
     */
    public final <T> T parseObject(Object object, Class clazz) {
        T obj = null;

        try {
            obj = (T) JSON.parseObject(((JSONObject) object).toJSONString(), clazz);
        } catch (ClassCastException e) {
        }

        return obj;
    }

    /**
     * Jumps to the top, shows the spinner and reloads page 1 one second later. Nothing is
     * scheduled while a refresh is already showing.
     */
    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);

            //延迟执行
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetPaging();
                        loadList();
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void init() {
        MyApplication.getBus().register(this);
        if (getArguments() != null) {
            listType = (LIST_TYPE) getArguments().getSerializable("list_type");
            tag = getArguments().getString("tag");
        } else {
            // Without arguments the fragment defaults to the recommend list, and tag stays null.
            listType = LIST_TYPE.RECOMMEND;
        }

        // A logged-out follow list shows a login prompt instead of the loading view; tapping it
        // opens login.
        if (listType == LIST_TYPE.FOLLOW) {
            if (UserSession.getInstance().isLogin()) {
                loadingView.showLoading(false);
            } else {
                loadingView.showEmptyDrawable(ConfigHelper.getGoLoginDrawable(context),
                        getResources().getString(R.string.pai_friend_dynamic_not_loading), false);
                loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LinkOpener.openLogin(context);
                    }
                });
            }
        } else {
            loadingView.showLoading(false);
        }
    }

    /**
     * Gives every tile 4dp left and right and 7dp at the bottom. The first two adapter positions,
     * one per column, also get 7dp on top.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);

            if (position == 0 || position == 1) {
                outRect.top = AppUtils.dp2px(context, 7.0F);
            }
            outRect.left = AppUtils.dp2px(context, 4.0F);
            outRect.right = AppUtils.dp2px(context, 4.0F);
            outRect.bottom = AppUtils.dp2px(context, 7.0F);
        }
    }
}
