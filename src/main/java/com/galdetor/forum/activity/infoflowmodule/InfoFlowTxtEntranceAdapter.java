/*
 * Lays out the entity's items as a three-column grid of text cells; each cell shows one item's
 * title, and a tap routes through AppUtils.openRoute to that item's direct target. The
 * constructor's entity provides both the cell count and the bound data. getModuleData returns that
 * entity as is.
 */
package com.galdetor.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.galdetor.forum.R;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowTxtEntranceEntity;

import app.js.upload.AppUtils;

/**
 * Module 205: text entrances in three columns. A tap opens the item's link.
 */
public class InfoFlowTxtEntranceAdapter extends QfModuleAdapter<InfoFlowTxtEntranceEntity, InfoFlowTxtEntranceAdapter.ViewHolder> {

    public Context context;
    public InfoFlowTxtEntranceEntity entity;

    public InfoFlowTxtEntranceAdapter(Context context, InfoFlowTxtEntranceEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three spans per row, so seven items make two full rows and a third row with a single
        // cell.
        return new GridLayoutHelper(3);
    }

    @Override
    public int getItemCount() {
        // There are zero cells when the item list is null, so binding never reads it.
        return entity.getItems() == null ? 0 : entity.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell shares this view type, so recycled holders of it always carry the text
        // entrance layout.
        return 1016;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_txt_entrance, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InfoFlowTxtEntranceEntity.ItemsBean item = entity.getItems().get(position);
        holder.title.setText(item.getTitle());
        // The listener is rebound on each bind because holders move between positions. The final
        // item captured here is the link a tap opens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, item.getDirect(), false);
            }
        });
    }

    @Override
    public InfoFlowTxtEntranceEntity getModuleData() {
        return entity;
    }

    /**
     * Holds the views of R.layout.item_infoflow_txt_entrance.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
