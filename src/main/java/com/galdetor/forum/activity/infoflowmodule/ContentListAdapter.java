/*
 * Renders a ContentListEntiy's items as stacked rows inside a vlayout flow, with one
 * item_infoflow_content_list row per item. getItemCount and onBindViewHolder both read the
 * entity's items list, and each row's tap passes the item's route to AppUtils.openRoute.
 * ContentGridAdapter shows the same entity type as a grid; this variant differs in its helper,
 * layout and view type.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.ContentListEntiy;

import app.js.upload.AppUtils;

/**
 * Module 2201 in style 2: one row per item, picture left of its title. A tap opens the item's link.
 */
public class ContentListAdapter extends QfModuleAdapter<ContentListEntiy, ContentListAdapter.ViewHolder> {

    public Context context;
    public ContentListEntiy entity;

    public ContentListAdapter(Context context, ContentListEntiy entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One item per row, stacked vertically within the flow.
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // A null item list counts as no rows, so nothing is bound.
        return entity.getItems() == null ? 0 : entity.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // This type differs from the grid's 1028, so the two variants never share holders.
        return 1027;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_content_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Kept final so the tap opens the item bound now, even after the holder is recycled.
        final ContentListEntiy.ItemsBean item = entity.getItems().get(position);
        holder.title.setText(item.getTitle());
        // The picture is loaded from the item's image string through the drawee view.
        holder.image.setImageURI(item.getImage());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, item.getDirect(), false);
            }
        });
    }

    @Override
    public ContentListEntiy getModuleData() {
        return entity;
    }

    /**
     * Holds the views of R.layout.item_infoflow_content_list.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public SimpleDraweeView image;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, not on every bind.
            title = itemView.findViewById(R.id.tv_title);
            image = itemView.findViewById(R.id.sdv_image);
        }
    }
}
