/*
 * Adds a single title row to the flow, filled from the special entity's title. A
 * SingleLayoutHelper and a fixed count of one keep it to exactly one row. On bind it sets the
 * title text and makes a tap on the row route to the entity's direct link. getModuleData returns
 * the entity it was built with.
 */
package com.galdetor.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.galdetor.forum.R;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowSpecialEntity;

import app.js.upload.AppUtils;

/**
 * Module 115, top row: the special section's title above its child modules. A tap opens the
 * section's link.
 */
public class InfoFlowSpecialTopAdapter extends QfModuleAdapter<InfoFlowSpecialEntity, InfoFlowSpecialTopAdapter.ViewHolder> {

    public Context context;
    public InfoFlowSpecialEntity entity;

    public InfoFlowSpecialTopAdapter(Context context, InfoFlowSpecialEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One item that takes the full width.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Fixed at one, because the row shows one title.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Separate from the foot row's constant, because the two rows inflate different layouts.
        return 1034;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_special_top, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set on every bind, so a recycled holder always shows this entity's title.
        holder.title.setText(entity.getTitle());
        // The whole row is the tap target, not just the title text.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, entity.getDirect(), false);
            }
        });
    }

    @Override
    public InfoFlowSpecialEntity getModuleData() {
        return entity;
    }

    /**
     * Holds the views of R.layout.item_infoflow_special_top.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
