/*
 * Builds the home feed screen by paging module data from the home tab endpoint into a delegate
 * adapter. The first page is cached on disk, and that cache is used instead when a first-page
 * request fails or returns a non-success code. When a first-page response asks for weather and no
 * city is chosen, it asks for a location and sends the result through a main-thread Handler. It
 * then fetches weather for that place and pushes the result into the adapter and onto the app bus.
 * page and cursor are shared paging state: resetPagination must run before a fresh first-page
 * load, and onFirstUserVisible runs initViews before setListeners and loadData because both use
 * the adapter, cache and location objects that initViews creates.
 */
package com.galdetor.forum.fragment.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowScreenAdapter;
import com.galdetor.forum.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.base.module.BaseQfDelegateAdapter;
import com.galdetor.forum.base.module.ModuleDivider;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.BaiduEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowWeatherEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.galdetor.forum.entity.weather.HomeWeatherEntity;
import com.galdetor.forum.entity.weather.WeatherEntity;
import com.galdetor.forum.wedgit.QFSwipeRefreshLayout;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.network.api.HomeApi;
import app.config.BaseResultCallback;
import app.forum.core.dialog.ConfirmDialog;
import app.state.BusEvent;
import app.state.WeatherUpdateEvent;
import app.forum.api.ApiLoader;
import app.js.upload.FloatEntranceHelper;
import lib.app.base.location.LocationHelper;
import app.js.upload.LocationSettingsUtils;
import app.js.upload.PermissionUtil;
import app.forum.core.util.StringUtils;
import common.net.RetrofitClient;
import app.common.log.Logger;
import common.storage.PreferenceHelper;
import lib.cache.disk.core.ACache;
import app.net.http.HttpRequest;

import java.util.List;

public class HomeMainFragment extends BaseHomeFragment {

    /**
     * Created in initViews; used for the bottom-of-list check, the scroll-to-top jump and as the
     * position lookup for the parallax listener.
     */
    public VirtualLayoutManager layoutManager;
    /**
     * Disk cache that holds the last successful first page under "home_fragment_cache_key"; it
     * stays null until initViews runs.
     */
    public ACache cache;
    /**
     * Read again from preference "select_name" at the start of every loadData; an empty value lets
     * locateCity start a location fix.
     */
    public String selectCity;
    // 是否显示天气的标志
    public boolean hasWeather;
    // 获取到的定位
    public String locationCity;
    /**
     * Pull-to-refresh spinner; it is stopped by onAfter of each feed request and by handler
     * message 3.
     */
    public QFSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Built once by getDialog in initViews and shown when a location attempt fails.
     */
    public ConfirmDialog locationDialog;
    public LocationHelper locationHelper;
    /**
     * Stopped on pause, replaced by a fresh instance after each successful fix (message 2), and
     * set to null in both teardown paths.
     */
    public LocationClient locationClient;
    /**
     * One-based page number: the bottom-scroll listener raises it by one and resetPagination sets
     * it back to 1. Only page 1 clears the adapter, writes the cache and handles weather.
     */
    public int page = 1;
    /**
     * Value taken from the server and sent with the next request; it is 0 for a first page and
     * replaced after every successful response.
     */
    public int cursor = 0;
    public InfoFlowDelegateAdapter infoFlowAdapter;
    /**
     * Holds the object read back from the cache on the failure paths of loadData.
     */
    public ModuleDataEntity.DataEntity cachedData;
    public HomeApi homeService = RetrofitClient.create(HomeApi.class);
    public RecyclerView home_recyclerview;
    /**
     * At most one of these is attached at a time, because applyEntity removes the old one before
     * adding a new one.
     */
    public ParallaxScrollListener parallaxListener;

    // 创建后未被使用的加载器
    {
        new ApiLoader<>();
    }

    /**
     * Reused by every loadWeather call.
     */
    public ApiLoader<WeatherEntity> weatherRequest = new ApiLoader<>();
    //天气图标
    public String weatherIcon;
    // 是否正在加载更多
    public boolean loadingMore = false;

    @Override
    public void applySkin(Module module) {
    }


