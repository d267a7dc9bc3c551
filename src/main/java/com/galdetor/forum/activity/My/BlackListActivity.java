/*
 * Pages the blacklist through one shared page counter and the adapter's footer state. initData
 * builds the list and makes the first loadData call. Later calls come from the scroll listener or
 * from the handler's retry message. loadData marks the footer as loading, and each answer then
 * sets it to one of three end states; only state 6 lets scrolling ask for more. The page counter
 * rises only on success, so a failed page is asked for again with the same number.
 */
package com.galdetor.forum.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.My.adapter.BlackListAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.my.BlackListEntity;

import app.forum.api.ForumApiRepository;
import lib.common.account.session.UserSession;

import java.util.List;

import retrofit2.Call;

/**
 * The user's blacklist: loads it from the server into a BlackListAdapter page by page (the next
 * page when the list is scrolled to its end); the adapter's retry footer (message 1204) loads the
 * page again. Logged out, it opens login instead.
 */
public class BlackListActivity extends BaseActivity {

    public BlackListAdapter adapter;
    /**
     * The next page to request, starting at 1. It is raised only after a successful answer, so a
     * retry repeats the same page.
     */
    public int page = 1;

    /**
     * Bound to the main looper, so loadData runs on the UI thread when called from here. The
     * adapter sends message 1204 to this handler; any other message is ignored.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1204) {
                loadData();
            }
        }
    };

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_black_list);
        setSlidrCanBack();
        // When logged out, the screen closes before the adapter is created, so loadData is never
        // reached without one.
        if (!UserSession.getInstance().isLogin()) {
            startActivity(new Intent(activityContext, LoginActivity.class));
            finish();
            return;
        }
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setToolbarTitle(toolbar, getString(R.string.black_list_title));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BlackListAdapter(this, handler);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Loads more only while the footer is 6 and the last adapter position is on
                // screen. loadData sets the footer to 5 at once, so later scroll events do not
                // request the same page twice.
                if (adapter.footerState == 6 && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadData();
                }
            }
        });
        loadData();
    }

    public void loadData() {
        // State 5 holds while the request is out, and it also keeps the scroll listener from
        // starting a second request.
        adapter.setFooterState(5);
        new ForumApiRepository<String>().getBlackList(page, new QfCallback<BaseEntity<List<BlackListEntity.BadMan>>>() {
            @Override
            public void onSuc(BaseEntity<List<BlackListEntity.BadMan>> entity) {
                List<BlackListEntity.BadMan> badMen = entity.getData();
                if (badMen != null) {
                    adapter.addBadMen(badMen);
                }
                // A full page of ten may have more after it.
                page++;
                // Example: 10 rows give state 6, and the next scroll to the end loads the
                // following page. 7 rows, or no data, give state 7, so scrolling stops asking.
                adapter.setFooterState(badMen != null && badMen.size() >= 10 ? 6 : 7);
            }

            @Override
            public void onOtherRet(BaseEntity<List<BlackListEntity.BadMan>> entity, int code) {
                // A non-success answer and a network failure both show state 8, from which the
                // adapter's retry sends 1204; page is left unchanged.
                adapter.setFooterState(8);
            }

            @Override
            public void onFail(Call<BaseEntity<List<BlackListEntity.BadMan>>> call, Throwable throwable, int code) {
                adapter.setFooterState(8);
            }

            @Override
            public void onAfter() {
            }
        });
    }
}
