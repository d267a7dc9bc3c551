/*
 * Runs the app's main bottom-tab screen. It builds the tabs and their fragments from the skin
 * configuration. It sends launch extras, home-screen shortcuts, deep links and push messages to a
 * tab or another screen. It also keeps the chat connection, the unread badge and the push aliases
 * in step with the login state. Startup goes through initData; site settings then flow from
 * loadBaseSetting into applyBaseSetting, which either ends a session the server no longer accepts
 * or connects chat. Chat-SDK and event-bus callbacks all end in updateUnreadLabel, and the
 * conflict and removal dialogs use flag fields so their logout cleanup runs once per event.
 */
package com.galdetor.forum;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMClientListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.galdetor.forum.activity.Chat.RadarActivity;
import com.galdetor.forum.activity.Forum.ForumPublishActivity;
import com.galdetor.forum.activity.Forum.PostActivity;
import com.galdetor.forum.activity.HomeSpecialTopicActivity;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.My.mypai.PaiMessageActivity;
import com.galdetor.forum.activity.Pai.PaiDetailActivity;
import com.galdetor.forum.activity.Pai.PaiFriendActivity;
import com.galdetor.forum.activity.Pai.PaiNearActivity;
import com.galdetor.forum.activity.Pai.PaiTagActivity;
import com.galdetor.forum.activity.StartActivity;
import com.galdetor.forum.activity.baiduinfoflowmodule.BaiduInfoFlowActivity;
import com.galdetor.forum.activity.photo.CaptureActivity;
import com.galdetor.forum.activity.photo.PhotoActivity;
import com.galdetor.forum.activity.publish.camera.CameraConfig;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.BaseStringEntity;
import com.galdetor.forum.entity.CheckVersionEntity;
import com.galdetor.forum.entity.PosEntity;
import com.galdetor.forum.entity.ResultCallback;
import com.galdetor.forum.entity.TabEntity;
import com.galdetor.forum.entity.home.BaseSettingDataEntity;
import com.galdetor.forum.entity.home.BaseSettingEntity;
import com.galdetor.forum.fragment.ChatFragment;
import com.galdetor.forum.fragment.HomeFragment;
import com.galdetor.forum.js.AndroidJsUtil;
import com.galdetor.forum.js.system.SystemCookieUtil;
import com.galdetor.forum.webviewlibrary.SystemWebViewFragment;
import com.galdetor.forum.wedgit.dialog.PublishListDialog;
import com.galdetor.forum.wedgit.dialog.UmengDialog;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.bean.config.Publish;
import com.qianfanyun.skinlibrary.bean.config.Tab;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;
import com.qianfanyun.skinlibrary.resource.SkinApkManager;
import com.samluys.tablib.QFBottomTabLayout;
import com.sdu.didi.openapi.DIOpenSDK;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.wangjing.dbhelper.model.UserLoginEntity;

import lib.core.db.AccountStore;
import lib.common.account.session.UserSession;
import common.net.RetrofitClient;
import app.common.util.ActivityTracker;
import app.common.log.Logger;
import common.storage.PreferenceHelper;
import app.js.upload.AppInitializer;
import lib.app.forum.AppSession;
import app.forum.api.ApiLoader;
import app.forum.api.ForumApiRepository;
import app.chat.ChatManager;
import lib.app.forum.chat.connect.ChatConnectChecker;
import app.chat.model.ChatBaseModel;
import app.chat.model.ChatDraftMarker;
import app.chat.model.ChatPositionHolder;
import app.config.AppConstants;
import app.config.BaseResultCallback;
import app.base.HttpClient;
import app.network.api.VersionApi;
import lib.app.forum.event.LoginEvent;
import app.state.LoginStateEvent;
import lib.app.forum.event.NamedEvent;
import app.state.MessageState;
import app.state.ReadyState;
import app.state.RefreshEvent2;
import lib.app.forum.event.ThemeChangedEvent;
import app.js.upload.AdStatistics;
import app.js.upload.AppUtils;
import app.js.upload.BlacklistStore;
import app.js.upload.FileUriUtil;
import core.app.base.util.FileUtils;
import app.js.upload.GdtAdLoader;
import app.js.upload.JsUploadBridge;
import app.js.upload.LinkOpener;
import lib.app.forum.util.LoginHelper;
import app.js.upload.PermissionUtil;
import app.js.upload.PlatformUtil;
import app.js.upload.SiteSettings;
import app.forum.core.util.StringUtils;
import app.js.upload.UmengPush;
import app.js.upload.AdTimeChecker;
import lib.app.forum.widget.popup.NotificationDialog;
import lib.app.forum.widget.popup.UpgradeDialog;
import app.forum.core.dialog.ConfirmDialog;
import app.widget.ConfirmDialog3;
import lib.app.forum.widget.FragmentFactory;
import lib.app.forum.widget.SiteClosedDialog;
import lib.app.forum.cache.CacheCleaner;
import lib.app.forum.util.location.PosHelper;
import app.ui.statusbar.StatusBarUtils;
import lib.ui.tab.OnTabSelectListener;
import lib.ui.tab.TabItem;
import app.debug.tool.DebugFunction;
import app.net.http.HttpRequest;
import lib.transfer.request.RequestCall;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The fields fall into three groups. Upgrade-check state is filled by checkVersion and read by
 * showUpgradeDialog and downloadUpgradeApk. Session-loss state covers the conflict and removal
 * flags and their dialogs. Tab and dialog references are created on first use and reused
 * afterwards.
 */
public class MainTabActivity extends BaseActivity {
    public static int EMOJI_TAB_CONTENT;
    private final static String TAG = MainTabActivity.class.getSimpleName();

    /**
     * 链接聊天服务器
     */
    private static final int LOGIN_CHAT_SERVICE = 1578;
    /**
     * 更新userid 到达设备端
     */
    private static final int UPATE_ALIAS = 1577;
    private ConfirmDialog exitDialog;                     //退出确认框
    /**
     * Created anew by showUpgradeDialog each time it runs, or by the silent-download success path
     * when it is still null. onKeyDown checks it so that back presses while it is on screen never
     * reach the exit flow.
     */
    private UpgradeDialog upgradeDialog;
    private String versionCodeValue;                    //新版本的versionCode
    private String versionName;                            //新版本的versionName
    private String downloadedApkPath;                    //已下载的安装包路径
    private String forceUpgradeReminder;                //强制更新文案内容
    private boolean apkAlreadyDownloaded = false;        //apk是否已存在
    private String downloadUrl = "";                    //下载地址
    private String updateContent = "";                    //更新内容
    /**
     * Reminder interval from the version check, passed as the period to shouldRemindUpgrade; 0
     * makes the non-forced upgrade dialog appear on every launch that reaches that branch.
     */
    private int reminderFrequency;
    /**
     * checkVersion sets this true only in the branch that has update content but no force
     * reminder. When true, back on the upgrade dialog dismisses it, and a finished download also
     * dismisses it.
     */
    private boolean forceUpgrade = false;                //是否强制升级
    /**
     * Set true when the server sends a force-upgrade reminder; showUpgradeDialog then shows that
     * reminder and makes back or search close the dialog and finish this activity.
     */
    private boolean useCachedUpgrade = false;            //显示缓存的升级弹窗
    private boolean needUpgrade;
    private RequestCall downloadCall;//下载更新的请求
    /**
     * Time of the back press that showed the press-again toast; a second press within 2000 ms of
     * it exits.
     */
    private long lastBackPressTime;
    /**
     * showAccountRemovedDialog sets accountRemoved at the start of its cleanup and clears it again
     * once the dialog buttons are wired. It stays true afterwards only if the activity was
     * finishing or the dialog setup threw.
     */
    public boolean getCurrentAccountRemoved() {
        return accountRemoved;
    }

    /**
     * Kept across calls while a token dialog is pending; the OK handler sets it back to null so
     * the next showTokenConflictDialog builds a fresh builder.
     */
    private AlertDialog.Builder tokenConflictBuilder;   // token冲突弹出框
    private boolean accountRemoved = false;// 被移除
    /**
     * Set once the conflict dialog has been shown, and saved by onSaveInstanceState; a recreated
     * instance with this flag is sent straight to LoginActivity by initData.
     */
    public boolean isConflict = false;// 冲突
    /**
     * Guards showConflictDialog and the conflict branches in onNewIntent and initData, so the
     * logout cleanup and the dialog run once per conflict; either dialog button sets it back to
     * false.
     */
    private boolean conflictHandled = false;
    /**
     * Built together with the activity on the main thread, so its messages and delayed runnables
     * run there; onDestroy drops everything still queued on it.
     */
    private MessageHandler handler = new MessageHandler(this);
    private ConfirmDialog3 accountRemovedDialog;   //Account_Removed_Dialog
    private long lastClickTime = 0;

    /**
     * Replaced by a new loader on every loadBaseSetting call that needs a network fetch.
     */
    private ApiLoader<BaseSettingEntity> baseSettingRequest;
    private SiteClosedDialog closeSiteDialog;
    /**
     * Created on first use by fetchAccountInfo and reused for later token refreshes.
     */
    private ForumApiRepository<BaseStringEntity> tokenRequest;
    private QFBottomTabLayout bottomTabLayout;
    private PublishListDialog publishListDialog;
    /**
     * Push message waiting to be shown. onEvent(MessageState) fills it only while it is empty, and
     * showUmengMessageDialog consumes it and clears it on the next resume.
     */
    private UMessage pendingUmengMessage;
    private UmengDialog umengDialog;

