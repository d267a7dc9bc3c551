/*
 * Assigns WeatherDetailActivity's view fields from a root view and clears them again. The
 * one-argument constructor searches the activity window's decor view, so it must run after the
 * activity's layout is set; the two-argument one takes any root. Each lookup throws at once if its
 * id is missing or its view has a different type, so a layout change shows up as soon as the
 * screen binds. unbind clears the fields and the stored target, and it can run only once.
 */
package com.galdetor.forum.activity.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetor.forum.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.wedgit.CircleIndicator;
import com.galdetor.forum.wedgit.CyclePaiViewPager;
import com.galdetor.forum.wedgit.WeatherView.Weather24HourView;

/**
 * Binds the weather screen's toolbar, ad banner, header, three-day forecast, hourly chart
 * and advice rows by id.
 */
public class WeatherDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null marks bindings that are already cleared.
     */
    private WeatherDetailActivity target;

    @UiThread
    public WeatherDetailActivity_ViewBinding(WeatherDetailActivity target) {
        // The decor view is the window's root, so every view in the activity's layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeatherDetailActivity_ViewBinding(WeatherDetailActivity target, View source) {
        // Stored before the lookups so unbind has a target. If a lookup throws, the constructor
        // stops there: fields assigned before it keep their views and the rest stay unassigned.
        this.target = target;

        // Each lookup finds the id under source and casts the view to the given class; the quoted
        // text names the field in the exception a missing or mistyped view raises. Id and field
        // are paired only by these lines, so renaming either one means changing it here.
        target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.iv_add_city = Utils.findRequiredViewAsType(source, R.id.iv_add_city, "field 'iv_add_city'", ImageView.class);
        target.rl_ad = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rl_ad'", RelativeLayout.class);
        // Custom views are cast to their own class, so the layout must use a CyclePaiViewPager or
        // a subclass here, and a CircleIndicator on the next line.
        target.cycleViewpager = Utils.findRequiredViewAsType(source, R.id.cycle_viewpager, "field 'cycleViewpager'", CyclePaiViewPager.class);
        target.indicator_default = Utils.findRequiredViewAsType(source, R.id.indicator_default, "field 'indicator_default'", CircleIndicator.class);
        // Looked up without a cast, so this divider may be any kind of view, but it must still
        // exist.
        target.tv_ad_divide = Utils.findRequiredView(source, R.id.tv_ad_divide, "field 'tv_ad_divide'");
        target.tvHeaderCity = Utils.findRequiredViewAsType(source, R.id.tv_header_city, "field 'tvHeaderCity'", TextView.class);
        target.tvHeaderTemperature = Utils.findRequiredViewAsType(source, R.id.tv_header_temperature, "field 'tvHeaderTemperature'", TextView.class);
        target.tvHeaderWeather = Utils.findRequiredViewAsType(source, R.id.tv_header_weather, "field 'tvHeaderWeather'", TextView.class);
        target.tv_lunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'tv_lunar'", TextView.class);
        // Label and value pairs such as tvWind and tvWindValue are separate views, and each must
        // exist on its own.
        target.tvWind = Utils.findRequiredViewAsType(source, R.id.tv_wind, "field 'tvWind'", TextView.class);
        target.tvWindValue = Utils.findRequiredViewAsType(source, R.id.tv_wind_value, "field 'tvWindValue'", TextView.class);
        target.tvRay = Utils.findRequiredViewAsType(source, R.id.tv_ray, "field 'tvRay'", TextView.class);
        target.tvRayValue = Utils.findRequiredViewAsType(source, R.id.tv_ray_value, "field 'tvRayValue'", TextView.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        target.tvIndexValue = Utils.findRequiredViewAsType(source, R.id.tv_index_value, "field 'tvIndexValue'", TextView.class);
        target.imvWeatherTerm = Utils.findRequiredViewAsType(source, R.id.imv_weather_term, "field 'imvWeatherTerm'", ImageView.class);
        target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
        // The three forecast days repeat one pattern of four texts and an icon; a row added to the
        // layout needs five lookups here and five clears in unbind.
        target.tvFirstDay = Utils.findRequiredViewAsType(source, R.id.tv_first_day, "field 'tvFirstDay'", TextView.class);
        target.tvFirstDayWeather = Utils.findRequiredViewAsType(source, R.id.tv_first_day_weather, "field 'tvFirstDayWeather'", TextView.class);
        target.tvFirstDayTemperature = Utils.findRequiredViewAsType(source, R.id.tv_first_day_temperature, "field 'tvFirstDayTemperature'", TextView.class);
        target.tvFirstDayIndex = Utils.findRequiredViewAsType(source, R.id.tv_first_day_index, "field 'tvFirstDayIndex'", TextView.class);
        target.imvWeatherFirst = Utils.findRequiredViewAsType(source, R.id.imv_weather_first, "field 'imvWeatherFirst'", ImageView.class);
        target.tvSecondDay = Utils.findRequiredViewAsType(source, R.id.tv_second_day, "field 'tvSecondDay'", TextView.class);
        target.tvSecondDayWeather = Utils.findRequiredViewAsType(source, R.id.tv_second_day_weather, "field 'tvSecondDayWeather'", TextView.class);
        target.tvSecondDayTemperature = Utils.findRequiredViewAsType(source, R.id.tv_second_day_temperature, "field 'tvSecondDayTemperature'", TextView.class);
        target.tvSecondDayIndex = Utils.findRequiredViewAsType(source, R.id.tv_second_day_index, "field 'tvSecondDayIndex'", TextView.class);
        target.imvWeatherSecond = Utils.findRequiredViewAsType(source, R.id.imv_weather_second, "field 'imvWeatherSecond'", ImageView.class);
        target.tvThirdDay = Utils.findRequiredViewAsType(source, R.id.tv_third_day, "field 'tvThirdDay'", TextView.class);
        target.tvThirdDayWeather = Utils.findRequiredViewAsType(source, R.id.tv_third_day_weather, "field 'tvThirdDayWeather'", TextView.class);
        target.tvThirdDayTemperature = Utils.findRequiredViewAsType(source, R.id.tv_third_day_temperature, "field 'tvThirdDayTemperature'", TextView.class);
        target.tvThirdDayIndex = Utils.findRequiredViewAsType(source, R.id.tv_third_day_index, "field 'tvThirdDayIndex'", TextView.class);
        target.imvWeatherThird = Utils.findRequiredViewAsType(source, R.id.imv_weather_third, "field 'imvWeatherThird'", ImageView.class);
        target.tvSee15Day = Utils.findRequiredViewAsType(source, R.id.tv_see_15_day, "field 'tvSee15Day'", TextView.class);
        // The hourly chart is bound as Weather24HourView; a view with this id of another class
        // makes binding throw.
        target.weather24HourView = Utils.findRequiredViewAsType(source, R.id.weather_24_hour_view, "field 'weather24HourView'", Weather24HourView.class);
        // The advice rows come as title and detail pairs, each looked up separately.
        target.tvAdviseTemperature = Utils.findRequiredViewAsType(source, R.id.tv_advise_temperature, "field 'tvAdviseTemperature'", TextView.class);
        target.tvAdviseTemperatureDetail = Utils.findRequiredViewAsType(source, R.id.tv_advise_temperature_detail, "field 'tvAdviseTemperatureDetail'", TextView.class);
        target.tvAdviseRay = Utils.findRequiredViewAsType(source, R.id.tv_advise_ray, "field 'tvAdviseRay'", TextView.class);
        target.tvAdviseRayDetail = Utils.findRequiredViewAsType(source, R.id.tv_advise_ray_detail, "field 'tvAdviseRayDetail'", TextView.class);
        target.tvAdvisePm = Utils.findRequiredViewAsType(source, R.id.tv_advise_pm, "field 'tvAdvisePm'", TextView.class);
        target.tvAdvisePmDetail = Utils.findRequiredViewAsType(source, R.id.tv_advise_pm_detail, "field 'tvAdvisePmDetail'", TextView.class);
        target.tvAdviseClothes = Utils.findRequiredViewAsType(source, R.id.tv_advise_clothes, "field 'tvAdviseClothes'", TextView.class);
        target.tvAdviseClothesDetail = Utils.findRequiredViewAsType(source, R.id.tv_advise_clothes_detail, "field 'tvAdviseClothesDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be cleared before the view fields are.
        WeatherDetailActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means any later unbind hits the check above.
        this.target = null;

        // Each field bound in the constructor is nulled here so the activity no longer holds its
        // views; a field added to the binding needs its own line here as well.
        target.rl_toolbar = null;
        target.iv_back = null;
        target.iv_add_city = null;
        target.rl_ad = null;
        target.cycleViewpager = null;
        target.indicator_default = null;
        target.tv_ad_divide = null;
        target.tvHeaderCity = null;
        target.tvHeaderTemperature = null;
        target.tvHeaderWeather = null;
        target.tv_lunar = null;
        target.tvWind = null;
        target.tvWindValue = null;
        target.tvRay = null;
        target.tvRayValue = null;
        target.tvIndex = null;
        target.tvIndexValue = null;
        target.imvWeatherTerm = null;
        target.sdvHead = null;
        target.tvFirstDay = null;
        target.tvFirstDayWeather = null;
        target.tvFirstDayTemperature = null;
        target.tvFirstDayIndex = null;
        target.imvWeatherFirst = null;
        target.tvSecondDay = null;
        target.tvSecondDayWeather = null;
        target.tvSecondDayTemperature = null;
        target.tvSecondDayIndex = null;
        target.imvWeatherSecond = null;
        target.tvThirdDay = null;
        target.tvThirdDayWeather = null;
        target.tvThirdDayTemperature = null;
        target.tvThirdDayIndex = null;
        target.imvWeatherThird = null;
        target.tvSee15Day = null;
        target.weather24HourView = null;
        target.tvAdviseTemperature = null;
        target.tvAdviseTemperatureDetail = null;
        target.tvAdviseRay = null;
        target.tvAdviseRayDetail = null;
        target.tvAdvisePm = null;
        target.tvAdvisePmDetail = null;
        target.tvAdviseClothes = null;
        // After this last clear the binding holds no reference to the activity or its views.
        target.tvAdviseClothesDetail = null;
    }
}
