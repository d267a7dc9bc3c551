/*
 * Renders one list entity as a single block with its title, its time text and up to three
 * attachment pictures, and a tap routes to the entity's direct target. The count is fixed at one,
 * so the position passed to onBindViewHolder is always 0 and is not used. All data is read
 * straight from the entity.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowListEntity;

import app.js.upload.AppUtils;

/**
 * Module 113: one thread, its title over its first three pictures and its time. A tap opens the
 * thread's link.
 */
public class InfoFlowThreeImageAdapter extends QfModuleAdapter<InfoFlowListEntity, InfoFlowThreeImageAdapter.ViewHolder> {

    public Context context;
    public InfoFlowListEntity entity;

    public InfoFlowThreeImageAdapter(Context context, InfoFlowListEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // There is always one row, even when the entity has no attachments; empty picture slots
        // are then given null.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1009;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_three_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(entity.getTitle());
        holder.desc.setText(entity.getTime_text());
        // The loop walks the three slots, not the attachments. With two attachments, slots 0 and 1
        // get their URLs and slot 2 gets null; with a null list, all three get null. Every slot is
        // set on each bind rather than skipped.
        for (int i = 0; i < holder.images.length; i++) {
            boolean has = entity.getAttaches() != null && i < entity.getAttaches().size();
            holder.images[i].setImageURI(has ? entity.getAttaches().get(i).getUrl() : null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, entity.getDirect(), false);
            }
        });
    }

    @Override
    public InfoFlowListEntity getModuleData() {
        return entity;
    }

    /**
     * Holds the views of R.layout.item_infoflow_three_image.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView desc;
        public SimpleDraweeView[] images;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            desc = itemView.findViewById(R.id.tv_desc);
            // The order here fixes which attachment index goes to which view: sdv_image takes
            // index 0, sdv_image2 index 1 and sdv_image3 index 2.
            images = new SimpleDraweeView[]{itemView.findViewById(R.id.sdv_image), itemView.findViewById(R.id.sdv_image2), itemView.findViewById(R.id.sdv_image3)};
        }
    }
}
