/*
 * Builds the settings screen: it binds the layout's rows, shows or hides some of them based on
 * site settings and login state, and sends each tap to another screen, to login, or to a local
 * action. The local actions are clearing chat history through the chat SDK, clearing caches on a
 * worker thread that reports back through messageHandler, toggling night mode, logging out, and
 * asking the server for a newer version. The activity registers on the application bus in initData
 * and unregisters in onDestroy, so a posted LogoutEvent closes it. Progress dialogs are kept in
 * fields so later callbacks can dismiss them.
 */
package com.galdetor.forum.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Forum.ForumPublishActivity;
import com.galdetor.forum.activity.My.SetPrivateInfoActivity;
import com.galdetor.forum.activity.Setting.ManagerAccountActivity;
import com.galdetor.forum.activity.Setting.SettingAccountActivity;
import com.galdetor.forum.activity.Setting.SettingAppFontSizeActivity;
import com.galdetor.forum.activity.Setting.SettingEMChatActivity;
import com.galdetor.forum.activity.Setting.SettingNotificationActivity;
import com.galdetor.forum.activity.Setting.SettingRewardActivity;
import com.galdetor.forum.activity.Setting.SettingVideoActivity;
import com.galdetor.forum.activity.Setting.help.HelpActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.CheckVersionEntity;
import com.galdetor.forum.wedgit.ToggleButton;
import com.wangjing.androidwebview.CustomWebview;

import lib.common.account.session.UserSession;
import app.common.log.Logger;
import common.storage.PreferenceHelper;
import app.forum.api.NetRequest;
import app.config.AppConstants;
import app.config.BaseResultCallback;
import app.forum.core.dialog.ConfirmDialog;
import lib.forum.base.event.LogoutEvent;
import lib.forum.base.event.NightModeChangedEvent;
import lib.forum.base.util.AccountHelper;
import app.js.upload.AdStatistics;
import app.js.upload.AppSignature;
import app.js.upload.AppUtils;
import core.app.base.util.FileUtils;
import app.js.upload.SiteSettings;
import app.forum.core.util.StringUtils;
import app.net.http.HttpRequest;

import com.facebook.imagepipeline.core.ImagePipeline;

