/*
 * Shows a list of chat groups fetched from the server and lets the user mark one of them as
 * related. initData inflates the layout, binds views, builds the list and its listeners, and then
 * starts the first load. Pull-to-refresh and the retry action on the loading view both rerun
 * loadGroupList. Tapping a row's relate action shows a spinner dialog and calls relateGroup, whose
 * reply rewrites the relate flag on the rows held by the adapter. The progress dialog and the two
 * request objects are created on first use and then reused.
 */
package com.galdetor.forum.activity.Chat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.adapter.ChatGroupConnectedHomePageAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.chat.ChatGroupConnectedHomePageEntity;
import com.galdetor.forum.entity.chat.RelateEntity;

import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import app.net.http.HttpRequest;

/**
 * recyclerView, swipeRefreshLayout and TvChatGroupName are assigned by the view binding, so they
 * are null until ButterKnife.bind runs in initData.
 */
public class CompanyChatActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayoutManager layoutManager;
    public ChatGroupConnectedHomePageAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public BlacklistApi<ChatGroupConnectedHomePageEntity> homePageRequest;
    /**
     * Page index sent with each group-list request; loadGroupList passes it as it stands.
     */
    public int page = 0;
    public ProgressDialog progressDialog;
    public BlacklistApi<RelateEntity> relateRequest;
    public TextView TvChatGroupName;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_chat);
        // Must come after setContentView so the bound views exist, and before any use of
        // swipeRefreshLayout or recyclerView, which are assigned here.
        ButterKnife.bind(this);
        setSlidrCanBack();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // initRecyclerView has to run before initListener, because the adapter is created there
        // and initListener skips registering the relate callback while adapter is null.
        initRecyclerView();
        initListener();
        loadingView.showLogoLoading();
        loadGroupList();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public final void initListener() {

        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadGroupList();
        });

        if (adapter != null) {
            adapter.setOnRelateClickListener((position, chatroomId) -> {
                // The dialog is built on the first tap and reused after that; onDestroy and both
                // relateGroup callbacks dismiss it.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activityContext);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage("正在关联...");
                }
                progressDialog.show();
                relateGroup(position, chatroomId);
            });
        }

    }

    public final void loadGroupList() {
        if (homePageRequest == null)
            homePageRequest = new BlacklistApi<>();
        // On success the loading view is reset first. A ret of 0 with a non-empty list replaces
        // the adapter data, and a ret of 0 with no data or an empty list shows the empty state.
        // Any other ret shows a failure with that code and a tap-to-retry that calls this method
        // again.
        homePageRequest.loadChatGroupConnectedHomePage(page, new BaseResultCallback<ChatGroupConnectedHomePageEntity>() {
            @Override
            public void onSuccess(ChatGroupConnectedHomePageEntity result) {
                super.onSuccess(result);
                loadingView.reset();
                if (result.getRet() == 0) {
                    if (result.getData() != null && result.getData().getList().size() > 0) {
                        adapter.setData(result.getData().getList(), false);
                    } else {
                        loadingView.showEmpty();
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.showFailedCodeWithTitle(false, result.getRet());
                        loadingView.setOnFailedClickListener(v -> loadGroupList());
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Stops the pull-to-refresh spinner once the request completes.
                swipeRefreshLayout.setRefreshing(false);
                try {
                    if (swipeRefreshLayout != null) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                            adapter.notifyDataSetChanged();
                        }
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
            public void onError(HttpRequest request, Exception e, int ret) {
                // On a request error the failure state shows the returned code, with the same
                // retry action as a non-zero ret.
                if (loadingView != null) {
                    loadingView.showFailedCodeWithTitle(false, ret);
                    loadingView.setOnFailedClickListener(v -> loadGroupList());
                }
            }
        });

    }

    /**
     * position is the row index in the adapter list and chatroomId is the id sent to the server.
     * The dialog shown by the caller is dismissed in both onSuccess and onError.
     */
    public final void relateGroup(int position, int chatroomId) {
        if (relateRequest == null)
            relateRequest = new BlacklistApi<>();
        relateRequest.relateChatGroup(chatroomId, new BaseResultCallback<RelateEntity>() {
            @Override
            public void onSuccess(RelateEntity result) {
                super.onSuccess(result);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (result.getRet() == 0) {
                    if (result.getData() != null) {
                        // The list changes only when ret is 0 and relate is 1; then every row is
                        // rewritten. For example, with three rows and position 1 the flags become
                        // 0, 1, 0. Other replies leave the rows untouched.
                        if (result.getData().getRelate() == 1) {
                            // only the chosen group stays related
                            for (int i = 0; i < adapter.getDataList().size(); i++) {
                                if (position == i) {
                                    adapter.getDataList().get(i).setRelate(1);
                                } else {
                                    adapter.getDataList().get(i).setRelate(0);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int ret) {
                super.onError(request, e, ret);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A failed relate request closes the dialog first, then shows the short toast.
                Toast.makeText(activityContext, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Attaches a vertical linear layout and a new adapter; rows stay empty until loadGroupList
     * supplies data.
     */
    public final void initRecyclerView() {
        layoutManager = new LinearLayoutManager(activityContext);
        adapter = new ChatGroupConnectedHomePageAdapter(activityContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

}
