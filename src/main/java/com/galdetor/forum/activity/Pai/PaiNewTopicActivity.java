/*
 * Shows a paged, pull-to-refresh list of the newest topics, with the title built from a configured
 * topic name. reloadPage fetches the page held in currentPage; pull-to-refresh resets it to 1, and
 * the scroll listener advances it when the last row is reached while hasMore is false. Responses
 * clear the adapter on page 1, append rows, set the adapter's footer state, and on a failed first
 * page show a retry view. The activity registers on the app bus in initData and unregisters in
 * onDestroy so that TopicItemEvent can update single rows.
 */
package com.galdetor.forum.activity.Pai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.pai.PaiNewTopicEntity;
import com.galdetor.forum.fragment.pai.adapter.PaiNewTopicAdapter;
import com.qianfanyun.skinlibrary.ConfigProvider;

import app.config.BaseResultCallback;
import app.forum.api.PageLoader;
import app.state.event.TopicItemEvent;
import app.net.http.HttpRequest;
import app.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class PaiNewTopicActivity extends BaseActivity {

    /**
     * Message code that the handler below turns into a reload of currentPage. The handler is
     * passed to the adapter.
     */
    public static final int TRYAGAIN = 1;

    public RecyclerView recyclerView;
    public RelativeLayout pai_newtopic_imb_back;
    public PageLoader<PaiNewTopicEntity> topicRequest;
    public LinearLayoutManager layoutManager;

    /**
     * Page numbers start at 1. Refresh resets this to 1, and the scroll listener increments it
     * before each next-page load.
     */
    public int currentPage = 1;
    public PaiNewTopicAdapter topicAdapter;
    public SwipeRefreshLayout swiperefreshlayout;
    /**
     * Read by the scroll listener, which loads the next page only while this is false. onSuccess
     * sets it to false after a page of 20 or more items.
     */
    public boolean hasMore = true;
    public TextView tvTitle;
    public Toolbar toolbar;
    /**
     * The same list instance is handed to the adapter in setupViews.
     */
    public List<PaiNewTopicEntity.DataEntity> topics = new ArrayList<>();

    @Override
    public void initViews() {
    }

    public final void setupViews() {
        // The title is "最新" followed by the topic name from the app config.
        String topicName=ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getTopic_name();
        tvTitle.setText("最新" + topicName);
        toolbar.setContentInsetsAbsolute(0, 0);
        topicRequest = new PageLoader<>();
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swiperefreshlayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        currentPage = 1;
                        reloadPage(currentPage);
                    }
                });

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //设置是否顺滑
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll so the state callback can tell whether the last row is on
            // screen.
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // For example, with 20 items the last position is 19 and 19 + 1 equals the item
                // count, so an idle stop there loads the next page if hasMore is false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == topicAdapter.getItemCount()
                        && !hasMore) {
                    // Set to true before the request, so further idle events do nothing until the
                    // response sets it again.
                    hasMore = true;
                    currentPage++;
                    reloadPage(currentPage);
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
        pai_newtopic_imb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter gets the handler so it can post TRYAGAIN, which reloads currentPage.
        topicAdapter = new PaiNewTopicAdapter(this, topics, handler);
        recyclerView.setAdapter(topicAdapter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The request always uses the field currentPage. The page argument only decides whether this
     * is a first-page load, which clears the list and can show the empty or failed view.
     */
    public final void reloadPage(final int page) {
        if (topicRequest == null) {
            topicRequest = new PageLoader<>();
        }
        topicRequest.loadNewTopics(currentPage, new BaseResultCallback<PaiNewTopicEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // onAfter stops the pull-to-refresh spinner; the null check covers a layout that
                // is no longer bound.
                if (swiperefreshlayout != null) {
                    swiperefreshlayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int ret) {
                // Errors show the retry footer; a failed first load also shows the retry view.
                topicAdapter.setFooterState(3);
                if (page == 1) {
                    loadingView.showFailedCodeWithTitle(true, ret);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retrying reuses currentPage, so a failed first page is requested
                            // again as page 1.
                            reloadPage(currentPage);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(PaiNewTopicEntity results) {
                super.onSuccess(results);
                try {
                    loadingView.reset();
                    if (results.getRet() == 0) {
                        // Size of this page only, not of the whole list.
                        int pageCount = results.getData().size();
                        if (page == 1) {
                            topicAdapter.clear();
                            if (pageCount == 0) {
                                loadingView.showEmptyDefault(true);
                            }
                        }
                        // For example, 20 items give hasMore false and footer 1; 12 items give
                        // hasMore true and footer 2; 3 items also end on footer 2 through the
                        // check after addData.
                        if (pageCount >= 20) {
                            hasMore = false;
                            topicAdapter.setFooterState(1);
                        } else {
                            hasMore = true;
                            topicAdapter.setFooterState(2);
                        }
                        // Appends after the rows already shown, at the current item count.
                        topicAdapter.addData(results.getData(), topicAdapter.getItemCount());
                        if (pageCount < 5) {
                            topicAdapter.setFooterState(2);
                        }
                    } else {
                        topicAdapter.setFooterState(3);
                        if (page == 1) {
                            loadingView.showFailedCodeWithTitle(true, results.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reloadPage(currentPage);
                                }
                            });
                        }
                    }
                } catch (Exception e6) {
                    // Any exception while applying the result is only printed, and the list keeps
                    // whatever was already added.
                    e6.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        MyApplication.getBus().unregister(this);
    }

    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TRYAGAIN:
                    reloadPage(currentPage);
                    break;
            }

        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_pai_newtopic);
        ButterKnife.bind(this);
        setSlidrCanBack();
        setupViews();
        // The loading view stays until the first response: loadingView.reset in onSuccess, or the
        // failed view in onError.
        loadingView.showLoading(true);
        // Registered before the first load so that onEvent receives row updates.
        MyApplication.getBus().register(this);
        reloadPage(currentPage);
    }
    /**
     * Passes the event's key and value to the adapter to change one row in place.
     */
    public void onEvent(TopicItemEvent event) {
        if (event != null) {
            topicAdapter.updateItem(event.getItemKey(), event.getItemValue());
        }
    }
}