    // Handler实例
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 定位未开启
                    if (locationClient != null) {
                        locationClient.stop();
                    }
                    // Stores false under this preference key; case 2 stores true under the same
                    // key.
                    PreferenceHelper.getInstance().putBoolean("loactionResult", false);
                    HomeWeatherEntity entityLocationFail = new HomeWeatherEntity();
                    // weather_type -1 marks the location-failure entry; locateCity uses -2 while
                    // waiting, and loadWeather uses -3 on failure and 1 on success.
                    entityLocationFail.setWeather_type(-1);
                    entityLocationFail.setWeather("\u5b9a\u4f4d\u5931\u8d25\uff0c\u8bf7\u624b\u52a8\u8bbe\u7f6e\u57ce\u5e02");
                    infoFlowAdapter.updateWeather(entityLocationFail);

                    // The bus event carries the icon last saved by handleWeatherItems, an empty
                    // message and the current hasWeather flag.
                    WeatherUpdateEvent event = new WeatherUpdateEvent();
                    event.onResult(weatherIcon);
                    event.onMessage("");
                    event.onToggle(hasWeather);
                    MyApplication.getBus().post(event);
                    break;
                case 2:
                    // 定位结束
                    PreferenceHelper.getInstance().putBoolean("loactionResult", true);
                    // The value is either the bare city or "city-district", as built by the
                    // location callbacks.
                    String inCity = msg.getData().getString("LOCATION_CITY");
                    if (locationClient != null) {
                        locationClient.stop();
                    }
                    // A new client replaces the stopped one so that a later locateCity starts on a
                    // fresh instance.
                    locationClient = new LocationClient(context);
                    locationCity = inCity;
                    // 加载天气
                    loadWeather(inCity);
                    break;
                case 3:
                    // Posted two seconds after a "refresh_action" event, so the spinner cannot
                    // stay on after that event.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Runs only while no city is chosen: it shows the waiting entry (-2), then starts a fix if the
     * permission check passes, or sends message 1 at once. Error codes 61 and 161 count as success
     * here; any other code is treated as a failure.
     */
    public final void locateCity() {
        if (StringUtils.isEmpty(selectCity)) {
            HomeWeatherEntity entityLocationing = new HomeWeatherEntity();
            entityLocationing.setWeather_type(-2);
            entityLocationing.setWeather("\u83b7\u53d6\u5929\u6c14\u4e2d\u2026");
            infoFlowAdapter.updateWeather(entityLocationing);

            // When this check returns false, onRequestPermissionsResult with request code 124 runs
            // the same location flow once the user answers.
            if (PermissionUtil.checkLocationPermission(context,this)) {
                locationHelper.startLocation(locationClient, new LocationHelper
                        .LocationCallback() {
                    @Override
                    public void response(BaiduEntity baiduEntity) {
                        // The callback only builds messages; the adapter and preference updates
                        // happen in handleMessage on the handler's thread.
                        if (baiduEntity.getErrorCode() == 61 || baiduEntity.getErrorCode() == 161) {
                            // 定位成功，发送消息到主线程
                            Logger.log("\u5b9a\u4f4d\u57ce\u5e02\uff1a" + baiduEntity.getCity());
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            // For example, city "A" with district "B" gives "A-B", and city "A"
                            // with an empty district gives "A".
                            if (StringUtils.isEmpty(baiduEntity.getDistrict())) {
                                bundle.putString("LOCATION_CITY", baiduEntity.getCity());
                            } else {
                                bundle.putString("LOCATION_CITY", baiduEntity.getCity() + "-" + baiduEntity.getDistrict());
                            }
                            message.setData(bundle);
                            message.what = 2;
                            handler.sendMessage(message);
                        } else {
                            // 定位失败
                            handler.sendEmptyMessage(1);
                            // The dialog is skipped only when location services are off and the
                            // user has already closed the dialog once, since either button sets
                            // that flag. Otherwise it is shown unless it is already showing.
                            if (!LocationSettingsUtils.isLocationEnabled(context)
                                    && PreferenceHelper.getInstance().getBoolean("is_location_dialog_opened", false)) {
                                Logger.info("HomeMainFragment","GPS\u5904\u4e8e\u5173\u95ed\u72b6\u6001\u4e14\u66fe\u7ecf\u6253\u5f00\u8fc7\u63d0\u793a\u5f39\u7a97");
                            } else {
                                if (locationDialog != null) {
                                    if (locationDialog != null && !locationDialog.isShowing()) {
                                        locationDialog.showInfo("\u8bf7\u68c0\u67e5\u662f\u5426\u5f00\u542fGPS\u6216Wifi\u53ca\u5730\u7406\u4f4d\u7f6e\u6743\u9650", "\u53bb\u8bbe\u7f6e", "\u53d6\u6d88");
                                    }
                                }
                            }
                        }
                    }
                });
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }


    /**
     * Requests the current page and cursor for the chosen city, with a fixed third argument of 1.
     * The callbacks either render the result, fall back to the cache (page 1 only), or set the
     * footer to a retry state.
     */
    public final void loadData() {

        // 选定城市名称
        selectCity = PreferenceHelper.getInstance().getString("select_name", "");
        homeService.getTabData(page, cursor, 1, selectCity).enqueue(new QfCallback<BaseEntity<ModuleDataEntity
                .DataEntity>>() {

            @Override
            public void onFail(retrofit2.Call<BaseEntity<ModuleDataEntity
                    .DataEntity>> call,
                               Throwable t, int errorNo) {
                try {
                    // Footer state 1106 is the one the footer listener answers with loadData, so a
                    // tap retries the same page.
                    infoFlowAdapter.setFooterState(1106);
                    infoFlowAdapter.setRecyclerViewHeight(home_recyclerview.getHeight());

                    // 读取缓存数据
                    if (page == 1) {
                        cachedData = (ModuleDataEntity.DataEntity) cache.getAsObject("home_fragment_cache_key");
                        if (cachedData != null) {
                            loadingView.reset();
                            infoFlowAdapter.clearModules();
                            applyEntity(cachedData);
                            Logger.d("HomeFragment", "onError===>ACache get ASObjet");
                        } else {
                            // With no cache, the full-screen failure view shows the error number,
                            // and a tap on it reloads.
                            loadingView.showFailedCode(errorNo);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData();
                                }
                            });
                        }
                    }

                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity
                    .DataEntity> entity) {
                try {
                    infoFlowAdapter.setRecyclerViewHeight(home_recyclerview.getHeight());

                    if (loadingView.isLoading()) {
                        //切换为加载数据动画隐藏动画移除
                        loadingView.reset();
                    }

                    // The footer becomes 1105 when top, head and feed are each null or empty, and
                    // 1104 otherwise.
                    if ((entity.getData().getTop() == null || entity.getData().getTop().size() <= 0) &&
                            (entity.getData().getHead() == null || entity.getData().getHead().size() <= 0) &&
                            (entity.getData().getFeed() == null || entity.getData().getFeed().size() <= 0)) {
                        infoFlowAdapter.setFooterState(1105);
                    } else {
                        infoFlowAdapter.setFooterState(1104);
                    }

                    // A first page replaces every module, writes the cache and handles weather; a
                    // later page is only appended.
                    if (page == 1) {
                        infoFlowAdapter.clearModules();
                        applyEntity(entity.getData());
                        // 缓存数据
                        cache.put("home_fragment_cache_key", entity.getData());
                        // 处理天气
                        handleWeatherItems(entity.getData().getTop());

                        ModuleDataEntity.DataEntity.ExtEntity ext = entity.getData().getExt();
                        // A location fix is tried only when ext.weather equals 1; locateCity then
                        // skips the fix if a city is already chosen.
                        if (ext != null && ext.getWeather() == 1) {
                            locateCity();
                        }
                    } else {
                        applyEntity(entity.getData());
                    }
                    // Every success, the first page included, stores the cursor the server
                    // returned, and the next page request sends it back.
                    cursor = entity.getData().getCursor();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity
                    .DataEntity> entity,
                                   int ret) {
                try {
                    // This path handles a response with a non-success return code. A later page
                    // sets the footer to 1106, replacing 3, so it can be retried by a tap.
                    infoFlowAdapter.setFooterState(3);
                    if (page == 1) {
                        // As in onFail, the adapter is cleared before the cached data is
                        // applied here.
                        cachedData = (ModuleDataEntity.DataEntity) cache.getAsObject("home_fragment_cache_key");
                        if (cachedData != null) {
                            infoFlowAdapter.clearModules();
                            applyEntity(cachedData);
                            loadingView.reset();
                            Logger.d("HomeFragment", "onResponse===>ACache get ASObjet");
                        } else {
                            // Shows the server's return code in the failure view.
                            loadingView.showFailedCodeWithTitle(false, entity.getRet());
                        }
                    } else {
                        infoFlowAdapter.setFooterState(1106);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                try {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loadingMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * The weather item is the first entry of the top list, and hasWeather follows whether that
     * list has any items. The event names the chosen city, or the located city when none is
     * chosen. It is posted here only when a city is chosen; without one, the event comes from
     * loadWeather or handler message 1.
     */
    public final void handleWeatherItems(List<ModuleItemEntity> topItems) {
        WeatherUpdateEvent weatherUpdateEvent = new WeatherUpdateEvent();
        if (topItems != null && topItems.size() > 0) {
            hasWeather = true;

            // parseJsonObject returns null when the item's data is not a JSONObject.
            InfoFlowWeatherEntity weatherEntity = parseJsonObject(topItems.get(0)
                    .getData(), InfoFlowWeatherEntity.class);
            if (!StringUtils.isEmpty(selectCity)) {
                weatherUpdateEvent.onMessage(selectCity);
            } else {
                // 保存天气图标
                weatherIcon = weatherEntity.getIcon();
                weatherUpdateEvent.onMessage(locationCity);
            }
            weatherUpdateEvent.onResult(weatherEntity.getIcon());
        } else {
            hasWeather = false;
        }
        weatherUpdateEvent.onToggle(hasWeather);
        if (!StringUtils.isEmpty(selectCity)) {
            MyApplication.getBus().post(weatherUpdateEvent);
        }
    }

    /**
     * Converts the JSONObject back to a JSON string and parses that string into destClass. A
     * ClassCastException from a non-JSONObject input is swallowed, and the method returns null.
     * Because the cast to T is unchecked, a type mismatch shows up only at the caller.
     */
    public final <T> T parseJsonObject(Object entity, Class destClass) {
        T result = null;
        try {
            JSONObject jsonObject = (JSONObject) entity;
            String originJsonString = jsonObject.toJSONString();
            result = (T) JSON.parseObject(originJsonString, destClass);
        } catch (ClassCastException e) {
        }
        return result;
    }

    /**
     * Appends the data to the adapter, then attaches a fresh parallax listener. Position 0 is
     * taken to mean there is no screen module. The same index is used both to look up the module
     * and as the item position the listener watches; for example, a screen module at index 3 makes
     * the listener track item 3.
     */
    public final void applyEntity(ModuleDataEntity.DataEntity data) {
        infoFlowAdapter.appendDataEntity(data);

        //在更新数据/分页加载数据的时候，替换滑动事件监听
        if (parallaxListener != null) {
            // Removing the old listener first keeps listeners from piling up across refreshes and
            // pages.
            home_recyclerview.removeOnScrollListener(parallaxListener);
        }
        int position = infoFlowAdapter.getScreenAdapterPosition();
        if (position != 0) {
            Object adapter = infoFlowAdapter.getModuleList().get(position);
            if (adapter instanceof InfoFlowScreenAdapter) {
                parallaxListener = new ParallaxScrollListener(layoutManager, R.id.simpleDraweeView,
                        position);
                home_recyclerview.addOnScrollListener(parallaxListener);
            }
        }
    }

    /**
     * Both buttons set "is_location_dialog_opened" to true, which locateCity reads to keep the
     * dialog hidden while location services are off. Confirm also opens the system settings
     * screen.
     */
    public final ConfirmDialog getDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(context,
                R.style.DialogTheme);
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.getInstance().putBoolean("is_location_dialog_opened", true);
                dialog.dismiss();
            }
        });
        dialog.getConfirmButton().setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.getInstance().putBoolean("is_location_dialog_opened", true);
                dialog.dismiss();
                Intent mIntent = new Intent(
                        Settings.ACTION_SETTINGS);
                startActivity(mIntent);
            }
        });
        return dialog;
    }

    /**
     * A non-null response with ret 0 counts as success: the weather entry is marked type 1, put
     * into the adapter and posted with its picture, city name and hasWeather. A bad ret, an
     * exception while handling the response or onError each show the -3 failure entry instead.
     */
    public final void loadWeather(String city) {
        weatherRequest.getWeather(city, new BaseResultCallback<WeatherEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(WeatherEntity response) {
                super.onSuccess(response);
                try {
                    if (response != null && response.getRet() == 0) {
                        HomeWeatherEntity weatherEntity = response.getData().getWeather();
                        weatherEntity.setWeather_type(1);
                        infoFlowAdapter.updateWeather(weatherEntity);

                        WeatherUpdateEvent event = new WeatherUpdateEvent();
                        event.onResult(weatherEntity.getWeather_pic());
                        event.onMessage(weatherEntity.getCity_name());
                        event.onToggle(hasWeather);
                        MyApplication.getBus().post(event);
                    } else {
                        HomeWeatherEntity entityWeatherFail = new HomeWeatherEntity();
                        entityWeatherFail.setWeather_type(-3);
                        entityWeatherFail.setWeather("\u83b7\u53d6\u5929\u6c14\u4fe1\u606f\u5931\u8d25\uff0c\u7a0d\u540e\u4f1a\u81ea\u52a8\u91cd\u8bd5");
                        infoFlowAdapter.updateWeather(entityWeatherFail);
                    }
                } catch (Exception e) {
                    HomeWeatherEntity entityWeatherFail = new HomeWeatherEntity();
                    entityWeatherFail.setWeather_type(-3);
                    entityWeatherFail.setWeather("\u83b7\u53d6\u5929\u6c14\u4fe1\u606f\u5931\u8d25\uff0c\u7a0d\u540e\u4f1a\u81ea\u52a8\u91cd\u8bd5");
                    infoFlowAdapter.updateWeather(entityWeatherFail);
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errid) {
                HomeWeatherEntity entityWeatherFail = new HomeWeatherEntity();
                entityWeatherFail.setWeather_type(-3);
                entityWeatherFail.setWeather("\u83b7\u53d6\u5929\u6c14\u4fe1\u606f\u5931\u8d25\uff0c\u7a0d\u540e\u4f1a\u81ea\u52a8\u91cd\u8bd5");
                infoFlowAdapter.updateWeather(entityWeatherFail);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops any fix in progress but keeps the client object; onResume does not restart it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * Releases the adapter, unregisters from the bus, and stops and drops the location client.
     * onDestroy repeats the last two steps, and the isRegistered and null checks make the second
     * call do nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseAdapter(infoFlowAdapter);
        if (MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().unregister(this);
        }
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    public void onDestroy() {
        {
            // The try block means an error during cleanup still lets super.onDestroy run.
            try {
                if (MyApplication.getBus().isRegistered(this)) {
                    MyApplication.getBus().unregister(this);
                }
                if (locationClient != null) {
                    locationClient.stop();
                    locationClient = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void init() {
        Logger.d("HomeMainFragment", "init");
    }

    /**
     * Order matters here. Pagination is reset so the first request takes the page-1 path with
     * cache and weather; initViews must create the adapter and location objects before
     * setListeners and loadData use them.
     */
    @Override
    public void onFirstUserVisible() {
        loadingView.showLoading(false);
        Logger.d("HomeMainFragment", "onFirstUserVisible");
        resetPagination();
        initViews();
        setupPlaceholder();
        setListeners();
        loadData();
        loadSkinModule();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void clearCache() {
    }

    /**
     * When the first visible item is past 20, the list jumps to 20 before going to 0. The spinner
     * is turned on and the reload runs 1000 ms later; nothing is reloaded if a refresh is already
     * running.
     */
    @Override
    public void scrollToTopAndRefresh() {
        if (home_recyclerview != null) {
            //判断当前位置
            int pos = layoutManager.findFirstVisibleItemPosition();
            if (pos > 20) {
                home_recyclerview.scrollToPosition(20);
            }
            home_recyclerview.scrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                // new Handler() uses the caller's looper, so the delayed reload runs on the thread
                // that called this method.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetPagination();
                        loadData();
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        if (home_recyclerview != null) {
            //判断当前位置
            int pos = layoutManager.findFirstVisibleItemPosition();
            if (pos > 20) {
                home_recyclerview.scrollToPosition(20);
            }
            // The jump to 20 keeps the smooth scroll short; for example, with item 150 first
            // visible, the list jumps to 20 and then animates through only 20 items.
            home_recyclerview.smoothScrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetPagination();
                        loadData();
                    }
                }, 1000);
            }
        }
    }

    public final void setupPlaceholder() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_main;
    }

    /**
     * Creates the helpers, cache, layout manager and adapter, then wires them to the list. The
     * layout manager must be set before the adapter, which takes the same manager and the list's
     * view pool. If any step throws, the error is only printed and later fields stay null.
     */
    public final void initViews() {
        try {
            locationDialog = getDialog();
            locationHelper = new LocationHelper();
            locationClient = new LocationClient(context);
            // Registration lets onEvent receive bus events; both teardown methods undo it.
            MyApplication.getBus().register(this);
            cache = ACache.get(context);

            layoutManager = new VirtualLayoutManager(context);
            layoutManager.setRecycleChildrenOnDetach(true);
            home_recyclerview.setLayoutManager(layoutManager);

            infoFlowAdapter = new InfoFlowDelegateAdapter(context, home_recyclerview
                    .getRecycledViewPool(), layoutManager);
            home_recyclerview.setAdapter(infoFlowAdapter);

            // The divider reads the adapter's module list, so it follows modules added later.
            home_recyclerview.addItemDecoration(new ModuleDivider(context, infoFlowAdapter
                    .getModuleList()));

            // The list has no height until its first layout pass; posting the call reads the
            // measured height after that pass.
            home_recyclerview.post(new Runnable() {
                @Override
                public void run() {
                    infoFlowAdapter.setRecyclerViewHeight(home_recyclerview.getHeight());
                }
            });

            swipeRefreshLayout.setColorSchemeResources(android.R.color
                    .holo_blue_bright, android.R.color.holo_green_light, android.R
                    .color.holo_orange_light, android.R.color.holo_red_light);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When the skin config has a "dynamic" module, a floating entrance is added at child index 0
     * of rootView. rootView must be a FrameLayout, or the cast throws.
     */
    public final void loadSkinModule() {
        Module module = ConfigProvider
                .getInstance(context)
                .getModuleByType("dynamic");
        if (module != null) {
            FloatEntranceHelper.addEntranceFromModuleAt(module, (android.widget.FrameLayout) rootView, 0);
        }
    }

    public final void setListeners() {
        try {

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh releases the adapter, then reloads from page 1 and cursor 0.
                    releaseAdapter(infoFlowAdapter);
                    resetPagination();
                    loadData();
                }
            });

            home_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // The next page loads only when scrolling has stopped, the last visible item
                    // is the final one (for example, index 19 of 20 items), the adapter is in its
                    // load-more state and no load is in flight.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 判断是否滑动到底部
                        if ((layoutManager.findLastVisibleItemPosition() + 1 == infoFlowAdapter.getItemCount()) && infoFlowAdapter.isLoadMoreState() && !loadingMore) {
                            loadingMore = true;
                            ++page;
                            // The footer moves to state 1103 while the next page loads; onSuc or
                            // the failure callbacks then replace it.
                            infoFlowAdapter.setFooterState(1103);
                            loadData();
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            infoFlowAdapter.setFooterListener(new BaseQfDelegateAdapter.FooterClickListener() {
                @Override
                public void onFooterClick(int status) {
                    // Only state 1106 retries; page was not changed, so the same page is requested
                    // again.
                    if (status == 1106) {
                        loadData();
                    }
                }
            });

            // The failure and empty views both show loading and request the current page again.
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 执行重新加载
                    loadingView.showLoading(false);
                    loadData();
                }
            });

            loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 执行重新加载
                    loadingView.showLoading(false);
                    loadData();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Bus subscriber. "refresh_data" reloads from the first page, which also reads the chosen city
     * again; "refresh_action" scrolls to the top and reloads, unless a refresh is already running.
     */
    public void onEvent(BusEvent event) {
        if ("refresh_data".equals(event.getTag())) {
            // 接受到选择城市的消息
            Logger.d("HomeMainFragment", "SelectCityEvent");
            resetPagination();
            loadData();
        } else if ("refresh_action".equals(event.getTag())) {
            // The scroll call runs before the spinner is turned on, so it schedules its own
            // reload. Message 3 stops the spinner after two seconds.
            if (!swipeRefreshLayout.isRefreshing()) {
                smoothScrollToTopAndRefresh();
                swipeRefreshLayout.setRefreshing(true);
                handler.sendEmptyMessageDelayed(3, 2000);
            }
        }
    }

    /**
     * Must run before any reload that is meant to replace the list, so the response takes the page
     * == 1 path.
     */
    public final void resetPagination() {
        page = 1;
        cursor = 0;
    }

    /**
     * Request code 124 repeats locateCity's location flow. Unlike locateCity, a failed fix here
     * shows the dialog without checking location services or the dialog flag. Denial sends message
     * 1 and stores false under "shouldRequestHomeGpsPermission"; other request codes go to super.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        if (requestCode == 124) {
            // grantResults can be empty when the permission request is cancelled, so the length is
            // checked before reading the first result.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 地理位置权限允许
                locationHelper.startLocation(locationClient, new LocationHelper
                        .LocationCallback() {
                    @Override
                    public void response(BaiduEntity baiduEntity) {
                        if (baiduEntity.getErrorCode() == 61 || baiduEntity.getErrorCode() == 161) {
                            // 定位成功，发送消息到主线程
                            Logger.log("\u5b9a\u4f4d\u57ce\u5e02\uff1a" + baiduEntity.getCity());
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            if (StringUtils.isEmpty(baiduEntity.getDistrict())) {
                                bundle.putString("LOCATION_CITY", baiduEntity.getCity());
                            } else {
                                bundle.putString("LOCATION_CITY", baiduEntity.getCity() + "-" + baiduEntity.getDistrict());
                            }
                            message.setData(bundle);
                            message.what = 2;
                            handler.sendMessage(message);
                        } else {
                            // 定位失败
                            handler.sendEmptyMessage(1);
                            if (locationDialog != null) {
                                if (locationDialog != null && !locationDialog.isShowing()) {
                                    locationDialog.showInfo("\u8bf7\u68c0\u67e5\u662f\u5426\u5f00\u542fGPS\u6216Wifi\u53ca\u5730\u7406\u4f4d\u7f6e\u6743\u9650", "\u53bb\u8bbe\u7f6e", "\u53d6\u6d88");
                                }
                            }
                        }
                    }
                });
            } else {
                handler.sendEmptyMessage(1);
                // 设置下不再请求
                PreferenceHelper.getInstance().putBoolean("shouldRequestHomeGpsPermission", false);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 实现视差效果的滑动监听
     */
    public class ParallaxScrollListener extends RecyclerView.OnScrollListener {

        /**
         * The same manager as the fragment's, passed in by applyEntity.
         */
        public LinearLayoutManager layoutManager;
        /**
         * Id of the SimpleDraweeView inside the watched item whose focus point is moved.
         */
        public int viewId;
        /**
         * Item position watched for scrolling; it is fixed when applyEntity creates the listener.
         */
        public int itemPosition;

        public ParallaxScrollListener(LinearLayoutManager layoutManager, int viewId, int itemPosition) {
            this.layoutManager = layoutManager;
            this.viewId = viewId;
            this.itemPosition = itemPosition;
        }

        /**
         * Works out where the image sits inside the list and maps that to a focus point. With a
         * list height of 1000 and an image height of 400, the usable range is 600. A top of 300
         * gives p = 0.5 and focus (0.5, 0.5); a top of -200 gives focus (0, -0.2); a top of 700 is
         * beyond 600, so p = 1 + 0.7 and focus (1, 1.7).
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //获得指定位置的view
            View itemView = layoutManager.findViewByPosition(itemPosition);
            // A watched item that is off screen or not laid out has no view, so nothing changes
            // until it returns.
            if (itemView == null) {
                return;
            }
            //itemView的top值，即具体位置，由于onscroll后才会调用，则该top为负数，first的绝对值随着页面向上移动而增大
            float itemTop = itemView.getTop();
            SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(viewId);
            if (imageView != null) {
                //包含marginTop的距离，为负数，为增长趋势
                float imageViewTop = itemTop + imageView.getTop();
                //imageView的高度
                int imageViewHeight = imageView.getHeight();
                //recyclerView的高度
                int imageParentViewHeight = recyclerView.getHeight();
                //计算移动百分比
                float p = (float) ((double) imageViewTop / (imageParentViewHeight - imageViewHeight));
                //防止越界
                if ((imageViewTop) > (imageParentViewHeight - imageViewHeight)) {
                    //top等于recyclerView的height
                    p = 1 + imageViewTop / imageParentViewHeight;

                    imageView.getHierarchy().setActualImageFocusPoint(new PointF(1, p));
                } else if (imageViewTop < 0) {
                    //top小于item的整体top值
                    p = imageViewTop / imageParentViewHeight;

                    imageView.getHierarchy().setActualImageFocusPoint(new PointF(0, p));
                } else {
                    imageView.getHierarchy().setActualImageFocusPoint(new PointF(p, p));
                }
            }

        }
    }

}
