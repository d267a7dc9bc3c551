/*
 * Builds its rows in code, each a LinearLayout holding a weighted name text and a delete text.
 * Adapter position 0 is the location row, and position p from 1 up shows cities[p-1], so a list
 * index is always the adapter position minus one. The location setters do not notify, so the
 * location row changes only when it is next bound.
 */
package com.galdetor.forum.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.activity.weather.WeatherDetailActivity;
import com.wangjing.dbhelper.model.CityInfoEntity;

import java.util.ArrayList;
import java.util.List;

import app.js.upload.AppUtils;

/**
 * The saved cities under a first row for the current location (state -1: asks for the location; 1:
 * shows the located city, which a tap opens). Other taps go to the context, which must be a CityItemListener; the location
 * row reports position -1, city rows their index in the saved list.
 */
public class AlreadySearchCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Taps on a city row and on its delete button. */
    public interface CityItemListener {
        void onItemClick(View view, int position);

        void onDeleteBtnCilck(View view, int position);
    }

    private final Context context;
    private final CityItemListener listener;
    private List<CityInfoEntity> cities = new ArrayList<>();
    private int locationState;
    private String locationCity;

    public AlreadySearchCityAdapter(Context context) {
        this.context = context;
        // The cast fails with ClassCastException at construction if the context does not implement
        // CityItemListener.
        this.listener = (CityItemListener) context;
    }

    public void setData(List<CityInfoEntity> list) {
        // The caller's list itself is kept, so removeItem keeps it in step with the rows.
        cities = list;
        notifyDataSetChanged();
    }

    /**
     * No notify here, so the location row shows the new state only on its next bind.
     */
    public void setLocationState(int locationState) {
        this.locationState = locationState;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public void removeItem(int position) {
        cities.remove(position);
        // The adapter position is the list index plus one because of the location row; removing
        // city 0 removes row 1.
        notifyItemRemoved(position + 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        int padding = AppUtils.dp2px(context, 15);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the name all the width the delete text leaves.
        row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView delete = new TextView(context);
        // Label of the delete button, which stays at the row's end.
        delete.setText("删除");
        row.addView(delete);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // The child order is fixed by onCreateViewHolder: 0 is the name and 1 is the delete text.
        TextView name = (TextView) row.getChildAt(0);
        View delete = row.getChildAt(1);
        // The location row gets index -1.
        final int index = position - 1;
        if (index < 0) {
            // Any state other than 1, such as -1, shows the getting-location text.
            name.setText(locationState == 1 ? "当前定位：" + locationCity : "正在获取当前位置...");
            // Holders are recycled between the location row and city rows, so the location row
            // hides the delete text and a city row must make it visible again.
            delete.setVisibility(View.GONE);
        } else {
            name.setText(cities.get(index).getCity_name());
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteBtnCilck(v, index);
                }
            });
        }
        // Set on every bind because the holder may have shown another row before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the location is still being fetched, a tap on the location row falls
                // through to onItemClick with -1.
                if (index < 0 && locationState == 1) {
                    // The location row opens the located city's weather.
                    Intent intent = new Intent(context, WeatherDetailActivity.class);
                    intent.putExtra("city_name", locationCity);
                    intent.putExtra("change_city", true);
                    context.startActivity(intent);
                    return;
                }
                listener.onItemClick(v, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the city count, so an empty list still shows the location row.
        return cities.size() + 1;
    }
}
