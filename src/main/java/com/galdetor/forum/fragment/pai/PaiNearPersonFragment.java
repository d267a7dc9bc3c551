/*
 * Shows a paged list of nearby people filtered by sex, time and age. On first visibility it builds
 * the list, the API and the LocationHelper, then calls locate. locate either reuses a stored fix
 * or starts the helper, whose listener turns a fix into requestNearby, and onNearbyLoaded replaces
 * or extends the adapter and advances page. Filter events, pull-to-refresh, scrolling to the end,
 * the adapter's retry message and the failed or empty views all reload through locate. isFirstLoad
 * decides whether problems show in the full-screen loading view or only in the list footer.
 */
package com.galdetor.forum.fragment.pai;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.adapter.ChatNearbyAdapter;
import com.galdetor.forum.base.BaseLazyFragment;
import com.galdetor.forum.entity.chat.NearbyEntity;
import com.galdetor.forum.entity.pai.PaiNearbyDiaogEntity;

import app.common.log.Logger;
import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import app.forum.core.dialog.ConfirmDialog;
import lib.app.base.location.LocationHelper;
import app.js.upload.AppUtils;
import app.js.upload.PermissionUtil;
import app.net.http.HttpRequest;


/**
 * init only registers with the bus; views, API and location are set up later in
 * onFirstUserVisible.
 */
public class PaiNearPersonFragment extends BaseLazyFragment {

