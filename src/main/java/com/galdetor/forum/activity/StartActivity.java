/*
 * Runs the launch screen: it waits for privacy consent, asks for runtime permissions, fetches the
 * site settings, may download a new skin, and then shows either the guide or a start ad before it
 * leaves for MainTabActivity or a scene route. The call chain is initData → requestPermissions →
 * loadStartSettings → showGuideOrData → handleStartData → startSkipTimer.
 * SkipCountDownTimer.onFinish then sends message 1 to mainHandler, which calls finishOrOpenRoute.
 * Two timers share the exit: skipTimer drives the countdown label, and jumpTimer exits directly if
 * the ad media has not appeared in time. scenePath and sceneParams come from onReturnSceneData and
 * are read only when the screen leaves.
 */
package com.galdetor.forum.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.JoinGroupConfirmActivity;
import com.galdetor.forum.activity.Forum.ForumPlateActivity;
import com.galdetor.forum.activity.Forum.ForumPublishActivity;
import com.galdetor.forum.activity.Forum.Forum_AllActivity;
import com.galdetor.forum.activity.Forum.HomeHotActivity;
import com.galdetor.forum.activity.Forum.PostActivity;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.activity.My.RedPacketListActivity;
import com.galdetor.forum.activity.Pai.PaiDetailActivity;
import com.galdetor.forum.activity.Pai.PaiFriendActivity;
import com.galdetor.forum.activity.Pai.PaiFriendMeetActivity;
import com.galdetor.forum.activity.Pai.PaiPublishActivity;
import com.galdetor.forum.activity.Pai.PaiTagActivity;
import com.galdetor.forum.activity.Pai.New_Pai_WeekorMonthHotWithChooseActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.GdtAdEntity;
import com.galdetor.forum.entity.QfAdEntity;
import com.galdetor.forum.entity.ResultCallback;
import com.galdetor.forum.entity.home.BaseSettingEntity;
import com.galdetor.forum.entity.home.Dispatch;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;
import com.qianfanyun.skinlibrary.resource.SkinApkManager;
import com.umeng.analytics.MobclickAgent;

import app.ads.gdt.listener.GdtAdListener;
import app.config.AppConstants;
import app.config.BaseResultCallback;
import app.base.HttpClient;
import app.forum.api.ApiLoader;
import app.js.upload.AdStatistics;
import app.js.upload.AdTimeChecker;
import app.js.upload.AppUtils;
import core.app.base.util.FileUtils;
import app.js.upload.GdtAdLoader;
import app.js.upload.LinkOpener;
import app.js.upload.LoginManager;
import app.js.upload.SiteSettings;
import app.forum.core.util.StringUtils;
import app.js.upload.UmengPush;
import app.forum.core.util.json.JsonUtil;
import app.forum.base.widget.CountDownTimer2;
import app.ui.dialog.PrivacyDialog;
import app.common.util.ActivityTracker;
import app.common.log.Logger;
import common.storage.PreferenceHelper;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.squareup.okhttp.OkHttpClient;
import app.net.http.HttpRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * app开启界面
 */
public class StartActivity extends BaseActivity implements SceneRestorable, CancelAdapt {

