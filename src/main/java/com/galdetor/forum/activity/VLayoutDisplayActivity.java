/*
 * Shows a RecyclerView of info-flow modules laid out by a VirtualLayoutManager and fills it from a
 * page fetched through PageLoader. initData builds the layout manager, adapter and divider in that
 * order, attaches them and only then starts the load. The success callback hands the returned
 * module data to the adapter, which appends it to what is already shown.
 */
package com.galdetor.forum.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.module.ModuleDivider;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;

import app.forum.api.PageLoader;
import app.config.BaseResultCallback;
import app.net.http.HttpRequest;

public class VLayoutDisplayActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public VirtualLayoutManager layoutManager;
    public InfoFlowDelegateAdapter adapter;
    public PageLoader<ModuleDataEntity> dataLoader = new PageLoader<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vlayout_display);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new VirtualLayoutManager(this);

        // The adapter receives the view's own recycled pool and the same layout manager that is
        // set on the view below, so the adapter and the view share one pool of view holders.
        adapter = new InfoFlowDelegateAdapter(this, recyclerView.getRecycledViewPool(), layoutManager);

        // Built after the adapter because it takes the adapter's module list, which it reads when
        // it draws separators.
        ModuleDivider divider = new ModuleDivider(activityContext,adapter.getModuleList());
        recyclerView.addItemDecoration(divider);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The load starts after the adapter is attached, so data appended in onSuccess can be
        // shown as soon as it arrives.
        dataLoader.loadPage(1, 1, 0, new BaseResultCallback<ModuleDataEntity>() {
            @Override
            public void onSuccess(ModuleDataEntity response) {
                super.onSuccess(response);
                adapter.appendDataEntity(response.getData());
            }

            // These overrides only call through to BaseResultCallback and add nothing; errors get
            // just what the base class does.
            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(HttpRequest call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    @Override
    public void initViews() {
    }

}
