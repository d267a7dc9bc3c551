/*
 * Each setData call rebuilds one centred TextView column per day inside a single horizontal
 * LinearLayout. The weather icon is set as each column's top compound drawable. Old columns are
 * always removed first, so a null list leaves the view empty.
 */
package com.galdetor.forum.wedgit.WeatherView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdetor.forum.entity.weather.Weather15DayEntity;

import java.util.List;

import lib.forum.core.widget.weather.WeatherIconMapper;

/**
 * The forecast of the coming days side by side, scrolling sideways: per day its week day, date,
 * weather icon and text, highest and lowest temperature.
 */
public class Weather15DayView extends HorizontalScrollView {

    private final LinearLayout columns;

    public Weather15DayView(Context context) {
        this(context, null);
    }

    public Weather15DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        columns = new LinearLayout(context);
        addView(columns);
    }

    public void setData(List<Weather15DayEntity.DayEntity> days) {
        columns.removeAllViews();
        if (days == null) {
            return;
        }
        // 12 dp converted to pixels; at density 2 that is 24 px on every side of each column.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (Weather15DayEntity.DayEntity day : days) {
            TextView column = new TextView(getContext());
            column.setGravity(Gravity.CENTER);
            column.setPadding(padding, padding, padding, padding);
            // Five lines per column; the temperatures are shown as given, followed by a degree
            // sign.
            column.setText(day.getWeek() + "\n" + day.getDate() + "\n" + day.getWeather() + "\n"
                    + day.getMax_temperature() + "°\n" + day.getMin_temperature() + "°");
            // The icon comes from the weather code through WeatherIconMapper, while the text shows
            // the weather field.
            column.setCompoundDrawablesWithIntrinsicBounds(0, WeatherIconMapper.getIconRes(day.getWeather_code()), 0, 0);
            columns.addView(column);
        }
    }
}
