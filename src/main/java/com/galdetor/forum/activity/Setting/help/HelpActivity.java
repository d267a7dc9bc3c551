/*
 * Help screen with a back row, a network-debug switch, a row that opens the network diagnosis
 * screen and a row that uploads the stored error log. initData inflates the layout and binds the
 * views through ButterKnife. It then sets the switch from the saved open_network_debug preference
 * and writes each change back under the same key. onViewClicked dispatches row taps by view id.
 * uploadErrorLog sends the error log text to Umeng, posts it with app and version fields to a log
 * URL taken from preferences, and reports the outcome in a toast.
 */
package com.galdetor.forum.activity.Setting.help;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.UploadLogEntity;
import com.galdetor.forum.wedgit.ToggleButton;
import com.umeng.analytics.MobclickAgent;

import app.config.AppConstants;
import app.net.endpoint.ServerHost;
import app.network.api.UploadLogApi;
import core.app.base.util.AppInfoUtils;
import core.app.base.util.FileUtils;

import common.net.RetrofitClient;
import app.common.log.Logger;
import common.storage.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpActivity extends BaseActivity {
    public Toolbar toolbar;
    public RelativeLayout rlFinish;
    public TextView tvSetting;
    public RelativeLayout rlNetwork;
    public RelativeLayout rlUploadError;
    public ToggleButton tbNetwork;

    @Override
    public void initViews() {

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding looks up the views in
        // this layout; toolbar and tbNetwork stay null until bind runs.
        setContentView(R.layout.activity_help);

        ButterKnife.bind(this);

        setSlidrCanBack();
        toolbar.setContentInsetsAbsolute(0, 0);
        // With no saved value the switch starts off.
        boolean isOpen = PreferenceHelper.getInstance().getBoolean("open_network_debug", false);
        if (isOpen) {
            tbNetwork.toggleOn();
        } else {
            tbNetwork.toggleOff();
        }
        tbNetwork.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                if (on) {
                    PreferenceHelper.getInstance().putBoolean("open_network_debug", true);
                } else {
                    PreferenceHelper.getInstance().putBoolean("open_network_debug", false);
                }
            }
        });
    }

    /**
     * HelpActivity_ViewBinding wires this method to the finish, network and upload-error rows; a
     * view id that is not listed here does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.rl_network:
                // Opens NetworkActivity with the host from ServerHost.resolveHost as the address
                // to diagnose.
                NetworkActivity.debugUrl(activityContext, ServerHost.resolveHost());

                break;
            case R.id.rl_upload_error:
                uploadErrorLog();
                break;
        }
    }

    public final void uploadErrorLog() {
        try {

            String errorLogString = FileUtils.getErrorLog();
            Logger.log("errorLogString" + errorLogString);
            // Report to Umeng first, then to the log server
            MobclickAgent.reportError(activityContext, errorLogString);

            UploadLogApi uploadlogApi = RetrofitClient.create(UploadLogApi.class);
            // A saved log_error_url preference replaces the default endpoint. The URL is passed to
            // uploadLog together with the parameter map built below.
            String LOG_ERROR_URL = PreferenceHelper.getInstance().getString("log_error_url", "http://api.logs.example/logger/app");
            Map<String, Object> paramUploadLog = new HashMap<>();
            paramUploadLog.put("qf_version", "509");
            paramUploadLog.put("site_version", AppConstants.versionName);
            paramUploadLog.put("site_version_code", AppConstants.versionCode);
            paramUploadLog.put("content", errorLogString);
            paramUploadLog.put("platform", "1");
            paramUploadLog.put("name", AppInfoUtils.getAppName(this));
            paramUploadLog.put("package_name", AppInfoUtils.getPackageName(this));
            Call<UploadLogEntity> call = uploadlogApi.uploadLog(
                    LOG_ERROR_URL,
                    paramUploadLog
            );
            // enqueue runs the request in the background, and Retrofit on Android delivers these
            // callbacks on the main thread, so the toasts can be shown directly.
            call.enqueue(new Callback<UploadLogEntity>() {
                @Override
                public void onResponse(Call<UploadLogEntity> call, Response<UploadLogEntity> response) {
                    UploadLogEntity uploadLogEntity = response.body();
                    // A missing body and a nonzero code are both treated as a failed upload.
                    if (uploadLogEntity == null || uploadLogEntity.code != 0) {
                        Toast.makeText(activityContext, "上传失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activityContext, "上传成功", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<UploadLogEntity> call, Throwable t) {
                    Toast.makeText(activityContext, "上传失败", Toast.LENGTH_SHORT).show();

                }
            });

        } catch (Exception e23) {
            // An exception while reading the log or building the request shows the same failure
            // toast as a failed upload.
            e23.printStackTrace();
            Toast.makeText(activityContext, "上传失败", Toast.LENGTH_SHORT).show();
        }
    }
}