    /**
     * Records every call as the new last click and reports whether it came within 1000 ms of the
     * one before. Example: calls at 5000 ms and 5800 ms give a delta of 800, so true; the first
     * call ever compares against 0 and gives false.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        lastClickTime = time;
        return delta <= 1000;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult requestCode==>" + requestCode + "\n" +
                "resultCode==>" + resultCode);
        if (requestCode == 100) {
            if (data != null) {
                String errInfo = data.getStringExtra("errInfo");
                String errCode = data.getStringExtra("errCode");
                if (!TextUtils.isEmpty(errInfo)) {
                    errCode.equals("0000");
                    Toast toast = Toast.makeText(this, errInfo, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }

        } else if (requestCode == 6321) {
            JsUploadBridge.startUploadService(this, data);
        }
    }

    @Override
    public void onDestroy() {
        // Logs out the site settings and unregisters from the bus before the superclass teardown;
        // if either step throws, the activity is finished instead.
        try {
            SiteSettings.getInstance().logout();
            MyApplication.getBus().unregister(this);
        } catch (Exception e) {
            finish();
        }
        super.onDestroy();
        // Dismissing the site-closed dialog here keeps it from outliving its window.
        if (closeSiteDialog != null) {
            closeSiteDialog.dismiss();
        }
        // Removing all callbacks cancels the 600 ms login launch and the 1 s notification check if
        // they have not fired yet.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    //刷新缓存
    public void onEvent(RefreshEvent2 event) {
        connectChatService(true);
        loadBaseSetting();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // 弹出框显示的时候 不要处理返回 返回弹出第一层退出弹窗然后退出
            if (bottomTabLayout.getCurrentFragment() instanceof HomeFragment) {
                HomeFragment homeFragment = (HomeFragment) bottomTabLayout.getCurrentFragment();
                if (homeFragment != null && homeFragment.isChannelShowing()) {
                    // Posting click_back lets the home fragment close its channel panel, and the
                    // screen stays open.
                    MyApplication.getBus().post(new NamedEvent("click_back"));
                    return true;
                }

                if (homeFragment != null && homeFragment.getCurrentFragment() instanceof SystemWebViewFragment) {
                    SystemWebViewFragment homeChildFragment = (SystemWebViewFragment) homeFragment.getCurrentFragment();
                    // handleBackPressed returns true when the web view used the press itself, for
                    // example to go back in its history; otherwise the key falls through to the
                    // checks below.
                    if (homeChildFragment != null && homeChildFragment.handleBackPressed()) {
                        return true;
                    }
                }
            }

            if (bottomTabLayout.getCurrentFragment() != null && bottomTabLayout.getCurrentFragment() instanceof SystemWebViewFragment) {
                SystemWebViewFragment webViewFragment = (SystemWebViewFragment) bottomTabLayout.getCurrentFragment();
                if (webViewFragment != null && webViewFragment.handleBackPressed()) {
                    return true;
                }
            }

            // 如果当前页是聊天页
            if (bottomTabLayout.getCurrentFragment() != null && bottomTabLayout.getCurrentFragment() instanceof ChatFragment
                    && ((ChatFragment) bottomTabLayout.getCurrentFragment()).isReady()) {
                ChatFragment chatFragment = (ChatFragment) bottomTabLayout.getCurrentFragment();
                if (chatFragment != null && chatFragment.isReady()) {
                    chatFragment.refreshAdapter();
                }
            } else {
                // 如果显示退出弹窗,直接退出
                if (exitDialog != null && exitDialog.isShowing()) {
                    this.finish();
                } else if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    // 升级弹窗存在且正在显示,如果是强制升级 back键关闭弹窗
                    if (forceUpgrade) {
                        upgradeDialog.dismiss();
                    }
                } else {
                    // Double press to exit. Example: a press at 10000 ms shows the toast and
                    // stores 10000. A press at 11500 ms is 1500 ms later, so it reloads settings
                    // and finishes. A press at 12500 ms instead would be 2500 ms later and would
                    // show the toast again.
                    if (System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
                        this.lastBackPressTime = System.currentTimeMillis();
                        Toast.makeText(this, R.string.back_again, Toast.LENGTH_SHORT).show();
                    } else {
                        reloadBaseSetting(0);
                        finish();
                    }
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Cookies are cleared for every new intent, before any branch below runs.
        SystemCookieUtil.removeCookie();
        // setIntent makes later getIntent calls, including the restart branch, see this intent
        // instead of the original launch intent.
        setIntent(intent);
        try {
            Logger.d(TAG, "执行了onNewIntent");

            int type = getIntent().getIntExtra("deepshare_type", 0);
            // Session-loss extras are checked in this priority order. Of them, only account_freeze
            // ends the handling; the conflict and removal branches fall through to the deep-link
            // and tab logic below.
            if (intent.getBooleanExtra("conflict", false) && !conflictHandled) {
                Logger.d("onNewIntent", "执行了账号在异地登录");
                showConflictDialog(0);
            } else if (intent.getBooleanExtra("account_removed", false)) {
                // A removal dialog already on screen is not rebuilt; the switch to tab 0 is
                // posted, so it runs after this method returns.
                if (accountRemovedDialog == null || accountRemovedDialog != null && !accountRemovedDialog.isShowing()) {
                    showAccountRemovedDialog();
                }
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // 执行跳转到第一个tab
                        bottomTabLayout.setCurrentTab(0);
                    }
                });
            } else if (intent.getBooleanExtra("conflict_unknown_reason", false) && !conflictHandled) {
                Logger.d("onNewIntent", "执行了账号在异地登录");
                showConflictDialog(1);
            } else if (intent.getBooleanExtra("account_freeze", false)) {
                // The freeze reason is passed on to LoginActivity unchanged, and nothing else in
                // the intent is handled.
                Intent intent1 = new Intent(MainTabActivity.this, LoginActivity.class);
                intent1.putExtra("account_freeze", true);
                intent1.putExtra("account_freeze_reason", intent.getStringExtra("account_freeze_reason"));
                startActivity(intent1);
                return;
            }

            // 处理 deep link: pos 定位, didi 滴滴打车

            Uri uri = intent.getData();

            // Unlike handleDeepLink, this check does not require ACTION_VIEW. A pos or didi host
            // is acted on and ends the handling, so tab switches and the restart extra are skipped
            // for such links.
            if (uri != null && null != uri.getHost()) {
                if (uri.getHost().equals("pos")) {
                    //开启定位
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        PosHelper.getInstance().start(this);
                    } else {
                        if (PermissionUtil.checkLocationPermission(this)) {
                            PosHelper.getInstance().start(this);
                        }
                    }
                    return;
                } else if (uri.getHost().equals("didi")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        HashMap<String, String> extendInfo = new HashMap<>();
                        DIOpenSDK.showDDPage(this.activityContext, extendInfo);
                    } else {
                        // 6.0才用动态权限
                        if (PermissionUtil.checkOrRequest(this, 128)) {
                            HashMap<String, String> extendInfo = new HashMap<>();
                            DIOpenSDK.showDDPage(this.activityContext, extendInfo);
                        }
                    }
                    return;
                }
            }

            boolean shouldLogin = intent.getBooleanExtra("should_login", false);
            if (shouldLogin) {
                // Posted on handler with a 600 ms delay, so onDestroy cancels it if the activity
                // goes away first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainTabActivity.this, LoginActivity.class);
                        activityContext.startActivity(intent);
                    }
                }, 600);
            }

            boolean shouldToggle = intent.getBooleanExtra("toggle_pai", false);
            if (shouldToggle) {
                Logger.d("onNewIntent", "toggle_pai");
                // After 500 ms this selects the first tab whose module type is quanzi, or tab 0
                // when there is none. The branch returns, so should_chat and restart are not
                // looked at.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 执行跳转到圈子 tab
                        selectTabByType("quanzi");
                    }
                }, 500);
                return;
            }

            boolean shouldChat = intent.getBooleanExtra("should_chat", false);
            if (shouldChat) {
                Logger.d("onNewIntent", "should_chat");
                // After 1500 ms this selects the message tab; the else branch below then does not
                // run.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 执行跳转到私信 tab
                        selectTabByType("message");
                    }
                }, 1500);
            } else {
                // With no data, the screen returns to tab 0 after 1500 ms. A VIEW intent with data
                // switches to tab 0 on the next pass of the main loop. Any other action with data
                // keeps the current tab.
                if (intent.getData() == null) {
                    //传递的uri为空，执行跳转到第一个tab
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomTabLayout.setCurrentTab(0);
                        }
                    }, 1500);
                } else {
                    if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // 执行跳转到第一个tab
                                bottomTabLayout.setCurrentTab(0);
                            }
                        });
                    }
                }
            }
            // Recreates the screen by finishing it and starting the intent just stored by
            // setIntent, with all its extras.
            if (intent.getBooleanExtra("restart", false)) {
                Intent intent1 = getIntent();
                finish();
                startActivity(intent1);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //请求定位权限,开启定位
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PosHelper.getInstance().start(this);
            } else {
                Toast.makeText(this, "没有定位权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 128) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                HashMap<String, String> extendInfo = new HashMap<>();
                DIOpenSDK.showDDPage(this.activityContext, extendInfo);
            } else {
                Toast.makeText(this, "没有定位权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        updateUnreadLabel();
        AppSession.getInstance().attach(MainTabActivity.this);
        AppSession.getInstance().getTracker().sync();
        try {
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
        showUmengMessageDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", accountRemoved);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        try {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
            EMClient.getInstance().removeClientListener(clientListener);
            AppSession.getInstance().detach(MainTabActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }


    private void onChatDataLoaded() {
    }


    /**
     * update unread message count
     */
    public void updateUnreadLabel() {
        Logger.d(TAG, "执行了updateUnreadLabel");
        try {
            //如果登录,同步未读数据
            if (UserSession.getInstance().isLogin() && EMClient.getInstance().isLoggedInBefore()) {
                int count = BlacklistStore.getUnreadCount();
                updateMessageBadge(count);
                //发送通知数量
                MyApplication.getBus().post(new ChatPositionHolder(count));
            } else {
                //没有登录,显示点
                showMessageTabDot();
                MyApplication.getBus().post(new ChatBaseModel());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 链接聊天服务器
     */
    private void connectChatService(final boolean reloadUser) {
        if (UserSession.getInstance().isLogin()) {
            // ChatConnectChecker.check can stop the connection; nothing is logged or shown here
            // when it does.
            if (!ChatConnectChecker.check(this)) {
                return;
            }

            final String uid = UserSession.getInstance().getUid() + "";  //环信 userid 等于 app id
            String password = UserSession.getInstance().getPassword() + "";
            Logger.d(TAG, "uid==>" + uid);

            if (TextUtils.isEmpty(uid)) {
                Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            //未登录,登录聊天服务器
            if (!EMClient.getInstance().isLoggedInBefore()) {
                // Anything that touches views inside these callbacks goes through runOnUiThread.
                EMClient.getInstance().login(uid, password, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        Logger.d(TAG, "环信登录成功");
                        try {
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();

                            // 同步推送配置从服务器
                            EMClient.getInstance().pushManager().getPushConfigsFromServer();
                            ChatManager.getInstance().setNoPushGroups(EMClient.getInstance().pushManager().getNoPushGroups());

                            onChatDataLoaded();
                            //绑定分组别名
                            handler.sendEmptyMessage(LOGIN_CHAT_SERVICE);

                            //将别名绑定到设备端
                            handler.sendEmptyMessage(UPATE_ALIAS);

                            // A false result is only logged; the login still counts as successful.
                            boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname("" + UserSession.getInstance().getUsername());
                            if (!updatenick) {
                                Logger.d(TAG, "update current user nick fail==>username=>" + UserSession.getInstance().getUsername());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The count is read after the sync above even if that sync threw, so the
                        // badge reflects whatever conversations did load.
                        final int unreadCnt = BlacklistStore.getUnreadCount();
                        //更新badge
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateMessageBadge(unreadCnt);
                            }
                        });

                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        Logger.d(TAG, "环信onError" + message);
                        // Only code 204 with reloadUser true refreshes the token and retries. Any
                        // other code, or a second 204 during the retry, shows a toast instead, and
                        // only if activityContext is still set.
                        if (code == 204 && reloadUser) {
                            fetchAccountInfo();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (activityContext != null) {
                                        Toast.makeText(activityContext, "连接聊天服务器失败……", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }

                    }
                });
            } else {
                //登录成功,请求数据
                Executors.newSingleThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The inner catch covers only the SDK sync; the alias messages, badge
                            // and nickname still go ahead when the sync fails.
                            try {
                                //同步推送设置
                                EMClient.getInstance().pushManager().getPushConfigsFromServer();
                                ChatManager.getInstance().setNoPushGroups(EMClient.getInstance().pushManager().getNoPushGroups());

                                //加载所有群组信息
                                EMClient.getInstance().groupManager().loadAllGroups();
                                //加载所有会话到内存
                                EMClient.getInstance().chatManager().loadAllConversations();
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                            //绑定分组别名
                            handler.sendEmptyMessage(LOGIN_CHAT_SERVICE);
                            //将别名绑定到设备端
                            handler.sendEmptyMessage(UPATE_ALIAS);

                            final int unreadCnt = BlacklistStore.getUnreadCount();
                            //更新badge
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        updateMessageBadge(unreadCnt);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            EMClient.getInstance().pushManager().updatePushNickname("" + UserSession.getInstance().getUsername());


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        } else {
            Logger.d(TAG, "未登录，暂不连接聊天服务器");
        }

    }


    /**
     * 更新Message-badge
     *
     * @param unreadCnt
     */
    private void updateMessageBadge(int unreadCnt) {
        // 找到message-tab,显示badge
        List<Module> modules = ConfigProvider.getInstance(activityContext).getConfig().getLayout_setting().getModules();
        for (int i = 0; i < modules.size(); i++) {
            Module module = modules.get(i);
            if ("message".equals(module.getType())) {
                //如果未读数为0,只显示点
                if (unreadCnt == 0) {
                    bottomTabLayout.showDot(i);
                } else {
                    bottomTabLayout.showMsg(i, unreadCnt);
                }
            }
        }
    }

    /**
     * 在message-tab上只显示点
     */
    private void showMessageTabDot() {
        List<Module> modules = ConfigProvider.getInstance(activityContext).getConfig().getLayout_setting().getModules();
        for (int i = 0; i < modules.size(); i++) {
            if ("message".equals(modules.get(i).getType())) {
                bottomTabLayout.showDot(i);
            }
        }
    }

    /**
     * 显示帐号在异地登录的对话框
     */
    private void showConflictDialog(int type) {
        Logger.d("showConflictDialog", "执行了showConflictDialog");
        // The user id is captured before logout so the dialog buttons can still find that user's
        // saved login entity.
        final int userid = UserSession.getInstance().getUid();
        if (UserSession.getInstance().getUid() != 0) {
            SystemCookieUtil.removeCookie();
            try {
                UmengPush.getPushAgent(ActivityTracker.getContext()).deleteAlias(UserSession.getInstance().getUid() + "", "kUMessageAliasTypeUserId", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        if (!b && s != null) {
                            Log.d(TAG, "removeAlias--->" + s);
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!conflictHandled) {
            conflictHandled = true;
            // Caches and site settings are cleared, LoginStateEvent subscribers are notified and
            // the saved login is removed before the app session logs out.
            CacheCleaner.clearAll();
            SiteSettings.getInstance().logout();
            MyApplication.getParentForumsList().clear();
            MyApplication.getBus().post(new LoginStateEvent());
            LoginHelper.clearLogin(userid);
            // 退出应用
            AppSession.getInstance().logout(true, null);
            // UserSession is logged out only when AccountStore holds at least one account.
            if (AccountStore.getInstance().getAll().size() > 0) {
                UserSession.getInstance().logout();
                MyApplication.getParentForumsList().clear();
            }
            // A finishing activity gets no dialog and isConflict is not set, but the session has
            // already been cleared above.
            if (!MainTabActivity.this.isFinishing()) {
                try {
                    final ConfirmDialog3 dialog;
                    dialog = new ConfirmDialog3(MainTabActivity.this.activityContext);
                    if (type == 1) {
                        dialog.setContent("下线通知", "无法验证您的账号登录状态，需要麻烦您重新登录一下下(╯﹏╰）", "重新登录", "取消");
                    } else {
                        String s = AdTimeChecker.getLastTime();

                        dialog.setContent("下线通知", "您的账号于" + s + "在另一台设备登录。如非本人操作，则密码可能泄露，建议修改密码", "重新登录", "取消");
                    }

                    dialog.getContentView().setTextColor(ContextCompat.getColor(MainTabActivity.this.activityContext, R.color.color_account_dialog_content));
                    dialog.getNegativeButton().setTextColor(ContextCompat.getColor(MainTabActivity.this.activityContext, R.color.color_account_dialog_confirm));
                    // The negative button dismisses the dialog, refreshes the badge to the
                    // logged-out dot, resets conflictHandled and opens LoginActivity.
                    dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            updateUnreadLabel();
                            MainTabActivity.this.conflictHandled = false;
                            MainTabActivity.this.activityContext.startActivity(new Intent(MainTabActivity.this.activityContext, LoginActivity.class));
                        }
                    });
                    final ProgressDialog progress = new ProgressDialog(MainTabActivity.this.activityContext);
                    progress.setMessage("登录中...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.getPositiveButton().setTextColor(ContextCompat.getColor(MainTabActivity.this.activityContext, R.color.color_account_dialog_confirm));
                    // Tries an automatic login with the entity stored for userid; the spinner
                    // closes on cancel, success and failure alike. Without a stored entity, the
                    // user gets a toast and LoginActivity. The dialog is dismissed in both cases.
                    dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainTabActivity.this.conflictHandled = false;
                            UserLoginEntity loginResult = LoginHelper.getLoginEntity(userid);
                            if (loginResult != null) {
                                progress.show();
                                LoginHelper.autoLogin(activityContext, loginResult, new LoginHelper.LoginCallback() {
                                    @Override
                                    public void onCancel() {
                                        progress.dismiss();
                                    }

                                    @Override
                                    public void onSuccess() {
                                        progress.dismiss();
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        progress.dismiss(); //登录失败
                                    }
                                });
                            } else {
                                // 自动登录返回为空,需要重新登录
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activityContext, "自动登录失败,请重新登录", Toast.LENGTH_SHORT).show();
                                        activityContext.startActivity(new Intent(activityContext, LoginActivity.class));
                                    }
                                });
                            }

                            dialog.dismiss();
                        }
                    });
                    // Not cancelable, so only the two buttons close it, and both reset
                    // conflictHandled.
                    dialog.setCancelable(false);
                    dialog.show();
                    isConflict = true;
                } catch (Exception e) {
                    Logger.error(TAG, "---------color conflictBuilder error" + e.getMessage());
                }
            }
        }
    }

    /**
     * Shown when the site settings report logged out while the app still holds a session. Unlike
     * showConflictDialog it has no guard flag, and it clears the saved login only when
     * AccountStore is not empty. The OK button clears cookies, refreshes the badge and discards
     * the builder. The outer catch covers a missing string resource; errors while showing the
     * dialog are caught separately.
     */
    private void showTokenConflictDialog() {
        try {
            SiteSettings.getInstance().logout();
            MyApplication.getParentForumsList().clear();
            MyApplication.getBus().post(new LoginStateEvent());
            // 退出应用
            AppSession.getInstance().logout(true, null);
            if (AccountStore.getInstance().getAll().size() > 0) {
                LoginHelper.clearLogin(UserSession.getInstance().getUid());
                UserSession.getInstance().logout();
                MyApplication.getParentForumsList().clear();
            }
            String st2 = getResources().getString(R.string.token_notification);
            if (!MainTabActivity.this.isFinishing()) {
                try {
                    if (tokenConflictBuilder == null)
                        tokenConflictBuilder = new AlertDialog.Builder(MainTabActivity.this);
                    tokenConflictBuilder.setTitle(st2);
                    tokenConflictBuilder.setMessage(R.string.token_conflict);
                    tokenConflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SystemCookieUtil.removeCookie();
                            updateUnreadLabel();
                            dialog.dismiss();
                            tokenConflictBuilder = null;
                        }
                    });
                    tokenConflictBuilder.setCancelable(false);
                    tokenConflictBuilder.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A draft change can change the unread total, so the badge is recomputed.
     */
    public void onEvent(ChatDraftMarker event) {
        this.updateUnreadLabel();
    }

    /**
     * Location starts against whatever activity ActivityTracker reports as current, so a
     * permission prompt appears on the visible screen; this activity is the fallback when there is
     * none.
     */
    public void onEvent(PosEntity event) {
        if (ActivityTracker.getCurrentActivity() != null) {
            PosHelper.getInstance().start(ActivityTracker.getCurrentActivity());
        } else {
            PosHelper.getInstance().start(this);
        }
    }


    @Override
    public void initViews() {
        //处理statusbar 状态
        setStatusBarIconDark(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            StatusBarUtils.makeTransparent(this);
        }
    }

    public void onEvent(ThemeChangedEvent event) {
        //更新遮罩颜色
        updateMaskColor();
    }


    /**
     * 处理底部TabStatusbar 文字色值
     *
     * @param position
     */
    private void applyStatusBarStyle(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            //设置 statusbar icon 颜色
            String statusbar_icon_color = ConfigProvider.getInstance(activityContext).getConfig().getLayout_setting()
                    .getModules().get(position).getStatusbar_icon_color();
            if ("black".equals(statusbar_icon_color)) {
                StatusBarUtils.setDarkIcons(this);
            } else {
                StatusBarUtils.setLightIcons(this);
            }
        }
    }

    public void onEvent(ReadyState event) {
        event.isReady();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 标记为已启动,以后就是热启动
        MyApplication.setColdStart(false);
        clipCheckPending = true;
        //如果在重登,执行重登操作
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            AppSession.getInstance().logout(true, null);
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (savedInstanceState != null) {
            //处理应用被清理的情况,重新启动应用
            Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            Logger.log("应用在后台时被清，重新启动");
            return;
        }

        Logger.log("应用正常启动");
        setIsShowLoadingView(false);
        setContentView(R.layout.activity_maintab);
        // The real screen height is measured once per process and kept in MyApplication; later
        // instances reuse it.
        if (MyApplication.getScreenRealHeight() <= 0) {
            MyApplication.setScreenRealHeight(AppUtils.getRealHeight(getWindowManager()));
        }
        // Sticky: a push message tapped while this screen was not running waits for it.
        MyApplication.getBus().registerSticky(this);

        // Status bar icons start out in the style of module 0.
        applyStatusBarStyle(0);
        // Launch extras are handled before initTabs; only the should_chat branch needs the tab
        // layout, and it waits 1500 ms before using it.
        handleLaunchExtras();
        Logger.log("MainTabInit initViews" + System.currentTimeMillis());
        AppInitializer.initApp(this);

        // Same session-loss checks as in onNewIntent, run on the launch intent. The account_freeze
        // case is handled in handleLaunchExtras instead.
        if (getIntent().getBooleanExtra("conflict", false) && !conflictHandled) {
            showConflictDialog(0);
        } else if (getIntent().getBooleanExtra("account_removed", false)) {
            if (accountRemovedDialog == null || accountRemovedDialog != null && !accountRemovedDialog.isShowing()) {
                showAccountRemovedDialog();
            }
        } else if (getIntent().getBooleanExtra("conflict_unknown_reason", false) && !conflictHandled) {
            Logger.d("onNewIntent", "执行了账号在异地登录");
            showConflictDialog(1);
        }
        // initTabs assigns bottomTabLayout, which the badge updates started by loadBaseSetting and
        // the chat connection rely on.
        initTabs();
        Logger.log("MainTabInit initTab" + System.currentTimeMillis());
        loadBaseSetting();
        sendUiRefreshMessages();
        checkVersion();
        Logger.log("MainTabInit end" + System.currentTimeMillis());
        // The notification-permission prompt waits 1 s on handler, so it is dropped if the
        // activity is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNotificationDialog();
            }
        }, 1000);

        //设置环信客户端监听
        EMClient.getInstance().addClientListener(clientListener);
        //初始化滴滴的sdk,主要是为了使用openapi的功能
        initDidiSdk();
        // Deep links and shortcut extras are handled after the tabs and listeners are set up; both
        // read only the launch intent.
        handleDeepLink();
        handleShortcutIntent();
        AdStatistics.init(this);

        // Sets a process-wide static flag on GdtAdLoader.
        GdtAdLoader.enabled = true;

        // Each entry below is registered through addDebugFunction under a display name. It opens a
        // screen or route, or loads or deletes a skin package, and returns null.
        addDebugFunction(new DebugFunction("Baidu信息流") {
            @Override
            public String call() throws Exception {
                Intent intent = new Intent(activityContext, BaiduInfoFlowActivity.class);
                activityContext.startActivity(intent);
                return null;
            }
        });

        addDebugFunction(new DebugFunction("测试跳转小程序") {
            @Override
            public String call() throws Exception {
                AppUtils.openRoute(activityContext, "qianfanyidong://gominiprogram?pid=YOUR_MINIPROGRAM_ID&path=pages/index/index", false);

                return null;
            }
        });

        addDebugFunction(new DebugFunction("扫一扫") {
            @Override
            public String call() throws Exception {
                startActivity(new Intent(activityContext, CaptureActivity.class));

                return null;
            }
        });

        addDebugFunction(new DebugFunction("个人中心") {
            @Override
            public String call() throws Exception {
                AppUtils.openRoute(activityContext, AppUtils.getString(R.string.app_name_pinyin) + "://usercenter", false);

                return null;
            }
        });

        // Loading copies skin.apk to local storage and then reloads resources from it; the toast
        // appears only if neither step throws.
        addDebugFunction(new DebugFunction("加载皮肤") {
            @Override
            public String call() throws Exception {
                SkinApkManager.copyApkToLocal(activityContext, "skin.apk");
                ResourcesHelper.loadResource(activityContext);
                Toast.makeText(activityContext, "加载成功", Toast.LENGTH_SHORT).show();
                return null;
            }
        });

        addDebugFunction(new DebugFunction("删除皮肤") {
            @Override
            public String call() throws Exception {
                // The success toast appears only when deleteApk returns true; a failed delete is
                // silent.
                boolean b = SkinApkManager.deleteApk(MainTabActivity.this);
                if (b)
                    Toast.makeText(activityContext, "删除成功", Toast.LENGTH_SHORT).show();
                return null;
            }
        });

        addDebugFunction(new DebugFunction("ccb") {
            @Override
            public String call() throws Exception {
                AppUtils.openRoute(activityContext, "qianfanyidong://ccb", true);
                return null;
            }
        });


    }

    public void onEvent(LoginStateEvent event) {
    }

    /**
     * A fresh login reconnects chat with reloadUser true, so a 204 error gets one token refresh.
     */
    public void onEvent(LoginEvent event) {
        connectChatService(true);
    }

    /**
     * Keeps only the first message while nothing is pending, and only if it has extras and a
     * non-empty title or text. It is shown by showUmengMessageDialog on the next resume.
     */
    public void onEvent(MessageState event) {

        if (pendingUmengMessage == null) {
            if (event.getMessage() != null && event.getMessage().extra != null && (!TextUtils.isEmpty(event.getMessage().title) || !TextUtils.isEmpty(event.getMessage().text))) {

                pendingUmengMessage = event.getMessage();
            }

        }
    }


    /**
     * 按type选中tab
     *
     * @param type
     */
    private void selectTabByType(String type) {
        List<Module> modules = ConfigProvider.getInstance(activityContext).getConfig().getLayout_setting().getModules();
        int tab = 0;
        for (int i = 0; i < modules.size(); i++) {
            Module module = modules.get(i);
            if (type.equals(module.getType())) {
                tab = i;
                break;
            }
        }

        bottomTabLayout.setCurrentTab(tab);
    }

    /**
     * 根据period 验证是否需要重新提示升级
     *
     * @return
     */
    private boolean shouldRemindUpgrade(int period) {
        String savedTimestamp = PreferenceHelper.getInstance().get("key_time_latest_open", "");
        //时间戳为空,把此时的时间戳存进本地,返回需要提示升级的标记
        String currentTimestamp = AdTimeChecker.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(savedTimestamp)) {
            PreferenceHelper.getInstance().put("key_time_latest_open", currentTimestamp);
            return true;
        } else {
            //period为0时总是提示,否则时间间隔大于等于period才提示
            if (period == 0) {
                return true;
            } else {
                long diff = AdTimeChecker.getTimeDiff("yyyy-MM-dd HH:mm:ss", currentTimestamp, savedTimestamp);
                if (diff >= period) {
                    return true;
                }
                return false;
            }

        }
    }

    /**
     * Taps within 300 ms of the previous one are ignored; the dialog object is kept and refilled
     * with the entrances each time it is shown.
     */
    private void showPublishList(List<Entrance> list) {
        if (AppUtils.isFastClick(300)) return;

        if (publishListDialog == null) {
            publishListDialog = new PublishListDialog();
        }

        publishListDialog.populateEntrances(list);
        publishListDialog.showIn(getSupportFragmentManager(), this);
    }

    /**
     * Asks the server to verify the session. On ret 0 it stores the returned token and retries the
     * chat login with reloadUser false, so a second 204 error ends in a toast and does not loop.
     * Failures and other return codes do nothing.
     */
    private void fetchAccountInfo() {
        if (tokenRequest == null) {
            tokenRequest = new ForumApiRepository<>();
        }

        tokenRequest.getVerifyResult(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onAfter() {
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<String>> call, Throwable t, int id) {
            }

            @Override
            public void onOtherRet(BaseEntity<String> t, int id) {
            }

            @Override
            public void onSuc(BaseEntity<String> entity) {
                if (entity.getRet() == 0) {
                    UserSession.getInstance().updateToken(entity.getData());
                    connectChatService(false);
                }

            }
        });
    }

    /**
     * A null entity changes nothing. Otherwise the steps run in order: login-state check, DNS
     * flag, stored settings, admin and reward values, search flag, shortcuts, JS bundle, and
     * finally the site-closed check.
     */
    private void applyBaseSetting(BaseSettingDataEntity entity) {
        if (entity != null) {

            // login_status 0 while a local session exists means the server has dropped the
            // session. Any nonzero status connects chat, which only logs when the app is not
            // logged in.
            if (entity.getLogin_status() == 0) {
                if (UserSession.getInstance().isLogin()) {
                    SiteSettings.getInstance().logout();
                    //服务端返回未登录,原来是登陆状态,需要重新登录
                    showTokenConflictDialog();
                }

            } else {
                // 已登录,连接聊天服务器
                connectChatService(true);

            }


            if (entity.getOpen_happy_dns() == 0) {
                PreferenceHelper.getInstance().put("is_open_happydns", false);
            } else {
                PreferenceHelper.getInstance().put("is_open_happydns", true);
            }

            SiteSettings.getInstance().setSettings(entity);

            MyApplication.setIsAdmin(entity.getIs_admin());
            MyApplication.setRewardTxt(entity.getReward_text());

            // The search flag is turned on after 2.5 s through a separate Handler, while turning
            // it off happens at once.
            if (!StringUtils.isEmpty(entity.getSearch_url())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceHelper.getInstance().put("is_open_search", true);
                        MyApplication.setIsHasSearch(1);
                    }
                }, 2500);
            } else {
                MyApplication.setIsHasSearch(0);

                PreferenceHelper.getInstance().put("is_open_search", false);
            }


            //创建桌面快捷方式
            createShortcuts();

            /* 保存当前js的版本 */
            PreferenceHelper.getInstance().put("js_version", entity.getJs_version());

            /* 更新js文件 */
            downloadJsFile("" + entity.getJs_version(), "" + entity.getJs_android_url());

            // Runs last, so it reads the settings that setSettings just stored.
            showSiteClosedDialog();
        }
    }

    /**
     * The file name is the version itself. Example: version 12 checks androidJsDir + "12". An
     * existing file skips the download, and an empty version or URL does nothing.
     */
    private void downloadJsFile(String js_version, String js_android_url) {
        if (!TextUtils.isEmpty(js_version) && !TextUtils.isEmpty(js_android_url)) {
            String jsFilePath = AppConstants.androidJsDir + js_version;
            //文件已存在则忽略
            if (FileUtils.exists(jsFilePath)) {
                return;
            }

            DownloadJsTask task = new DownloadJsTask();
            task.execute(js_version, js_android_url);
        }
    }

    /**
     * Publishes four launcher shortcuts on API 25 and above. Each one relaunches this activity
     * with a shortcuts extra from 0 to 4, which handleShortcutIntent turns into a target screen.
     */
    private void createShortcuts() {
        // API 25+ 可以使用 Shortcuts 特性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

            // 发帖
            Intent post = new Intent("publishForum", Uri.EMPTY, this, MainTabActivity.class);
            post.putExtra("shortcuts", 0);
            ShortcutInfo shortPost = new ShortcutInfo.Builder(this, "forumPublish")
                    .setShortLabel("发布爆料")
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_shortcut_post))
                    .setIntents(new Intent[]{
                            post
                    })
                    .build();

            // 趣拍
            Intent pai = new Intent("publishPai", Uri.EMPTY, this, MainTabActivity.class);
            pai.putExtra("shortcuts", 1);
            ShortcutInfo shortcutPai = new ShortcutInfo.Builder(this, "publishPai")
                    .setShortLabel("发个自拍")
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_shortcut_pai))
                    .setIntents(new Intent[]{
                            pai
                    })
                    .build();

            // 附近
            Intent near;
            // With open_radar set to 1, the nearby shortcut carries 2, which opens RadarActivity;
            // otherwise it carries 3, which opens PaiNearActivity.
            if (SiteSettings.getInstance().getOpenRadar() == 1) {
                near = new Intent("nearby", Uri.EMPTY, this, MainTabActivity.class);
                near.putExtra("shortcuts", 2);
            } else {
                near = new Intent("nearby", Uri.EMPTY, this, MainTabActivity.class);
                near.putExtra("shortcuts", 3);
            }
            ShortcutInfo shortcutNear = new ShortcutInfo.Builder(this, "nearby")
                    .setShortLabel("查看附近")
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_shortcut_nearby))
                    .setIntents(new Intent[]{
                            near
                    })
                    .build();

            // 扫一扫
            Intent scan = new Intent("QrCode", Uri.EMPTY, this, MainTabActivity.class);
            scan.putExtra("shortcuts", 4);
            ShortcutInfo shortScan = new ShortcutInfo.Builder(this, "QrCode")
                    .setShortLabel("扫一扫")
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_shortcut_scan))
                    .setIntents(new Intent[]{
                            scan
                    })
                    .build();

            List<ShortcutInfo> shortcutInfoList = new ArrayList<>();
            shortcutInfoList.add(shortPost);
            shortcutInfoList.add(shortcutPai);
            shortcutInfoList.add(shortcutNear);
            shortcutInfoList.add(shortScan);

            // getSystemService can return null. setDynamicShortcuts replaces any dynamic shortcuts
            // published earlier, so repeated settings loads do not pile up shortcuts.
            if (shortcutManager != null) {
                shortcutManager.setDynamicShortcuts(shortcutInfoList);
            }
        }
    }

    /**
     * 根据皮肤配置初始化底部tab及其页面
     */
    public void initTabs() {

        try {
            ArrayList<TabItem> entities = new ArrayList<>();
            List<Module> modules = ConfigProvider.getInstance(activityContext).getConfig().getLayout_setting().getModules();
            ArrayList<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < modules.size(); i++) {
                Module module = modules.get(i);
                //把主页面放到集合中
                BaseHomeFragment fragment = FragmentFactory.createFragment(activityContext, i);
                if (fragment != null) {
                    fragments.add(fragment);
                }

                // A publish module becomes an untitled tab that uses the publish icon for both
                // selected and unselected states and is flagged as a publish tab.
                if ("publish".equals(module.getType())) {
                    TabEntity tabEntity = new TabEntity("",
                            ResourcesHelper.getDrawableByResEntry(activityContext, "mipmap", module.getPublish().getIcon()),
                            ResourcesHelper.getDrawableByResEntry(activityContext, "mipmap", module.getPublish().getIcon()),
                            null, true);
                    entities.add(tabEntity);
                } else {
                    //一键发布类型
                    if ("define".equals(module.getType()) && module.getDefine_direct_type() == 2) {
                        Drawable drawable_publish = null;
                        if (module.isShow_publish() == 1) {
                            drawable_publish = ResourcesHelper.getDrawableByResEntry(activityContext, "mipmap", module.getPublish_icon());
                        }
                        TabEntity tabEntity = new TabEntity(module.getTab_name(),
                                ResourcesHelper.getDrawableByResEntry(activityContext, "mipmap", module.getTab_icon().getSelect()),
                                ResourcesHelper.getDrawableByResEntry(activityContext, "mipmap", module.getTab_icon().getUnselect()),
                                drawable_publish, false, true);
                        entities.add(tabEntity);
                    } else {
                        Drawable drawable_publish = null;
                        if (module.isShow_publish() == 1) {
                            drawable_publish = ResourcesHelper.getDrawableByResEntry(activityContext, "mipmap", module.getPublish_icon());
                        }
                        TabEntity tabEntity = new TabEntity(module.getTab_name(),
                                ResourcesHelper.getDrawableByResEntry(activityContext, "mipmap", module.getTab_icon().getSelect()),
                                ResourcesHelper.getDrawableByResEntry(activityContext, "mipmap", module.getTab_icon().getUnselect()),
                                drawable_publish, false);
                        entities.add(tabEntity);
                    }
                }


            }
            bottomTabLayout = findViewById(R.id.bottomTabLayout);

            Tab bottomTab = ConfigProvider.getInstance(activityContext).getConfig().getLayout_setting().getTab();
            // Style 1 shows text and icons, 2 shows icons only, 3 shows text only at size 18; any
            // other value keeps the layout's defaults.
            int style = bottomTab.getStyle();

            switch (style) {
                case 1:
                    bottomTabLayout.setTextVisible(true);
                    bottomTabLayout.setIconVisible(true);
                    break;
                case 2:
                    bottomTabLayout.setTextVisible(false);
                    bottomTabLayout.setIconVisible(true);
                    break;
                case 3:
                    bottomTabLayout.setTextVisible(true);
                    bottomTabLayout.setIconVisible(false);
                    bottomTabLayout.setTextsize(18);
                    break;
            }
            // 更新主题
            String color_bottom_bg = bottomTab.getColor_bottom_bg();
            bottomTabLayout.setBackgroundColor(Color.parseColor(color_bottom_bg));

            String color_bottom_item_selected = bottomTab.getColor_bottom_item_selected();
            bottomTabLayout.setTextSelectColor(Color.parseColor(color_bottom_item_selected));

            String color_bottom_item_unselected = bottomTab.getColor_bottom_item_unselected();
            bottomTabLayout.setTextUnselectColor(Color.parseColor(color_bottom_item_unselected));

            // The fragments are hosted in the fl_maintab container.
            bottomTabLayout.setTabData(entities, this, R.id.fl_maintab, fragments);
            bottomTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    applyStatusBarStyle(position);
                }

                @Override
                public void onTabUnselect(int position) {
                }

                @Override
                public void onTabReselect(int position) {
                    //重新选中,刷新主页面;如果类型是一键发布,不刷新
                    Module module = modules.get(position);
                    if (module.isShow_publish() == 0) {
                        BaseHomeFragment fragment = (BaseHomeFragment) bottomTabLayout.getCurrentFragment();
                        fragment.scrollToTopAndRefresh();
                    }

                }

                @Override
                public void onTabClick(int position) {
                    Module module = modules.get(position);
                    String type = module.getType();
                    if ("publish".equals(type)) {
                        // 一键发布类型,弹出选项
                        Publish publish = module.getPublish();
                        if (publish.getType() == 1) {
                            List<Entrance> entrances = publish.getPublish_list();
                            showPublishList(entrances);
                        } else {
                            AppUtils.openRoute(activityContext, publish.getDirect(), true);
                        }

                    } else {
                        switch (type) {
                            case "community":
                                //社区,跳转到发帖
                                AppUtils.openRoute(activityContext, LinkOpener.buildUrl("://forumpublish"), true);
                                break;
                            case "quanzi":
                                //圈子,跳转到自拍
                                AppUtils.openRoute(activityContext, LinkOpener.buildUrl("://paipublishvideo"), true);
                                break;
                            case "category_message":
                                //消息,跳转到分类
                                AppUtils.openRoute(activityContext, LinkOpener.buildUrl("://publishclassify"), true);
                                break;
                            case "tiny_video":
                                //小视频,跳转到自拍
                                AppUtils.openRoute(activityContext, LinkOpener.buildUrl("://paipublishvideo?photo_first=false"), true);
                                break;

                        }
                    }
                }

                @Override
                public void onDefineTabClick(int position) {
                    //自定义的TAB,跳转指定的地址
                    Module module = modules.get(position);
                    AppUtils.openRoute(activityContext, module.getDefine_direct_url(), false);
                }

                @Override
                public boolean onInterceptTab(int position) {
                    if ("message".equals(modules.get(position).getType())) {
                        //私信tab,判断是否登录
                        if (!UserSession.getInstance().isLogin()) {
                            LinkOpener.openLoginPage();
                            return true;
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Registered in onResume and removed in onStop. New, command and recalled messages refresh the
     * badge; read, delivery and change callbacks do nothing.
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            refreshUi();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            refreshUi();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
            refreshUi();
        }

    };

    /**
     * The badge refresh is posted to the main thread with runOnUiThread; nothing happens when the
     * user is logged out.
     */
    private void refreshUi() {
        Logger.d("refreshUI", "refreshUI");
        if (UserSession.getInstance().isLogin()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    updateUnreadLabel();
                }
            });
        }
    }

    /**
     * Same cleanup as showConflictDialog, guarded by accountRemoved instead of conflictHandled,
     * and it also reloads the site settings when a user id is set. The dialog object is reused
     * across calls and only its text and buttons are refreshed.
     */
    public void showAccountRemovedDialog() {
        Logger.d("showAccountRemovedDialog", "执行了showAccountRemovedDialog");
        final int userid = UserSession.getInstance().getUid();
        if (UserSession.getInstance().getUid() != 0) {
            SystemCookieUtil.removeCookie();
            try {
                UmengPush.getPushAgent(ActivityTracker.getContext()).deleteAlias(UserSession.getInstance().getUid() + "", "kUMessageAliasTypeUserId", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        if (!b && s != null) {
                            Log.d(TAG, "removeAlias--->" + s);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            reloadBaseSetting(0);
        }

        if (!accountRemoved) {
            accountRemoved = true;
            CacheCleaner.clearAll();
            SiteSettings.getInstance().logout();
            MyApplication.getParentForumsList().clear();
            LoginHelper.clearLogin(userid);
            // 退出应用
            AppSession.getInstance().logout(true, null);
            if (AccountStore.getInstance().getAll().size() > 0) {
                UserSession.getInstance().logout();
                MyApplication.getParentForumsList().clear();
            }
            MyApplication.getBus().post(new LoginStateEvent());

            String st3 = getResources().getString(R.string.Remove_the_notification);
            if (!MainTabActivity.this.isFinishing()) {
                try {
                    if (null == accountRemovedDialog) {
                        accountRemovedDialog = new ConfirmDialog3(activityContext);
                        accountRemovedDialog.setCanceledOnTouchOutside(false);
                    }

                    accountRemovedDialog.setContent(st3, getResources().getString(R.string.em_user_remove), "去登录", "知道了");

                    // The positive button goes to LoginActivity and the negative one only
                    // dismisses; neither changes accountRemoved, which is already reset below.
                    accountRemovedDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            accountRemovedDialog.dismiss();
                            startActivity(new Intent(activityContext, LoginActivity.class));
                        }
                    });
                    accountRemovedDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            accountRemovedDialog.dismiss();
                        }
                    });

                    updateUnreadLabel();
                    // Resetting the flag here lets a later removal notice run the cleanup again.
                    accountRemoved = false;
                } catch (Exception e) {
                    Logger.error(TAG, "---------color userRemovedBuilder error" + e.getMessage());
                }
            }
        }
    }

    /**
     * 环信的连接监听
     */
    private EMClientListener clientListener = new EMClientListener() {
        @Override
        public void onMigrate2x(boolean b) {
            Logger.d(TAG, "onUpgradeFrom 2.x to 3.x " + (b ? "success" : "fail"));
            if (b) {
                refreshUi();
            }
        }
    };

    /**
     * Registers the ride SDK with the key and secret from string resources; an empty key skips
     * registration and shows a toast asking for it to be configured.
     */
    private void initDidiSdk() {
        if (!AppUtils.getString(R.string.didi_app_key).equals("")) {
            DIOpenSDK.registerApp(this
                    , AppUtils.getString(R.string.didi_app_key)
                    , AppUtils.getString(R.string.didi_message_secret));
        } else {
            Toast.makeText(this, "请在config文件中填写滴滴打车key", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 处理deeplink
     */
    private void handleDeepLink() {
        if (getIntent() != null) {
            //已登录处理deep link
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();

                if (uri != null && null != uri.getHost()) {
                    if (uri.getHost().equals("pos")) {
                        //开启定位
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            PosHelper.getInstance().start(this);
                        } else {
                            if (PermissionUtil.checkLocationPermission(this)) {
                                PosHelper.getInstance().start(this);
                            }
                        }
                    } else if (uri.getHost().equals("didi")) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            HashMap<String, String> extendInfo = new HashMap<>();
                            DIOpenSDK.showDDPage(this.activityContext, extendInfo);
                        } else {
                            // 6.0才用动态权限
                            if (PermissionUtil.checkOrRequest(this, 128)) {
                                HashMap<String, String> extendInfo = new HashMap<>();
                                DIOpenSDK.showDDPage(this.activityContext, extendInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the shortcuts extra set by createShortcuts; the default -1 and any value outside 0 to
     * 4 open nothing. initData calls this only for the launch intent.
     */
    private void handleShortcutIntent() {
        Intent intent = getIntent();
        int shortcuts = intent.getIntExtra("shortcuts", -1);

        switch (shortcuts) {
            case 0:
                // 发布
                startActivity(new Intent(this, ForumPublishActivity.class));
                break;
            case 1:
                // 自拍
                Intent pai = new Intent(this, PhotoActivity.class);
                pai.putExtra("from_type", CameraConfig.CAMERA_USE_MODE.PAI);
                pai.putExtra("show_take_photo", false);
                startActivity(pai);
                break;
            case 2:
                startActivity(new Intent(this, RadarActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, PaiNearActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, CaptureActivity.class));
                break;
        }
    }

    /**
     * A non-empty direct route takes priority and is opened with the need_login flag from the
     * intent. Otherwise should_chat switches to the message tab after 1500 ms, and otherwise
     * account_freeze sends the reason to LoginActivity.
     */
    private void handleLaunchExtras() {
        if (getIntent() != null) {
            int type = getIntent().getIntExtra("deepshare_type", 0);
            String direct = getIntent().getStringExtra("direct");
            if (!TextUtils.isEmpty(direct)) {
                AppUtils.openRoute(MainTabActivity.this, direct, getIntent().getBooleanExtra("need_login", false));
            } else if (getIntent().getBooleanExtra("should_chat", false)) {
                //执行跳转到私信 tab
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectTabByType("message");
                    }
                }, 1500);
            } else if (getIntent().getBooleanExtra("account_freeze", false)) {
                Intent intent = new Intent(MainTabActivity.this, LoginActivity.class);
                intent.putExtra("account_freeze", true);
                intent.putExtra("account_freeze_reason", getIntent().getStringExtra("account_freeze_reason"));
                startActivity(intent);
            }
        }
    }


    /**
     * Static, and holds the activity through a WeakReference, so queued messages do not keep a
     * destroyed activity in memory; messages that arrive after it has been collected are dropped.
     */
    public static class MessageHandler extends Handler {

        private WeakReference<MainTabActivity> mainTabActivityWeakReference;

        public MessageHandler(MainTabActivity activity) {
            mainTabActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            MainTabActivity activity = mainTabActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case LOGIN_CHAT_SERVICE:
                        try {
                            // Folds the device id into a group number from 0 to 9. Example: a hash
                            // code of -1234 gives -1234 % 10 = -4, and the absolute value gives
                            // group "4".
                            String imeiStr = Math.abs(PlatformUtil.getDeviceId().hashCode() % 10) + ""; // 求余取绝对值
                            //绑定分组别名
                            UmengPush.getPushAgent(ActivityTracker.getContext()).addAlias(imeiStr, "groupid", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean b, String s) {
                                    if (!b && s != null) {
                                        Log.d(TAG, "addAlias--->" + s);
                                    }
                                }
                            });
                            Logger.d("绑定分组alias==》", "Imei余数为=》" + imeiStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        break;
                    case UPATE_ALIAS:
                        //将userid别名绑定到设备端
                        try {
                            // The user-id alias is bound only while logged in, so the startup
                            // message sent before login binds nothing.
                            if (UserSession.getInstance().isLogin()) {
                                UmengPush.getPushAgent(ActivityTracker.getContext()).addAlias(UserSession.getInstance().getUid() + "", "kUMessageAliasTypeUserId", new UTrack.ICallBack() {
                                    @Override
                                    public void onMessage(boolean b, String s) {
                                        if (!b && s != null) {
                                            Log.d(TAG, "addAlias--->" + s);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        }
    }

    /**
     * 站点关闭时显示提示
     */
    private void showSiteClosedDialog() {

        final int open_site = SiteSettings.getInstance().loadSettings().getOpen_site();
        final String close_site_tip = SiteSettings.getInstance().loadSettings().getClose_site_tip();
        if (open_site == 0) {
            if (closeSiteDialog == null) {
                closeSiteDialog = new SiteClosedDialog(this);
            }
            closeSiteDialog.setContent("", close_site_tip, "知道了");
            closeSiteDialog.setCancelable(false);
            closeSiteDialog.show();
            closeSiteDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming finishes every activity ActivityTracker knows about, which closes
                    // the app's screens.
                    List<Activity> activityList = ActivityTracker.getActivities();
                    for (Activity activity : activityList) {
                        activity.finish();
                    }
                }
            });
        }
    }

    private void reloadBaseSetting(int i) {
        loadBaseSetting();
    }

    /**
     * 显示升级弹窗
     */
    private void showUpgradeDialog() {
        String today = AdTimeChecker.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        PreferenceHelper.getInstance().put("key_time_latest_open", today);

        apkAlreadyDownloaded = !AppUtils.isValid(versionName);

        upgradeDialog = new UpgradeDialog(activityContext);
        if (apkAlreadyDownloaded) {

            downloadedApkPath = findDownloadedApk();
            if (!StringUtils.isEmpty(downloadedApkPath)) {
                upgradeDialog.showInstallDialog(updateContent, downloadedApkPath);
            } else {
                upgradeDialog.showDownloadDialog(updateContent, downloadUrl);
            }

        } else {
            upgradeDialog.showDownloadDialog(updateContent, downloadUrl);
        }

        if (useCachedUpgrade) {
            upgradeDialog.setForceReminder(forceUpgradeReminder);

            // With a force reminder, back (first press only, not a key repeat) or search closes
            // the dialog and finishes this activity.
            upgradeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() { @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    // finish the activity

                    upgradeDialog.dismiss();
                    finish();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    upgradeDialog.dismiss();
                    finish();
                    return true;
                }

                return false;
            }
            });
        }

        // Starting from the dialog downloads with openUpdate false, so a finished download goes
        // straight to the installer.
        upgradeDialog.setDownloadListener(new UpgradeDialog.DownloadListener() {
            @Override
            public void onStart() {
                downloadUpgradeApk(false);
                upgradeDialog.setProgressText("下载中...");
            }

            @Override
            public void onFinish() {
                if (forceUpgrade) {
                    upgradeDialog.dismiss();
                }
            }
        });
    }

    /**
     * 查找本地是否有升级文件
     *
     * @return
     */
    private String findDownloadedApk() {
        try {
            //判断文件是否存在
            File apkFile = new File(AppConstants.apkDir);
            //存在文件夹则继续获取文件夹下面地文件
            if (apkFile.exists()) {
                //获取文件夹下面的文件
                File[] files = apkFile.listFiles();

                if (files.length > 0) {
                    String path = files[0].getPath();
                    //如果读取的文件是以.apk.1结尾,说明下载失败,删除文件
                    if (path.endsWith(".apk.1")) {
                        apkFile.delete();
                    } else {
                        return path;
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * 绑定推送别名
     */
    private void sendUiRefreshMessages() {
        handler.sendEmptyMessage(LOGIN_CHAT_SERVICE);
        handler.sendEmptyMessage(UPATE_ALIAS);
    }

    /**
     * Prompts at most once every 14 days while notifications are disabled: 14 * 24 * 3600 * 1000 =
     * 1,209,600,000 ms, which still fits in an int. Example: stored time T, a check at T + 15 days
     * shows the dialog and stores the new time. Enabling notifications resets the stored time to
     * 0, so disabling them again prompts at once.
     */
    private void showNotificationDialog() {
        if (!AppUtils.isNotificationEnabled(activityContext)) {

            long time = PreferenceHelper.getInstance().get("notificationTime", 0L);

            boolean shouldPush = false;

            if (time == 0) {
                PreferenceHelper.getInstance().put("notificationTime", System.currentTimeMillis());
                shouldPush = true;
            } else {
                long nowTime = System.currentTimeMillis();
                if (nowTime - 14 * 24 * 3600 * 1000 >= time) {
                    PreferenceHelper.getInstance().put("notificationTime", nowTime);
                    shouldPush = true;
                }
            }

            if (shouldPush) {
                NotificationDialog dialog = new NotificationDialog(activityContext);
                dialog.show();
            }

        } else {
            PreferenceHelper.getInstance().put("notificationTime", 0L);
        }
    }

    /**
     * Removes the sticky MessageState first, so registerSticky does not hand the same push back to
     * a later instance. Extra keys match only in all-lowercase or all-uppercase (type or TYPE), so
     * Type is ignored. The pending message is cleared before the dialog opens, so later resumes do
     * not show it again.
     */
    private void showUmengMessageDialog() {
        if (pendingUmengMessage != null) {
            MyApplication.getBus().removeStickyEvent(MessageState.class);
            String title = pendingUmengMessage.title;
            String text = pendingUmengMessage.text;

            String type = null;
            String id = null;
            String name = null;

            for (Map.Entry<String, String> entry : pendingUmengMessage.extra.entrySet()) {
                String k = entry.getKey();
                String v = entry.getValue();

                if (k.equals("type") || k.equals("TYPE")) {
                    type = v;
                } else if (k.equals("id") || k.equals("ID")) {
                    id = v;
                } else if (k.equals("tagname") || k.equals("TAGNAME")) {
                    name = v;
                }
            }

            pendingUmengMessage = null;

            if (umengDialog == null) {
                umengDialog = new UmengDialog(activityContext);
            }

            umengDialog.setContent(title, text);

            final String finalType = type;
            final String finalId = id;
            final String finalName = name;

            umengDialog.setButtons("查看", "取消", new UmengDialog.Callback() {
                @Override
                public void onConfirm(View v) {
                    try {
                        handleRouteIntent(finalType, finalId, finalName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel(View v) {

                }
            });

            if (!umengDialog.isShowing()) {
                umengDialog.show();
            }
        }

    }

    /**
     * Maps the push type code to a screen: 10 post by tid, 20 StartActivity, 30 detail by id, 40
     * tag by id and name, 50 an intent built from the id, 60 message list with type 1, 70 this
     * activity with should_chat, 80 friends, 90 special topic by numeric sid. Unknown codes open
     * nothing. A null type, or a non-numeric id for 90, throws, and onConfirm catches it.
     */
    private void handleRouteIntent(String type, String id, String name) {
        Intent intent = null;
        if (type.equals("10")) {
            intent = new Intent(activityContext, PostActivity.class);
            intent.putExtra("tid", id + "");
        } else if (type.equals("20")) {
            intent = new Intent(activityContext, StartActivity.class);
        } else if (type.equals("30")) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id + "");
            intent = new Intent(activityContext, PaiDetailActivity.class);
            intent.putExtras(bundle);
        } else if (type.equals("40")) {
            Bundle bundle = new Bundle();
            bundle.putString("tag_id", id + "");
            bundle.putString("tag_name", name + "");
            intent = new Intent(activityContext, PaiTagActivity.class);
            intent.putExtras(bundle);
        } else if (type.equals("50")) {
            intent = AppUtils.createIntent(activityContext, id + "", null);
        } else if (type.equals("60")) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            intent = new Intent(activityContext, PaiMessageActivity.class);
            intent.putExtras(bundle);
        } else if (type.equals("70")) {
            //执行跳转到私信 tab
            intent = new Intent(activityContext, MainTabActivity.class);
            intent.putExtra("should_chat", true);
        } else if (type.equals("80")) {
            intent = new Intent(activityContext, PaiFriendActivity.class);
        } else if (type.equals("90")) {
            intent = new Intent(activityContext, HomeSpecialTopicActivity.class);
            Bundle dataBundle = new Bundle();
            dataBundle.putInt("sid", Integer.parseInt(id));
            intent.putExtras(dataBundle);
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 更新本地的js脚本
     */
    public class DownloadJsTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        public Boolean doInBackground(String... strings) {
            AndroidJsUtil.downLoadFile(AppConstants.androidJsDir + "", "" + strings[0], strings[1]);
            return true;
        }
    }

    /**
     * 下载新版本
     */
    private void downloadUpgradeApk(final boolean openUpdate) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            downloadCall = HttpClient.getInstance().downloadFile(downloadUrl
                    , getString(R.string.app_name_pinyin)
                    , versionName
                    , AppConstants.apkDir
                    , new ResultCallback() {
                        @Override
                        public void onError(HttpRequest httpRequest, Exception e, int i) {
                            AppUtils.clearApkCache();
                        }

                        @Override
                        public void onSuccess(Object response) {
                            try {

                                Logger.d("response : " + response.toString());

                                String apkFilePath = response.toString();

                                // A completed file still named with .apk.1 is renamed. Example:
                                // .../forum_3.2.apk.1 becomes .../forum_3.2.apk, and the first
                                // file in apkDir is moved to that name.
                                if (!StringUtils.isEmpty(apkFilePath) && apkFilePath.endsWith(".apk.1")) {
                                    apkFilePath = apkFilePath.replace(".apk.1", ".apk");
                                    //获取文件夹下载第一个位置文件
                                    File apkFile = new File(AppConstants.apkDir);
                                    if (apkFile.exists()) {
                                        //重命名
                                        File[] files = apkFile.listFiles();
                                        if (files.length > 0) {
                                            files[0].renameTo(new File(apkFilePath));
                                        }
                                    }
                                }

                                downloadedApkPath = apkFilePath;
                                PreferenceHelper.getInstance().put("downloadFinish", true);
                                //静默下载完成
                                if (openUpdate) {
                                    if (upgradeDialog == null) {
                                        upgradeDialog = new UpgradeDialog(activityContext);
                                        upgradeDialog.showInstallDialog(updateContent, apkFilePath);
                                    } else {
                                        if (upgradeDialog.isShowing()) {
                                            upgradeDialog.dismiss();
                                            upgradeDialog.showInstallDialog(updateContent, apkFilePath);
                                        }
                                    }
                                } else {
                                    //直接打开安装
                                    try {
                                        if (!TextUtils.isEmpty(downloadedApkPath)) {
                                            Uri uri = Uri.parse(downloadedApkPath + "");
                                            Intent install = new Intent(Intent.ACTION_VIEW, uri);
                                            // The file is exposed through FileUriUtil.toUri with
                                            // read permission granted, and the installer starts
                                            // only if some activity can handle the intent.
                                            install.setDataAndType(FileUriUtil.toUri(new File(downloadedApkPath)), "application/vnd.android.package-archive");
                                            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            if (install.resolveActivity(activityContext.getPackageManager()) != null) {
                                                activityContext.startActivity(install);
                                            }
                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } else {
            Logger.d(TAG, "下载地址为空");
        }

    }

    /**
     * 检测版本地址
     * <p>
     * 需要检测的参数信息
     */
    private void checkVersion() {
        String versionCode = AppUtils.getString(R.string.versionName);

        RetrofitClient.create(VersionApi.class).checkRemoteVersion(versionCode)
                .enqueue(new QfCallback<BaseEntity<CheckVersionEntity.VersionInfoEntity>>() {

                    @Override
                    public void onAfter() {
                        Logger.d("MainTabActivity", "after");
                    }

                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<CheckVersionEntity.VersionInfoEntity>> call, Throwable t, int id) {
                        Logger.d("MainTabActivity", "fail");
                    }

                    @Override
                    public void onOtherRet(BaseEntity<CheckVersionEntity.VersionInfoEntity> t, int id) {
                        if (t != null) {
                            // ret 1001 marks the app as current and clears the forced and
                            // cached-dialog flags.
                            if (t.getRet() == 1001) {
                                //版本已是最新版
                                needUpgrade = true;
                                forceUpgrade = false;
                                useCachedUpgrade = false;
                                Logger.d(TAG, t.getText());
                            } else {
                                Logger.d(TAG, "其他信息：" + t.getText());
                            }
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<CheckVersionEntity.VersionInfoEntity> t) {
                        if (t != null) {
                            if (t.getRet() == 0) {
                                //数据成功
                                downloadUrl = t.getData().getUrl() + "";
                                updateContent = t.getData().getContent() + "";// 更新提示语
                                versionCodeValue = t.getData().getVersion_code() + "";
                                versionName = t.getData().getVersion_name() + "";
                                reminderFrequency = t.getData().getReminder_frequency();
                                forceUpgradeReminder = t.getData().getForce_upgrade_reminder() == null ? "" : t.getData().getForce_upgrade_reminder() + "";// 强制更新提示语

                                //如果更新提示语有值则要强制更新,且显示提示语
                                if (!TextUtils.isEmpty(forceUpgradeReminder)) {
                                    needUpgrade = false;
                                    forceUpgrade = false;
                                    useCachedUpgrade = true;
                                    showUpgradeDialog();

                                } else if (!TextUtils.isEmpty(updateContent)) {
                                    //非强制更新,检测弹窗频率: 时间间隔>reminderFrequency时,弹出升级提示
                                    needUpgrade = false;
                                    forceUpgrade = true;
                                    useCachedUpgrade = false;

                                    // Optional updates respect the reminder interval, so the
                                    // dialog may be skipped on this launch.
                                    if (shouldRemindUpgrade(reminderFrequency)) {
                                        showUpgradeDialog();
                                    }

                                } else {
                                    //不需要升级
                                    needUpgrade = true;
                                    forceUpgrade = false;
                                    useCachedUpgrade = false;
                                    Logger.d(TAG, "无需升级的版本");
                                }
                            } else {
                                Logger.d("MainTabActivity", t.getText());
                            }

                            // The silent download needs a URL containing .apk, a valid version
                            // name and AppUtils.isApkPresent to be true; the APK cache is cleared
                            // and downloadFinish reset before it starts.
                            if ((!TextUtils.isEmpty(downloadUrl) && downloadUrl.contains(".apk")) && AppUtils.isValid(versionName)) {
                                //url包含.apk 并且 版本合法才会下载的动作
                                //检测本地文件中是否已存在安装包
                                if (AppUtils.isApkPresent(activityContext)) {
                                    AppUtils.clearApkCache();
                                    PreferenceHelper.getInstance().put("downloadFinish", false);
                                    downloadUpgradeApk(true);
                                }
                            }

                        }
                    }
                });
    }

    /**
     * While SiteSettings.isSetupIncomplete is true, settings are fetched from the server and
     * applied only on ret 0 with data; otherwise the stored settings are applied straight away. A
     * failed fetch only logs, and the previous settings stay in place.
     */
    private void loadBaseSetting() {
        if (SiteSettings.getInstance().isSetupIncomplete()) {
            // 获取站点配置
            baseSettingRequest = new ApiLoader<>();
            baseSettingRequest.load(new BaseResultCallback<BaseSettingEntity>() {
                @Override
                public void onSuccess(BaseSettingEntity entity) {
                    super.onSuccess(entity);
                    try {
                        if (entity != null && entity.getRet() == 0 && entity.getData() != null) {
                            applyBaseSetting(entity.getData());
                        } else {
                            Logger.d("getBaseSetting", "getBaseSetting失败");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // 不需要更新
            applyBaseSetting(SiteSettings.getInstance().loadSettings());
        }
    }

}
