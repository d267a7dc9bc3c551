/*
 * Shows a paged, pull-to-refresh list of participants for one topic, whose id arrives in the
 * launching intent's extras. initData binds the views, reads the topic id and starts the first
 * fetch; setupViews and initListener wire the list, the refresh gesture and scroll-to-end paging,
 * and all of them funnel into getData. getData asks PageLoader for the page in pageNum and passes
 * each reply that is still current to handleResult, which fills the adapter and advances pageNum.
 * The shared flags isFirstLoad and hasMore decide whether errors show on the full-screen
 * loadingView or on the adapter footer, and whether another page may be requested while one is
 * pending.
 */
package com.galdetor.forum.activity.Pai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.adapter.PaiParticipateAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.pai.PaiParticipateActivityEntity;

import app.net.http.HttpRequest;
import app.forum.api.PageLoader;
import app.config.BaseResultCallback;

public class PaiParticipateListActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller must put the topic id.
     */
    public static final String TOPIC_ID = "topicId";
    public String topicId;
    /**
     * Message code the handler answers by re-requesting the current page; the handler is passed to
     * the adapter in setupViews.
     */
    public static final int FootView_GET_DATA_AGAIN = 1204;

    public RelativeLayout rl_finish;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swiperefreshlayout;
    public TextView tx_title;

    public LinearLayoutManager layoutManager;
    /**
     * True until the first reply with ret 0; while it is true, loading and failure are shown on
     * loadingView instead of the footer.
     */
    public boolean isFirstLoad = true;
    /**
     * Next page to request, starting at 1; handleResult increments it after each ret 0 reply, and
     * a refresh resets it to 1.
     */
    public int pageNum = 1;
    /**
     * Cleared in onBefore and set again in onAfter, so scroll-to-end paging does not start a
     * second request while one is pending.
     */
    public boolean hasMore = true;
    public PageLoader<PaiParticipateActivityEntity> pager;
    public PaiParticipateAdapter adapter;
    /**
     * A no-argument Handler is bound to the looper of the thread that creates the activity, so
     * handleMessage runs on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FootView_GET_DATA_AGAIN) {
                // Footer state 5 is the value every fetch path sets just before it calls getData.
                adapter.setFooterState(5);
                getData();
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_pai_participate_list);
        ButterKnife.bind(this);
        this.setSlidrCanBack();
        pager = new PageLoader<>();
        // getExtras() returns null when the intent carries no extras, and the resulting
        // NullPointerException lands in the catch; extras without the key give a null topicId and
        // never reach the catch.
        try {
            Bundle extras = getIntent().getExtras();
            topicId = extras.getString(TOPIC_ID);
        } catch (Exception e) {
            Toast.makeText(activityContext, "话题不能为空哦……", Toast.LENGTH_SHORT).show();
            finish();
            // Returning keeps setupViews and getData from running on an activity that is already
            // finishing.
            return;
        }
        setupViews();
        getData();
    }

    public final void setupViews() {
        tx_title.setText("参与活跃榜");
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        swiperefreshlayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        // 设置adapter
        adapter = new PaiParticipateAdapter(this, handler, 20);
        recyclerView.setAdapter(adapter);
        initListener();
    }

    public final void initListener() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting pageNum to 1 makes handleResult clear the old rows before it adds the
                // first page.
                adapter.setFooterState(5);
                pageNum = 1;
                getData();
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 21 items and position 20 as the last fully visible one, 20 + 1 ==
                // 21, so the list end has been reached.
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibleItem + 1 == adapter.getItemCount()) {
                    // State 0 is RecyclerView.SCROLL_STATE_IDLE, so paging starts only once
                    // scrolling stops, and only when no request is pending.
                    if (newState == 0 && hasMore) {
                        adapter.setFooterState(5);
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any queued retry message so handleMessage cannot call getData after the activity
        // is destroyed.
        handler.removeMessages(FootView_GET_DATA_AGAIN);
        layoutManager = null;
        pager = null;
        adapter = null;
        handler = null;
    }


    public final void getData() {
        // Captures the page number at request time so onSuccess can tell whether pageNum moved
        // before the reply came.
        final int requestPage = pageNum;
        pager.getParticipateList(topicId, "" + pageNum, new BaseResultCallback<PaiParticipateActivityEntity>() {

            @Override
            public void onSuccess(PaiParticipateActivityEntity result) {
                super.onSuccess(result);
                try {
                    // Drops a stale reply: if page 3 was in flight and a refresh reset pageNum to
                    // 1, then 3 != 1, so the page 3 rows are not appended to the refreshed list.
                    if (requestPage != pageNum) {
                        return;
                    }
                    handleResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    // Re-enables scroll paging when the callback reports the request finished, and
                    // stops the spinner if a pull-to-refresh started it.
                    hasMore = true;
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                try {
                    hasMore = false;
                    // The full-screen loading view appears only before the first successful page;
                    // later fetches show progress through the footer and the refresh spinner.
                    if (isFirstLoad) {
                        loadingView.showLogoLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int code) {
                try {
                    // Before any page has loaded, the failure goes to loadingView with a tap that
                    // retries the same page; after that, only the footer switches to state 8.
                    if (isFirstLoad) {
                        loadingView.showFailedCode(code);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    } else {
                        adapter.setFooterState(8);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        });
    }

    /**
     * A nonzero ret is treated like a network error, while ret 0 moves the page's rows into the
     * adapter and advances pageNum.
     */
    public final void handleResult(PaiParticipateActivityEntity result) throws Exception {
        int ret;
        ret = result.getRet();
        // 获取数据失败
        if (ret != 0) {
            try {
                if (isFirstLoad) {
                    loadingView.showFailedCode(result.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                } else {
                    adapter.setFooterState(8);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (isFirstLoad) {
                    loadingView.reset();
                    // isFirstLoad is cleared only here, so a failed first request keeps later
                    // errors on loadingView.
                    isFirstLoad = false;
                }
                if (result.getData().size() > 0) {
                    // Page 1 replaces the list so a refresh does not duplicate rows, and later
                    // pages append; for example, after page 2 loads, pageNum is 3.
                    if (pageNum == 1) {
                        adapter.clear();
                        adapter.addData(result.getData());
                        pageNum++;
                    } else {
                        adapter.addData(result.getData());
                        pageNum++;
                    }
                    adapter.setFooterState(6);
                } else {
                    // An empty page sets footer state 7 but still advances pageNum, so the next
                    // scroll to the end asks for the page after it.
                    adapter.setFooterState(7);
                    pageNum++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Left empty because initData calls setupViews itself.
     */
    @Override
    public void initViews() {}

}
