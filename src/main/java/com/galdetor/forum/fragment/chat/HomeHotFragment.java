/*
 * Shows a paged list of hot home entries, with pull-to-refresh and load-more on scroll. init finds
 * the views and requests page 1. loadHomeData clears the adapter for page 1, appends each page's
 * items, and sets the footer state and isLastPage from how many items came back. Scrolling to the
 * final adapter row while idle requests the next page only when isLastPage is false, and a Handler
 * message with what 1 reloads the current page.
 */
package com.galdetor.forum.fragment.chat;

import android.os.Bundle;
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

import app.common.log.Logger;
import app.forum.api.ApiLoader;
import app.config.BaseResultCallback;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class HomeHotFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ApiLoader<HomeHotEntity> loader;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Page number of the latest request. Pull-to-refresh resets it to 1, and load-more increments
     * it before the call.
     */
    public int page = 1;
    /**
     * Starts true, so no load-more fires before the first page answers. A response with 5 or more
     * items sets it to false.
     */
    public boolean isLastPage = true;
    public List<HomeHotEntity.DataEntity> homeHotEntities = new ArrayList<>();
    public HomeHotAdapter adapter;

    /**
     * Handed to the adapter. A message with what 1 reloads the current page value, which after a
     * failed load-more is the page that failed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadHomeData(page);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * The arguments are an empty Bundle.
     */
    public static HomeHotFragment newInstance() {
        HomeHotFragment fragment = new HomeHotFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void init() {
        initViews();
        loadHomeData(page);
    }

    public final void initViews() {
        //swiperefreshlayout
        refreshLayout = (SwipeRefreshLayout) getRootView().findViewById(R.id.swiperefreshlayout);
        //recyclerView
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);
        // Created here, before init calls loadHomeData for the first page.
        loader = new ApiLoader<>();
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadHomeData(page);
            }
        });


        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        // Child views are recycled when the RecyclerView is detached from its window.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动了
                    //应该要进行页面加载了
                    // 如果当前可见的最后一项在适配器集合中是最后一个
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        // 检测是否还有下一页
                        if (!isLastPage) {
                            // Set before the request so that further idle events at the bottom
                            // cannot start a second load of the same page; the response sets it
                            // again. For example, page 1 returns 10 items, so isLastPage becomes
                            // false. Reaching the last row loads page 2, and if that returns 3
                            // items, isLastPage stays true and scrolling stops loading.
                            isLastPage = true;

                            page++;
                            loadHomeData(page);
                            Logger.log("onScrollStateChanged==》", "到底啦");
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Updated on every scroll step, so the idle check above uses the last row that was
                // visible when scrolling stopped.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The adapter receives the shared entity list and the handler.
        adapter = new HomeHotAdapter(getContext(), homeHotEntities, handler);
        recyclerView.setAdapter(adapter);
    }


    /**
     * The callback keeps currentPage, the page this request asked for, so a later change to page
     * does not change how this response is applied.
     */
    public final void loadHomeData(final int currentPage) {
        loader.loadHomeHot(currentPage, new BaseResultCallback<HomeHotEntity>() {

            @Override
            public void onSuccess(HomeHotEntity response) {
                super.onSuccess(response);
                try {
                    loadingView.reset();
                    if (response.getRet() == 0) {
                        int size = response.getData().size();

                        if (currentPage == 1) {
                            // 第一页时清空adapter的集合
                            adapter.clearData();
                            // With no items on page 1, the empty view is shown, and addData still
                            // runs with the empty list.
                            if (size == 0) {
                                loadingView.showEmptyDefault(false);
                            }
                        }
                        // New items go after the adapter's current last position.
                        adapter.addData(response.getData(), adapter.getItemCount());
                        updateFooterState(response.getData().size());

                        // Fewer than 5 items is taken to mean this was the final page.
                        if (size < 5) {
                            isLastPage = true;
                        } else {
                            isLastPage = false;
                        }
                    } else {
                        // A non-zero ret sets footer state 3 and shows the failure view, whose
                        // click reloads the current page.
                        adapter.setFooterState(3);
                        loadingView.showFailedCode(response.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadHomeData(page);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception while applying the response, such as one from a null data
                    // list, is caught and printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Stops the spinner after every request, whether it succeeded or failed.
                if (null != refreshLayout) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(HttpRequest call, Exception e, int id) {
                // Only a first-page error shows the full failure view; errors on later pages keep
                // the list and show the footer error state, from which the page can be retried.
                if (currentPage == 1) {
                    loadingView.showFailedCode(id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadHomeData(page);
                        }
                    });
                } else {
                    adapter.setFooterState(3);
                }
            }
        });
    }

    //每次返回的数据不够 就假设后面的一页没有数据 那么就改变footer显示
    public final void updateFooterState(int dataSize) {
        // 5 or more items sets footer state 1, and 0 to 4 items sets state 2; a negative size
        // changes nothing. For example, 7 gives state 1 and 3 gives state 2.
        if (dataSize >= 5) {
            adapter.setFooterState(1);
        } else if (dataSize >= 0 && dataSize < 5) {
            adapter.setFooterState(2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_homehot;
    }


}
