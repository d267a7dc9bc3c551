/*
 * Shows a paged list of nearby posts for one side id: it gets a device location from the Baidu
 * location client, then asks a PageLoader for pages of posts at that latitude and longitude and
 * feeds them into a RecyclerView adapter. A location fix reaches the handler as a BAIDU_LBS
 * message; the handler stores the coordinates and requests the first page. Pull-to-refresh repeats
 * the whole location step, while stopping at the end of the list fetches the next page. The paging
 * state in mPage, isRefresh and noMoreData is read before each request and updated by the request
 * callback, and event-bus handlers patch single adapter rows when posts change elsewhere.
 */
package com.galdetor.forum.activity.Pai;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.Pai.adapter.Pai_NearDynamicAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.BaiduEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.galdetor.forum.entity.pai.Pai_NearDynamicEntity;

import lib.common.account.session.UserSession;
import app.common.log.Logger;
import app.forum.api.PageLoader;
import app.config.BaseResultCallback;
import app.forum.core.dialog.ConfirmDialog;
import app.state.ItemRemoveEvent;
import shared.forum.app.state.PaiCommentCountEvent;
import app.state.event.DynamicChangeEvent;
import app.state.event.DynamicUpdateEvent;
import app.js.upload.LinkOpener;
import lib.app.base.location.LocationHelper;
import app.js.upload.PermissionUtil;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields below are filled by the generated binding when ButterKnife.bind runs in
 * initData, so initView and initListener must only run after that call.
 */
public class Pai_NearDynamicActivity extends BaseActivity {

