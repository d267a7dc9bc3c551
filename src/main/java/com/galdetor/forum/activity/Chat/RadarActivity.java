/*
 * Runs the nearby-users radar screen: setup builds the request object, location client, helper and
 * dialogs, then starts a scan and asks for a location fix. A valid fix goes through
 * checkNoticeAndUpload, which may first show a one-time notice, then uploadLocation posts the
 * coordinates with pageIndex and fills both radarEntities and the radar view. The handler swaps in
 * a new LocationClient after each upload. Missing fixes lead to a GPS settings dialog or an app
 * permission dialog. Clearing the location calls the server and then leaves through onBackPressed.
 */
package com.galdetor.forum.activity.Chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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

import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.activity.Pai.PaiNearActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.BaiduEntity;
import com.galdetor.forum.entity.chat.NearbyEntity;
import com.galdetor.forum.entity.chat.RadarEntity;
import com.galdetor.forum.radar.RandomLinearlayout;
import com.galdetor.forum.wedgit.RadarView.RadarLoadingView;
import com.galdetor.forum.wedgit.RadarView.RadarView;

import lib.common.account.session.UserSession;
import common.storage.PreferenceHelper;
import com.facebook.imagepipeline.common.ResizeOptions;
import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import common.forum.base.event.StateEvent;
import lib.app.base.location.LocationHelper;
import app.js.upload.AppUtils;
import app.js.upload.PermissionUtil;
import app.forum.core.dialog.ConfirmDialog;
import app.widget.ConfirmDialog3;
import lib.forum.common.dialog.MessageDialog;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The activity is its own listener for the buttons, for ripple taps on the radar and for the
 * radar's loading start and stop; initListener wires all of them.
 */
public class RadarActivity extends BaseActivity implements RandomLinearlayout.OnRippleViewClickListener, View.OnClickListener, RadarLoadingView.OnLoadingStateChangedListener {
    public RadarView radarView;
    public RelativeLayout rlDeleteLoacation;
    public TextView tvViewAll;
    public TextView tvViewNext;
    public TextView tvViewDynamic;
    public RelativeLayout btnFinish;
    public RelativeLayout rlBottom;
    public BlacklistApi<NearbyEntity> nearbyRequest;
    public LocationClient locationClient;
    public LocationHelper locationHelper;
    public Toolbar toolbar;
    /**
     * Page of nearby users to request next: starts at 1, rises by one after each non-empty result
     * and goes back to 1 when a later page comes back empty.
     */
    public int pageIndex = 1;
    /**
     * One entry per user of the latest page, in server order, so a ripple index maps to a uid; it
     * is cleared before each refill.
     */
    public Vector<RadarEntity> radarEntities = new Vector<>();
    public MessageDialog noticeDialog;
    public ConfirmDialog3 confirmDialog;

