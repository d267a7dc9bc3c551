/*
 * Shows weather details for one city, picking the city in this order: the intent (a deep-link
 * query parameter or an extra), then the city saved in preferences, then a device location fix
 * once location permission is granted. It then fetches the weather detail through NetRequest and
 * fills the header, the three-day forecast, the hourly chart, four advice rows and a rotating ad
 * banner. cityName is the state that every request reads, and changeCity decides whether leaving
 * posts a refresh event on the app bus. initData must run before anything else, because it creates
 * request, adList and permissions, which getData and fillAdBanner use.
 */
package com.galdetor.forum.activity.weather;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.infoflowmodule.viewholder.BaseView;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.BaiduEntity;
import com.galdetor.forum.entity.weather.WeatherAdviseEntity;
import com.galdetor.forum.entity.weather.WeatherDetailDataEntity;
import com.galdetor.forum.entity.weather.WeatherDetailEntity;
import com.galdetor.forum.entity.weather.WeatherHourEntity;
import com.galdetor.forum.fragment.adapter.WeatherAdPagerAdapter;
import com.galdetor.forum.wedgit.CircleIndicator;
import com.galdetor.forum.wedgit.CyclePaiViewPager;
import com.galdetor.forum.wedgit.WeatherView.Weather24HourView;

import common.storage.PreferenceHelper;
import app.forum.api.NetRequest;
import app.config.AppConstants;
import app.config.BaseResultCallback;
import app.state.BusEvent;
import app.forum.core.util.StringUtils;
import lib.app.base.location.LocationHelper;
import app.js.upload.AppUtils;
import lib.forum.core.widget.weather.WeatherIconMapper;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the back, add-city and 15-day views, which are wired
 * in initData and fillForecast.
 */
public class WeatherDetailActivity extends BaseActivity implements View.OnClickListener {

    public FrameLayout activityWeatherDetail;
    public CyclePaiViewPager cycleViewpager;
    public CircleIndicator indicator_default;
    public RelativeLayout rl_toolbar, rl_ad;
    public View tv_ad_divide;
    /**
     * Created in requestLocation and kept here so onDestroy can stop it; it stays null if location
     * was never needed.
     */
    public LocationClient locationClient;
    // 广告

    public WeatherAdPagerAdapter adPagerAdapter = null;
    /**
     * Scratch list that holds the ads left after one is closed, before they are passed back into
     * fillAdBanner.
     */
    public List<WeatherDetailDataEntity.WeatherAdEntity> adDisplayList = new ArrayList<>();
    /**
     * Updated by the page-change listener in initAdBanner, and read by the ad close callback to
     * choose which ad to drop.
     */
    public int currentAdPosition;


    /**
     * Created in initData; requestWeather dereferences it, so no weather request can run before
     * initData.
     */
    public NetRequest<WeatherDetailEntity> request;
    public Weather24HourView weather24HourView;

    // view
    public ImageView iv_back, iv_add_city;
    public TextView tvHeaderCity, tvHeaderTemperature, tvHeaderWeather, tvWind, tvWindValue, tv_lunar;
    public ImageView imvWeatherTerm;
    public SimpleDraweeView sdvHead;
    public View viewHeaderLine, viewFirstDayLine, viewSecondDayLine, viewThirdDayLine;
    public TextView tvRay, tvRayValue, tvIndex, tvIndexValue;
    public ImageView imvWeatherFirst;
    public TextView tvFirstDay, tvFirstDayWeather, tvFirstDayTemperature, tvFirstDayIndex;
    public ImageView imvWeatherSecond;
    public TextView tvSecondDay, tvSecondDayWeather, tvSecondDayTemperature, tvSecondDayIndex;
    public ImageView imvWeatherThird;
    public TextView tvThirdDay, tvThirdDayWeather, tvThirdDayTemperature, tvThirdDayIndex;
    public TextView tvSee15Day;
    public ImageView imvAdviseTemperature, imvAdviseRay, imvAdvisePm, imvAdviseClothes;
    public TextView tvAdviseTemperature, tvAdviseTemperatureDetail;
    public TextView tvAdviseRay, tvAdviseRayDetail;
    public TextView tvAdvisePm, tvAdvisePmDetail;
    public TextView tvAdviseClothes, tvAdviseClothesDetail;

    /**
     * Created in initAdBanner and cleared and refilled by each fillAdBanner call, so the banner
     * always mirrors the last list passed in.
     */
    public List<WeatherDetailDataEntity.WeatherAdEntity> adList;

