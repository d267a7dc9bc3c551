/*
 * Shows the entity's ad items as a three-column grid of pictures whose height is fixed by the size
 * given to the constructor; tapping a picture routes to the item's direct target. Closing any cell
 * removes this adapter from the shared module list and asks the delegate adapter to update, so the
 * whole grid goes at once.
 */
package com.galdetor.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.module.BaseQfDelegateAdapter;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowViewPagerAdEntity;

import app.js.upload.AppUtils;

import java.util.List;

/**
 * Module 101 in types 2 and 3: the ad pictures in three columns, each size pixels high. A tap
 * opens the ad's link; a close button takes the whole ad module out of the flow.
 */
public class InfoFlowViewpagerAdPaiAdapter extends QfModuleAdapter<InfoFlowViewPagerAdEntity, InfoFlowViewpagerAdPaiAdapter.ViewHolder> {

    public Context context;
    public InfoFlowViewPagerAdEntity entity;
    /**
     * The height in pixels written into each picture's layout params when a holder is created.
     */
    public int size;
    public BaseQfDelegateAdapter delegateAdapter;
    public List<QfModuleAdapter> modules;

    public InfoFlowViewpagerAdPaiAdapter(Context context, InfoFlowViewPagerAdEntity entity, int size, BaseQfDelegateAdapter delegateAdapter, List<QfModuleAdapter> modules) {
        this.context = context;
        this.entity = entity;
        this.size = size;
        this.delegateAdapter = delegateAdapter;
        this.modules = modules;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three spans per row, so four ads make one full row and a second row with one picture.
        return new GridLayoutHelper(3);
    }

    @Override
    public int getItemCount() {
        return entity.getItems() == null ? 0 : entity.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1023;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_viewpager_ad_pai, parent, false));
        // The height is set once at creation, not on each bind, since every cell uses the same
        // height. With size 240, each picture's layout params get height 240.
        holder.image.getLayoutParams().height = size;
        return holder;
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
        // The close listener is bound on every cell but acts on the whole adapter: closing any
        // cell of a five-ad grid removes all five.
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This removes the first matching entry for this adapter. update then runs whether
                // or not anything was removed, so the delegate adapter rebuilds from the current
                // list.
                modules.remove(InfoFlowViewpagerAdPaiAdapter.this);
                delegateAdapter.update();
            }
        });
    }

    @Override
    public InfoFlowViewPagerAdEntity getModuleData() {
        return entity;
    }

    /**
     * Holds the views of R.layout.item_infoflow_viewpager_ad_pai.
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