    /**
     * Message code the handler reacts to; it is sent after every upload.
     */
    public static final int RESET_LOACTIONCLIENT = 1205;
    /**
     * Set to true only when an ACTION_VIEW intent started this activity as the task root;
     * onBackPressed then calls exitToMain instead of just finishing.
     */
    public boolean isTaskRoot = false;
    public ProgressDialog progressDialog;
    // Replaces the location client with a fresh one after a location has been used
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RESET_LOACTIONCLIENT) {
                // The old client is stopped before it is replaced, so the next startLocating call
                // runs on a fresh client.
                locationClient.stop();
                locationClient = new LocationClient(RadarActivity.this);
            }
        }
    };


    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_radar);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; any StateEvent posted on the bus then closes
        // this screen.
        MyApplication.getBus().register(this);
        setSlidrCanBack();
        // When loadingView exists and no user is logged in, the screen opens login and finishes
        // before initData(), so the fields set there stay null.
        if (loadingView != null && !UserSession.getInstance().isLogin()) {
            startActivity(new Intent(activityContext, LoginActivity.class));
            finish();
            return;
        }
        if (getIntent() != null) {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                //开启新任务
                if (isTaskRoot()) {
                    isTaskRoot = true;
                } else {
                    isTaskRoot = false;
                }
            }
        }
        initData();
    }

    @Override
    public void initViews() {
    }

    /**
     * Shows the spinner and asks the server to clear the stored location; the toast, the dismissal
     * and the exit all run only when ret is 0.
     */
    public final void deleteLocation() {
        progressDialog.show();
        nearbyRequest.clearLocation(new BaseResultCallback<NearbyEntity>() {
            @Override
            public void onSuccess(NearbyEntity nearbyEntity) {
                super.onSuccess(nearbyEntity);
                if (nearbyEntity.getRet() == 0) {
                    Toast.makeText(activityContext, "已清除地理位置", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    onBackPressed();
                }
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * Uses the bound views, so it must run after ButterKnife.bind.
     */
    public final void initListener() {
        rlDeleteLoacation.setOnClickListener(this);
        tvViewAll.setOnClickListener(this);
        tvViewNext.setOnClickListener(this);
        tvViewDynamic.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        radarView.setOnLoadingStateChangedListener(this);
        radarView.setOnRippleViewClickListener(this);
    }

    /**
     * vcard indexes radarEntities, which is filled in the same order as the list given to
     * setUserData; for example vcard 2 opens the profile of the third user on the last page, with
     * the uid passed as a string extra.
     */
    public void onRippleViewClicked(View view, int vcard) {
        Intent intent = new Intent(RadarActivity.this, PersonHomeActivity.class);
        intent.putExtra("uid", radarEntities.get(vcard).getUid() + "");
        startActivity(intent);
    }


    /**
     * Builds the per-screen objects, wires the listeners, then starts the first scan; onResume can
     * run it again after a failed load.
     */
    public final void initData() {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("res://" + this.getPackageName() + "/2131558530"));

        builder.setResizeOptions(new ResizeOptions(400, 400));
        builder.build();

        nearbyRequest = new BlacklistApi<>();
        new ArrayList<>();
        locationClient = new LocationClient(this);
        locationHelper = new LocationHelper();
        progressDialog = new ProgressDialog(activityContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在加载中...");
        // The dialog is created only once, so repeat runs reuse it.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog3(activityContext);
        }
        // Default dismiss handler; the delete-location click replaces both button handlers each
        // time it shows the dialog.
        confirmDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        initListener();
        startLocating();
    }

    @Override
    public void onLoadingStop() {
        // The null check covers calls that arrive while the view fields are not bound.
        if (rlBottom != null) {
            rlBottom.setVisibility(View.VISIBLE);
            rlDeleteLoacation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingStart() {
        if (rlBottom != null) {
            rlBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The delete row first asks for confirmation; only the positive button calls
            // deleteLocation.
            case R.id.rl_delete_location:
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog3(activityContext);
                }
                confirmDialog.showInfo("清除位置信息并退出", "清除位置信息后，别人将不能查看到你", "确定", "取消");
                confirmDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        deleteLocation();
                    }
                });
                confirmDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_view_all:
                startActivity(new Intent(this, PaiNearActivity.class));
                break;
            // A fresh fix requests page pageIndex, which already points past the page on screen,
            // so this shows the next batch.
            case R.id.tv_view_next:
                startLocating();
                break;
            // Opens the same list screen as "view all" but with show_dynamic set to true.
            case R.id.tv_view_dynamic:
                Intent intent = new Intent(this, PaiNearActivity.class);
                intent.putExtra("show_dynamic", true);
                startActivity(intent);
                break;
            // Falls through into default, which only breaks.
            case R.id.btn_finish:
                onBackPressed();
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        handler.removeMessages(1);
        // Unregistering before super.onDestroy stops bus events from reaching a destroyed
        // activity.
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(StateEvent ob) {
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen whose load failed is reset and rebuilt once a user is logged in.
        if (loadingView != null) {
            if (loadingView.isFailed()) {
                if (UserSession.getInstance().isLogin()) {
                    loadingView.reset();
                    initData();
                }
            }
        }
    }

    /**
     * The scan animation starts before the permission check, so without permission no fix is
     * requested here; onRequestPermissionsResult handles request code 124 with the same callback.
     */
    public final void startLocating() {
        radarView.startScan();
        if (PermissionUtil.checkLocationPermission(this)) {
            locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                @Override
                public void response(BaiduEntity baiduEntity) {
                    // A null or Double.MIN_VALUE longitude counts as no fix. If GPS is off and
                    // Wi-Fi is not connected, the GPS settings dialog shows; otherwise the
                    // permission dialog shows.
                    if (baiduEntity.getLongitude() == null || baiduEntity.getLongitude() == Double.MIN_VALUE) {
                        if (!isGpsEnabled() && !isWifiConnected(RadarActivity.this)) {
                            showGpsDialog();
                        } else {
                            showLocationPermissionDialog();
                        }
                    } else {
                        checkNoticeAndUpload(baiduEntity.getLongitude().toString(), baiduEntity.getLatitude().toString());
                    }
                }
            });
        }
    }

    /**
     * The preference defaults to true and is set to false before the notice shows, so later calls
     * upload at once. The notice cannot be cancelled, so its button is the only way to reach the
     * upload.
     */
    public final void checkNoticeAndUpload(String longitude, String latitude) {
        boolean showRadarNotity = PreferenceHelper.getInstance().getBoolean("showRadarNotity", true);
        if (showRadarNotity) {
            PreferenceHelper.getInstance().putBoolean("showRadarNotity", false);
            if (noticeDialog == null) {
                noticeDialog = MessageDialog.newInstance(activityContext);
                noticeDialog.setTitleText("请注意");
                noticeDialog.setContentText("你可以看到你附近使用此功能的人和TA的动态，同样你也会被他们看到。\n" +
                        "\n" +
                        "你的地理位置信息会被自动保存一定时间，你也可以手动清除位置信息。\n" +
                        "\n" +
                        "不要轻信附近的陌生人，加为好友时要谨慎核实对方身份。如果对方发布的信息对你造成了骚扰，可向我们举报。");
                noticeDialog.setButtonText("知道了");
                noticeDialog.setOnButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                        uploadLocation(longitude, latitude);
                        handler.sendEmptyMessage(RESET_LOACTIONCLIENT);
                    }
                });
                noticeDialog.setCancelable(false);
                noticeDialog.show();
            } else {
                noticeDialog.show();
            }
        } else {
            uploadLocation(longitude, latitude);
            handler.sendEmptyMessage(RESET_LOACTIONCLIENT);
        }
    }


    /**
     * Checks only the GPS provider, not network location.
     */
    public final boolean isGpsEnabled() {
        LocationManager locationManager
                = (LocationManager) activityContext.getSystemService(LOCATION_SERVICE);
        boolean isOpenNetwork = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isOpenNetwork;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns false when there is no active network.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }


    /**
     * The three zeros are fixed arguments. With ret 0 and an empty page above 1, pageIndex resets
     * to 1 and scanning restarts; for example, an empty page 3 leads to a new fix and a request
     * for page 1. An empty page 1 just stops the scan. A non-empty page advances pageIndex and
     * rebuilds radarEntities before handing the list to the radar.
     */
    public final void uploadLocation(String longitude, String latitude) {
        nearbyRequest.getNearbyUsers(longitude, latitude, 0, 0, 0, pageIndex, new BaseResultCallback<NearbyEntity>() {

            @Override
            public void onSuccess(NearbyEntity nearbyEntity) {
                super.onSuccess(nearbyEntity);
                if (nearbyEntity.getRet() == 0) {
                    if (nearbyEntity.getData() == null || nearbyEntity.getData().isEmpty()) {
                        if (pageIndex != 1) {
                            pageIndex = 1;
                            startLocating();
                        } else {
                            radarView.stopScan();
                        }
                    } else {
                        pageIndex++;
                        radarEntities.clear();
                        for (NearbyEntity.DataEntity user : nearbyEntity.getData()) {
                            RadarEntity entity = new RadarEntity();
                            entity.setUid(user.getUid());
                            radarEntities.add(entity);
                        }
                        radarView.setUserData(nearbyEntity.getData());
                        radarView.stopScan();
                    }
                } else {
                    // A non-zero ret only brings back the bottom bar.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rlBottom != null) {
                                rlBottom.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                }
            }

            @Override
            public void onError(HttpRequest call, Exception e, int id) {
                // Stops the scan so the radar does not keep animating after a failed request.
                radarView.stopScan();
                Toast.makeText(RadarActivity.this, "网络开小差了……", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    public final void showGpsDialog() {
        // A new dialog is built on every call.
        createGpsSettingsDialog().showInfo("请检查是否开启GPS或Wifi", "去设置", "取消");
    }

    /**
     * Both buttons finish the activity. Confirm opens the system app-details page for the package
     * named in the string resource, in a new task.
     */
    public final void showLocationPermissionDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(activityContext);
        dialog.setCancelable(false);
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //启动系统功能界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);

                String pkg = AppUtils.getString(R.string.package_name);
                Uri uri = Uri.parse("package:" + pkg);

                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.showInfo("请检查是否打开定位权限", "去设置", "取消");

    }

    /**
     * Confirm opens the general system settings and cancel only dismisses; in both cases the
     * activity stays open.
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
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // location permission request
            case 124:
                // If permission is granted, the same fix handling as startLocating runs without
                // restarting the scan. If it is denied, the permission dialog shows and either
                // choice closes the screen.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                        @Override
                        public void response(BaiduEntity baiduEntity) {
                            if (baiduEntity.getLongitude() == null || baiduEntity.getLongitude() == Double.MIN_VALUE) {
                                if (!isGpsEnabled() && !isWifiConnected(RadarActivity.this)) {
                                    showGpsDialog();
                                } else {
                                    showLocationPermissionDialog();
                                }
                            } else {
                                checkNoticeAndUpload(baiduEntity.getLongitude().toString(), baiduEntity.getLatitude().toString());
                            }
                        }
                    });
                } else {
                    showLocationPermissionDialog();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // exitToMain applies only when this screen was opened from a VIEW intent as the task root.
        if (isTaskRoot) {
            exitToMain();
        } else {
            finish();
        }
    }

}
