/*
 * Adds a single fixed row to the flow whose only job is navigation. It binds no text from entity,
 * and only a tap on the row uses entity, routing to its direct link. A SingleLayoutHelper and a
 * count of one make it exactly one row wherever it is placed among the other modules.
 * getModuleData returns the same special entity that the matching top row uses.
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
import com.galdetor.forum.entity.infoflowmodule.InfoFlowSpecialEntity;

import app.js.upload.AppUtils;

/**
 * Module 115, foot row: a "more" link under the special section's child modules that opens the
 * section's link.
 */
public class InfoFlowSpecialFootAdapter extends QfModuleAdapter<InfoFlowSpecialEntity, InfoFlowSpecialFootAdapter.ViewHolder> {

    public Context context;
    public InfoFlowSpecialEntity entity;

    public InfoFlowSpecialFootAdapter(Context context, InfoFlowSpecialEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One row, at full width.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Always one, whatever entity holds.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1035;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_special_foot, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener is the only per-bind work, because the layout has no views that depend on
        // data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads entity's direct link when the tap happens, not when the row is bound.
                AppUtils.openRoute(context, entity.getDirect(), false);
            }
        });
    }

    @Override
    public InfoFlowSpecialEntity getModuleData() {
        return entity;
    }

    /**
     * Holds R.layout.item_infoflow_special_foot, whose text is fixed.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * No child views are looked up, because nothing in the row changes with data.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
