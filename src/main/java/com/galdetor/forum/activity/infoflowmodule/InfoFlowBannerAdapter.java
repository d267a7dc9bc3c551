/*
 * Shows one thread from an InfoFlowListEntity as a single full-width banner row inside a vlayout
 * flow. It keeps the delegate adapter and the modules list its creator passed in. onBindViewHolder
 * sets the title and the first attachment's picture, then adds two listeners: one opens the
 * thread's route, the other removes this adapter from that list and asks the delegate adapter to
 * update. Removal works on the list object passed in, not on a copy.
 */
package com.galdetor.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.module.BaseQfDelegateAdapter;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowListEntity;

import app.js.upload.AppUtils;

import java.util.List;

/**
 * Module 114: one thread as a banner, its first picture full width over its title. A tap opens
 * the thread's link; the close button takes the banner out of the flow.
 */
public class InfoFlowBannerAdapter extends QfModuleAdapter<InfoFlowListEntity, InfoFlowBannerAdapter.ViewHolder> {

    public Context context;
    public InfoFlowListEntity entity;
    public BaseQfDelegateAdapter delegateAdapter;
    /**
     * The caller's list, held by reference; the close button edits it directly.
     */
    public List<QfModuleAdapter> modules;

    public InfoFlowBannerAdapter(Context context, InfoFlowListEntity entity, BaseQfDelegateAdapter delegateAdapter, List<QfModuleAdapter> modules, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.entity = entity;
        this.delegateAdapter = delegateAdapter;
        this.modules = modules;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out exactly one item, which matches getItemCount.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Always one row, even when the thread has no title or attachments.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1013;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(entity.getTitle());
        // Only the first attachment is shown. A null or empty attachment list passes null instead
        // of calling get(0), which would throw on an empty list.
        holder.image.setImageURI(entity.getAttaches() == null || entity.getAttaches().isEmpty() ? null : entity.getAttaches().get(0).getUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, entity.getDirect(), false);
            }
        });
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This adapter instance is removed first, so the update that follows no longer
                // finds it in the list.
                modules.remove(InfoFlowBannerAdapter.this);
                // The list change alone notifies nobody, so update() on the delegate adapter
                // follows it.
                delegateAdapter.update();
            }
        });
    }

    @Override
    public InfoFlowListEntity getModuleData() {
        return entity;
    }

    /**
     * Holds the views of R.layout.item_infoflow_banner.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public SimpleDraweeView image;
        public ImageView close;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            image = itemView.findViewById(R.id.sdv_image);
            // Views are looked up once per holder, not on every bind.
            close = itemView.findViewById(R.id.iv_close);
        }
    }
}
