/*
 * setData replaces all columns with one per hour. Each column is a centred TextView with the time
 * and temperature as text and the weather icon on top. A null list leaves the view empty, because
 * old columns are removed before the check.
 */
package com.galdetor.forum.wedgit.WeatherView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdetor.forum.entity.weather.WeatherHourEntity;

import java.util.List;

import lib.forum.core.widget.weather.WeatherIconMapper;

/**
 * The next 24 hours of weather side by side, scrolling sideways: per hour its time, weather icon
 * and temperature.
 */
public class Weather24HourView extends HorizontalScrollView {

    private final LinearLayout columns;

    public Weather24HourView(Context context) {
        this(context, null);
    }

    public Weather24HourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        columns = new LinearLayout(context);
        addView(columns);
    }

    public void setData(List<WeatherHourEntity> hours) {
        columns.removeAllViews();
        if (hours == null) {
            return;
        }
        // 12 dp converted to pixels; at density 3 that is 36 px of padding per side.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (WeatherHourEntity hour : hours) {
            TextView column = new TextView(getContext());
            column.setGravity(Gravity.CENTER);
            column.setPadding(padding, padding, padding, padding);
            // Two lines per column: the time as given, then the temperature with a degree sign.
            column.setText(hour.getTime() + "\n" + hour.getTemperature() + "°");
            column.setCompoundDrawablesWithIntrinsicBounds(0, WeatherIconMapper.getIconRes(hour.getWeather_code()), 0, 0);
            columns.addView(column);
        }
    }
}
