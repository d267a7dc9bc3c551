/*
 * Shows a paged hot list loaded through loadHomeHot into HomeHotAdapter, with pull-to-refresh.
 * init sets up the views and loads page 1. A refresh reloads page 1, reaching the last item loads
 * the next page, and the adapter can reload the current page by sending message 1 to the handler
 * it is given. hasReachedEnd also guards against repeated requests: it is set true when a next
 * page is requested, and only a successful response with at least 5 items sets it false again.
 */
package com.galdetor.forum.fragment.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseFragment;
import com.galdetor.forum.entity.home.HomeHotEntity;
import com.galdetor.forum.fragment.adapter.HomeHotAdapter;

import app.forum.api.ApiLoader;
import app.config.BaseResultCallback;
import app.net.http.HttpRequest;
import app.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomeHotFragment extends BaseFragment {
    public SwipeRefreshLayout swiperefreshlayout;
    public RecyclerView recyclerView;
    public int page = 1;
    /**
     * Starts true, so no scroll paging happens before the first response arrives.
     */
    public boolean hasReachedEnd = true;
    /**
     * Handed to the adapter at construction; the adapter's clearData and addData are what change
     * the rows.
     */
    public List<HomeHotEntity.DataEntity> dataList = new ArrayList<>();
    public HomeHotAdapter adapter;
    public ApiLoader<HomeHotEntity> requester;
    public LinearLayoutManager layoutManager;
    /**
     * Message 1, for example from the adapter that receives this handler, reloads the page held in
     * the field; other messages are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                loadPage(page);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homehot;
    }

    @Override
    public void init() {
        initViews();
        loadPage(page);
    }

    public final void initViews() {
        requester = new ApiLoader<>();

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the shared page field to 1 before loading, so later retries and
                // paging continue from page 1.
                page = 1;
                loadPage(page);
            }
        });

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //RecyclerView不嵌套滑动
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // For example, with 20 items and item 19 last visible at idle, page 2 is
                // requested. hasReachedEnd is set first, so later idle events do not request
                // again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() &&
                        !hasReachedEnd) {
                    hasReachedEnd = true;
                    page++;
                    loadPage(page);
                    Logger.d("onScrollStateChanged==》", "到底啦");

                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter = new HomeHotAdapter(getActivity(), dataList, handler);
        recyclerView.setAdapter(adapter);

    }

    /**
     * The callback tests the page parameter. Retry listeners read the field instead, which a
     * refresh or paging may have changed since this request began.
     */
    public final void loadPage(final int page) {
        requester.loadHomeHot(page, new BaseResultCallback<HomeHotEntity>() {
            @Override
            public void onSuccess(HomeHotEntity result) {
                super.onSuccess(result);
                try {
                    HomeHotFragment.this.loadingView.reset();
                    if (result.getRet() == 0) {
                        int size = result.getData().size();
                        // Page 1 clears the list and shows the empty view when it has no items;
                        // each page's items are then appended at the current item count.
                        if (page == 1) {
                            adapter.clearData();
                            if (size == 0) HomeHotFragment.this.loadingView.showEmpty();
                        }
                        adapter.addData(result.getData(), adapter.getItemCount());
                        updateFooterState(result.getData().size());
                        // Fewer than 5 items marks the end, matching the footer threshold in
                        // updateFooterState.
                        if (size < 5) {
                            hasReachedEnd = true;
                        } else {
                            hasReachedEnd = false;
                        }
                    } else {
                        // A non-zero ret sets footer 3 and shows the failure view with that code
                        // on any page. hasReachedEnd keeps its earlier value.
                        adapter.setFooterState(3);
                        HomeHotFragment.this.loadingView.showFailedCode(result.getRet());
                        HomeHotFragment.this.loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadPage(HomeHotFragment.this.page);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                // Network errors show the failure view only for page 1. On later pages
                // hasReachedEnd stays true, so scroll paging stops until a refresh succeeds with 5
                // or more items.
                if (page == 1) {
                    HomeHotFragment.this.loadingView.showFailedCode(id);
                    HomeHotFragment.this.loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadPage(HomeHotFragment.this.page);
                        }
                    });
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (swiperefreshlayout != null && swiperefreshlayout.isRefreshing()) {
                    swiperefreshlayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * A size of 5 or more gives footer 1, a size of 0 to 4 gives footer 2, and a negative size
     * leaves the footer unchanged.
     */
    public final void updateFooterState(int size) {
        if (size >= 5) {
            adapter.setFooterState(1);
        } else if (size < 5 && size >= 0) {
            adapter.setFooterState(2);
        }
    }
}