    public LocationHelper locationHelper;
    public String cityName;
    /**
     * Read from the "change_city" extra in both initData and onNewIntent.
     */
    public boolean changeCity;// 返回时是否通知刷新

    /**
     * Fine location comes first, and onRequestPermissionsResult relies on that order when it
     * checks index 0.
     */
    public String[] permissions;


    /**
     * Goes through onBackPressed, so this path also reaches exitWithRefresh.
     */
    public void backClick(View view) {
        onBackPressed();
    }


    //获取数据
    public final void getData() {
        // 是否指定了城市
        if (!StringUtils.isEmpty(cityName)) {
            // An explicit city always wins and skips both the preference lookup and location.
            requestWeather();
        } else {
            // 得到上次选择的城市
            String province = PreferenceHelper.getInstance().getString("select_name", "");
            // "select_name" is written by requestLocation after a successful fix, so a later open
            // with no city skips location entirely.
            if (!StringUtils.isEmpty(province)) {
                cityName = province;
                requestWeather();
            } else {
                // 需要动态申请权限
                int permission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                int permission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                // If either permission is missing, both are requested with code 1, and the answer
                // continues in onRequestPermissionsResult.
                if (permission1 != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED) {
                    loadingView.showLoadingLogo(false);
                    ActivityCompat.requestPermissions(this, permissions, 1);
                } else {
                    // 已有权限，直接请求
                    requestLocation();
                }

            }
        }
    }