    /**
     * Message codes the handler switches on; TRYAGAIN reloads the current page with the
     * coordinates already stored in the fields.
     */
    public static final int TRYAGAIN = 1;
    public static final String SIDE_ID = "side_id";
    public static final String ADDRESS = "address";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    /**
     * Message code for a finished location fix; the message bundle carries latitude and longitude
     * as strings under those two keys.
     */
    public static final int BAIDU_LBS = 2;
    public int sideId;
    public Toolbar toolbar;
    public SwipeRefreshLayout swiperefreshlayout;
    public RecyclerView recyclerView;
    public RelativeLayout rl_finish;
    public TextView tv_name;
    public RelativeLayout rl_pai;
    /**
     * 1-based page number sent with each request; raised by one only when a response brings at
     * least one item, and reset to 1 on refresh or a new intent.
     */
    public int mPage = 1;
    /**
     * True while the next response should replace the list: onSuccess clears the adapter and shows
     * the full-screen empty or failure views only in this mode, and sets it false after a
     * successful page.
     */
    public boolean isRefresh = true;
    /**
     * Guards the load at the end of the list: it starts true so no scroll load fires before the
     * first page, is set true just before a scroll-triggered request, and becomes false again only
     * when a page returns items.
     */
    public boolean noMoreData = true;
    public Pai_NearDynamicAdapter adapter;
    /**
     * Backing list handed to the adapter when initView creates it.
     */
    public List<InfoFlowPaiEntity> dataList = new ArrayList<>();
    public PageLoader<Pai_NearDynamicEntity> dynamicLoader;
    public LinearLayoutManager linearLayoutManager;
    public String address;
    /**
     * Coordinates from the latest fix, null until the first BAIDU_LBS message arrives; every
     * request reads them.
     */
    public String latitude;
    public String longitude;
    public LocationClient locationClient;
    public LocationHelper locationHelper;
    /**
     * Builds a new dialog on each call; cancel only dismisses it, while confirm opens the system
     * settings screen and leaves the dialog open.
     */
    public final ConfirmDialog createSettingsDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.DialogTheme);
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        return confirmDialog;
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity;
     * location callbacks post here so field updates and requests run on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case TRYAGAIN://刷新：请求数据
                    requestData(sideId, latitude, longitude);
                    break;
                case BAIDU_LBS:
                    //百度地图获取定位成功之后的回调
                    Bundle data = message.getData();
                    // Missing keys fall back to empty strings, so the coordinate fields are not
                    // null after a fix.
                    String latitude = data.getString("latitude", "");
                    String longitude = data.getString("longitude", "");
                    Pai_NearDynamicActivity.this.latitude = latitude;
                    Pai_NearDynamicActivity.this.longitude = longitude;
                    Logger.log("baiduHandler", "latitude: " + Pai_NearDynamicActivity.this.latitude + "" +
                            ";longitude: " + Pai_NearDynamicActivity.this.longitude);
                    // Stops the client after one fix and replaces it with a fresh, unstarted
                    // instance; requestLocation calls start on it again before the next fix.
                    locationClient.stop();
                    locationClient = new LocationClient(activityContext);
                    // The local copies equal the fields just assigned.
                    requestData(sideId, latitude, longitude);
                    break;
            }
        }
    };

    public final void initListener() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkOpener.openPaiPublish(Pai_NearDynamicActivity.this, null);
            }
        });
        // Returning false leaves the long press unconsumed, so the view may still treat the
        // release as a click on rl_pai.
        rl_pai.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按打开输入文字的pai发布活动
                if (UserSession.getInstance().isLogin()) {
                    Intent intent = new Intent(activityContext, PaiPublishActivity.class);
                    intent.putExtra("long_click_publish_text", true);
                    intent.putExtra("need_start_photo_select_activity", false);//不需要在本界面启动相册选择页面
                    Logger.log("onLongClick_Pai", "longClick pai publish text...");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activityContext, LoginActivity.class);
                    startActivity(intent);
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register call in initData.
        MyApplication.getBus().unregister(this);
        // Stops whichever client is current, which may be the replacement created after the last
        // fix.
        locationClient.stop();
    }


    @Override
    public void initViews() {
    }

    /**
     * DynamicChangeEvent carries an adapter index and an enabled flag that are passed straight to
     * the adapter.
     */
    public void onEvent(DynamicChangeEvent dynamicChangeEvent) {
        adapter.changeItemEnabled(dynamicChangeEvent.getIndex(), dynamicChangeEvent.isEnabled());
    }

    /**
     * The row at the event's position gets the new comment count and is then redrawn with
     * notifyItemChanged.
     */
    public void onEventMainThread(PaiCommentCountEvent paiUpdateEvent) {
        int paiPosition = paiUpdateEvent.getPosition();
        int commentsCount = paiUpdateEvent.getCommentCount();
        adapter.updateCommentCount(paiPosition, commentsCount);
        adapter.notifyItemChanged(paiPosition);
    }

    /**
     * Handles a relaunch of the existing instance: the new intent replaces the stored one so its
     * extras are read, paging resets, views and listeners are set up again, and page 1 is
     * requested with the coordinates already held, without taking a new fix.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadingView.showLoadingLogo(false);
        isRefresh = true;
        mPage = 1;
        try {
            // getExtras can return null, which throws here; the catch falls back to side id 0.
            sideId = getIntent().getExtras().getInt(SIDE_ID, 0);
        } catch (Exception e) {
            sideId = 0;
        }
        try {
            // The same null handling applies, falling back to the default title text.
            address = getIntent().getExtras().getString(ADDRESS, "附近动态");
        } catch (Exception e) {
            address = "附近动态";
        }
        initView();
        initListener();
        requestData(sideId, latitude, longitude);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 124:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                        @Override
                        public void response(BaiduEntity baiduEntity) {
                            if (baiduEntity.getErrorCode() == 62) {//定位失败(条件：请检查是否开启GPS或Wifi及地理位置权限)
                                createSettingsDialog().showInfo("请检查是否开启GPS或Wifi及地理位置权限", "去设置", "取消");
                            } else {
                                //定位正确
                                Message m = new Message();
                                Bundle bundle = new Bundle();
                                // The coordinates are turned into strings under the same keys the
                                // BAIDU_LBS branch reads back.
                                bundle.putString("latitude", "" + baiduEntity.getLatitude());
                                bundle.putString("longitude", "" + baiduEntity.getLongitude());
                                m.setData(bundle);
                                //发送一个请求更新数据的消息
                                m.what = Pai_NearDynamicActivity.BAIDU_LBS;
                                handler.sendMessage(m);
                            }
                        }
                    });
                } else {
                    finish();
                    Toast.makeText(Pai_NearDynamicActivity.this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_neardynamic);
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);
        setSlidrCanBack();
        locationClient = new LocationClient(activityContext);
        locationClient.start();
        locationHelper = new LocationHelper();
        isRefresh = true;
        try {
            sideId = getIntent().getExtras().getInt(SIDE_ID, 0);
        } catch (Exception e) {
            sideId = 0;
        }
        try {
            address = getIntent().getExtras().getString(ADDRESS, "附近动态");
        } catch (Exception e) {
            address = "附近动态";
        }
        initView();
        initListener();
        loadingView.showLoadingLogo(false);
        requestLocation();
    }

    /**
     * 重新进行定位，成功后请求数据
     */
    public final void requestLocation() {
        locationClient.start();
        // If the permission check returns false this method starts no fix, so no data loads from
        // here.
        if (PermissionUtil.checkLocationPermission(Pai_NearDynamicActivity.this)) {
            locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                @Override
                public void response(BaiduEntity baiduEntity) {
                    if (baiduEntity.getErrorCode() == 62) {//定位失败(条件：请检查是否开启GPS或Wifi及地理位置权限)
                        createSettingsDialog().showInfo("请检查是否开启GPS或Wifi及地理位置权限", "去设置", "取消");
                    } else {
                        //定位正确
                        Message m = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("latitude", "" + baiduEntity.getLatitude());
                        bundle.putString("longitude", "" + baiduEntity.getLongitude());
                        m.setData(bundle);
                        //发送一个请求更新数据的消息
                        m.what = Pai_NearDynamicActivity.BAIDU_LBS;
                        handler.sendMessage(m);
                    }
                }
            });
        }
    }

    /**
     * Creates a fresh PageLoader and adapter each time it runs, so a call from onNewIntent
     * replaces the adapter while keeping the same dataList.
     */
    public final void initView() {
        tv_name.setText(address);
        //设置toolbar取消两侧内边距
        toolbar.setContentInsetsAbsolute(0, 0);
        //初始化接口对象
        dynamicLoader = new PageLoader<>();
        //设置刷新
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Resets paging and takes a new fix; the list is only replaced once the request that
        // follows the fix succeeds.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                isRefresh = true;
                requestLocation();
            }
        });
        //recycleView初始化
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        //当回收RecycleView的布局占用时，重新回收RecycleView中的items
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll step and read when scrolling stops.
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: if getItemCount returns 21 and the last visible position is 20 when
                // scrolling goes idle, one next-page request fires, provided the previous page
                // brought items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&//停止滚动
                        lastVisiblePosition + 1 == adapter.getItemCount() &&//最后显示的position
                        !noMoreData) {//hasMoreData
                    // Set before the request so further idle events at the bottom start no second
                    // load while this one is pending.
                    noMoreData = true;
                    requestData(sideId, latitude, longitude);
                    Logger.log("onScrollStateChanged==》", "到底啦");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The handler is passed to the adapter, giving it a way to post messages to this activity.
        adapter = new Pai_NearDynamicAdapter(this, dataList, handler, getSupportFragmentManager());
        recyclerView.setAdapter(adapter);
    }

    public void onEvent(DynamicUpdateEvent dynamicUpdateEvent) {
        adapter.updateItemState(dynamicUpdateEvent.getPosition(), dynamicUpdateEvent.getReply());
    }

    public void onEventMainThread(ItemRemoveEvent itemRemoveEvent) {
        adapter.removeItem(itemRemoveEvent.getPosition());
    }


    /**
     * Requests page mPage for the given side id and coordinates; the callback both fills the
     * adapter and moves the paging state on. The parameters shadow the fields, so the retry clicks
     * read the fields explicitly.
     */
    public final void requestData(final int sideId, String latitude, String longitude) {
        dynamicLoader.requestNearDynamic(sideId, mPage, latitude, longitude, new BaseResultCallback<Pai_NearDynamicEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(Pai_NearDynamicEntity response) {
                super.onSuccess(response);
                try {
                    loadingView.reset();
                    // A ret of 0 is handled as a page of data; any other value goes to the failure
                    // branch.
                    if (response.getRet() == 0) {
                        int count = response.getData().size();
                        // On refresh the old rows are cleared before the new ones are added, and
                        // an empty first page shows the empty view.
                        if (isRefresh) {
                            adapter.clear();
                            if (count == 0) {
                                loadingView.showEmptyDefault(false);
                            }
                        }
                        // The footer state follows the item count: for example 3 items give state
                        // 1 and then state 2 because 3 is below 5, 10 items leave state 1, and 0
                        // items give state 2 with noMoreData true.
                        if (count > 0) {
                            noMoreData = false;
                            adapter.setFooterState(1);
                        } else {
                            noMoreData = true;
                            adapter.setFooterState(2);
                        }
                        // Inserts the new rows at the adapter's current item count.
                        adapter.addData(response.getData(), adapter.getItemCount());
                        if (count < 5) {
                            adapter.setFooterState(2);
                        }
                        if (count > 0) {
                            // The page only advances when items came back, so after an empty page
                            // the same number would be requested again.
                            mPage++;
                        }
                        isRefresh = false;
                    } else {
                        // A non-zero ret sets footer state 3; during a refresh the full-screen
                        // failure view shows the code, and its retry click requests again with the
                        // current fields.
                        adapter.setFooterState(3);
                        if (isRefresh) {
                            loadingView.showFailedCode(response.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.showLogoLoading();
                                    requestData(Pai_NearDynamicActivity.this.sideId,
                                            Pai_NearDynamicActivity.this.latitude,
                                            Pai_NearDynamicActivity.this.longitude);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from the response or the views are only printed, leaving the UI
                    // as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                try {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                    if (isRefresh) {
                        loadingView.showFailedCode(errorCode);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadingView.showLogoLoading();
                                requestData(Pai_NearDynamicActivity.this.sideId,
                                        Pai_NearDynamicActivity.this.latitude,
                                        Pai_NearDynamicActivity.this.longitude);
                            }
                        });
                    } else {
                        adapter.setFooterState(3);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    // The null check guards a view reference that has been cleared.
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
