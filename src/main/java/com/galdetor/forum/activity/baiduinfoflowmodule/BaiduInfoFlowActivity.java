/*
 * Builds a one-list screen whose rows come from the shared items list, then fetches and shows one
 * page of the feed. initData sets up the layout, the toolbar and an inline adapter that renders
 * each item through the info_flow_row string. It then creates the API client and only after that
 * calls loadFeed, so the adapter and the client both exist before any callback arrives. loadFeed
 * chains two asynchronous calls, token first and feed second, and moves the inherited loadingView
 * to loading, failed, empty or reset. The items list is shared by the adapter and the feed
 * callback and is rewritten only when a page arrives intact.
 */
package com.galdetor.forum.activity.baiduinfoflowmodule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.baiduflow.AccessTokenModel;
import com.galdetor.forum.entity.baiduflow.BaiduInfoData;
import com.galdetor.forum.entity.baiduflow.BaiduInfoFlowParameter;
import com.galdetor.forum.entity.baiduflow.BaseResult;

import java.util.ArrayList;
import java.util.List;

import app.network.api.BaiduInfoApi;
import common.net.RetrofitClient;
import common.storage.PreferenceHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Debug screen of Baidu's news feed, opened from MainTabActivity's debug menu: asks the app's
 * server for the feed's access token, then lists the first page of the feed (title and source per
 * row). The feed's outside hosts go where the "info_flow_host" setting points (default
 * R.string.info_flow_host).
 */
public class BaiduInfoFlowActivity extends BaseActivity {

    /**
     * Sent as the page size of the single request, which always asks for page 1.
     */
    public static final int PAGE_SIZE = 20;

    public RecyclerView recyclerView;
    /**
     * Read by the adapter on every bind and count, and refilled only in the feed callback.
     */
    public final List<BaiduInfoData.Item> items = new ArrayList<>();
    public BaiduInfoApi api;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_baidu_info_flow);
        setSlidrCanBack();
        setToolbarTitle((Toolbar) findViewById(R.id.tool_bar), getString(R.string.infoflow_baidu_title));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each row inflates item_screens_row, and only its tv_title view is used, holding
                // title and source together.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screens_row, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                BaiduInfoData.Item item = items.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(getString(R.string.info_flow_row, item.getTitle(), item.getSource()));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        // The host is the stored info_flow_host value when one is set, otherwise the resource
        // value, so a changed setting applies the next time this screen builds its client.
        api = RetrofitClient.create(BaiduInfoApi.class, PreferenceHelper.getInstance().getString("info_flow_host", getString(R.string.info_flow_host)));
        loadFeed();
    }

    @Override
    public void initViews() {
    }

    /** The access token first, then the feed's first page with it. */
    public final void loadFeed() {
        // Shown before the first request; every path below ends by replacing it with failed, empty
        // or the list.
        loadingView.showLoading(true);
        api.getAccessToken().enqueue(new Callback<AccessTokenModel>() {
            @Override
            public void onResponse(Call<AccessTokenModel> call, Response<AccessTokenModel> response) {
                // A missing body or token ends the chain here, so the feed call never runs without
                // a token.
                if (response.body() == null || response.body().getAccess_token() == null) {
                    loadingView.showFailed(true, getString(R.string.info_flow_failed));
                    return;
                }
                BaiduInfoFlowParameter parameter = new BaiduInfoFlowParameter();
                // Page numbering starts at 1 here.
                parameter.setPageIndex(1);
                parameter.setPageSize(PAGE_SIZE);
                // The token is read from the outer token response; inside the new callback, the
                // name response refers to the feed response instead.
                api.getInfoFlow(response.body().getAccess_token(), parameter).enqueue(new Callback<BaseResult<BaiduInfoData>>() {
                    @Override
                    public void onResponse(Call<BaseResult<BaiduInfoData>> call, Response<BaseResult<BaiduInfoData>> response) {
                        BaseResult<BaiduInfoData> result = response.body();
                        // Any non-zero code counts as failure. The server's message is shown when
                        // present; otherwise the generic failure text is shown.
                        if (result == null || result.getCode() != 0 || result.getData() == null) {
                            loadingView.showFailed(true, result != null && result.getMsg() != null ? result.getMsg() : getString(R.string.info_flow_failed));
                            return;
                        }
                        // Old rows are dropped only here, after a good response, so a failed
                        // reload leaves the previous list on screen. A null item list is treated
                        // as empty.
                        items.clear();
                        if (result.getData().getItems() != null) {
                            items.addAll(result.getData().getItems());
                        }
                        // The adapter is notified before the loading view changes, so the list is
                        // already current when it becomes visible.
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // An accepted but empty page shows the empty text instead of a blank list.
                        if (items.isEmpty()) {
                            loadingView.showEmpty(getString(R.string.info_flow_empty), true);
                        } else {
                            loadingView.reset();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResult<BaiduInfoData>> call, Throwable t) {
                        // A network or parsing failure of the feed call shows the same generic
                        // text as a missing token.
                        loadingView.showFailed(true, getString(R.string.info_flow_failed));
                    }
                });
            }

            @Override
            public void onFailure(Call<AccessTokenModel> call, Throwable t) {
                // A failed token call ends the chain, and the feed is never requested.
                loadingView.showFailed(true, getString(R.string.info_flow_failed));
            }
        });
    }
}
