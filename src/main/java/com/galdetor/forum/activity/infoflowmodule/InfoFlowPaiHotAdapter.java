/*
 * Lays out the entity's hot picture items as a three-column grid, with one cell per item that
 * shows only the item's image. getItemCount reports the size of the item list. onBindViewHolder
 * fetches the item at the same position and wires the cell's tap to that item's direct link. All
 * content comes from the one entity passed to the constructor, and getModuleData returns that same
 * object.
 */
package com.galdetor.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowPaiHotEntity;

import app.js.upload.AppUtils;

/**
 * Module 213: hot pai pictures in three columns. A tap opens the item's link.
 */
public class InfoFlowPaiHotAdapter extends QfModuleAdapter<InfoFlowPaiHotEntity, InfoFlowPaiHotAdapter.ViewHolder> {

    public Context context;
    public InfoFlowPaiHotEntity entity;

    public InfoFlowPaiHotAdapter(Context context, InfoFlowPaiHotEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three spans per row, so seven items fill rows of 3, 3 and 1.
        return new GridLayoutHelper(3);
    }

    @Override
    public int getItemCount() {
        // A missing item list counts as zero cells instead of failing, so onBindViewHolder is
        // never called for a position in an absent list.
        return entity.getItems() == null ? 0 : entity.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // One constant for every cell, because all cells share the same layout.
        return 1011;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_pai_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Held in a final local so the listener created below keeps this exact item, whatever is
        // bound into the holder later.
        final InfoFlowPaiHotEntity.ItemsBean item = entity.getItems().get(position);
        holder.image.setImageURI(item.getImage());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's own link is opened, not a link of the whole module.
                AppUtils.openRoute(context, item.getDirect(), false);
            }
        });
    }

    @Override
    public InfoFlowPaiHotEntity getModuleData() {
        return entity;
    }

    /**
     * Holds the views of R.layout.item_infoflow_pai_hot.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sdv_image);
        }
    }
}
