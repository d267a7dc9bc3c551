/*
 * Shows each ad item of the entity as a full-width picture row in a vertical list; tapping a
 * picture routes to the item's direct target. The adapter also holds the owning delegate adapter
 * and a module list. Every row's close button removes this adapter from that list and asks the
 * delegate adapter to update, so one close removes all rows of the module at once.
 */
package com.galdetor.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.module.BaseQfDelegateAdapter;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowViewPagerAdEntity;

import app.js.upload.AppUtils;

import java.util.List;

/**
 * Module 101 in types 1, 4 and 5: one full-width ad picture per item. A tap opens the ad's link;
 * a close button takes the whole ad module out of the flow.
 */
public class InfoFlowViewpagerAdMainAdapter extends QfModuleAdapter<InfoFlowViewPagerAdEntity, InfoFlowViewpagerAdMainAdapter.ViewHolder> {

    public Context context;
    public InfoFlowViewPagerAdEntity entity;
    public BaseQfDelegateAdapter delegateAdapter;
    /**
     * This is the list the adapter removes itself from on close. Only the reference is stored, so
     * the removal is seen by every other holder of the same list.
     */
    public List<QfModuleAdapter> modules;

    public InfoFlowViewpagerAdMainAdapter(Context context, InfoFlowViewPagerAdEntity entity, BaseQfDelegateAdapter delegateAdapter, List<QfModuleAdapter> modules) {
        this.context = context;
        this.entity = entity;
        this.delegateAdapter = delegateAdapter;
        this.modules = modules;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return entity.getItems() == null ? 0 : entity.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1022;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_viewpager_ad_main, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InfoFlowViewPagerAdEntity.ItemsBean item = entity.getItems().get(position);
        holder.image.setImageURI(item.getImage());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, item.getDirect(), false);
            }
        });
        // Each row's close acts on the whole adapter, not on its own item: with three ad items,
        // closing any one of them drops all three.
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List.remove drops the first entry equal to this adapter. If the adapter is
                // absent nothing changes, yet update still runs.
                modules.remove(InfoFlowViewpagerAdMainAdapter.this);
                // This is called after the removal, so the delegate adapter refreshes from the
                // list without this module.
                delegateAdapter.update();
            }
        });
    }

    @Override
    public InfoFlowViewPagerAdEntity getModuleData() {
        return entity;
    }

    /**
     * Holds the views of R.layout.item_infoflow_viewpager_ad_main.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        public ImageView close;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sdv_image);
            close = itemView.findViewById(R.id.iv_close);
        }
    }
}
