/*
 * Lets the user pick a nearby place on a Baidu map. The map is centred on coordinates passed in
 * the intent or on a fresh device fix, the point is marked, and a list is filled with points of
 * interest fetched over HTTP for that point. Dragging the map fetches the list again for the new
 * centre, while moves the screen makes itself are skipped once through shouldRequestGeocode. The
 * first location request waits until the map has reported two finished status changes, counted
 * down in mapChangeCount. Each fetch tries one URL prefix with a second as fallback, and the first
 * prefix that succeeds is reused for every later fetch.
 */
package com.galdetor.forum.activity.Pai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.adapter.PaiPublishChoosePoiAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.ResultCallback;
import com.galdetor.forum.entity.pai.PaiLocationPoiEntity;

import app.forum.core.dialog.ConfirmDialog;
import app.base.HttpClient;
import lib.app.base.location.LocationHelper;
import core.app.base.util.AppInfoUtils;
import lib.app.base.util.MapHelper;
import app.js.upload.PermissionUtil;
import app.common.log.Logger;
import app.net.http.HttpRequest;
import common.storage.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class PaiPublishChoosePoiActivity extends BaseActivity {
    public PaiPublishChoosePoiActivity selfActivity = this;
    public LinearLayoutManager layoutManager;
    public PaiPublishChoosePoiAdapter poiAdapter;
    /**
     * Replaced by each successful fetch's result in onSuccess. The adapter receives the initial
     * empty list in initRecyclerView and is refilled only through showPois.
     */
    public List<PaiLocationPoiEntity.ResultEntity.PoisEntity> poiList = new ArrayList<>();
    /**
     * Last accepted device fix; requestCurrentLocation reapplies it instead of starting the
     * location service again.
     */
    public BDLocation lastLocation = null;
    public BaiduMap baiduMap;
    public Marker locationMarker;
    public LocationHelper locationService;
    /**
     * Tried only as the fallback of the first fetch, when the geocodeUrl response has a nonzero
     * status.
     */
    public String reverseGeocodeUrl;//逆向地址解析url
    /**
     * Prefix tried first while lastUrl is still empty.
     */
    public String geocodeUrl;//逆向地址解析url
    /**
     * Prefix of the last fetch whose response had status 0; once set, requestReverseGeocode uses
     * it alone, with no fallback.
     */
    public String lastUrl;
    /**
     * When false, the next finished map move skips its fetch and sets this back to true, so one
     * zoom click or one applied fix costs no extra request.
     */
    public boolean shouldRequestGeocode = true;
    /**
     * Counts down finished map status changes: 2 becomes 1 on the first (no action), 1 becomes 0
     * on the second, which triggers requestCurrentLocation and drops to -1. From then on every
     * finish is treated as a possible user drag.
     */
    public int mapChangeCount = 2;
    /**
     * Coordinates from the starting intent; 0 is the getDoubleExtra default here and means none
     * were passed.
     */
    public double latitude;
    public double longitude;
    public String jsCallbackName;
    public static final int PaiPublishChoosePoiActivity_REQUESTCODE = 621;
    public RelativeLayout rl_finish;
    public RecyclerView recyclerView;
    public TextView choose_title;
    public TextureMapView mBaiduMapView;
    public ImageButton btn_zoom_in;
    public ImageButton btn_zoom_out;
    public ImageButton btn_reset_location;


    /**
     * Handles one POI fetch, remembering the coordinates, the URL prefix used and an optional
     * second prefix to try if the service reports a nonzero status.
     */
    private class PoiSearchCallback extends ResultCallback<PaiLocationPoiEntity> {
        private final PaiPublishChoosePoiActivity activity;
        private final double latitude;
        private final String url;
        private final double longitude;
        private final String fallbackUrl;

        PoiSearchCallback(PaiPublishChoosePoiActivity activity, double latitude, String url, double longitude, String fallbackUrl) {
            this.activity = activity;
            this.latitude = latitude;
            this.url = url;
            this.longitude = longitude;
            this.fallbackUrl = fallbackUrl;
        }

        /**
         * Status 0 means success: the prefix becomes lastUrl and the list is shown. Otherwise the
         * fallback prefix, when present, is requested with an empty fallback of its own, so at
         * most two prefixes are tried per fetch; with none left a toast reports that both failed.
         */
        @Override
        public void onSuccess(PaiLocationPoiEntity paiLocationPoiEntity) {
            if (paiLocationPoiEntity.getStatus() == 0) {
                // Logging reads the first POI; the try keeps an empty list from throwing here, and
                // showPois then shows the empty state.
                try {
                    Logger.log("baidu test getPoiData PoiRegions:" + paiLocationPoiEntity.getResult().getPois().get(0).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.lastUrl = url;
                activity.poiList = paiLocationPoiEntity.getResult().getPois();
                // Coordinates go to the adapter as text, e.g. 39.9 becomes "39.9".
                activity.showPois(activity.poiList, latitude + "", longitude + "");
            } else {
                if (!TextUtils.isEmpty(fallbackUrl)) {
                    activity.requestPoiSearch(fallbackUrl, "", latitude, longitude);
                } else {
                    Toast.makeText(selfActivity, "两个逆向地址都失败", Toast.LENGTH_LONG).show();
                }
            }

        }

        /**
         * Network-level failures show the failure state with a retry instead of trying the
         * fallback prefix.
         */
        @Override
        public void onError(HttpRequest httpRequest, Exception e, int errorCode) {
            activity.loadingView.showFailedCodeWithTitle(false, errorCode);
            activity.loadingView.setOnFailedClickListener(new RetryClickListener(this));
        }


        /**
         * Retry starts over through requestReverseGeocode with the same coordinates, so it uses
         * lastUrl if set, or the two-prefix order otherwise.
         */
        private class RetryClickListener implements View.OnClickListener {
            private final PoiSearchCallback poiSearchCallback;

            RetryClickListener(PoiSearchCallback poiSearchCallback) {
                this.poiSearchCallback = poiSearchCallback;
            }

            @Override
            public void onClick(View v) {
                poiSearchCallback.activity.loadingView.showLoadingLogo(false);
                poiSearchCallback.activity.requestReverseGeocode(poiSearchCallback.latitude, poiSearchCallback.longitude);
            }
        }
    }

    //位置监听
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        // A null result or type 167 shows the failure dialog without stopping the service. Any
        // other result stops the service first, so each start yields one fix. A criteria exception
        // or a longitude of Double.MIN_VALUE is rejected: the GPS settings dialog appears when
        // neither GPS nor Wi-Fi is on, the failure dialog otherwise.
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || location.getLocType() == 167) {
                showLocationFailedDialog();
                //更新定位失败UI
            } else {
                if (locationService != null) {
                    locationService.stop();
                }
                Logger.log("baidu test baidu AddrStr:"+location.getAddrStr()+"\tLatitude:"+location.getLatitude()+"\tLongitude:"+location.getLongitude()+"\tLocType:"+location.getLocType());
                if (location.getLocType() == BDLocation.TypeCriteriaException || (location.getLongitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE)) {
                    if (!isGpsEnabled() && !isWifiConnected()) {
                        Logger.log("showPriorityDialog,else");
                        showGpsDisabledDialog();
                    } else {
                        Logger.log("showPriorityDialog,getLocType");
                        showLocationFailedDialog();
                    }
                } else {
                    // Stored so requestCurrentLocation can reapply it without a new fix.
                    lastLocation = location;
                    applyLocation(lastLocation);
                }
            }
        }

    };

    /**
     * Back only closes the screen; both buttons of the failure dialog rely on this.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * View fields are usable only after ButterKnife.bind. jsCallbackName must be read before
     * initRecyclerView so the adapter gets it, and initMap runs last, once the list and loading
     * view are ready for the first fetch.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_paipublish_choosepoi);
        ButterKnife.bind(this);
        latitude = getIntent().getDoubleExtra("latitude", 0.00);
        // The key is spelled "lontitude"; startForResult writes the same key, so both must change
        // together.
        longitude = getIntent().getDoubleExtra("lontitude", 0.00);
        jsCallbackName = getIntent().getStringExtra("jsCallbackName");
        String mcode1 = AppInfoUtils.getSha1(selfActivity);
        String mcode2 = AppInfoUtils.getPackageName(selfActivity);
        // Both urls end with "location=", so the caller appends "lat,lng", for example
        // "32.05,118.78". The map host is the "map_api_host" setting (default R.string.map_api_host).
        String mapHost = PreferenceHelper.getInstance().getString("map_api_host", getString(R.string.map_api_host));
        // Both prefixes carry the app key and an mcode made of the signing SHA-1 and the package
        // name joined by ';'.
        reverseGeocodeUrl = mapHost + "reverse_geocoding/v3/?ak=" + getResources().getString(R.string.location_baidu_appkey) + "&mcode=" + mcode1 + ";" + mcode2 + "&output=json&extensions_poi=true&location=";
        geocodeUrl = mapHost + "geocoder/v2/?ak=" + getResources().getString(R.string.location_baidu_appkey) + "&mcode=" + mcode1 + ";" + mcode2 + "&output=json&pois=1&location=";
        Logger.log("PaiPublishChoosePoiActivity", "urlV3-->" + reverseGeocodeUrl);
        Logger.log("PaiPublishChoosePoiActivity", "urlV2-->" + geocodeUrl);
        initRecyclerView();
        bindFinishButton();
        // Loading stays visible until a fix is placed (applyLocation resets it) or a list arrives.
        loadingView.showLoadingLogo(false);
        initMap();
    }

    @Override
    public void initViews() {

    }
    /**
     * The old marker is removed before the type check, so a fix of any other type leaves no marker
     * and starts no fetch. For the four accepted types it places the marker, clears a pending
     * loading state and fetches POIs for the point. It then clears shouldRequestGeocode so the
     * next finished map move does not fetch again.
     */
    public final void applyLocation(BDLocation location) {
        if (location == null) return;
        if (locationMarker != null) {
            locationMarker.remove();
        }
        if (location.getLocType() == BDLocation.TypeNetWorkLocation ||
                location.getLocType() == BDLocation.TypeOffLineLocation ||
                location.getLocType() == BDLocation.TypeGpsLocation ||
                location.getLocType() == BDLocation.TypeCacheLocation) {
            locationMarker = MapHelper.getInstance().addLocationMarker(location, baiduMap, 0, true);
            if (loadingView.isLoading()) {
                loadingView.reset();
            }
            requestReverseGeocode(location.getLatitude(), location.getLongitude());
            shouldRequestGeocode = false;
        }
    }

    /**
     * Only request code 124 is handled. A granted first permission starts the location service; a
     * denial shows failure code 6666 and the failure dialog, which closes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (locationService != null) {
                    locationService.start();
                }
            } else {
                loadingView.showFailedCodeWithTitle(false, 6666);
                Logger.log("showPriorityDialog,onRequestPermissionsResult");
                showLocationFailedDialog();
            }
        }
    }

    /**
     * Called once, on the second finished map change. Without location permission it returns and
     * nothing is fetched. Intent coordinates win when both are nonzero (a value of exactly 0 in
     * either counts as none). They are wrapped in a network-type BDLocation so applyLocation
     * accepts them. Otherwise a stored fix is reapplied, or the service is started and the
     * listener takes over.
     */
    public final void requestCurrentLocation() {
        boolean hasPermission = PermissionUtil.checkLocationPermission(this);
        if (!hasPermission) {
            return;
        }
        if (latitude != 0.00 && longitude != 0.00) {
            requestReverseGeocode(latitude, longitude);
            BDLocation location = new BDLocation();
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setLocType(BDLocation.TypeNetWorkLocation);
            applyLocation(location);
        } else if (lastLocation == null) {
            if (locationService != null) {
                locationService.start();
            }
        } else {
            applyLocation(lastLocation);
        }
    }

    @Override
    public void onStop() {
        // Updates stop when the screen stops; the listener stays registered until destroy, so
        // after the app comes back the location button still gives fixes.
        if (locationService != null) {
            locationService.stop();
        }
        super.onStop();
    }

    /**
     * Unregistering keeps later location callbacks from reaching this destroyed screen.
     */
    @Override
    public void onDestroy() {
        if (locationService != null) {
            locationService.unregisterListener(locationListener);
        }
        super.onDestroy();
    }

    /**
     * 检查wifi是否可用
     */
    public final boolean isWifiConnected() {
        // True only when an active network exists and its type is Wi-Fi; no active network gives
        // false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return !(activeNetworkInfo == null || activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Shown when a fix fails while both GPS and Wi-Fi are off; confirming opens system settings
     * and this screen stays open.
     */
    public final void showGpsDisabledDialog() {
        ConfirmDialog dialog = createGpsSettingsDialog();
        dialog.showInfo("请检查是否开启GPS或Wifi", "去设置", "取消");
    }

    /**
     * Either button dismisses and closes the screen, since the list cannot be filled without a
     * location.
     */
    public final void showLocationFailedDialog() {

        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.showInfo("定位失败，请检查是否打开定位权限", "确定", "取消");

    }

    /**
     * Cancel only dismisses; confirm dismisses and opens the general system settings screen.
     */
    public final ConfirmDialog createGpsSettingsDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, R.style.DialogTheme);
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
                Intent i = new Intent(Settings.ACTION_SETTINGS);
                startActivity(i);
            }
        });
        return dialog;
    }

    /**
     * The zoom buttons clear shouldRequestGeocode so the move they cause does not fetch. The reset
     * button restarts the location service, whose next fix goes through the listener and
     * applyLocation.
     */
    public final void initMap() {
        baiduMap = mBaiduMapView.getMap();
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f));
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(false);
        MapHelper.setupMapView(mBaiduMapView, true, true);
        locationService = new LocationHelper(selfActivity);
        locationService.registerListener(locationListener);
        btn_zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouldRequestGeocode = false;
                MapHelper.zoomIn(mBaiduMapView);
            }
        });
        btn_zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouldRequestGeocode = false;
                MapHelper.zoomOut(mBaiduMapView);
            }
        });
        btn_reset_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationService != null) {
                    locationService.start();
                }
            }
        });

        //地图状态监听
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            // Only finished changes matter here. For example, after a zoom click the flag is
            // false, so that finish just resets it to true, and the next drag fetches for
            // mapStatus.target.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                Logger.log("onMapStatusChangeFinish");
                mapChangeCount--;
                //after the first status changes, request the location once
                if (mapChangeCount == 0) {
                    // Decrementing again to -1 keeps this branch from running a second time.
                    mapChangeCount--;
                    requestCurrentLocation();
                    shouldRequestGeocode = false;
                    return;
                }

                if (mapChangeCount < 0) {
                    //地图拖动
                    if (shouldRequestGeocode) {
                        Logger.log("onMapStatusChangeFinish-->request");
                        requestReverseGeocode(mapStatus.target.latitude, mapStatus.target.longitude);
                    } else {
                        shouldRequestGeocode = true;
                    }
                }


            }

        });
    }

    /**
     * Example: with lastUrl empty, a fetch for 39.9, 116.4 requests geocodeUrl + "39.9,116.4" and
     * falls back to reverseGeocodeUrl. After one success only the prefix that worked is used.
     */
    public final void requestReverseGeocode(double latitude, double longitude) {
        if (TextUtils.isEmpty(lastUrl)) {
            requestPoiSearch(geocodeUrl, reverseGeocodeUrl, latitude, longitude);
        } else {
            requestPoiSearch(lastUrl, "", latitude, longitude);
        }
    }


    /**
     * The coordinate text comes from Java's double-to-string conversion, with no rounding. A new
     * callback per request carries that request's own coordinates and prefixes.
     */
    public final void requestPoiSearch(String url, String fallbackUrl, double latitude, double longitude) {
        String coordinate = latitude + "," + longitude;
        PoiSearchCallback poiSearchCallback = new PoiSearchCallback(this, latitude, url, longitude, fallbackUrl);
        HttpClient.get(url + coordinate, poiSearchCallback);
    }

    /**
     * Clears the previous list first. An empty list shows the empty state; a non-empty one is
     * added at the adapter's count read after the clear. Any exception, including one from a null
     * list, shows failure code 888.
     */
    public final void showPois(List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois, String lat, String lng) {
        poiAdapter.clear();
        loadingView.reset();
        try {

            int size = pois.size();
            if (size == 0) {
                loadingView.showEmptyDefault(false);
            }
            if (size > 0) {
                poiAdapter.addPois(pois, poiAdapter.getItemCount(), lat, lng);
                loadingView.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadingView.showFailedCodeWithTitle(false, 888);
        }
    }

    public final void bindFinishButton() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * jsCallbackName must already be read from the intent, because the adapter keeps the value
     * given here.
     */
    public final void initRecyclerView() {
        choose_title.setText("所在位置");
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        poiAdapter = new PaiPublishChoosePoiAdapter(poiList, selfActivity, this, jsCallbackName);
        recyclerView.setAdapter(poiAdapter);
    }

    /**
     * Puts the three extras under the keys initData reads, including "lontitude".
     */
    public static void startForResult(Activity activity, int requestCode, double latitude, double longitude, String jsCallbackName) {
        Intent it = new Intent(activity, PaiPublishChoosePoiActivity.class);
        it.putExtra("latitude", latitude);
        it.putExtra("lontitude", longitude);
        it.putExtra("jsCallbackName", jsCallbackName);
        activity.startActivityForResult(it, PaiPublishChoosePoiActivity_REQUESTCODE);
    }

    /**
     * Checks only the GPS provider; network-based location being on does not count.
     */
    public final boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
