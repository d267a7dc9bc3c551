/*
 * Shows an entity's item list as a vertical list of rows, one row per element of getItems, each
 * with its title and description and a tap that routes to that element's direct target through
 * AppUtils.openRoute. The entity given to the constructor is the only source for both the row
 * count and the bound data. getModuleData hands that same object back to the owning delegate
 * adapter.
 */
package com.galdetor.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.galdetor.forum.R;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowTasksEntity;

import app.js.upload.AppUtils;

/**
 * Module 216: one row per task, its title and description. A tap opens the item's link.
 */
public class InfoFlowTasksAdapter extends QfModuleAdapter<InfoFlowTasksEntity, InfoFlowTasksAdapter.ViewHolder> {

    public Context context;
    public InfoFlowTasksEntity entity;

    public InfoFlowTasksAdapter(Context context, InfoFlowTasksEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // A null item list counts as zero rows. RecyclerView only binds positions below this
        // count, so onBindViewHolder never reads a null list.
        return entity.getItems() == null ? 0 : entity.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so any recycled holder of this type has the tasks layout.
        return 1020;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_tasks, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InfoFlowTasksEntity.ItemsBean item = entity.getItems().get(position);
        holder.title.setText(item.getTitle());
        holder.desc.setText(item.getDesc());
        // The listener is replaced on each bind because holders are reused. The captured item
        // makes a tap open the row bound last, not the one the holder first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, item.getDirect(), false);
            }
        });
    }

    @Override
    public InfoFlowTasksEntity getModuleData() {
        return entity;
    }

    /**
     * Holds the views of R.layout.item_infoflow_tasks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView desc;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            desc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
