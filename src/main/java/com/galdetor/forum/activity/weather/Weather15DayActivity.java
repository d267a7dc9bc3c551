/*
 * Shows a day-by-day weather forecast for the city named in the launching intent. initData binds
 * the views and calls getData, which requests the forecast and hands at most 15 entries to the
 * forecast view. The shared loading view shows progress and, on a bad result or a failed request,
 * an error with a retry that calls getData again.
 */
package com.galdetor.forum.activity.weather;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.weather.Weather15DayEntity;
import com.galdetor.forum.wedgit.WeatherView.Weather15DayView;

import app.forum.api.NetRequest;
import app.config.BaseResultCallback;
import app.forum.core.util.StringUtils;
import app.net.http.HttpRequest;

public class Weather15DayActivity extends BaseActivity {

    public Weather15DayView weather15DayView;

    public NetRequest<Weather15DayEntity> weatherPresenter;
    public String cityName;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weather15_day);
        //绑定
        ButterKnife.bind(this);
        setSlidrCanBack();

        cityName=getIntent().getStringExtra("city_name");

        // A missing or empty extra becomes "", so the request is still sent, with an empty name.
        if(StringUtils.isEmpty(cityName)) cityName="";

        getData();
    }

    @Override
    public void initViews() {

    }

    /**
     *  返回键
     */
    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        finish();
    }

    public final void getData(){

        // The request object is created once and reused by retries.
        if(weatherPresenter==null)weatherPresenter=new NetRequest<>();

        weatherPresenter.getWeather15Day(cityName,new BaseResultCallback<Weather15DayEntity>(){
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);

                loadingView.showLoading(false);
            }

            @Override
            public void onSuccess(Weather15DayEntity response) {
                super.onSuccess(response);

                loadingView.reset();

                if(response.getRet()==0){

                    // Entries past 15 are dropped: 20 entries give subList(0,15), which is items 0
                    // to 14, while 15 or fewer are passed unchanged.
                    if(response.getData().size()>15){
                        weather15DayView.setData(response.getData().subList(0,15));
                    }else {
                        weather15DayView.setData(response.getData());
                    }
                }else {

                    // A non-zero ret is shown as a failure with that code, and its retry button
                    // runs the whole request again.
                    loadingView.showFailedCodeWithTitle(false,response.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });

                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                // A request failure shows the error id instead, with the same retry.
                loadingView.showFailedCodeWithTitle(false,id);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });

    }

}
