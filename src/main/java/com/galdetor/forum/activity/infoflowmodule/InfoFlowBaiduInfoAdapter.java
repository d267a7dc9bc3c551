/*
 * Keeps a BaiduInfolEntity so the flow can read it back through getModuleData, and reports a
 * LinearLayoutHelper and a fixed view type like the other module adapters.
 */
package com.galdetor.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.galdetor.forum.base.module.BaseQfDelegateAdapter;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.BaiduInfolEntity;

/**
 * Module 2202: the place of Baidu's news feed in the flow. The module data carries no news; the
 * news comes from Baidu's content service, which this app cannot reach, so the module has no rows.
 */
public class InfoFlowBaiduInfoAdapter extends QfModuleAdapter<BaiduInfolEntity, RecyclerView.ViewHolder> {

    public BaiduInfolEntity entity;

    public InfoFlowBaiduInfoAdapter(Context context, BaiduInfolEntity entity, RecyclerView.RecycledViewPool recycledViewPool, BaseQfDelegateAdapter delegateAdapter) {
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Fixed at zero whatever the entity holds, so onCreateViewHolder and onBindViewHolder
        // receive no positions from the flow.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1036;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A bare empty View is enough, since nothing is ever bound into it.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public BaiduInfolEntity getModuleData() {
        // Returns the entity given to the constructor, the only state this adapter keeps.
        return entity;
    }
}
