/*
 * Lays out goods in a two-column grid, each cell showing the picture loaded into a drawee view,
 * the title and the price, with a tap routed to the item's link. getItemCount takes the length of
 * the entity's item list, and onBindViewHolder fills each cell by its position in that list. Every
 * method reads the same entity, which must not be null.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowGoodsEntity;

import app.js.upload.AppUtils;

/**
 * Module 215: goods in two columns, picture, title and price. A tap opens the item's link.
 */
public class InfoFlowGoodsAdapter extends QfModuleAdapter<InfoFlowGoodsEntity, InfoFlowGoodsAdapter.ViewHolder> {

    public Context context;
    public InfoFlowGoodsEntity entity;

    public InfoFlowGoodsAdapter(Context context, InfoFlowGoodsEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Cells fill rows of two; five goods give rows of 2, 2 and 1.
        return new GridLayoutHelper(2);
    }

    @Override
    public int getItemCount() {
        // A null list gives no cells, which keeps onBindViewHolder from reading it.
        return entity.getItems() == null ? 0 : entity.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every cell, so holders of this grid are interchangeable.
        return 1006;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InfoFlowGoodsEntity.ItemsBean item = entity.getItems().get(position);
        holder.title.setText(item.getTitle());
        holder.image.setImageURI(item.getImage());
        // The price is shown exactly as the item gives it; no formatting or currency is added
        // here.
        holder.price.setText(item.getPrice());
        // Replaced on every bind with one that captures the item bound now, so a reused cell opens
        // the right link.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, item.getDirect(), false);
            }
        });
    }

    @Override
    public InfoFlowGoodsEntity getModuleData() {
        return entity;
    }

    /**
     * Holds the views of R.layout.item_infoflow_goods.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public SimpleDraweeView image;
        public TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            image = itemView.findViewById(R.id.sdv_image);
            price = itemView.findViewById(R.id.tv_price);
        }
    }
}
