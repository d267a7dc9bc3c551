/*
 * Shows city search results as plain text rows built in code, plus one status row after the last
 * city whenever the state is non-zero. The search screen supplies results through setData and
 * changes the state with setLoadState, setSearchState or clear. getItemCount and onBindViewHolder
 * both read the list and the state, so every change ends with notifyDataSetChanged. Tapping a city
 * row runs selectCity, which stores the city once in the local city table, saves its name as the
 * selected one, opens the weather detail screen and finishes the hosting activity.
 */
package com.galdetor.forum.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.activity.weather.WeatherDetailActivity;
import com.galdetor.forum.entity.weather.WeatherCityEntity;
import com.greendao.CityInfoEntityDao;
import com.wangjing.dbhelper.model.CityInfoEntity;

import java.util.ArrayList;
import java.util.List;

import app.database.core.DatabaseManager;
import app.js.upload.AppUtils;
import common.storage.PreferenceHelper;

/**
 * Results of the city search, with a last row for the state (1 searching, 2 nothing found; 0
 * none). A tap on a city saves it to the city table, makes it the selected city and opens its
 * weather.
 */
public class SearchCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<WeatherCityEntity.CityEntity> cities = new ArrayList<>();
    /**
     * 0 hides the status row and any other value adds it. Only 1 shows the searching text; every
     * other non-zero value shows the not-found text.
     */
    private int state;

    public SearchCityAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WeatherCityEntity.CityEntity> list) {
        cities.clear();
        cities.addAll(list);
        notifyDataSetChanged();
    }

    public void setLoadState(int state) {
        this.state = state;
        // State 2 drops the old results, so the not-found row is the only row left; setSearchState
        // keeps the cities.
        if (state == 2) {
            cities.clear();
        }
        notifyDataSetChanged();
    }

    public void setSearchState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    public void clear() {
        cities.clear();
        // With the state back at 0 and the list empty, getItemCount returns zero.
        state = 0;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, city or status, is the same padded full-width TextView, so one view type
        // serves all positions.
        TextView row = new TextView(context);
        int padding = AppUtils.dp2px(context, 15);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        // This index, one past the last city, exists only when the state is non-zero (see
        // getItemCount). Its click listener is cleared because a recycled city row may still carry
        // one.
        if (position == cities.size()) {
            row.setText(state == 1 ? "正在搜索..." : "没有找到该城市");
            row.setOnClickListener(null);
            return;
        }
        final WeatherCityEntity.CityEntity city = cities.get(position);
        row.setText(city.getCity_name());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCity(city);
            }
        });
    }

    private void selectCity(WeatherCityEntity.CityEntity city) {
        CityInfoEntityDao dao = DatabaseManager.getInstance().getDaoSession().getCityInfoEntityDao();
        // The lookup is by city id, not by name, so choosing a city that is already stored adds no
        // second row.
        if (dao.queryBuilder().where(CityInfoEntityDao.Properties.City_id.eq(city.getCity_id())).count() == 0) {
            dao.insert(new CityInfoEntity(null, city.getCity_id(), city.getCity_name()));
        }
        // The stored name is overwritten on every tap, so the last tapped city becomes the
        // selected one.
        PreferenceHelper.getInstance().putString("select_name", city.getCity_name());
        Intent intent = new Intent(context, WeatherDetailActivity.class);
        intent.putExtra("city_name", city.getCity_name());
        intent.putExtra("change_city", true);
        context.startActivity(intent);
        // Finishing the search screen means back from the weather screen skips it; with a
        // non-Activity context the new screen is only started.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public int getItemCount() {
        // Example: three cities with state 1 give four rows, and the fourth shows the searching
        // text; the same list with state 0 gives three.
        return cities.size() + (state == 0 ? 0 : 1);
    }
}
