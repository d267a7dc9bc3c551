/*
 * Reserves one row in the flow for an ad and remembers the holder of that row so other code can
 * reach its container. onCreateViewHolder and onBindViewHolder both store the holder in adView,
 * and getAdView hands it out. The holder's viewGroup starts as the fl_ad view of the layout and
 * can be replaced or cleared through setViewGroup. The entity is only handed back by
 * getModuleData; binding does not read it.
 */
package com.galdetor.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.galdetor.forum.R;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.GdtAdEntity;

/**
 * Module 501: the row that holds a Tencent GDT ad slot. Its container view group is where the ad
 * SDK puts the ad; screens release that ad through getAdView() before the flow is rebuilt.
 */
public class InfoFlowGdtAdapter extends QfModuleAdapter<GdtAdEntity, InfoFlowGdtAdapter.AdViewHolder> {

    public Context context;
    public GdtAdEntity entity;
    /**
     * Overwritten on every create and every bind, so it names the holder most recently created or
     * bound by this adapter.
     */
    public AdViewHolder adView;

    public InfoFlowGdtAdapter(Context context, GdtAdEntity entity, String position, int line, AdListener adListener) {
        this.context = context;
        this.entity = entity;
    }

    /**
     * The holder of the ad row last created, or null before the row was shown.
     */
    public AdViewHolder getAdView() {
        return adView;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1039;
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        adView = new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_gdt, parent, false));
        return adView;
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {
        // Storing again on bind matters when the row is recycled and rebound to a holder other
        // than the one created last.
        adView = holder;
    }

    @Override
    public GdtAdEntity getModuleData() {
        return entity;
    }

    /**
     * Told about the ad's events; the flow passes one that handles none.
     */
    public interface AdListener {
    }

    /**
     * Holds the ad row of R.layout.item_infoflow_gdt and the view group the ad sits in (null once
     * the ad was released).
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Starts as the fl_ad container; outside code may swap or null it through setViewGroup, so
         * readers must check for null.
         */
        public ViewGroup viewGroup;

        public AdViewHolder(View itemView) {
            super(itemView);
            viewGroup = itemView.findViewById(R.id.fl_ad);
        }

        public ViewGroup getViewGroup() {
            return viewGroup;
        }

        public void setViewGroup(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
        }
    }
}
