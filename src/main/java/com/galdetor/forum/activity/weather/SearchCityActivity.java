/*
 * Lets the user manage saved weather cities and search for new ones. On start it shows the cities
 * stored in the local database. If location permission is granted it asks the location client for
 * the current city, and the callback posts the result to messageHandler, which updates the
 * saved-city adapter. Each edit in the input box sends a search request and fills the result list,
 * which cancel or back hides before they close the screen. Tapping a saved city opens the weather
 * detail screen and posts a refresh event, and the delete button removes the city from the
 * database and the list.
 */
package com.galdetor.forum.activity.weather;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.greendao.CityInfoEntityDao;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.adapter.AlreadySearchCityAdapter;
import com.galdetor.forum.activity.adapter.SearchCityAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.BaiduEntity;
import com.galdetor.forum.entity.weather.WeatherCityEntity;
import com.wangjing.dbhelper.model.CityInfoEntity;

import app.database.core.DatabaseManager;
import app.common.log.Logger;
import common.storage.PreferenceHelper;
import e.q.a.s.CityInfoUtils;
import app.forum.api.NetRequest;
import app.config.BaseResultCallback;
import app.state.BusEvent;
import lib.app.base.location.LocationHelper;
import app.js.upload.PermissionUtil;
import app.forum.core.util.StringUtils;
import app.forum.core.dialog.ConfirmDialog;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SearchCityActivity extends BaseActivity  implements AlreadySearchCityAdapter.CityItemListener {

    /**
     * These views are filled by the generated binding inside ButterKnife.bind, so they are null
     * until initData runs it.
     */
    public RecyclerView rv_content;
    public EditText et_input_city;
    public RecyclerView rv_city;
    public TextView tv_cancel;

    public LocationHelper locationHelper;//百度定位帮助类

    /**
     * Message codes for messageHandler, sent by the location callbacks.
     */
    public static final int BAIDU_LBS_FAIL=1;
    public static final int BAIDU_LBS_SUCCESS=2;
    public LocationClient locationClient;//百度定位

    public NetRequest<WeatherCityEntity> cityPresenter;

    public AlreadySearchCityAdapter alreadySearchAdapter;
    public SearchCityAdapter searchAdapter;

    /**
     * Saved cities from the database; item positions reported by AlreadySearchCityAdapter are used
     * as indices into this list.
     */
    public List<CityInfoEntity> cityList;

    /**
     * Only the value -1 makes onItemClick close this screen after opening the detail screen.
     */
    public int selectMode;

    /**
     * City name from the last successful location; onItemClick skips saving the preference when
     * the tapped city equals it.
     */
    public String selectedCity="";

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: views must be bound before initViews25 sets their adapters, and the
        // adapters must exist before loadCitiesAndLocate fills one and the listeners use the
        // other.
        setContentView(R.layout.activity_search_city);

        //绑定
        ButterKnife.bind(this);
        setSlidrCanBack();

        initViews25();
        loadCitiesAndLocate();
        initListeners();
    }

    @Override
    public void initViews() {

    }

    /**
     * 创建一个权限提示框
     */
    public final ConfirmDialog createPermissionDialog(){
        // Every call builds a new dialog. Cancel only dismisses it; confirm dismisses it and opens
        // the system settings screen.
        final ConfirmDialog dialog = new ConfirmDialog(this,R.style.DialogTheme);

        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);//跳转到系统设置
            }
        });

        return dialog;
    }

    /**
     * Builds the location helper and client, an empty city list, the request object (kept if
     * already set) and both list adapters with their layout managers.
     */
    public final void initViews25() {

        locationHelper = new LocationHelper();//百度定位帮助类
        locationClient = new LocationClient(this);//百度定位

        cityList = new ArrayList<>();

        if(cityPresenter==null) cityPresenter = new NetRequest<>();

        alreadySearchAdapter = new AlreadySearchCityAdapter(SearchCityActivity.this);
        alreadySearchAdapter.setLocationState(-1);//初始时位置提示框

        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setAdapter(alreadySearchAdapter);

        searchAdapter = new SearchCityAdapter(SearchCityActivity.this);
        rv_city.setLayoutManager(new LinearLayoutManager(this));
        rv_city.setAdapter(searchAdapter);
        searchAdapter.setLoadState(0);
    }

    public final void initListeners() {

        //过滤输入框输入的空格或换行符
        InputFilter  FILTER_ADDRESS = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(source.equals(" ") || source.toString().contentEquals("\n"))
                    return "";
                else
                    return null;
            }
        };
        et_input_city.setFilters(new InputFilter[]{FILTER_ADDRESS});

        et_input_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change with non-blank text sends a new search request. Clearing the box,
                // including the setText("") done on cancel or back, empties the result list
                // instead.
                String keyword = s.toString().trim();
                if (!StringUtils.isEmpty(keyword)) {
                    searchAdapter.setSearchState(1);
                    searchCity(keyword);

                }else{
                    searchAdapter.clear();
                }
            }
        });

        et_input_city.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The result list is shown when the box gains focus but is not hidden when it
                // loses focus; only cancel and back hide it.
                if(hasFocus)rv_city.setVisibility(View.VISIBLE);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel works in two steps: while the result list is visible it hides the list
                // and the keyboard and clears focus and the typed text; only a second press closes
                // the screen.
                if(rv_city.getVisibility()==View.VISIBLE) {
                    rv_city.setVisibility(View.GONE);
                    hideKeyboard();
                    et_input_city.clearFocus();
                    et_input_city.setText("");
                    searchAdapter.clear();
                }else{
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Same two-step behaviour as the cancel button.
        if(rv_city.getVisibility()==View.VISIBLE) {
            rv_city.setVisibility(View.GONE);
            hideKeyboard();
            searchAdapter.clear();
            et_input_city.clearFocus();
            et_input_city.setText("");
        }else{
            finish();
        }
    }


    public final void hideKeyboard(){ //隐藏软键盘
        // Hides the soft keyboard tied to the input box's window; flag 0 sets no extra conditions.
        InputMethodManager inputMethodManager =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_input_city.getWindowToken(), 0);
    }

    public final void loadCitiesAndLocate(){
        // The stored list replaces the empty one from initViews25, but it reaches the adapter only
        // when it has at least one entry.
        cityList = CityInfoUtils.queryAllCities();

        if(cityList!=null&&cityList.size()>0){
            alreadySearchAdapter.setData(cityList);
        }

        // Without permission no location is started here, so the adapter keeps the state set in
        // initViews25.
        if (PermissionUtil.checkLocationPermission(this)){
            locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                @Override
                public void response(BaiduEntity location) {

                    //61、161 表示定位成功
                    if(location.getErrorCode() == 61 || location.getErrorCode() == 161){
                        Logger.log("定位城市："+location.getCity());

                        // The city travels in a Bundle under LOCATION_CITY and is applied by
                        // messageHandler, so adapter changes happen on that handler's thread
                        // whichever thread delivers the callback.
                        Message msg=new Message();
                        Bundle bundle=new Bundle();
                        bundle.putString("LOCATION_CITY",location.getCity());
                        msg.setData(bundle);
                        msg.what = BAIDU_LBS_SUCCESS;
                        messageHandler.sendMessage(msg);

                    } else {
                        messageHandler.sendEmptyMessage(BAIDU_LBS_FAIL);
                        createPermissionDialog().showInfo("请检查是否开启GPS或Wifi及地理位置权限","去设置","取消");
                    }

                }
            });
        }
    }

    /**
     * 搜索城市
     */
    public final void searchCity(String input_name){
        cityPresenter.searchCity(input_name,new BaseResultCallback<WeatherCityEntity>(){
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(WeatherCityEntity response) {
                super.onSuccess(response);
                // Only ret 0 changes the list: with data the list is set and given load state 0,
                // and with no data it gets load state 2. Any other ret leaves the list as it was.
                if(response.getRet()==0){

                    if(response.getData()!=null && response.getData().size()>0){
                        searchAdapter.setData(response.getData());
                        searchAdapter.setLoadState(0);
                    }else{
                        searchAdapter.setLoadState(2);
                    }
                }

            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                // On failure the loading view gets a retry handler that searches again with the
                // box's current text, which may differ from the keyword that failed.
                Toast.makeText(activityContext,"网络请求失败",Toast.LENGTH_SHORT).show();
                loadingView.showFailedCodeWithTitle(true,id);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String input_name=et_input_city.getText().toString()+"";
                        searchCity(input_name);
                    }
                });
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }


    /**
     * Because this Handler is created as a field initializer, it is tied to the looper of the
     * thread that builds the activity. dispatchMessage calls super first, then handles the two
     * location codes and ignores any other code.
     */
    public Handler messageHandler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            switch (msg.what){
                case BAIDU_LBS_FAIL://百度定位失败

                    alreadySearchAdapter.setLocationState(-1);//设置定位状态为-1：位置提示
                    alreadySearchAdapter.notifyDataSetChanged();
                    break;
                case BAIDU_LBS_SUCCESS://百度定位成功

                    Bundle b = msg.getData();
                    String locationCity = b.getString("LOCATION_CITY");

                    selectedCity = locationCity;//当前位置

                    // The client is stopped and replaced with a fresh one, so a later
                    // startLocation, as in onRequestPermissionsResult, uses the new client.
                    locationClient.stop();//百度定位客户端停止定位功能

                    locationClient = new LocationClient(SearchCityActivity.this);

                    alreadySearchAdapter.setLocationCity(locationCity);
                    alreadySearchAdapter.setLocationState(1);//设置定位状态为1:位置为定位
                    alreadySearchAdapter.notifyDataSetChanged();
                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 授权
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 124 is handled here; other codes go to the superclass. A grant starts
        // location with the same success and failure handling as loadCitiesAndLocate, and a denial
        // or empty result marks location as failed.
        if (requestCode == 124){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                    @Override
                    public void response(BaiduEntity location) {
                        if (location.getErrorCode() == 61 || location.getErrorCode() == 161) {
                            Logger.log( "定位城市：" + location.getCity());

                            Message msg=new Message();
                            Bundle bundle=new Bundle();
                            bundle.putString("LOCATION_CITY",location.getCity());
                            msg.setData(bundle);
                            msg.what = BAIDU_LBS_SUCCESS;
                            messageHandler.sendMessage(msg);


                        } else {
                            messageHandler.sendEmptyMessage(BAIDU_LBS_FAIL);
                            createPermissionDialog().showInfo("请检查是否开启GPS或Wifi及地理位置权限","去设置","取消");
                        }
                    }
                });
            }else {
                messageHandler.sendEmptyMessage(BAIDU_LBS_FAIL);
            }
        }else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 删除某城市记录
     * @param position 位置
     */
    @Override
    public void onDeleteBtnCilck(View view, int position) {
        try {
            // Deletes every stored row whose City_id matches the entry at position, without
            // detaching cached entities from the session. The list item is removed only after the
            // delete succeeds.
            QueryBuilder<CityInfoEntity> builder = DatabaseManager.getInstance().getCityQueryBuilder();
            builder.where(CityInfoEntityDao.Properties.City_id.eq(cityList.get(position).getCity_id())).buildDelete().executeDeleteWithoutDetachingEntities();

            alreadySearchAdapter.removeItem(position);
        }catch (Exception e){

            // Any exception is only printed, so if the delete throws, the list keeps the item.
            e.printStackTrace();
        }
    }

    /**
     * 切换某城市
     * @param position 位置
     */
    @Override
    public void onItemClick(View view, int position) {

        // Position -1 is ignored, so cityList.get is never called with it.
        if(position==-1)return;

        try {
            // Opens the detail screen for the tapped city with change_city set to true.
            Intent map = new Intent(this, WeatherDetailActivity.class);
            map.putExtra("city_name", cityList.get(position).getCity_name());
            map.putExtra("change_city",true);
            startActivity(map);

            // The tapped name is stored as select_name only when it differs from the located city.
            if(!selectedCity.equals(cityList.get(position).getCity_name()))
                PreferenceHelper.getInstance().putString("select_name", cityList.get(position).getCity_name());

            if(selectMode==-1)   finish();

            // The refresh_data event with the city name is posted even after finish, because
            // finish does not stop the rest of this method.
            MyApplication.getBus().post(new BusEvent("refresh_data",cityList.get(position).getCity_name()));
        }catch (Exception e){
            // Any exception is printed and the remaining steps are skipped.
            e.printStackTrace();
        }
    }
}