import java.io.File;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_setting_reward)
    public RelativeLayout rl_setting_reward;
    @BindView(R.id.rl_setting_video)
    public RelativeLayout rl_setting_video;
    @BindView(R.id.rl_setting_private)
    public RelativeLayout rl_setting_private;
    @BindView(R.id.rl_setting_account)
    public RelativeLayout rl_setting_account;
    @BindView(R.id.rl_manage_account)
    public RelativeLayout rl_manager_account;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.setting_font)
    public RelativeLayout setting_font;
    @BindView(R.id.setting_update)
    public RelativeLayout setting_update;
    @BindView(R.id.setting_clear_chat)
    public RelativeLayout setting_clear_chat;
    @BindView(R.id.setting_app_info)
    public RelativeLayout setting_app_info;
    @BindView(R.id.setting_clear_cache)
    public RelativeLayout setting_clear_cache;
    @BindView(R.id.setting_feed_back)
    public RelativeLayout setting_feed_back;
    @BindView(R.id.setting_read_history)
    public RelativeLayout setting_read_history;
    @BindView(R.id.setting_notification)
    public RelativeLayout setting_notification;
    @BindView(R.id.setting_message)
    public RelativeLayout setting_message;
    @BindView(R.id.tb_night)
    public ToggleButton tb_night;
    @BindView(R.id.rl_setting_login_or_logout)
    public RelativeLayout rl_setting_login_or_logout;


    /**
     * Created once in initData. The clear-cache confirm button shows it, and messageHandler
     * dismisses it with what 1 after the worker thread ends.
     */
    private ProgressDialog deleteProgressDialog;
    /**
     * Holds the most recently started cache-clearing thread. Each confirm makes a new one and
     * overwrites this reference.
     */
    public Thread clearCacheThread;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.setting_cache_num)
    public TextView setting_cache_num;
    @BindView(R.id.tv_setting_login_or_logout)
    public TextView tv_setting_login_or_logout;
    /**
     * Rebuilt on every qualifying tap of tv_setting, so it only holds the last signature dialog's
     * builder.
     */
    public AlertDialog.Builder infoDialogBuilder;
    @BindView(R.id.tv_setting)
    public TextView tv_setting;

    @BindView(R.id.rl_setting_help)
    public RelativeLayout rlSettingHelp;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, because binding looks up every
        // @BindView id in this layout; binding first would leave the fields null.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // Paired with the unregister in onDestroy. While registered, a LogoutEvent posted on the
        // bus reaches onEvent and closes this screen.
        MyApplication.getBus().register(this);
        initViews23();
        initKeyInfoDebug();

        deleteProgressDialog = new ProgressDialog(this);
        deleteProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        deleteProgressDialog.setMessage("正在删除...");

        // Built here up front, but onBefore in checkVersion still recreates it if this field has
        // become null.
        checkUpdateProgressDialog = new ProgressDialog(this);
        checkUpdateProgressDialog.setMessage(getString(R.string.check_update));
         //设置是否展示打赏等
        if (SiteSettings.getInstance().getOpenReward()==1){
            rl_setting_reward.setVisibility(View.VISIBLE);
        }else {
            rl_setting_reward.setVisibility(View.GONE);
        }
        //判断是否显示管理账号等
        if (UserSession.getInstance().isLogin()){
            rl_manager_account.setVisibility(View.VISIBLE);
        }else {
            rl_manager_account.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {

    }

    // what 0 shows the cache size, what 1 hides the delete progress
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // The size text is read from the message's Bundle under the key "size", not
                    // from msg.obj.
                    String size = msg.getData().getString("size");
                    setting_cache_num.setText(size);
                }
                break;
                case 1: {
                    // The isShowing guard makes a late or repeated message harmless if the dialog
                    // was already dismissed.
                    if (deleteProgressDialog.isShowing()) {
                        deleteProgressDialog.dismiss();
                    }
                }

            }

        }
    };

    private void initViews23() {
        // The login/logout row is wired here, while the other rows are wired in initListener. All
        // rows except the inline ones share onClick(View).
        rl_setting_login_or_logout.setOnClickListener(this);


        setSupportActionBar(toolbar);
        // Removing the toolbar's content insets together with hiding the title lets the layout's
        // own views fill the whole bar.
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // The cache size label starts hidden, and nothing in this class makes it visible again.
        setting_cache_num.setVisibility(View.GONE);
        boolean isLogin = UserSession.getInstance().isLogin();
        // The row's text reflects the login state at creation time. onClick checks the session
        // again, so a stale label still leads to the right branch.
        if (isLogin) {
            tv_setting_login_or_logout.setText("退出当前帐号");
        } else {
            tv_setting_login_or_logout.setText("登录");
        }
        // Reads the same "isShowNight" preference that the toggle listener writes, so the switch
        // shows the last saved mode when the screen opens.
        tb_night.setToggle(PreferenceHelper.getInstance().getBoolean("isShowNight", false), false);
        initListener();
    }

    private void initListener() {
        // rl_finish acts as the toolbar's back control and just closes this activity.
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setting_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext, SettingAppFontSizeActivity.class);
                startActivity(intent);
            }
        });
        setting_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true means a found update is shown in a dialog. This click is the only caller in
                // the class.
                checkVersion(true);
            }
        });
        setting_clear_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login and this screen is closed. There is no chat
                // data to clear for an anonymous user.
                boolean isLogin = UserSession.getInstance().isLogin();
                if (isLogin) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SettingActivity.this);
                    builder.setMessage("将清空所有聊天记录");
                    builder.setPositiveButton("清空", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Every conversation is deleted one by one by its id, and true is
                            // passed as the second argument each time. An empty map just dismisses
                            // the dialog.
                            Map<String, EMConversation> allConversations = EMClient.getInstance().chatManager().
                                    getAllConversations();
                            for (EMConversation emConversation : allConversations.values()) {
                                EMClient.getInstance().chatManager().deleteConversation(emConversation.conversationId(), true);
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    // Not cancelable, so the dialog closes only through "清空" or "取消".
                    builder.setCancelable(false);
                    builder.create().show();
                } else {
                    goToLoginAndFinish();
                }
            }
        });
        setting_app_info.setOnClickListener(this);
        setting_clear_cache.setOnClickListener(this);
        setting_feed_back.setOnClickListener(this);
        setting_read_history.setOnClickListener(this);
        setting_notification.setOnClickListener(this);
        setting_message.setOnClickListener(this);
        rl_setting_reward.setOnClickListener(this);
        rl_setting_video.setOnClickListener(this);
        rl_setting_private.setOnClickListener(this);
        rl_setting_account.setOnClickListener(this);
        rl_manager_account.setOnClickListener(this);
        rlSettingHelp.setOnClickListener(this);

        // The new state is saved before the animation and before the bus event, so any screen that
        // reloads on NightModeChangedEvent reads the updated preference.
        tb_night.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                PreferenceHelper.getInstance().putBoolean("isShowNight", on);
                if (on) {
                    showNightModeAnimation();
                } else {
                    showDayModeAnimation();
                }
                //刷新一级界面
                MyApplication.getBus().post(new NightModeChangedEvent());
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this activity, with no extra cleanup.
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Handles the rows wired with this as their listener. Row ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.setting_app_info:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.setting_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.setting_feed_back:
                boolean isLogin1 = UserSession.getInstance().isLogin();
                if (isLogin1) {
                    // Feedback needs loaded site settings plus a non-empty default feedback forum
                    // id and name. If any is missing, a toast is shown and no screen opens.
                    if (SiteSettings.getInstance().loadSettings() == null
                            || StringUtils.isEmpty("" + SiteSettings.getInstance().getDefaultFeedbackFid())
                            || StringUtils.isEmpty(SiteSettings.getInstance().getDefaultFeedbackFname())) {
                        Toast.makeText(this, "意见反馈失败", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            Intent intent2 = new Intent(activityContext, ForumPublishActivity.class);
                            // Both values are passed as String extras under "fid" and "fname". The
                            // "" + concatenation turns the id into a string whatever its type.
                            intent2.putExtra("fid", "" + SiteSettings.getInstance().getDefaultFeedbackFid());
                            intent2.putExtra("fname", "" + SiteSettings.getInstance().getDefaultFeedbackFname());
                            activityContext.startActivity(intent2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    // Unlike goToLoginAndFinish, these login redirects leave the settings screen
                    // on the back stack, so the user returns here after logging in.
                    Intent intent3 = new Intent(activityContext, LoginActivity.class);
                    activityContext.startActivity(intent3);
                }
                break;
            case R.id.setting_read_history:
                startActivity(new Intent(this, ViewHistoryActivity.class));
                break;
            case R.id.setting_notification:
                startActivity(new Intent(this, SettingNotificationActivity.class));
                break;
            case R.id.setting_message:
                if (UserSession.getInstance().isLogin()) {
                    startActivity(new Intent(this, SettingEMChatActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.rl_setting_login_or_logout:
                if (UserSession.getInstance().isLogin()) {
                    // Logout needs confirmation: requestLogout runs only from the confirm button,
                    // and cancel just closes the dialog.
                    final ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.showInfo("确定要退出登录吗？", "确定", "取消");
                    dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestLogout();
                            dialog.dismiss();
                        }
                    });
                    dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // When logged out, this row leads to login and also closes settings, matching
                    // the "登录" label set in initViews23.
                    goToLoginAndFinish();
                }
                break;
            case R.id.rl_setting_reward:
                if (UserSession.getInstance().isLogin()) {
                    startActivity(new Intent(activityContext, SettingRewardActivity.class));
                } else {
                    startActivity(new Intent(activityContext, LoginActivity.class));
                }
                break;
            case R.id.rl_setting_video:
                    // Video settings open without any login check.
                    startActivity(new Intent(activityContext, SettingVideoActivity.class));
                break;
            case R.id.rl_manage_account:
                // No login check here; the row is only made visible in initData for a logged-in
                // user.
                startActivity(new Intent(activityContext, ManagerAccountActivity.class));
                break;
            case R.id.rl_setting_private:
                if (UserSession.getInstance().isLogin()) {
                    startActivity(new Intent(activityContext,SetPrivateInfoActivity.class));
                } else {
                    startActivity(new Intent(activityContext, LoginActivity.class));
                }
                break;
            case R.id.rl_setting_account:
                if (UserSession.getInstance().isLogin()) {
                    startActivity(new Intent(activityContext,SettingAccountActivity.class));
                } else {
                    startActivity(new Intent(activityContext, LoginActivity.class));
                }
                break;
            case R.id.rl_setting_help:
                Intent intent3 = new Intent(activityContext, HelpActivity.class);
                startActivity(intent3);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must mirror the register in initData. Without it, the bus would keep a reference to a
        // destroyed activity and could still call onEvent on it.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Called when a LogoutEvent is delivered through the bus this activity registered with. It
     * closes settings so that no logged-in-only rows remain visible.
     */
    public void onEvent(LogoutEvent logInOutEvent) {
        Logger.info("===注销成功", "关闭SettingActivity");
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initKeyInfoDebug() {
        Logger.info("setQfAdapters", "setData了了了了了了");
        Logger.info("setData", "setData了了了了了了");

        // Tapping the title shows the app's signature only while the WebView debug flag is on. If
        // the signature is empty, the tap does nothing.
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.isWebViewDebug()) {
                    final String signInfo = AppSignature.getAppSignature(activityContext);
                    if (!TextUtils.isEmpty(signInfo)) {
                        infoDialogBuilder = new AlertDialog.Builder(activityContext);
                        infoDialogBuilder.setTitle("公钥信息");
                        infoDialogBuilder.setMessage("" + signInfo);
                        infoDialogBuilder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Copying goes through the system clipboard under the label
                                    // "SignLabel". Any exception is printed and the dialog still
                                    // closes.
                                    android.content.ClipboardManager cmb = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText("SignLabel", "" + signInfo));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        });
                        infoDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        infoDialogBuilder.setCancelable(true);
                        infoDialogBuilder.create().show();
                    }
                }

            }
        });
    }

    /**
     * Walks the tree depth-first and deletes only regular files; the directories themselves are
     * left in place. listFiles returns null for a path that is missing or not a directory, so such
     * a path is skipped quietly.
     */
    private void deleteRecursively(File mFile) {
        File[] files = mFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteRecursively(files[i]);
                } else {
                    // A failed delete is only logged and does not stop the walk over the remaining
                    // files.
                    boolean isSuccess = files[i].delete();
                    Logger.d("isSuccess", "isSuccess:" + isSuccess);
                }
            }
        }
    }

    /**
     * Clearing is split by thread. The progress dialog and the WebView cache are handled on the
     * main thread when confirm is tapped; everything else runs on clearCacheThread.
     */
    private void showClearCacheDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.showInfo("确定要清除缓存？", "确定", "取消");
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteProgressDialog.show();
                // A throwaway CustomWebview is created only to call clearCache(true). A WebView
                // has to be built on the UI thread, which is why this runs before the worker
                // starts.
                new CustomWebview(activityContext).clearCache(true);
                clearCacheThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SiteSettings.getInstance().clearCachedData();
                        // clear the image pipeline caches
                        ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                        imagePipeline.clearMemoryCaches();
                        imagePipeline.clearDiskCaches();
                        imagePipeline.clearCaches();
                        // The folder path is built as external storage root + "/" + package name +
                        // "/imagepipeline_cache"; files under it are removed with
                        // deleteRecursively.
                        File mFile = new File(Environment.getExternalStorageDirectory() + "/" + getPackageName(), "imagepipeline_cache");
                        deleteRecursively(mFile);
                        FileUtils.clearAppCache(activityContext);
                        FileUtils.deleteDir(new File(AppConstants.videoCoverCacheDir));
                        FileUtils.deleteDir(new File(AppConstants.videoCoverDir));
                        // The worker cannot touch the dialog directly, so it posts what 1 to
                        // messageHandler. The 1000 ms delay keeps the spinner visible for at least
                        // a second even when clearing is fast.
                        messageHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                });
                clearCacheThread.start();
                // The confirm dialog closes right away while the progress dialog stays up until
                // the worker reports back.
                dialog.dismiss();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void goToLoginAndFinish() {
        startActivity(new Intent(this, LoginActivity.class));
        // The settings screen is finished after login is started, so pressing back from login does
        // not return here.
        finish();
    }

    //退出登录
    private void requestLogout() {
        // Called before AccountHelper.logout so that getUid still returns the user who is logging
        // out.
        AdStatistics.onLogout(activityContext, UserSession.getInstance().getUid());

        AccountHelper.logout(new AccountHelper.LogoutCallback() {
            @Override
            public void onFailure(final String errorMessage) {
                // The failure callback is moved to the UI thread before showing the Toast. A null
                // or empty message falls back to the generic failure text.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String desc = TextUtils.isEmpty(errorMessage) ? "退出登录失败..." : "退出登录失败," + errorMessage;
                        Toast.makeText(
                                activityContext,
                                desc,
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                });
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // On success, finish is called directly. A LogoutEvent reaching onEvent would
                // close this screen as well.
                finish();
            }

        });
    }

    /**
     * Created lazily on the first check and reused for later checks.
     */
    NetRequest<CheckVersionEntity> versionChecker;
    private ProgressDialog checkUpdateProgressDialog;

    /**
     * 检测版本
     *
     * @param isShowDialog 是否展示对话框
     */
    private void checkVersion(final boolean isShowDialog) {
        // Only the first call allocates the request object. Later taps reuse the same NetRequest.
        if (versionChecker == null) {
            versionChecker = new NetRequest<>();
        }
        // The version name comes from a string resource, while the version code comes from
        // getVersionCode, which prefers the installed package's value.
        versionChecker.checkVersion("430", AppUtils.getString(R.string.versionName), getVersionCode(), new BaseResultCallback<CheckVersionEntity>() {

            @Override
            public void onSuccess(final CheckVersionEntity result) {
                super.onSuccess(result);
                // The progress dialog is dismissed in onSuccess, onAfter and onError. The
                // isShowing guard makes whichever of these runs later a no-op.
                if (checkUpdateProgressDialog != null && checkUpdateProgressDialog.isShowing()) {
                    checkUpdateProgressDialog.dismiss();
                }
                // ret 0 means an update exists and opens a dialog with the server's text. ret
                // 10001 shows the server's getText in a toast. Any other ret gives no feedback.
                if (result.getRet() == 0) {
                    if (isShowDialog) {//显示更新
                        updateDialogBuilder = new android.app.AlertDialog.Builder(SettingActivity.this);
                        updateDialogBuilder.setTitle("发现新版本");
                        updateDialogBuilder.setMessage("" + result.getData().getContent());
                        updateDialogBuilder.setPositiveButton("去更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Uri uri = Uri.parse("" + result.getData().getUrl());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    // resolveActivity returns null when no app can handle the URL,
                                    // so the view intent is only started when a handler exists.
                                    // The try/catch covers bad URLs.
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivity(intent);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        });
                        updateDialogBuilder.setNegativeButton("取消", null);
                        // The update dialog can only be closed through one of its two buttons.
                        updateDialogBuilder.setCancelable(false);
                        updateDialogBuilder.create().show();
                    }
                } else if (result.getRet() == 10001) {
                    Toast.makeText(activityContext, "" + result.getText(), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onAfter() {
                super.onAfter();
                if (checkUpdateProgressDialog != null && checkUpdateProgressDialog.isShowing()) {
                    checkUpdateProgressDialog.dismiss();
                }
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                try {
                    // This recreates the dialog if the field was cleared. The try/catch stops a
                    // show() failure, for example if the window is not available, from breaking
                    // the request.
                    if (checkUpdateProgressDialog == null) {
                        checkUpdateProgressDialog = new ProgressDialog(SettingActivity.this);
                        checkUpdateProgressDialog.setMessage(activityContext.getString(R.string.check_update));
                    }
                    checkUpdateProgressDialog.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception ex, int which) {
                if (checkUpdateProgressDialog != null && checkUpdateProgressDialog.isShowing()) {
                    checkUpdateProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Kept as a field but rebuilt for every update dialog. Only the last builder is held.
     */
    private android.app.AlertDialog.Builder updateDialogBuilder;

    //获取APP内部版本号
    private String getVersionCode() {
        // The installed package's versionCode is turned into a string, for example 57 becomes
        // "57". If the package lookup throws NameNotFoundException, the code falls back to the
        // versionCode string resource.
        String versionCode = "";
        try {
            versionCode = "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = "" + AppUtils.getString(R.string.versionCode);
        }
        return versionCode;
    }
}
