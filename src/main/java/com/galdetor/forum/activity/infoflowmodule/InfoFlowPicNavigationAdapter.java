/*
 * Turns the entity's navigation items into a four-column grid of cells, each showing an item's
 * picture with its title. The cell count follows the size of the item list, and a missing list is
 * treated as empty. Each bind looks up the item at its position, fills the title and image, and
 * sets a tap listener that routes to that item's direct link. The entity given to the constructor
 * is the only source of data and is returned unchanged by getModuleData.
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
import com.galdetor.forum.entity.infoflowmodule.InfoFlowPicNavigationEntity;

import app.js.upload.AppUtils;

/**
 * Module 2101: picture links in four columns, picture above title. A tap opens the item's link.
 */
public class InfoFlowPicNavigationAdapter extends QfModuleAdapter<InfoFlowPicNavigationEntity, InfoFlowPicNavigationAdapter.ViewHolder> {

    public Context context;
    public InfoFlowPicNavigationEntity entity;

    public InfoFlowPicNavigationAdapter(Context context, InfoFlowPicNavigationEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Four spans per row, so ten items give rows of 4, 4 and 2.
        return new GridLayoutHelper(4);
    }

    @Override
    public int getItemCount() {
        // Zero when the entity has no item list, which keeps onBindViewHolder from being called at
        // all in that case.
        return entity.getItems() == null ? 0 : entity.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1031;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_pic_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is always below getItemCount, so get(position) stays in range while the
        // list is unchanged between count and bind.
        final InfoFlowPicNavigationEntity.ItemsBean item = entity.getItems().get(position);
        holder.title.setText(item.getTitle());
        holder.image.setImageURI(item.getImage());
        // A fresh listener replaces the previous one on every bind, so a reused holder never opens
        // the link of an item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, item.getDirect(), false);
            }
        });
    }

    @Override
    public InfoFlowPicNavigationEntity getModuleData() {
        return entity;
    }

    /**
     * Holds the views of R.layout.item_infoflow_pic_navigation.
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