    // 请求定位
    public final void requestLocation() {
        // A fresh helper and client are built on each call, and the client is stored in the field
        // for onDestroy.
        locationHelper = new LocationHelper();
        locationClient = new LocationClient(this);
        locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
            @Override
            public void response(BaiduEntity baiduEntity) {
                // Only these two codes count as a located city; any other code shows a toast and
                // leaves the screen.
                if (baiduEntity.getErrorCode() == 61 || baiduEntity.getErrorCode() == 161) {
                    // 定位成功
                    cityName = baiduEntity.getCity();
                    // Saving the city makes the next getData with no explicit city take the
                    // preference branch.
                    PreferenceHelper.getInstance().putString("select_name", cityName);
                    requestWeather();
                } else {
                    // 定位失败
                    Toast.makeText(WeatherDetailActivity.this, "获取城市失败，请稍后再试~", Toast.LENGTH_SHORT).show();
                    // The event is still posted here if changeCity was set, so a failed location
                    // fix ends the same way as pressing back.
                    exitWithRefresh();
                }
            }
        });
    }

    public final void requestWeather() {
        // The loading view is shown in onBefore and reset on any parsed response, before ret is
        // checked.
        request.getWeatherDetail(cityName, new BaseResultCallback<WeatherDetailEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                loadingView.showLoadingLogo(false);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(final WeatherDetailEntity response) {
                super.onSuccess(response);
                loadingView.reset();
                // Only ret 0 fills the views. The ad banner comes first and catches its own
                // exceptions, so an ad problem does not stop the header, forecast, hourly and
                // advice updates that follow.
                if (response.getRet() == 0) {
                    // 广告
                    fillAdBanner(response.getData());
                    //详情
                    fillHeader(response.getData());
                    // 预测
                    fillForecast(response.getData());
                    //时间数据
                    setHourlyData(response.getData().getHourData());
                    //穿衣指南
                    fillAdvises(response.getData().getAdvices());
                } else {
                    // 显示错误信息
                    loadingView.showFailedCodeWithTitle(false, response.getRet());
                    // Retry calls getData again. cityName is already set by then, so for example a
                    // city found by location goes straight to requestWeather without locating
                    // again.
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                // Transport failures show the error code with the same retry behaviour as a
                // non-zero ret.
                loadingView.showFailedCodeWithTitle(false, errorCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            }
        });
    }

    public final void showPermissionDialog() {
        // The only button calls finish directly rather than exitWithRefresh, so denying permission
        // never posts the refresh event.
        new AlertDialog.Builder(this)
                .setTitle("注意！")
                .setMessage("请前往设置->应用->权限中打开定位权限，否则功能无法正常运行！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array, as when the request is interrupted, is treated as a
                // denial. Only the first result (fine location) decides the branch.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 成功授予权限
                    requestLocation();
                } else {
                    // 没有权限
                    showPermissionDialog();
                }
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through exitWithRefresh, so it notifies the same way as the
        // toolbar back icon.
        exitWithRefresh();
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_see_15_day:
                intent = new Intent(this, Weather15DayActivity.class);
                // Hands the current city to the 15-day screen, including the one found by
                // location.
                intent.putExtra("city_name", cityName);
                startActivity(intent);
                break;
            case R.id.iv_back:
                exitWithRefresh();
                break;
            case R.id.iv_add_city:
                // No extras are passed; a city chosen there comes back through onNewIntent.
                startActivity(new Intent(this, SearchCityActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the client exists only when requestLocation ran.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the getIntent calls below read the new extras rather
        // than the launch intent.
        setIntent(intent);
        // Unlike initData, this path reads only the extra and ignores any deep-link query
        // parameter.
        cityName = getIntent().getStringExtra("city_name");
        changeCity = getIntent().getBooleanExtra("change_city", false);
        if (StringUtils.isEmpty(cityName)) {
            cityName = "";
        }
        // If the new intent names no city, getData falls back to the saved city and then to
        // location.
        getData();
    }

    public final void exitWithRefresh(){
        // The bus event goes out before finish, and only when the opener asked for it through
        // "change_city".
        if (changeCity) {
            MyApplication.getBus().post(new BusEvent("refresh_action", null));
        }
        finish();
    }

    public final void initAdBanner() {
        adList = new ArrayList<>();
        ViewGroup.LayoutParams layoutParams = rl_ad.getLayoutParams();
        //根据图片的宽高比计算实际高度。原始的宽度／高度比为3.3023
        layoutParams.height = (int) (AppConstants.displayWidth / 3.3023);
        layoutParams = cycleViewpager.getLayoutParams();
        layoutParams.height = (int) (AppConstants.displayWidth / 3.3023);
        cycleViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Stores the raw pager position, which the close callback later turns into a list
                // index.
                currentAdPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public final void fillAdBanner(WeatherDetailDataEntity data) {
        try {
            // A null data object or null ad list hides the banner and its divider, and so does an
            // empty list just below.
            if (data != null && data.getAd() != null) {
                adList.clear();
                adList.addAll(data.getAd());
                if(adList.size() ==0){
                    rl_ad.setVisibility(View.GONE);
                    tv_ad_divide.setVisibility(View.GONE);
                    return;
                }
                rl_ad.setVisibility(View.VISIBLE);
                tv_ad_divide.setVisibility(View.VISIBLE);
                adPagerAdapter = new WeatherAdPagerAdapter(activityContext, new BaseView.ClickCallback() {
                    @Override
                    public void onClick(View clickView) {
                        //close
                        adDisplayList.clear();
                        adDisplayList.addAll(adList);
                        // With several ads, the index removed is currentAdPosition - 1; for
                        // example three ads with page 2 selected drop adList index 1. With a
                        // single ad, index 0 is removed, which empties the list, so the rebuilt
                        // banner hides itself.
                        adDisplayList.remove(adList.size() > 1 ? currentAdPosition - 1 : 0);
                        WeatherDetailDataEntity data = new WeatherDetailDataEntity();
                        data.setAd(adDisplayList);
                        // Rebuilds through this same method with the shortened list, which creates
                        // a new adapter and restarts the pager.
                        fillAdBanner(data);
                    }
                });
                adPagerAdapter.setData(adList);
                cycleViewpager.setAdapter(adPagerAdapter);
                cycleViewpager.setItemCount(adList.size());
                indicator_default.setViewPager(cycleViewpager);
                // More than one ad switches the pager to type 1 and shows the indicator; a single
                // ad uses type 0 and hides it.
                if (adList.size() > 1) {
                    cycleViewpager.setPagerType(1);
                    indicator_default.setVisibility(View.VISIBLE);
                    indicator_default.setViewPager1(cycleViewpager);
                } else {
                    cycleViewpager.setPagerType(0);
                    indicator_default.setVisibility(View.GONE);
                }
                cycleViewpager.start();
            } else {
                rl_ad.setVisibility(View.GONE);
                tv_ad_divide.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while building the banner is printed and swallowed, so onSuccess
            // continues to the other sections.
            e.printStackTrace();
        }
    }

    /**
     * Left empty because views are bound in initData instead.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the view fields would not resolve.
        setContentView(R.layout.activity_weather_detail);
        setStatusBarIconDark(false);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // On SDK 18 and lower the toolbar gets no top margin; on newer versions it is pushed down
        // by the status bar height.
        if(Build.VERSION.SDK_INT<=18){
            ((FrameLayout.LayoutParams)rl_toolbar.getLayoutParams()).topMargin = 0;
        }else {
            ((FrameLayout.LayoutParams)rl_toolbar.getLayoutParams()).topMargin = AppUtils.getStatusBarHeight(this);
        }
        request = new NetRequest<>();
        // A deep-link data URI takes precedence over the "city_name" extra.
        Uri uri = getIntent().getData();
        if (uri != null) {
            cityName = uri.getQueryParameter("city_name");
        } else {
            cityName = getIntent().getStringExtra("city_name");
        }
        if (StringUtils.isEmpty(cityName)) {
            cityName = "";
        }
        changeCity = getIntent().getBooleanExtra("change_city", false);
        // Must come before getData, because a fast response reaches fillAdBanner, which uses
        // adList.
        initAdBanner();
        iv_add_city.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // Set before getData, which may pass this array to requestPermissions.
        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        getData();

    }

    public final void fillHeader(WeatherDetailDataEntity weatherData) {
        tvHeaderTemperature.setText(weatherData.getTemperature());
        tvHeaderCity.setText(weatherData.getArea());
        tv_lunar.setText(weatherData.getLunar());
        tvHeaderWeather.setText(weatherData.getWeather());
        tvWind.setText(weatherData.getWind_direction());
        tvWindValue.setText(weatherData.getWind_power());
        tvRay.setText(weatherData.getUv());
        tvRayValue.setText(weatherData.getUv_power());
        tvIndex.setText(weatherData.getAir());
        tvIndexValue.setText(weatherData.getAir_quality());
        // The term icon is chosen from the season, and the header background from the weather
        // code.
        imvWeatherTerm.setImageResource(weatherData.getWeatherTermImg(weatherData.getSeason()));
        sdvHead.setImageURI(Uri.parse("res:///" + weatherData.getWeatherHeadBgImg(weatherData.getWeather_code())));
    }

    public final void fillForecast(WeatherDetailDataEntity weatherData) {
        // The method assumes all three forecast days are present.
        tvFirstDay.setText(weatherData.getT1().getDate());
        tvFirstDayWeather.setText(weatherData.getT1().getWeather());
        tvFirstDayTemperature.setText(weatherData.getT1().getTemperature());
        tvFirstDayIndex.setText(weatherData.getT1().getAir_quality());
        imvWeatherFirst.setImageResource(WeatherIconMapper.getIconRes(weatherData.getT1().getWeather_code()));

        tvSecondDay.setText(weatherData.getT2().getDate());
        tvSecondDayWeather.setText(weatherData.getT2().getWeather());
        tvSecondDayTemperature.setText(weatherData.getT2().getTemperature());
        tvSecondDayIndex.setText(weatherData.getT2().getAir_quality());
        imvWeatherSecond.setImageResource(WeatherIconMapper.getIconRes(weatherData.getT2().getWeather_code()));

        tvThirdDay.setText(weatherData.getT3().getDate());
        tvThirdDayWeather.setText(weatherData.getT3().getWeather());
        tvThirdDayTemperature.setText(weatherData.getT3().getTemperature());
        tvThirdDayIndex.setText(weatherData.getT3().getAir_quality());
        imvWeatherThird.setImageResource(WeatherIconMapper.getIconRes(weatherData.getT3().getWeather_code()));

        // The 15-day link becomes clickable only after the first successful load has filled the
        // forecast.
        tvSee15Day.setOnClickListener(this);
    }

    public final void fillAdvises(List<WeatherAdviseEntity> advises) {
        // Position in the list fixes the row: 0 temperature, 1 ray, 2 PM, 3 clothes, so the list
        // needs at least four entries.
        tvAdviseTemperature.setText(advises.get(0).getTitle());
        tvAdviseTemperatureDetail.setText(advises.get(0).getDetail());

        tvAdviseRay.setText(advises.get(1).getTitle());
        tvAdviseRayDetail.setText(advises.get(1).getDetail());

        tvAdvisePm.setText(advises.get(2).getTitle());
        tvAdvisePmDetail.setText(advises.get(2).getDetail());

        tvAdviseClothes.setText(advises.get(3).getTitle());
        tvAdviseClothesDetail.setText(advises.get(3).getDetail());

    }

    public final void setHourlyData(List<WeatherHourEntity> hourList) {
        // The list goes unchanged to the chart view, which does its own drawing.
        weather24HourView.setData(hourList);
    }

}
