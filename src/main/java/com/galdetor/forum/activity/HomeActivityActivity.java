/*
 * Shows a paged list of activity modules with pull-to-refresh and load-more on scroll. initData
 * binds the views, builds the RecyclerView with a VirtualLayoutManager and HomeActivityAdapterNew,
 * then requests the first page. Pull-to-refresh resets page to 1 and reaching the bottom
 * increments it; both go through loadData, whose success callback clears the adapter on page 1 and
 * appends otherwise. The loading flag blocks overlapping load-more requests until onAfter clears
 * it, and the footer state codes set here let a footer tap retry a failed page.
 */
package com.galdetor.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.module.BaseQfDelegateAdapter;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.fragment.adapter.HomeActivityAdapterNew;

import common.net.RetrofitClient;
import app.network.api.HomeApi;
import retrofit2.Call;

import java.util.ArrayList;

/**
 * 活动页
 */

public class HomeActivityActivity extends BaseActivity {
    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout swiperefreshlayout;
    public RelativeLayout btn_back;
    public Toolbar toolbar;
    /**
     * True when Back should call exitToMain instead of finish; read from the intent in setupViews.
     */
    public boolean goToMain = false;
    public HomeActivityAdapterNew adapter;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Page number that loadData requests; when it is 1 a successful response replaces the list
     * instead of appending to it.
     */
    public int page = 1;
    public VirtualLayoutManager layoutManager;
    public HomeApi api;
    public static final int TRYAGAIN = 1;
    /**
     * Set when a load-more request starts and cleared in onAfter, so another scroll stop during
     * that request does not enqueue a second one.
     */
    public boolean loading = false;

    public HomeActivityActivity() {
        new ArrayList<>();
        // One API client per activity, shared by every loadData call.
        api = RetrofitClient.create(HomeApi.class);
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TRYAGAIN) {
                    loadData(page);
                }
            }

        };
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and bind must run before setupViews, or
        // the bound view fields are still null.
        setContentView(R.layout.activity_homeactivity);
        ButterKnife.bind(this);
        setSlidrCanBack();
        setupViews();
        loadData(page);
        initLoadMoreListener();
    }

    @Override
    public void initViews() {

    }

    public final void setupViews() {
        toolbar.setContentInsetsAbsolute(0, 0);
        goToMain = getIntent().getBooleanExtra("isGoToMain", false);
        // An ACTION_VIEW launch overrides the extra: Back goes to the main screen only if this
        // activity is the root of its task.
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            if (isTaskRoot()) {
                goToMain = true;
            } else {
                goToMain = false;
            }
        }
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light); // 设置主题颜色,这个方法是循环设置颜色值
        //下拉刷新
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onSuc clear the adapter before appending the fresh data.
                page = 1;
                loadData(page);
            }
        });
        layoutManager = new VirtualLayoutManager(HomeActivityActivity.this);
        adapter = new HomeActivityAdapterNew(HomeActivityActivity.this, mRecyclerView.getRecycledViewPool(), layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setFooterListener(new BaseQfDelegateAdapter.FooterClickListener() {
            @Override
            public void onFooterClick(int newState) {
                // 1106 is the state showFailure sets, so a footer tap after a failed load requests
                // the same page again.
                if (newState == 1106) {
                    loadData(page);
                }
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 上拉加载更多
     */
    public final void initLoadMoreListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with 20 items, a stop where the last visible position is 19 gives 19 +
                // 1 == 20 and starts the next page, provided the adapter allows load-more and no
                // request is in flight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE //表示RecyclerView 滚动停止
                        && (layoutManager.findLastVisibleItemPosition() + 1) == adapter.getItemCount() // 如当前位置的下一位需要填充ItemView，即数据已经到底
                        && adapter.isLoadMoreState()  // 可以加载更多
                        && !loading) { //不在加载中
                    loading = true;
                    adapter.setFooterState(1103);
                    // page is incremented before the call because loadData builds the request from
                    // the page field.
                    page++;
                    loadData(page);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (goToMain) {
            exitToMain();
        } else {
            finish();
        }
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            // When far down the list, jump to position 20 first so the smooth scroll only animates
            // the last stretch back to the top.
            if (linearLayoutManager != null && linearLayoutManager.findFirstVisibleItemPosition() > 20) {
                mRecyclerView.scrollToPosition(20);
            }
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * 加载访问网络
     */
    public final void loadData(final int page_cur) {
        // Builds the request from the page field, so callers set page before calling.
        api.getActivities(page).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onAfter() {
                // Stops the refresh spinner and clears loading so the next scroll stop can load
                // again.
                if (swiperefreshlayout != null) {
                    swiperefreshlayout.setRefreshing(false);
                }
                loading = false;
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int code) {
                showFailure(code);
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int ret) {
                showFailure(data.getRet());
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                try {
                    if (loadingView.isLoading()) {
                        loadingView.reset();
                    }
                    // The footer gets 1104 if any of top, head or feed has items, and 1105 when
                    // all three are null or empty.
                    if ((data.getData().getTop() != null && data.getData().getTop().size() > 0) ||
                            (data.getData().getHead() != null && data.getData().getHead().size() > 0) ||
                            (data.getData().getFeed() != null && data.getData().getFeed().size() > 0)) {
                        adapter.setFooterState(1104);
                    } else {
                        adapter.setFooterState(1105);
                    }
                    // Page 1 replaces the existing modules; later pages add to them.
                    if (HomeActivityActivity.this.page == 1) {
                        adapter.clearModules();
                        adapter.appendDataEntity(data.getData());
                    } else {
                        adapter.appendDataEntity(data.getData());
                    }
                } catch (Exception e) {
                    // Any exception while reading the response, such as a null data payload, is
                    // printed and not passed on.
                    e.printStackTrace();
                }
            }
        });

    }

    public final void showFailure(int code) {
        // A failure sets footer 1106, which the footer listener treats as retry; only a failed
        // first page also shows the full-screen error with tap-to-retry.
        adapter.setFooterState(1106);
        if (page == 1) {
            loadingView.showFailedCode(code);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(page);
                }
            });
        }
    }
}
