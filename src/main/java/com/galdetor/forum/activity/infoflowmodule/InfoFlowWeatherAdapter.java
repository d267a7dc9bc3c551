/*
 * Draws the weather entity as a single row with its icon, city name and tip text. A tap starts
 * WeatherDetailActivity with the city under the extra key city_name. Both getEntity and
 * getModuleData return the same stored entity, so when a caller updates that object and redraws
 * the row, the bind and the click read the new values.
 */
package com.galdetor.forum.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.weather.WeatherDetailActivity;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowWeatherEntity;

/**
 * Module 207: the weather row, its icon, city and tips; a tap opens the city's weather. The entity
 * is updated in place when fresh weather arrives and the row is then redrawn.
 */
public class InfoFlowWeatherAdapter extends QfModuleAdapter<InfoFlowWeatherEntity, InfoFlowWeatherAdapter.ViewHolder> {

    public Context context;
    public InfoFlowWeatherEntity entity;

    public InfoFlowWeatherAdapter(Context context, InfoFlowWeatherEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    /**
     * Returns the stored reference itself, not a copy, which is what lets callers change the
     * weather shown.
     */
    public InfoFlowWeatherEntity getEntity() {
        return entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // There is always one row, whatever the entity holds.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1018;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_weather, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All three views are set on every bind, so a redraw after the entity changes shows every
        // new value.
        holder.image.setImageURI(entity.getIcon());
        holder.title.setText(entity.getCity());
        holder.desc.setText(entity.getTips());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city is read from the entity when the tap happens, not when the row was
                // bound, so a tap after an in-place update sends the current city.
                context.startActivity(new Intent(context, WeatherDetailActivity.class).putExtra("city_name", entity.getCity()));
            }
        });
    }

    @Override
    public InfoFlowWeatherEntity getModuleData() {
        return entity;
    }

    /**
     * Holds the views of R.layout.item_infoflow_weather.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        public TextView title;
        public TextView desc;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sdv_image);
            title = itemView.findViewById(R.id.tv_title);
            desc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
