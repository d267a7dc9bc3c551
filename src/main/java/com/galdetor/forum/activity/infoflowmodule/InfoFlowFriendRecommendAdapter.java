/*
 * Lays out recommended users in a three-column grid, each cell showing the avatar loaded into a
 * drawee view and the nickname as text, with a tap routed to the user's link. The delegate layout
 * reads getItemCount and then binds each cell by position from the entity's item list. Every
 * method reads that one entity, so it must be set and not null before the adapter is added to the
 * flow.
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
import com.galdetor.forum.entity.infoflowmodule.InfoFlowFriendRecommendEntity;

import app.js.upload.AppUtils;

/**
 * Module 122: recommended users in three columns, avatar above name. A tap opens the item's link.
 */
public class InfoFlowFriendRecommendAdapter extends QfModuleAdapter<InfoFlowFriendRecommendEntity, InfoFlowFriendRecommendAdapter.ViewHolder> {

    public Context context;
    public InfoFlowFriendRecommendEntity entity;

    public InfoFlowFriendRecommendAdapter(Context context, InfoFlowFriendRecommendEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Cells fill rows of three from left to right; seven users give rows of 3, 3 and 1.
        return new GridLayoutHelper(3);
    }

    @Override
    public int getItemCount() {
        // With a null list the grid has no cells, so binding never reaches entity.getItems().get.
        return entity.getItems() == null ? 0 : entity.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // All cells share one view type, so onCreateViewHolder can always inflate the same layout.
        return 1037;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_friend_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InfoFlowFriendRecommendEntity.ItemsBean item = entity.getItems().get(position);
        holder.title.setText(item.getNickname());
        holder.image.setImageURI(item.getAvatar());
        // Rebinding replaces the listener; the captured item is the one bound now, so a reused
        // cell opens the right user's link.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, item.getDirect(), false);
            }
        });
    }

    @Override
    public InfoFlowFriendRecommendEntity getModuleData() {
        return entity;
    }

    /**
     * Holds the views of R.layout.item_infoflow_friend_recommend.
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
