/*
 * Lays out entrance icons in a four-column grid, each cell showing the icon loaded into a drawee
 * view above its title, with a tap routed to the entrance's link. getItemCount takes the length of
 * the item list and onBindViewHolder fills each cell from the item at its position. All of this
 * reads one entity, which must be set and not null.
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
import com.galdetor.forum.entity.infoflowmodule.InfoFlowIconEntranceEntity;

import app.js.upload.AppUtils;

/**
 * Module 201: entrance icons in four columns, icon above title. A tap opens the item's link.
 */
public class InfoFlowIconEntranceAdapter extends QfModuleAdapter<InfoFlowIconEntranceEntity, InfoFlowIconEntranceAdapter.ViewHolder> {

    public Context context;
    public InfoFlowIconEntranceEntity entity;

    public InfoFlowIconEntranceAdapter(Context context, InfoFlowIconEntranceEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Cells fill rows of four; ten icons give rows of 4, 4 and 2.
        return new GridLayoutHelper(4);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid, so binding never reads a missing list.
        return entity.getItems() == null ? 0 : entity.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type for all cells, so onCreateViewHolder always inflates the same layout.
        return 1000;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_icon_entrance, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InfoFlowIconEntranceEntity.ItemsBean item = entity.getItems().get(position);
        holder.title.setText(item.getTitle());
        // The picture comes from the item's icon field, not from an image field as in the picture
        // modules.
        holder.image.setImageURI(item.getIcon());
        // Each bind sets a new listener capturing the current item, so a reused cell opens the
        // right entrance.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, item.getDirect(), false);
            }
        });
    }

    @Override
    public InfoFlowIconEntranceEntity getModuleData() {
        return entity;
    }

    /**
     * Holds the views of R.layout.item_infoflow_icon_entrance.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public SimpleDraweeView image;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            image = itemView.findViewById(R.id.sdv_image);
        }
    }
}