    /**
     * The logo is shown or hidden by setLogoVisible, and the ad badge by the ad's show_ad flag.
     */
    public ImageView imvLogo, imvAd;
    /**
     * Shows image ads. The last handleStartData branch hides it as INVISIBLE, not GONE, so the
     * layout keeps its space.
     */
    public SimpleDraweeView imgStart;
    /**
     * Static, so one client is shared by every instance. It is fetched lazily in
     * configureHttpTimeout, and that method changes the timeouts of this shared client.
     */
    public static OkHttpClient httpClient;
    /**
     * Countdown length in milliseconds, used by startSkipTimer and onNewIntent. handleStartData
     * sets it to the ad's time (3000 when that is 0), or to 1000 when there is no ad.
     */
    public int skipDuration = 1000;
    /**
     * Drives the "跳过 Ns" label and ends by sending message 1. It is cancelled by skip, ad click,
     * onStop and onDestroy, and always set to null after cancelling so a stale timer is never
     * reused.
     */
    public SkipCountDownTimer skipTimer;
    /**
     * Fallback exit armed for the ad's time_skip seconds. The first video frame, the final image,
     * or an image failure cancels it, so it fires only when the media never arrives.
     */
    public JumpCountDownTimer jumpTimer;
    /**
     * The own ad picked at random in handleStartData. bindAdClick reads it when the container is
     * tapped.
     */
    public QfAdEntity qfAd;
    /**
     * The last type-501 module parsed. It is used only when there is no own ad and the open_gdt
     * flag is on.
     */
    public GdtAdEntity gdtAd;
    public Button btnPass;
    public CheckBox cbVoice;
    public PLVideoTextureView videoView;
    public PrivacyDialog privacyDialog;
    /**
     * Set on every pause. onResume reruns the permission flow only after a pause has happened.
     */
    public boolean paused = false;
    /**
     * True while the privacy dialog is up. It stops onResume from starting the permission flow
     * before consent; the dismiss listener clears it.
     */
    public boolean waitingPrivacy = false;
    /**
     * Cleared on every pause and set at the end of every resume. jumpIfReady therefore runs only
     * when resume is reached again without a pause in between.
     */
    public boolean canJump = false;
    public ApiLoader<BaseSettingEntity> settingLoader = new ApiLoader<BaseSettingEntity>();
    /**
     * Read from the "again_open_ad" extra. When true, the exits skip starting MainTabActivity and
     * only finish, which returns to whatever is below.
     */
    public boolean againOpenAd = false;
    /**
     * Forwarded to MainTabActivity. While true it also stops scene routes from opening, in
     * finishOrOpenRoute and bindAdClick.
     */
    public boolean accountRemoved;
    public FrameLayout flContainer;
    /**
     * Filled by onReturnSceneData. openDeepLinkRoute reads the per-route keys from it.
     */
    public HashMap<String, Object> sceneParams;
    /**
     * When non-null, it marks a pending scene route to open on exit.
     */
    public String scenePath;
    /**
     * Kept as a field, so openDeepLinkRoute starts it only when a case has assigned it.
     */
    public Intent routeIntent;
    /**
     * The message switch lives in this anonymous subclass's dispatchMessage, after super has run
     * the normal handling.
     */
    @SuppressLint("HandlerLeak")
    public MainHandler mainHandler = new MainHandler(StartActivity.this) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // Message 1 comes only from SkipCountDownTimer.onFinish. It performs the timed
                // exit with no transition animation.
                case 1:
                    if (skipTimer != null) {
                        skipTimer.cancel();
                        skipTimer = null;
                    }
                    Intent intent = new Intent(StartActivity.this, MainTabActivity.class);
                    if (!againOpenAd && !LoginManager.getInstance().isLogin()) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("account_removed", accountRemoved);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                    finishOrOpenRoute();
                    break;
                default:
            }
        }
    };

    /**
     * Full permission set, used for sites not flagged as overseas.
     */
    public String[] permissionsAll = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,};
    /**
     * Overseas sites do not ask for READ_PHONE_STATE.
     */
    public String[] permissionsOverseas = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 初始化 umeng推送
     */
    public void initUmengNotificaiton() {
        // Turns on encrypted analytics and crash capture before the push settings are applied.
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setCatchUncaughtExceptions(true);
        UmengPush.setNotificationEnabled(true);
        // Sound and push switches come from stored preferences and default to off.
        UmengPush.setSoundEnabled(PreferenceHelper.getInstance().getBoolean("umeng_sound", false));
        UmengPush.setPushEnabled(PreferenceHelper.getInstance().getBoolean("umeng_sock", false));
        // The push agent is obtained for the activity that ActivityTracker reports as current, so
        // this must run after this activity is tracked.
        UmengPush.getPushAgent(ActivityTracker.getCurrentActivity()).setResourcePackageName(AppUtils.getString(R.string.package_name));
    }

    /**
     * Releases everything that could call back into a finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (privacyDialog != null) {
            // The listener is removed first because onDismiss calls requestPermissions, which must
            // not start on a destroyed activity.
            privacyDialog.setOnDismissListener(null);
            privacyDialog.dismiss();
        }
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
        if (jumpTimer != null) {
            jumpTimer.cancel();
            jumpTimer = null;
        }
    }

    /**
     * Back is ignored. The screen ends only through the timers, the skip button, an ad click or an
     * early finish in initData.
     */
    @Override
    public void onBackPressed() {
        //屏蔽回退键
    }

    /**
     * Replaces the launch intent so later getIntent calls see the new extras. A thrown exception
     * leaves the screen at once.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            setIntent(intent);
            if (intent != null) {
                // Only the account_removed flag is refreshed; the ad flow already running
                // continues.
                accountRemoved = intent.getBooleanExtra("account_removed", false);
            } else {
                // Restarts the countdown from skipDuration, discarding any running timer.
                if (skipTimer != null) {
                    skipTimer.cancel();
                    skipTimer = null;
                }
                skipTimer = new SkipCountDownTimer(skipDuration, 1000);
                skipTimer.start();
            }
        } catch (Exception e) {
            finishOrOpenRoute();
        }
    }

    /**
     * Video playback is paused, but the timers keep running.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.log("onPause", "removeQfAdapterWithDivider runnable");
        paused = true;
        canJump = false;
        if (null != videoView && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the permission screen or settings pauses this activity. Resuming then
        // retries the permission flow, unless consent is still pending.
        if (paused && !waitingPrivacy) {
            requestPermissions();
        }
        if (canJump) {
            jumpIfReady();
        }
        canJump = true;
    }

    /**
     * Stores the scene's path and params for the exit paths. A null scene leaves any earlier
     * values in place.
     */
    @Override
    public void onReturnSceneData(Scene scene) {
        if (scene != null) {
            try {
                sceneParams = scene.params;
                scenePath = scene.path;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resumes playback that onStop stopped. It does nothing until handleStartData has set a video
     * path.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (null != videoView && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    /**
     * Stops video and the skip countdown while the screen is hidden, so the timed exit does not
     * fire in the background.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (null != videoView && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
    }

    /**
     * Turns off the transparent bar and auto sizing for this screen. Views are bound later, in
     * initViews24.
     */
    @Override
    public void initViews() {
        setTransparencyBar(false);
        this.setUseAutoSize(false);
    }

    /**
     * Runs the startup sequence; the privacy state decides whether permissions are asked now or
     * after the dialog closes.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // 已有任务时从桌面图标再次启动，直接关闭
        if (!isTaskRoot()) {
            // When an existing task is relaunched from the launcher icon (MAIN plus LAUNCHER),
            // this extra copy closes so the running task comes forward.
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && !TextUtils.isEmpty(action)
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // Views must be bound before any later step touches btnPass, imvLogo or the containers.
        initViews24();
        if (getIntent() != null) {
            againOpenAd = getIntent().getBooleanExtra("again_open_ad", false);
            accountRemoved = getIntent().getBooleanExtra("account_removed", false);
        }
        // A fresh launch clears every notification this app has recorded. A repeat ad opening
        // leaves them alone.
        if (!againOpenAd) {
            try {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    List<Integer> idList = new ArrayList<>();
                    // The ids are copied under a lock, iterating from the end. Cancelling then
                    // runs outside the lock.
                    synchronized (this) {
                        for (int i = MyApplication.getNotificationIdList().size() - 1; i >= 0; i--) {
                            idList.add(MyApplication.getNotificationIdList().get(i));
                        }
                    }
                    for (Integer id : idList) {
                        notificationManager.cancel(id.intValue());
                    }
                    // The shared list is emptied after cancelling, so the same ids are not
                    // cancelled again on the next launch.
                    MyApplication.getNotificationIdList().clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without stored consent, the dialog is shown and requestPermissions is deferred to its
        // dismiss listener.
        if (!PreferenceHelper.getInstance().getBoolean("checkIsAgreePrivacyPolicy", false)) {
            privacyDialog = new PrivacyDialog(activityContext);
            privacyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    waitingPrivacy = false;
                    requestPermissions();
                }
            });
            privacyDialog.showDialog();
            waitingPrivacy = true;
        } else {
            PreferenceHelper.getInstance().putBoolean("checkIsAgreePrivacyPolicy", true);
            requestPermissions();
        }
    }

    /**
     * Binds the layout's views and applies the one-off setup that must precede ad handling.
     */
    public final void initViews24() {
        // The real screen height is measured only once per process, while the stored value is
        // still unset (zero or below).
        if (MyApplication.getScreenRealHeight() <= 0) MyApplication.setScreenRealHeight(AppUtils.getRealHeight(getWindowManager()));
        setIsShowLoadingView(false);
        setContentView(R.layout.activity_start);
        RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        btnPass = (Button) findViewById(R.id.btn_pass);
        cbVoice = (CheckBox) findViewById(R.id.cb_voice);
        imvLogo = (ImageView) findViewById(R.id.img_logo);
        imgStart = (SimpleDraweeView) findViewById(R.id.img_start);
        imvAd = (ImageView) findViewById(R.id.imv_ad);
        videoView = (PLVideoTextureView) findViewById(R.id.videoView);
        flContainer = (FrameLayout) findViewById(R.id.fl_layout);
        // Push setup runs here, after setContentView, for the current activity.
        initUmengNotificaiton();
        applyFontScale();
    }

    /**
     * Chooses between the two permission arrays by the site_from_oversea resource flag.
     */
    public final String[] getPermissionList() {
        if (AppUtils.getBoolean(R.bool.site_from_oversea)) {
            return permissionsOverseas;
        } else {
            return permissionsAll;
        }
    }

    /**
     * Wires the skip button and restarts the countdown. Callers must have set skipDuration and
     * btnPass's visibility first.
     */
    public final void startSkipTimer() {
        btnPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored, so one tap cannot start two exits.
                if (AppUtils.isFastClick()) return;
                if (skipTimer != null) {
                    skipTimer.cancel();
                    skipTimer = null;
                }
                Intent intent = new Intent(StartActivity.this, MainTabActivity.class);
                // Unlike message 1, this path adds no transition override; otherwise it exits the
                // same way.
                if (!againOpenAd && !LoginManager.getInstance().isLogin()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("account_removed", accountRemoved);
                    startActivity(intent);
                }
                finishOrOpenRoute();
            }
        });
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
        // The second argument is a 1000 ms tick. The button label therefore updates once per
        // second until skipDuration runs out.
        skipTimer = new SkipCountDownTimer(skipDuration, 1000);
        skipTimer.start();
    }

    /**
     * 处理开机页jsondata数据，初始化控件
     */
    public final void handleStartData(String appStartAd) {
        // Empty input gives no modules, which leads straight to the no-ad branch.
        List<ModuleItemEntity> moduleList = TextUtils.isEmpty(appStartAd) ? null : JSON.parseArray(appStartAd, ModuleItemEntity.class);
        List<QfAdEntity> qfAdList = new ArrayList<>();
        if (moduleList != null && !moduleList.isEmpty()) {
            for (ModuleItemEntity moduleItemEntity : moduleList) {
                switch (moduleItemEntity.getType()) {
                    case 500:
                        QfAdEntity qfAdEntity = JsonUtil.fromJson(moduleItemEntity.getData(), QfAdEntity.class);
                        // An own ad counts only if it is inside its start/expire window and its
                        // first attachment has a URL. Later code reads only attachment 0.
                        if (qfAdEntity != null && AdTimeChecker.isInRange(qfAdEntity.getStart_at(), qfAdEntity.getExpire_at())
                                && qfAdEntity.getAttach() != null && qfAdEntity.getAttach().size() > 0
                                && qfAdEntity.getAttach().get(0) != null && !TextUtils.isEmpty(qfAdEntity.getAttach().get(0).getUrl())) {
                            qfAdList.add(qfAdEntity);
                        }
                        break;
                    case 501:
                        // Each type-501 module overwrites the previous one, so the last wins.
                        gdtAd = JsonUtil.fromJson(moduleItemEntity.getData(), GdtAdEntity.class);
                        break;
                    default:
                        break;
                }
            }
        }
        Random random = new Random();
        if (qfAdList.size() > 0) {
            // The pick is uniform. With three valid ads, nextInt(3) returns 0, 1 or 2.
            qfAd = qfAdList.get(random.nextInt(qfAdList.size()));
        }
        if (qfAd != null) {
            setLogoVisible(qfAd.getFull_screen() == 1);

            if (qfAd.getShow_ad() == 1) {
                imvAd.setVisibility(View.VISIBLE);
            } else {
                imvAd.setVisibility(View.GONE);
            }
            // The time value goes straight to the timer as milliseconds. A value of 0 gives 3000,
            // so the label starts at "跳过 3s".
            skipDuration = qfAd.getTime() == 0 ? 3000 : qfAd.getTime();
            int skipInSeconds = qfAd.getTime_skip();
            // A show_pass_type of 0 shows the skip button. ImageLoadListener still reveals it once
            // an image loads.
            if (qfAd.getShow_pass_type() == 0) {
                btnPass.setVisibility(View.VISIBLE);
            } else {
                btnPass.setVisibility(View.GONE);
            }

            // Attachment type 2 takes the video branch; any other type is loaded as an image.
            if (qfAd.getAttach().get(0).getType() == 2) {//视频
                imgStart.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                cbVoice.setVisibility(View.VISIBLE);
                if (null != videoView && !videoView.isPlaying()) {
                    AVOptions options = new AVOptions();
                    options.setInteger("timeout", 3000);
                    options.setInteger("live-streaming", 0);
                    options.setInteger("cache-buffer-duration", 10000);
                    options.setInteger("prefer-format", 2);
                    options.setInteger("video-data-callback", 1);
                    videoView.setAVOptions(options);
                    // Video starts muted. The cbVoice listener below switches the volume between 0
                    // and 1.
                    videoView.setVolume(0, 0);
                    videoView.setOnInfoListener(new PLOnInfoListener() {
                        @Override
                        public void onInfo(int i, int i1) {
                            if (i == 3) {
                                videoView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // The first decoded frame cancels the fallback timer, so jumpTimer fires only
                    // if no frame arrives in time.
                    videoView.setOnVideoFrameListener(new PLOnVideoFrameListener() {
                        @Override
                        public void onVideoFrameAvailable(byte[] bytes, int width, int height, int i2, int transformedWidth, long timestamp) {
                            if (jumpTimer != null) {
                                jumpTimer.cancel();
                                jumpTimer = null;
                            }
                        }
                    });
                    videoView.setDisplayAspectRatio(2);
                    // Looping keeps the video running until skipTimer or the user ends the screen.
                    videoView.setLooping(true);
                    String url = "" + qfAd.getAttach().get(0).getUrl();
                    videoView.setVideoPath(url);
                    if (skipInSeconds > 0) {
                        if (jumpTimer != null) {
                            jumpTimer.cancel();
                            jumpTimer = null;
                        }
                        // time_skip is given in seconds. A value of 5 arms a 5000 ms fallback, and
                        // 0 or less arms none.
                        jumpTimer = new JumpCountDownTimer(skipInSeconds * 1000L, 1000);
                        jumpTimer.start();
                    }
                    videoView.start();
                    cbVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                videoView.setVolume(1, 1);
                            } else {
                                videoView.setVolume(0, 0);
                            }
                        }
                    });
                }
            } else {
                cbVoice.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                imgStart.setVisibility(View.VISIBLE);
                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("" + qfAd.getAttach().get(0).getUrl()));
                // Decoding is resized to the display size to limit memory use for full-screen art.
                imageRequestBuilder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(AppConstants.displayWidth, AppConstants.displayHeight));
                ImageRequest imageRequest = imageRequestBuilder.build();
                PipelineDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
                com.facebook.drawee.backends.pipeline.PipelineDraweeController controller = (com.facebook.drawee.backends.pipeline.PipelineDraweeController) builder.setOldController(imgStart.getController())
                        .setImageRequest(imageRequest)
                        .setAutoPlayAnimations(true)
                        .setControllerListener(new ImageLoadListener())
                        .build();
                if (skipInSeconds > 0) {
                    if (jumpTimer != null) {
                        jumpTimer.cancel();
                        jumpTimer = null;
                    }
                    jumpTimer = new JumpCountDownTimer(skipInSeconds * 1000L, 1000);
                    jumpTimer.start();
                }
                imgStart.setController(controller);
            }
            // The whole container becomes the click target that opens the ad's link.
            bindAdClick(flContainer);
            startSkipTimer();
        } else if (gdtAd != null && AppUtils.getBoolean(R.bool.open_gdt)) {
            setLogoVisible(gdtAd.getFull_screen() == 1);
            // The GDT timeout is given in seconds: 5 becomes 5000 ms, and 0 falls back to 3000 ms.
            // No skipTimer is started here; exit is left to GdtAdLoader, which receives the skip
            // button.
            int skipTime = gdtAd.getTimeout() == 0 ? 3000 : gdtAd.getTimeout() * 1000;
            imvAd.setVisibility(View.GONE);
            // Any earlier views are removed before the ad loader inserts its own.
            flContainer.removeAllViews();
            GdtAdLoader.loadAd(StartActivity.this, flContainer, btnPass, gdtAd.getAndroid_media_id(), gdtAd.getAndroid_ad_id(), new GdtAdListener() {
            }, skipTime);
        } else {
            imvLogo.setVisibility(View.GONE);
            imvAd.setVisibility(View.GONE);
            // With no ad, the screen waits a fixed 1000 ms with the skip button hidden.
            skipDuration = 1000;
            imgStart.setVisibility(View.INVISIBLE);
            btnPass.setVisibility(View.GONE);
            startSkipTimer();
        }
    }

    /**
     * 检测第一次打开引导页
     */
    public final void showGuideOrData(String appStartAd) {
        // The guide flag is written before starting GuideActivity, so the guide appears only once
        // even if this launch is cut short.
        if (shouldShowGuide()) {
            PreferenceHelper.getInstance().putBoolean("has_show_guide", true);
            startActivity(new Intent(StartActivity.this, GuideActivity.class));
            finish();
        } else {
            handleStartData(appStartAd);
        }
    }


    /**
     * 打开场景路由后关闭当前页
     */
    public final void finishOrOpenRoute() {
        // A scene route opens only when the account was not removed. The screen always finishes
        // afterwards.
        if (!accountRemoved && null != this.scenePath) {
            openDeepLinkRoute();
        }
        finish();
    }

    /**
     * 跳转深度链接所需组件和key
     */
    public final void openDeepLinkRoute() {
        try {
            switch (scenePath) {
                case "/qianfan/allforum":
                    routeIntent = new Intent(activityContext, Forum_AllActivity.class);
                    break;
                case "/qianfan/webview":
                    // The webview route opens its URL directly and sets no routeIntent.
                    if (sceneParams != null) {
                        String url = (String) sceneParams.get("url");
                        if (!StringUtils.isEmpty(url)) {
                            AppUtils.openRoute(this, url, 0);
                        }
                    }
                    break;
                case "/qianfan/zhuanti":
                    if (sceneParams != null) {
                        // The (int) cast needs an Integer value. Any other type throws
                        // ClassCastException, which the outer catch absorbs, so nothing opens.
                        int sid = (int) sceneParams.get("id");
                        if (sid > 0) {
                            routeIntent = new Intent(activityContext, HomeSpecialTopicActivity.class);
                            routeIntent.putExtra("sid", sid);
                        }
                    }
                    break;
                case "/qianfan/group":
                    if (sceneParams != null) {
                        routeIntent = new Intent(activityContext, JoinGroupConfirmActivity.class);
                        // gid arrives as text and is parsed. A non-numeric value throws, and the
                        // outer catch swallows the failure.
                        int gid = Integer.valueOf((String) sceneParams.get("gid"));
                        routeIntent.putExtra("gid", gid);
                    }
                    break;
                case "/qianfan/thread":
                    if (sceneParams != null) {
                        String tid = (String) sceneParams.get("tid");
                        if (StringUtils.isEmpty(tid)) {
                            // An empty tid only shows a toast and opens nothing.
                            Toast.makeText(activityContext, "tid不能为空或者null", Toast.LENGTH_SHORT).show();
                        } else {
                            routeIntent = new Intent(StartActivity.this, PostActivity.class);
                            routeIntent.putExtra("tid", "" + tid);
                        }
                    }
                    break;
                case "/qianfan/threadforum":
                    if (sceneParams != null) {
                        String fid = (String) sceneParams.get("fid");
                        String fname = (String) sceneParams.get("fname");
                        // A missing fname is sent as an empty string so the target always receives
                        // the extra.
                        if (fname == null) {
                            fname = "";
                        }
                        if (!StringUtils.isEmpty(fid)) {
                            routeIntent = new Intent(activityContext, ForumPlateActivity.class);
                            routeIntent.putExtra("fid", fid);
                            routeIntent.putExtra("FNAME", fname);
                        }
                    }
                    break;
                case "/qianfan/todayhot":
                    routeIntent = new Intent(activityContext, HomeHotActivity.class);
                    break;
                case "/qianfan/paihot":
                    if (sceneParams != null) {
                        int weekOrMonth = (int) sceneParams.get("type");
                        routeIntent = new Intent(activityContext, New_Pai_WeekorMonthHotWithChooseActivity.class);
                        routeIntent.putExtra("type", weekOrMonth);
                    }
                    break;
                case "/qianfan/sidetag":
                    if (sceneParams != null) {
                        String tid = (String) sceneParams.get("tid");
                        if (!StringUtils.isEmpty(tid)) {
                            routeIntent = new Intent(activityContext, PaiTagActivity.class);
                            routeIntent.putExtra("tag_id", tid);
                        }
                    }
                    break;
                case "/qianfan/side":
                    if (sceneParams != null) {
                        String sid = (String) sceneParams.get("sid");
                        if (!StringUtils.isEmpty(sid)) {
                            routeIntent = new Intent(activityContext, PaiDetailActivity.class);
                            routeIntent.putExtra("id", "" + sid);
                            routeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    }
                    break;
                case "/qianfan/friendrecommend":
                    routeIntent = new Intent(activityContext, PaiFriendActivity.class);
                    break;
                case "/qianfan/friendmeet":
                    routeIntent = new Intent(activityContext, PaiFriendMeetActivity.class);
                    break;
                case "/qianfan/localCompose":
                    routeIntent = new Intent(activityContext, PaiPublishActivity.class);
                    break;
                case "/qianfan/forumCompose":
                    routeIntent = new Intent(activityContext, ForumPublishActivity.class);
                    break;
                case "/qianfan/locallist":
                    // The local-list route reuses MainTabActivity and asks it to switch tabs with
                    // toggle_pai.
                    routeIntent = new Intent(activityContext, MainTabActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("toggle_pai", true);
                    routeIntent.putExtras(bundle);
                    break;
                case "/qianfan/startapp":
                    break;
                case "/qianfan/user":
                    if (sceneParams != null) {
                        String uid = (String) sceneParams.get("uid");
                        if (!StringUtils.isEmpty(uid)) {
                            routeIntent = new Intent(activityContext, PersonHomeActivity.class);
                            routeIntent.putExtra("uid", uid);
                        }
                    }
                    break;
                case "/qianfan/activity":
                    routeIntent = new Intent(activityContext, HomeActivityActivity.class);
                    break;
                case "/qianfan/envelopelist":
                    routeIntent = new Intent(activityContext, RedPacketListActivity.class);
                    break;
                default:
                    break;
            }
            if (null != routeIntent) {
                routeIntent.putExtra("isGoToMain", true);
                startActivity(routeIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback exit after a settings failure. Unlike the timed exits, it always starts
     * MainTabActivity and ignores login state and scene routes.
     */
    public final void jumpToMain() {
        Intent intent = new Intent(this, MainTabActivity.class);
        startActivity(intent);
        finish();
    }

    public final void requestPermissions() {
        // Below Android M, permissions are granted at install time, so the flow goes straight to
        // the settings request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadStartSettings();
            return;
        }
        com.yanzhenjie.permission.AndPermission.with(this).runtime().permission(getPermissionList()).rationale(new com.yanzhenjie.permission.Rationale<List<String>>() {
            @Override
            public void showRationale(Context context, List<String> data, com.yanzhenjie.permission.RequestExecutor executor) {
                // The rationale cancels at once, which leads to the denied path.
                executor.cancel();
            }
        }).onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                loadStartSettings();
            }
        }).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // Denial does not block startup; both outcomes continue to the settings request.
                loadStartSettings();
            }
        }).start();
    }

    /**
     * 从服务器请求开机信息
     */
    public final void loadStartSettings() {
        settingLoader.load(new BaseResultCallback<BaseSettingEntity>() {
            @Override
            public void onSuccess(BaseSettingEntity entity) {
                super.onSuccess(entity);
                if (entity != null && entity.getData() != null) {
                    SiteSettings.getInstance().setSettings(entity.getData());
                    if (entity.getData() != null) {
                        // The start-ad part is serialized back to a JSON string, because
                        // handleStartData parses it from text.
                        String appStartAd = JSON.toJSONString(entity.getData().getStart_ad());
                        Dispatch dispatch = entity.getData().getDispatch();
                        if (dispatch != null) {
                            // A dispatch time of "0" drops any downloaded skin and reloads the
                            // default resources.
                            if ("0".equals(dispatch.getTime())) {//使用默认皮肤
                                SkinApkManager.deleteApk(activityContext);
                                ResourcesHelper.loadResource(activityContext);
                            } else if (isSkinUpdateNeeded(dispatch)) {//需要下载新皮肤时，走如下流程
                                downloadSkin(entity.getData().getDispatch(), appStartAd);
                                // The return stops the normal path here; downloadSkin calls
                                // showGuideOrData itself once the download ends, success or error.
                                return;
                            }
                        }
                        showGuideOrData(appStartAd);
                    } else {
                        jumpToMain();
                    }
                } else {
                    jumpToMain();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
                jumpToMain();
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                // The request uses a 2-second timeout so a slow server cannot hold the launch
                // screen. onAfter puts it back to 15 seconds.
                configureHttpTimeout(2);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                configureHttpTimeout(15);
            }
        });
        // Runs at once, in parallel with the request, and deletes cached videos older than 2 days.
        clearOldVideos(2.0f);
    }

    /**
     * 页面字号大小初始化
     */
    public final void applyFontScale() {
        // Stored font scale is set from site config only while the user has never changed it.
        if (!PreferenceHelper.getInstance().getBoolean("isUserEditFont", false)) {
            // The flag maps to scales 0→1.00, 1→1.08, 2→1.16 and 3→1.24. Any other value gives
            // 1.00.
            int font_size_flag = ConfigProvider.getInstance(activityContext).getConfig().getOther_setting().getFont_size_flag();
            switch (font_size_flag) {
                case 0:
                    PreferenceHelper.getInstance().putFloat("font", ((float) 1.00));
                    break;
                case 1:
                    PreferenceHelper.getInstance().putFloat("font", ((float) (1 + (double) 8 / 100)));
                    break;
                case 2:
                    PreferenceHelper.getInstance().putFloat("font", ((float) (1 + (double) 16 / 100)));
                    break;
                case 3:
                    PreferenceHelper.getInstance().putFloat("font", ((float) (1 + (double) 24 / 100)));
                    break;
                default:
                    PreferenceHelper.getInstance().putFloat("font", ((float) 1.00));
                    break;
            }
        }
    }

    /**
     * 判断是否准备好跳转到main
     */
    public final void jumpIfReady() {
        // Repeats the login-dependent exit used by the skip path. If not yet allowed, it only arms
        // canJump for the next call.
        if (canJump) {
            Intent intent = new Intent(StartActivity.this, MainTabActivity.class);
            if (!againOpenAd && !LoginManager.getInstance().isLogin()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("account_removed", accountRemoved);
                startActivity(intent);
            }
            finishOrOpenRoute();
        } else {
            canJump = true;
        }
    }

    /**
     * 判断是是否要展示引导页
     */
    public final boolean shouldShowGuide() {
        // With no guide images configured, the guide is never shown, whatever the stored flag.
        if (ConfigProvider.getInstance(activityContext).getOldConfig().getBase_setting().getApp_guide_img().getStart_guide_normal().length == 0)
            return false;
        return !PreferenceHelper.getInstance().getBoolean("has_show_guide", false);
    }

    /**
     * 是否需要下载新皮肤
     */
    public final boolean isSkinUpdateNeeded(Dispatch dispatch) {
        String remoteSkinTimeStr = dispatch.getTime();
        if (!TextUtils.isEmpty(remoteSkinTimeStr)) {
            // 比较应用本地存储的依赖版本号和线上版本号
            long remoteSkinTime = Long.parseLong(remoteSkinTimeStr);
            // skin_time defaults to 0, so any positive remote time wins on a first run.
            long localSkinTime = PreferenceHelper.getInstance().getLong("skin_time", 0);
            Logger.log("remoteSkinTime--->" + remoteSkinTime + "  localSkinTime--->" + localSkinTime);
            if (remoteSkinTime > localSkinTime) {
                String url = dispatch.getUrl();
                Logger.log("apkUrl--->" + url);
                // 需要更新
                if (!TextUtils.isEmpty(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 下载新皮肤
     */
    public final void downloadSkin(Dispatch dispatch, String appStartAd) {
        String url = dispatch.getUrl();
        HttpClient.getInstance().downloadFile(url, SkinApkManager.getApkPath(activityContext), new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // 记录本次的依赖版本号
                PreferenceHelper.getInstance().putLong("skin_time", Integer.parseInt(dispatch.getTime()));
                // A resource load failure is only logged; the flow continues with whatever
                // resources are loaded.
                try {
                    ResourcesHelper.loadResource(activityContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showGuideOrData(appStartAd);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                // A failed download keeps the current skin and stored time, so the next launch
                // tries again.
                showGuideOrData(appStartAd);
            }
        });
    }

    /**
     * Countdown whose ticks update the skip label and whose finish routes through mainHandler.
     */
    public class SkipCountDownTimer extends CountDownTimer2 {

        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int progress;
            try {
                // Rounds up so the label never shows 0 while time remains. 2400 ms remaining gives
                // "跳过 3s".
                progress = (int) Math.ceil(Float.valueOf(millisUntilFinished) / 1000.0f);
                btnPass.setText("跳过 " + progress + "s");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            btnPass.setText("跳过");
            // Exits through message 1 instead of directly, sharing the handler's exit logic.
            mainHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Fallback exit for ad media that never appears. Its ticks do nothing.
     */
    public class JumpCountDownTimer extends CountDownTimer2 {

        public JumpCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Starts MainTabActivity unconditionally and finishes, bypassing login checks and
            // scene routes.
            Intent intent = new Intent(StartActivity.this, MainTabActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Watches the image ad's load. Success or failure disarms jumpTimer so skipTimer alone decides
     * the exit.
     */
    public class ImageLoadListener implements com.facebook.drawee.controller.ControllerListener {

        @Override
        public void onIntermediateImageFailed(String s, Throwable throwable) {

        }

        @Override
        public void onSubmit(String s, Object o) {

        }

        @Override
        public void onFinalImageSet(String s, Object o, Animatable animatable) {
            if (jumpTimer != null) {
                jumpTimer.cancel();
                jumpTimer = null;
            }
            // A loaded image always reveals the skip button, even when show_pass_type hid it.
            btnPass.setVisibility(View.VISIBLE);
        }

        @Override
        public void onIntermediateImageSet(String s, Object o) {

        }

        @Override
        public void onFailure(String s, Throwable throwable) {
            // On failure only the fallback is cancelled; the skip button keeps whatever visibility
            // handleStartData set.
            if (jumpTimer != null) {
                jumpTimer.cancel();
                jumpTimer = null;
            }
        }

        @Override
        public void onRelease(String s) {

        }
    }

    /**
     * Handler bound to the looper of the thread that creates the activity. Its message switch
     * lives in the anonymous subclass assigned to mainHandler.
     */
    public class MainHandler extends Handler {

        public MainHandler(Activity activity) {
            new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }


    /**
     * Applies the same seconds value to connect, read and write timeouts of the shared client.
     * Every request made on it meanwhile is affected.
     */
    public final void configureHttpTimeout(long seconds) {
        if (httpClient == null) {
            httpClient = HttpClient.getClient();
        }
        httpClient.setConnectTimeout(seconds, TimeUnit.SECONDS);
        httpClient.setReadTimeout(seconds, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(seconds, TimeUnit.SECONDS);
        // Connection-failure retries stay on, so a 2-second attempt may be retried before the
        // error callback runs.
        httpClient.setRetryOnConnectionFailure(true);
    }

    /**
     * 设置logo的显示与隐藏
     */
    public final void setLogoVisible(boolean isFullScreen) {
        if (isFullScreen) {
            imvLogo.setVisibility(View.GONE);
        } else {
            if (StringUtils.isEmpty(ConfigProvider.getInstance(activityContext).getConfig().getBase_setting().getApp_start_ad_logo_bottom())) {
                imvLogo.setVisibility(View.GONE);
            } else {
                imvLogo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Deletes cached .mp4 files on a background thread, so the launch screen does not wait on disk
     * work.
     */
    public final void clearOldVideos(final float cacheDays) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(FileUtils.getVideoCacheDir());
                if (dir.exists()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    for (File child : dir.listFiles()) {
                        if (child.getName().contains(".mp4")) {
                            // Age in days is elapsed milliseconds divided by 86400000. A file
                            // modified 3 days ago gives 3.0, which is more than 2.0, so it is
                            // deleted.
                            float days = 1.0f * (currentTimeMillis - child.lastModified()) / 86400000f;
                            if (days > cacheDays) {
                                child.delete();
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 广告点击事件
     */
    public final void bindAdClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastClick()) return;
                if (StringUtils.isEmpty("" + qfAd.getDirect())) return;
                // The countdown is stopped so message 1 cannot start a second exit after the tap.
                if (skipTimer != null) {
                    skipTimer.cancel();
                    skipTimer = null;
                }
                AdStatistics.report(activityContext, qfAd.getAd_type(), "1", String.valueOf(qfAd.getAd_id()));
                AdStatistics.reportById(qfAd.getAd_id(), "1", qfAd.getName());
                if (!accountRemoved) {
                    // With a pending scene route, the route opens first and the ad target follows
                    // 500 ms later, so the ad page lands above the route page.
                    if (null != scenePath) {
                        openDeepLinkRoute();
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.openRoute(StartActivity.this, qfAd.getDirect(), false);
                            }
                        }, 500);
                    } else {
                        LinkOpener.openUrl(StartActivity.this, qfAd.getDirect(), null);
                    }
                } else {
                    // When the account was removed, the ad target is not opened; MainTabActivity
                    // starts only when logged out.
                    Intent intent = new Intent(StartActivity.this, MainTabActivity.class);
                    if (!LoginManager.getInstance().isLogin()) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("account_removed", accountRemoved);
                        startActivity(intent);
                    }
                }
                finish();
            }
        });
    }
}
