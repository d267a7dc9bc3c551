/*
 * Supplies a single static row to the flow: a layout inflated for each holder and never filled, so
 * binding does nothing and there is no module data to hand back.
 */
package com.galdetor.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.galdetor.forum.R;
import com.galdetor.forum.base.module.QfModuleAdapter;

/**
 * The heading row put once before the first friend recommendation module (type 122) of a flow.
 * It has no data of its own.
 */
public class InfoFlowFriendRecommendEmptyAdapter extends QfModuleAdapter<Object, InfoFlowFriendRecommendEmptyAdapter.ViewHolder> {

    public Context context;

    public InfoFlowFriendRecommendEmptyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Exactly one row, placed on its own by the single layout helper.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1038;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_friend_recommend_empty, parent, false));
    }

    /**
     * Nothing to bind because the layout's content is fixed, so a recycled holder needs no reset.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public Object getModuleData() {
        // Returns null since the adapter carries no entity; callers of getModuleData must allow
        // for that here.
        return null;
    }

    /**
     * Holds R.layout.item_infoflow_friend_recommend_empty, whose text is fixed.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
