/*
 * Pages through cash-out records and shows them in a CashDetailAdapter. initData reads the cash
 * type, sets up the list and a scroll listener, and loads page 1. Reaching the last item loads the
 * next page. The listener and the request callbacks share page, loading and lastPage: loading
 * prevents overlapping requests, lastPage stops paging, and a failed later page rolls page back.
 */
package com.galdetor.forum.activity.My.gift;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.adapter.CashDetailAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.gift.GiftCashDetailEntity;

import app.forum.api.ForumApiRepository;

import java.util.List;

import retrofit2.Call;

/**
 * Cash-out records of gift income, money (CASH_TYPE 1) or gold (CASH_TYPE 0), in pages that load
 * as the list reaches its end.
 */
public class CashDetailActivity extends BaseActivity {

    private CashDetailAdapter adapter;
    private int type;
    /**
     * 1-based. It is raised before a next-page request and lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Set when a request starts and cleared in onAfter, so scroll events during a request never
     * start a second one.
     */
    private boolean loading;
    /**
     * True once a page comes back with fewer than 10 records.
     */
    private boolean lastPage;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cash_detail);
        setSlidrCanBack();
        // Falls back to the money type when the extra is absent.
        type = getIntent().getIntExtra(GiftIncomeActivity.CASH_TYPE, GiftIncomeActivity.CASH_TYPE_MONEY);
        ((TextView) findViewById(R.id.tv_title)).setText(type == GiftIncomeActivity.CASH_TYPE_GOLD ? "金币提现明细" : "现金提现明细");
        findViewById(R.id.rl_finish).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new CashDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires when the adapter's last item is visible. For example, with itemCount 10 it
                // fires once position 9 shows, provided no request is running and the end has not
                // been reached.
                if (!loading && !lastPage && manager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    page++;
                    loadData();
                }
            }
        });
        // The full-screen loading view stays until the first response resets it.
        loadingView.showLoading(false);
        loadData();
    }

    @Override
    public void initViews() {
    }

    private void loadData() {
        loading = true;
        new ForumApiRepository<>().getGiftCashDetail(type, page, new QfCallback<BaseEntity<GiftCashDetailEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<GiftCashDetailEntity.DataEntity> response) {
                loadingView.reset();
                List<GiftCashDetailEntity.DataEntity.CashDetailData> list = response.getData() == null ? null : response.getData().getList();
                int size = list == null ? 0 : list.size();
                // Page 1, including a retry or an empty result, replaces the whole list and shows
                // the empty icon for zero records. Later pages append instead.
                if (page == 1) {
                    adapter.replaceData(list);
                    if (size == 0) {
                        loadingView.showEmptyIcon(R.mipmap.icon_empty, "暂无提现记录");
                    }
                } else {
                    adapter.appendData(list);
                }
                // A page shorter than 10, such as 7 records, marks the end and sets footer state
                // 2. A full page of exactly 10 sets state 1 and keeps paging on, so the next
                // request may return 0 records.
                lastPage = size < 10;
                adapter.setFooterState(lastPage ? 2 : 1);
            }

            @Override
            public void onOtherRet(BaseEntity<GiftCashDetailEntity.DataEntity> response, int ret) {
                failed(ret);
            }

            @Override
            public void onFail(Call<BaseEntity<GiftCashDetailEntity.DataEntity>> call, Throwable t, int code) {
                failed(code);
            }

            @Override
            public void onAfter() {
                loading = false;
            }
        });
    }

    private void failed(int code) {
        // A first-page failure covers the screen with the error, and its retry reloads page 1.
        if (page == 1) {
            loadingView.showFailedCodeWithTitle(false, code);
            loadingView.setOnFailedClickListener(v -> loadData());
        } else {
            // A later-page failure steps page back, so the next scroll to the end asks for the
            // same page again. The footer is set to state 3.
            page--;
            adapter.setFooterState(3);
        }
    }
}