    /**
     * Assigned in the static block at the end of the class and used as the log tag in
     * requestNearby and onNearbyLoaded.
     */
    public static final String TAG;
    /**
     * Cleared by the first ret 0 response and set again when page 1 comes back empty, so errors
     * then go to the loading view instead of the footer.
     */
    public boolean isFirstLoad = true;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swiperefreshlayout;
    public WrapContentLinearLayoutManager layoutManager;
    /**
     * One-based page sent with each request and advanced after each non-empty page. An empty page
     * 1 nets to no change (decremented, then incremented), while an empty later page still
     * advances: page 3 empty sets footer state 7 and page becomes 4.
     */
    public int page = 1;
    /**
     * Nulled in onDestroy and recreated on demand in requestNearby.
     */
    public BlacklistApi<NearbyEntity> nearbyApi; //周边
    /**
     * Null until onFirstUserVisible, which is why onStart, onStop, locate and the permission
     * result all check it.
     */
    public LocationHelper locationHelper;
    public ChatNearbyAdapter adapter;
    /**
     * These three filters stay 0 until a PaiNearbyDiaogEntity event arrives, and each request
     * sends them unchanged.
     */
    public int sexTarget = 0;
    public int timeTarget = 0;
    public int ageTarget = 0;
    /**
     * Starts true so the end-of-list scroll cannot load before the first response; onSuccess and
     * onError clear it, and only the scroll trigger sets it.
     */
    public boolean isLoading = true;
    /** Built during field initialisation; handleMessage checks the fragment's current activity. */
    public PaiNearPersonFragment.RetryHandler handler = new PaiNearPersonFragment.RetryHandler();
    /**
     * A null fix or a server error goes to the permission dialog; otherwise the helper is stopped,
     * so one locate call yields one request.
     */
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && location.getLocType()!= BDLocation.TypeServerError) {
                Logger.d("定位城市===>" + location.getCity());
                if(PaiNearPersonFragment.this.locationHelper!=null){
                    PaiNearPersonFragment.this.locationHelper.stop();
                }
                // Location type 62 or a longitude of Double.MIN_VALUE is treated as having no
                // coordinates.
                if (location.getLocType()!= 62 && location.getLongitude()!=Double.MIN_VALUE &&
                        location.getLongitude()!=Double.MIN_VALUE) {
                    String latitude = String.valueOf(location.getLatitude());
                    String longitude = String.valueOf(location.getLongitude());
                    PaiNearPersonFragment.this.requestNearby(longitude, latitude);
                    // The fix is stored after the request is sent, so later locate calls can use
                    // it without locating again.
                    PaiNearPersonFragment.this.locationHelper.setLocation(location);
                } else if (!PaiNearPersonFragment.this.isGpsEnabled() && !isWifiConnected(PaiNearPersonFragment.this.context)) {
                    PaiNearPersonFragment.this.showGpsDialog();
                } else {
                    PaiNearPersonFragment.this.showLocationPermissionDialog();
                }
            } else {
                PaiNearPersonFragment.this.showLocationPermissionDialog();
            }

        }
    };

    /**
     * Builds a themed confirm dialog for showGpsDialog: cancel only dismisses it, and confirm
     * opens the general system settings screen.
     */
    public final ConfirmDialog getDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this.context, R.style.DialogTheme);
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent("android.settings.SETTINGS");
                PaiNearPersonFragment.this.startActivity(intent);
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // All steps share one catch, so if one throws (for example recyclerView already nulled by
        // unbind), the later steps are skipped.
        try {
            // Drops a pending 1204 retry, so handleMessage cannot call locate after destruction.
            this.handler.removeMessages(1204);
            MyApplication.getBus().unregister(this);
            this.layoutManager = null;
            this.nearbyApi = null;
            this.recyclerView.setAdapter(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Bus subscriber for filter changes. The filters and page are stored before the view check, so
     * a load started later still uses them.
     */
    public void onEvent(PaiNearbyDiaogEntity event) {
        this.sexTarget = event.getSex_target();
        this.timeTarget = event.getTime_target();
        this.ageTarget = event.getAge_target();
        this.page = 1;
        if (this.swiperefreshlayout == null || this.adapter == null) {
            return;
        }
        if (!this.swiperefreshlayout.isRefreshing()) {
            this.swiperefreshlayout.setRefreshing(true);
        }

        // Clears the old rows before locating, so rows from earlier filters never mix with the new
        // results.
        this.adapter.clear();
        this.locate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_near_person;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 124 is handled. A first result of 0 (granted) restarts the helper so
        // the listener gets a fix; any other answer shows failure code 6666 and the permission
        // dialog.
        if (requestCode == 124) {//定位
            if (grantResults.length > 0 && grantResults[0] == 0) {
                if (this.locationHelper != null) {
                    this.locationHelper.start();
                }
            } else {
                this.loadingView.showFailedCodeWithTitle(false, 6666);
                this.showLocationPermissionDialog();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start the helper does not exist yet, and onFirstUserVisible registers the
        // listener itself.
        if (this.locationHelper != null) {
            this.locationHelper.registerListener(this.locationListener);
        }
    }

    @Override
    public void onStop() {
        if (this.locationHelper != null) {
            // The listener is registered again in onStart, so fixes arrive once the fragment is
            // started again.
            this.locationHelper.unregisterListener(this.locationListener);
            this.locationHelper.stop();
        }

        super.onStop();
    }

    /**
     * If the permission check returns false, nothing more happens here. Otherwise a stored fix is
     * requested at once, or the helper is started and the result arrives in locationListener.
     */
    public final void locate() {
        if (PermissionUtil.checkLocationPermission(this.context, this)) {
            if (this.locationHelper != null) {
                if (this.locationHelper.hasLocation() && this.locationHelper.getLocation() != null) {
                    String latitude = String.valueOf(this.locationHelper.getLocation().getLatitude());
                    String longitude = String.valueOf(this.locationHelper.getLocation().getLongitude());
                    this.requestNearby(longitude, latitude);
                } else {
                    this.locationHelper.start();
                }

            }
        }
    }

    public final void setupListeners() {
        this.swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 but leaves isLoading unchanged.
                PaiNearPersonFragment.this.adapter.setFooterState(5);
                PaiNearPersonFragment.this.page = 1;
                PaiNearPersonFragment.this.locate();
            }
        });
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops (state 0), the last visible position is the
                // adapter's last item and no load is running. With 21 items, last visible position
                // 20 gives 21 == 21, which triggers.
                if (PaiNearPersonFragment.this.layoutManager.findLastVisibleItemPosition() + 1 == PaiNearPersonFragment.this.adapter.getItemCount()
                        && newState == 0 && !PaiNearPersonFragment.this.isLoading) {
                    PaiNearPersonFragment.this.adapter.setFooterState(5);
                    PaiNearPersonFragment.this.isLoading = true;
                    PaiNearPersonFragment.this.locate();
                }

            }
        });
    }

    /**
     * Must run before any response arrives, because onNearbyLoaded and both listeners use adapter
     * and layoutManager. The handler is given to the adapter so its footer can post the retry
     * message.
     */
    public final void initRecycler() {
        this.swiperefreshlayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        this.layoutManager = new PaiNearPersonFragment.WrapContentLinearLayoutManager(this.context);
        this.layoutManager.setSmoothScrollbarEnabled(true);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new ChatNearbyAdapter(this.context,this.handler);
        this.recyclerView.setAdapter(this.adapter);
        this.setupListeners();
    }

    /**
     * Reports only whether the gps provider is enabled; network-based location is not considered.
     */
    public final boolean isGpsEnabled() {
        boolean isGPSEnabled = false;
        LocationManager lm = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        boolean isSupportGPS = lm.isProviderEnabled("gps");
        if(isSupportGPS){
            isGPSEnabled = true;
        }
        return isGPSEnabled;
    }

    /**
     * Returns false when there is no active network; otherwise it compares the active network's
     * type with 1.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connManager.getActiveNetworkInfo();
        return wifiInfo != null && wifiInfo.getType() == 1;
    }

    public final void showGpsDialog() {
        ConfirmDialog dialog = this.getDialog();
        dialog.showInfo("请检查是否开启GPS或Wifi", "去设置", "取消");
    }

    /**
     * Both buttons finish the host activity; confirm first opens this app's details screen, using
     * the package name from R.string.package_name.
     */
    public final void showLocationPermissionDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this.context);
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + AppUtils.getString(R.string.package_name)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PaiNearPersonFragment.this.startActivity(intent);
                PaiNearPersonFragment.this.getActivity().finish();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PaiNearPersonFragment.this.getActivity().finish();
            }
        });
        dialog.showInfo("请检查是否打开定位权限", "去设置", "取消");
    }

    @Override
    public void init() {
        // Paired with the unregister in onDestroy.
        MyApplication.getBus().register(this);
    }

    @Override
    public void onFirstUserVisible() {
        // The list is built before locating so that the adapter exists when the first response
        // arrives.
        this.initRecycler();
        this.loadingView.showLoading(false);
        this.nearbyApi = new BlacklistApi();
        this.locationHelper = new LocationHelper(this.context);
        // The listener is registered before locate, which may start the helper at once.
        this.locationHelper.registerListener(this.locationListener);
        this.locate();
    }

    public final void requestNearby(final String longitude, final String latitude) {
        if (this.nearbyApi == null) {
            this.nearbyApi = new BlacklistApi();
        }

        // The request carries the current page and filters. onSuccess clears isLoading before
        // handing the entity to onNearbyLoaded.
        this.nearbyApi.getNearbyList(longitude, latitude, this.sexTarget, this.timeTarget, this.ageTarget, this.page, new BaseResultCallback<NearbyEntity>() {
            @Override
            public void onSuccess(NearbyEntity response) {
                super.onSuccess(response);
                PaiNearPersonFragment.this.isLoading = false;
                PaiNearPersonFragment.this.onNearbyLoaded(response);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after success or error and stops the refresh spinner whichever way the
                // request ended.
                if (PaiNearPersonFragment.this.swiperefreshlayout.isRefreshing()) {
                    PaiNearPersonFragment.this.swiperefreshlayout.setRefreshing(false);
                }

            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                Logger.d(PaiNearPersonFragment.TAG, longitude + "," + latitude + "," + PaiNearPersonFragment.this.sexTarget + "," + PaiNearPersonFragment.this.timeTarget
                        + "," + PaiNearPersonFragment.this.ageTarget + "," + PaiNearPersonFragment.this.page);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int tag) {
                PaiNearPersonFragment.this.isLoading = false;
                // Before any successful load, a failure fills the loading view and tapping it
                // retries through locate; after that, only the footer changes to state 8.
                if (PaiNearPersonFragment.this.isFirstLoad) {
                    PaiNearPersonFragment.this.loadingView.showFailedCodeWithTitle(false, tag);
                    PaiNearPersonFragment.this.loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PaiNearPersonFragment.this.locate();
                        }
                    });
                } else {
                    PaiNearPersonFragment.this.adapter.setFooterState(8);
                }

            }
        });
    }

    public final void onNearbyLoaded(NearbyEntity data) {
        // ret 0 carries data, ret 1 is shown as a failure, and any other value is only logged.
        switch(data.getRet()) {
            case 0:
                if(this.isFirstLoad){
                    this.loadingView.reset();
                    this.isFirstLoad = false;
                }

                if(data.getData().size()!=0){
                    if(this.page==1){
                        // Page 1 gets a fresh adapter, so rows from an earlier load or refresh are
                        // dropped instead of appended.
                        this.adapter = new ChatNearbyAdapter(this.context,this.handler);
                        recyclerView.setAdapter(this.adapter);
                        this.adapter.addData(data.getData());
                        this.page++;
                    }else{
                        this.adapter.addData(data.getData());
                        this.page++;
                    }

                    this.adapter.setFooterState(6);
                }else{
                    // An empty first page shows the empty icon, and tapping it reloads; resetting
                    // isFirstLoad routes the next error to the loading view.
                    if (this.page == 1) {
                        this.isFirstLoad = true;
                        this.loadingView.showEmptyIcon(R.mipmap.icon_empty, "附近咋一个人都没有呢");
                        --this.page;
                        this.loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PaiNearPersonFragment.this.loadingView.showLoading(true);
                                PaiNearPersonFragment.this.locate();
                            }
                        });
                    } else {
                        this.adapter.setFooterState(7);
                    }

                    ++this.page;
                }
                break;
            case 1:
                if (this.isFirstLoad) {
                    this.loadingView.showFailedCodeWithTitle(true, data.getRet());
                    this.loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PaiNearPersonFragment.this.locate();
                        }
                    });
                }else{
                    this.adapter.setFooterState(8);
                }
                break;
            default:
                // The loading view and footer stay as they were for unknown ret values.
                Logger.error(TAG, "no such ret");
        }

    }

    static {
        // Simple class name used as the log tag.
        TAG = PaiNearPersonFragment.class.getSimpleName();
    }

    /** Retries the location when the adapter's footer asks (what 1204) while the fragment is attached. */
    public class RetryHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            // A null activity means the fragment is detached, and the message is then ignored.
            if (PaiNearPersonFragment.this.getActivity() != null && message.what == 1204) {
                PaiNearPersonFragment.this.locate();
                PaiNearPersonFragment.this.adapter.setFooterState(5);
            }

        }
    }

    /**
     * Catches IndexOutOfBoundsException from a layout pass, prints it and returns, so that pass
     * lays out nothing further.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        }
    }
}
