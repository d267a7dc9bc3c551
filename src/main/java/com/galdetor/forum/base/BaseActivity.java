/*
 * Base activity that screens extend: it installs the skin view factory, applies status-bar and
 * font settings, and wraps each content layout with an optional loading view, a debug float view
 * and a full-screen mask overlay. Subclasses supply initViews, which runs before super.onCreate,
 * and initData, which runs after the status bar is set up. The lifecycle drives two background
 * checks. onStop marks the app as backgrounded and the next onResume arms a clipboard share-word
 * check that may verify the text over the network. onResume also schedules an ad fetch at most
 * once per stored day, with an application-wide running flag so that only one fetch is scheduled
 * at a time.
 */
package com.galdetor.forum.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Forum.PostActivity;
import com.galdetor.forum.activity.GuideActivity;
import com.galdetor.forum.activity.StartActivity;
import com.galdetor.forum.activity.WebviewActivity;
import com.galdetor.forum.entity.CheckShareWordEntity;
import com.galdetor.forum.entity.GdtAdEntity;
import com.galdetor.forum.entity.QfAdEntity;
import com.galdetor.forum.entity.common.CommonAttachEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.galdetor.forum.wedgit.LoadingView;
import com.qianfanyun.skinlibrary.SkinFactory;
import com.r0adkll.slidr.model.SlidrPosition;
import com.umeng.message.PushAgent;

import app.common.util.ActivityTracker;
import app.common.log.Logger;
import common.storage.PreferenceHelper;
import app.debug.tool.DebugFunction;
import app.forum.api.ApiLoader;
import app.forum.api.NetRequest;
import app.config.BaseResultCallback;
import app.js.upload.PlatformUtil;
import app.js.upload.AdStatistics;
import app.js.upload.AdTimeChecker;
import app.js.upload.AppUtils;
import app.forum.core.util.ClipboardHelper;
import app.js.upload.FontScaler;
import app.js.upload.GdtAdLoader;
import app.js.upload.LoginManager;
import app.js.upload.ResponseHandler;
import app.js.upload.SiteSettings;
import app.forum.core.util.StringUtils;
import app.js.upload.UmengPush;
import app.forum.core.util.json.JsonUtil;
import app.forum.core.widget.AdDialog;
import app.forum.core.widget.DebugFloatView;
import app.forum.core.widget.ShareWordDialog;
import app.forum.core.widget.transition.ActivityCallback;
import app.forum.core.widget.transition.SwitchLayoutHelper;
import app.net.http.HttpRequest;
import app.swipe.back.SlideBack;
import app.swipe.back.model.SlideConfig;
import app.swipe.back.model.SlideInterface;
import app.swipe.back.model.SlideListener;
import app.ui.statusbar.StatusBarUtils;

import java.util.List;

import me.jessyan.autosize.AutoSize;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityCallback {

    /**
     * Already set to this at construction, so it is usable before onCreate reassigns it.
     */
    public Context activityContext = this;

    /**
     * Called in onCreate before super.onCreate and before the status-bar flags are read, so
     * subclasses can set transparentBar, statusBarIconDark, showLoadingView and useAutoSize here.
     */
    public abstract void initViews();
    /**
     * Called near the end of onCreate, after status-bar setup, with the same saved state passed to
     * onCreate.
     */
    public abstract void initData(Bundle savedInstanceState);
    /**
     * Set only by setActivityTheme when the stored theme is 0, otherwise it stays 0;
     * setSlidrCanBack passes it to the slide config.
     */
    public int themeColor; //主题色
    /**
     * Passed unchanged as the slide edge size; it stays 0 unless a subclass assigns it.
     */
    public int slideEdgeSize;
    public boolean statusBarIconDark = true; //状态栏图标颜色 默认黑色
    public boolean transparentBar = true;//状态栏透明 默认透明
    /**
     * Read only inside setContentView, so it must be changed before that call to have any effect.
     */
    public boolean showLoadingView = true;//是否显示loading
    public LoadingView loadingView;//loading
    /**
     * Added last in setContentView so it sits above all other content; it is created only for
     * activities other than StartActivity and GuideActivity.
     */
    public View maskView;
    /**
     * Created lazily by the day and night animations and then reused across later animations.
     */
    public FrameLayout dayBgLayout, nightBgLayout;
    /**
     * Created in setContentView only when DebugFloatView.isDebug() is true and the activity is not
     * StartActivity.
     */
    public DebugFloatView debugFloatView;
    /**
     * Read through isGoMainOnSlideClose when the slide-to-close gesture completes.
     */
    public boolean goMainOnSlideClose = false;
    /**
     * Checked in onCreateView each time a view is inflated.
     */
    public boolean useAutoSize = true;
    /**
     * Created on the first verifyShareCode call and reused for later requests.
     */
    public NetRequest<CheckShareWordEntity> shareWordHelper;//检测口令
    /**
     * Starts true, so the first resume after creation does not arm the clipboard check; onStop
     * sets it false only when the process is no longer in the foreground.
     */
    public boolean inForeground = true;//false=进入后台
    /**
     * Armed by the resume that follows a return from background and cleared in onPause, so
     * checkClipboardCode does real work only on that resume.
     */
    public boolean clipCheckPending = false;//是否待验证口令
    /**
     * Fetched lazily by hideKeyboard and showKeyboard and cached for later calls.
     */
    public InputMethodManager inputMethodManager = null;

    /**
     * Does nothing when debugFloatView is null, which covers debug mode being off and
     * setContentView not having run yet.
     */
    public void addDebugFunction(DebugFunction function) {
        if (debugFloatView != null) {
            debugFloatView.getDebugTool().addFunction(function);
        }
    }

    /** 广告拉取接口 */
    public final synchronized void fetchAdConfig() {
        // Loads the ad module. onAfter clears the application-wide running flag set in onResume
        // and stores today's date, so shouldShowAd returns false for the rest of that day. The
        // method is synchronized on this activity instance.
        new ApiLoader<ModuleDataEntity>().loadAd(new BaseResultCallback<ModuleDataEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Clearing the flag lets the next resuming activity schedule a fetch again,
                // subject to the stored date.
                MyApplication.setmGlobalAdRunning(false);
                triggerSaveFirstOpen(BaseActivity.this);
            }

            @Override
            public void onError(HttpRequest call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onSuccess(ModuleDataEntity response) {
                super.onSuccess(response);
                try {
                    // Nothing is shown unless ret is 0 and the feed is non-null and non-empty.
                    if (response.getRet() == 0 && response.getData() != null && response.getData().getFeed() != null && response.getData().getFeed().size() > 0) {
                        QfAdEntity qfAdEntity = null;
                        GdtAdEntity gdtAdEntity = null;
                        // Each later valid item of a type replaces the earlier one, so the last
                        // valid 500 item and the last valid 501 item win. For example, valid 500
                        // items A then B leave B selected.
                        for (ModuleItemEntity moduleItemEntity : response.getData().getFeed()) {
                            if (moduleItemEntity != null) {
                                switch (moduleItemEntity.getType()) {
                                    case 500:
                                        QfAdEntity qfAdEntityAll = JsonUtil.fromJson(moduleItemEntity.getData(), QfAdEntity.class);
                                        // A type-500 entry qualifies only with a non-empty attach
                                        // list, a non-null first attachment, and
                                        // AdTimeChecker.isInRange on its start and expiry values.
                                        if (qfAdEntityAll != null && qfAdEntityAll.getAttach() != null && qfAdEntityAll.getAttach().size() > 0 && qfAdEntityAll.getAttach().get(0) != null
                                                && AdTimeChecker.isInRange(qfAdEntityAll.getStart_at(), qfAdEntityAll.getExpire_at())) {
                                            qfAdEntity = qfAdEntityAll;
                                        }
                                        break;
                                    case 501:
                                        //广点通广告
                                        GdtAdEntity gdtAdEntityAll = JsonUtil.fromJson(moduleItemEntity.getData(), GdtAdEntity.class);
                                        // A type-501 entry qualifies only when both its Android ad
                                        // id and media id are non-empty.
                                        if (gdtAdEntityAll != null && !TextUtils.isEmpty(gdtAdEntityAll.getAndroid_ad_id()) && !TextUtils.isEmpty(gdtAdEntityAll.getAndroid_media_id())) {
                                            gdtAdEntity = gdtAdEntityAll;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        //如果有qf广告则优先展示qf广告，否则广告展示广点通广告
                        if (qfAdEntity != null && qfAdEntity.getAttach() != null && qfAdEntity.getAttach().size() > 0) {
                            if (!StringUtils.isEmpty(qfAdEntity.getAttach().get(0).getUrl())) {
                                openAdDialog(BaseActivity.this, qfAdEntity);
                            }
                        } else if (gdtAdEntity != null) {
                            GdtAdLoader.showAd(BaseActivity.this, gdtAdEntity);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or showing is printed and swallowed, and the
                    // callback simply ends.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 改变遮罩层颜色
     */
    public void updateMaskColor() {
        // The stored night flag picks black20 for the mask when true and transparent when false;
        // maskView must already exist.
        boolean isShowNight = PreferenceHelper.getInstance().getBoolean("isShowNight", false);
        if (isShowNight) {
            maskView.setBackgroundColor(ContextCompat.getColor(this, R.color.black20));
        } else {
            maskView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        }
    }

    /**
     * 是否显示广告界面 一天显示一次
     */
    public final boolean shouldShowAd() {
        // The stored value is written by saveFirstOpenDate.
        String firstOpenDate = PreferenceHelper.getInstance().getString("firstOpenDate", "");//上次打开日期，格式 yyyy-MM-dd
        // For a 13-digit millisecond value, keeping the first 10 digits leaves the whole seconds
        // that AdTimeChecker.format expects.
        String currentDate = String.valueOf(System.currentTimeMillis()).substring(0, 10);//当前时间戳
        currentDate = AdTimeChecker.format(currentDate, "yyyy-MM-dd");//转换后的当前时间
        Logger.log("上次打开的时间：" + firstOpenDate + " 当前时间：" + currentDate);
        // Zero-padded yyyy-MM-dd strings sort in date order, so this is true only when the current
        // date is later than the stored one.
        boolean isToday = currentDate.compareTo(firstOpenDate) > 0;

        // Even on a new day, the ad is suppressed when the top tracked activity is StartActivity,
        // PostActivity, WebviewActivity or GuideActivity.
        Activity topActivity = ActivityTracker.getTopActivity();
        return isToday && !(topActivity instanceof StartActivity) && !(topActivity instanceof PostActivity)
                && !(topActivity instanceof WebviewActivity) && !(topActivity instanceof GuideActivity);

    }

    /**
     * 显示白天模式切换动画
     */
    public void showDayModeAnimation() {
        // The day background is added to the content frame on first use and reused afterwards. It
        // fades in over 1s while the mask fades from 1 to 0. It then fades out over another 1s,
        // after which it is hidden and the mask is reset to transparent, about 2s in all.
        if (dayBgLayout == null) {
            dayBgLayout = new FrameLayout(this);
            dayBgLayout.setBackgroundResource(R.mipmap.bg_style_day);
            FrameLayout swichLayout = findViewById(android.R.id.content);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            swichLayout.addView(dayBgLayout, lp);
        }
        dayBgLayout.setVisibility(View.VISIBLE);
        //顶层背景透明度变化0-1
        ValueAnimator topAlphAnimator = ObjectAnimator.ofFloat(dayBgLayout, "alpha", 0, 1);
        topAlphAnimator.setDuration(1000);
        topAlphAnimator.start();
        //遮罩层透明度变化1-0
        ValueAnimator bottomAlphAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 1, 0);
        bottomAlphAnimator.setDuration(1000);
        bottomAlphAnimator.start();

        maskView.setBackgroundColor(ContextCompat.getColor(activityContext, R.color.black20));

        // The listener is attached after start(), which still works because the end event fires 1s
        // later.
        topAlphAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //当顶层背景透明度变化1-0
                ValueAnimator anim = ObjectAnimator.ofFloat(getDayLayout(BaseActivity.this), "alpha", 1, 0);
                anim.setDuration(1000);
                anim.start();

                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        try {
                            // Errors while hiding the layout or resetting the mask are printed and
                            // not rethrown.
                            getDayLayout(BaseActivity.this).setVisibility(View.GONE);
                            maskView.setBackgroundColor(ContextCompat.getColor(activityContext, R.color.transparent));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }


                    }
                });
            }
        });
    }

    public boolean isAppOnForeground() {
        // Returns true only when a running process named after this package reports
        // IMPORTANCE_FOREGROUND; a null process list counts as not foreground.
        android.app.ActivityManager am = (android.app.ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<android.app.ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (null == procInfos) {
            return false;
        }
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示夜间模式切换动画
     */
    public void showNightModeAnimation() {
        // The night background fades in over 1s. It then fades out over 1s and is set to GONE,
        // while at the same time the mask fades from 0 to 1 with black20. Unlike the day
        // animation, this one leaves the mask dark.
        if (nightBgLayout == null) {
            nightBgLayout = new FrameLayout(this);
            nightBgLayout.setBackgroundResource(R.mipmap.bg_style_night);
            FrameLayout swichLayout = findViewById(android.R.id.content);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            swichLayout.addView(nightBgLayout, lp);
        }
        nightBgLayout.setVisibility(View.VISIBLE);
        //顶层背景透明度变化0-1
        ValueAnimator topAlphAnimator = ObjectAnimator.ofFloat(nightBgLayout, "alpha", 0, 1);
        topAlphAnimator.setDuration(1000);
        topAlphAnimator.start();
        topAlphAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    //当顶层背景透明度变化1-0
                    ValueAnimator anim = ObjectAnimator.ofFloat(getNightLayout(BaseActivity.this), "alpha", 1, 0);
                    anim.setDuration(1000);
                    anim.start();
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            getNightLayout(BaseActivity.this).setVisibility(View.GONE);
                        }
                    });
                    //遮罩层渐现
                    ValueAnimator alphaAnim = ObjectAnimator.ofFloat(maskView, "alpha", 0, 1);
                    alphaAnim.setDuration(1000);
                    alphaAnim.start();
                    maskView.setBackgroundColor(ContextCompat.getColor(activityContext, R.color.black20));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载多个根Fragment
     *
     * @param containerId 容器id
     * @param toFragment  目标Fragment
     */
    public void loadRootFragment(@IdRes int containerId, BaseFragment toFragment) {
        // The container id goes into the fragment arguments before the transaction. replace
        // removes any fragment already in that container, and commit runs asynchronously.
        putContainerArg(containerId, toFragment);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(containerId, toFragment);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled. The overlay permission counts as granted only on API
        // 23 and above when Settings.canDrawOverlays is true; every other case shows the toast.
        if (requestCode == 65535) {
            Logger.d("BaseActivity", "requestCode===>" + requestCode);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                // SDK在23以上，且悬浮窗权限已被允许
                ResponseHandler.handleResultCode(2006);
            } else {
                // 权限申请失败
                Toast.makeText(this, "悬浮框权限未开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super, so the back key does not go through the
        // AppCompat back dispatch, such as popping fragments.
        finish();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The skin factory is installed before super.onCreate, so it is in place before AppCompat
        // tries to add its own; a LayoutInflater accepts only one factory.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        layoutInflater.setFactory2(new SkinFactory(this));
        this.initViews();
        super.onCreate(savedInstanceState);
        FontScaler.applyFontScale(getResources());
        // transparentBar and statusBarIconDark are read here, after initViews, so values set there
        // take effect.
        if (transparentBar) {
            StatusBarUtils.makeTransparent(this);
            if (statusBarIconDark) {
                StatusBarUtils.setDarkIcons(this);
            } else {
                StatusBarUtils.setLightIcons(this);
            }
        }

        MyApplication mApplication = (MyApplication) getApplicationContext();
        activityContext = this;

        this.initData(savedInstanceState);
        // Registers the class name with LoginManager; onDestroy removes the same name.
        LoginManager.getInstance().addActivity(this.getClass().getName());

        // The push agent's onAppStart is called on every activity creation.
        PushAgent mPushAgent = PushAgent.getInstance(activityContext);
        mPushAgent.onAppStart();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {

        // Runs for each inflated view, reapplying AutoSize density when enabled and the font scale
        // of the inflating context.
        if (useAutoSize) {
            AutoSize.autoConvertDensityOfGlobal(this);
        }
        FontScaler.applyFontScale(context.getResources());
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void onDestroy() {
        // Releases the switch-layout helper and unregisters from LoginManager before calling
        // super.
        SwitchLayoutHelper.release();
        LoginManager.getInstance().removeActivity(this.getClass().getName());
        super.onDestroy();
        // Only a visible day or night layout, one still in an animation, has its animation
        // cleared.
        if (dayBgLayout != null && dayBgLayout.getVisibility() == View.VISIBLE) {
            dayBgLayout.clearAnimation();
        }
        if (nightBgLayout != null && nightBgLayout.getVisibility() == View.VISIBLE) {
            nightBgLayout.clearAnimation();
        }
        AppUtils.release(ActivityTracker.getAppContext());
        AppUtils.release(ActivityTracker.getAppContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disarms the clipboard check, so it will not run again until the app returns from
        // background.
        clipCheckPending = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Push status is reset to 0 and push is initialised again with the device id on every
        // resume.
        UmengPush.pushStatus = 0;
        UmengPush.init(activityContext, PlatformUtil.getDeviceId());
        // inForeground is false only when onStop saw the app leave the foreground, so this branch
        // marks a return from background.
        if (!inForeground) {
            inForeground = true;
            clipCheckPending = true;
            Logger.info("BaseActivity", "程序从后台唤醒,处于前台了");
        }
        //准备检测口令
        checkClipboardCode();
        // The global flag is set at once, so other activities resuming during the 1500ms delay do
        // not schedule a second fetch. The Handler posts to the current thread's looper.
        if (shouldShowAd() && !MyApplication.isGlobalAdRunning()) {
            MyApplication.setmGlobalAdRunning(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    triggerFetchAd(BaseActivity.this);
                }
            }, 1500);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A stop between two screens of the app keeps the process in the foreground, so
        // inForeground stays true.
        if (!isAppOnForeground()) {
            inForeground = false;
            Logger.info("BaseActivity", "程序进入后台");
        }
    }

    public void setActivityTheme() {
        // Only theme 0 is handled; any other stored value leaves both the theme and themeColor
        // unchanged.
        int nowTheme = PreferenceHelper.getInstance().getInt("shared_key_nowtheme", 0);
        if (nowTheme == 0) {
            this.setTheme(R.style.AppTheme);
            this.themeColor = ContextCompat.getColor(this, R.color.color_traneeeeee);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        FrameLayout swichLayout = findViewById(android.R.id.content);
        // Children are stacked in the order content layout, loading view, debug view and mask, so
        // each later view draws above the earlier ones.
        if (showLoadingView) {
            if (loadingView == null) {
                loadingView = new LoadingView(activityContext);
            }
            super.setContentView(layoutResID);
            swichLayout.addView(loadingView);
        } else {
            super.setContentView(layoutResID);
        }
        // Once the debug view exists it is not created again.
        if (DebugFloatView.isDebug() && debugFloatView == null && !(this instanceof StartActivity)) {
            debugFloatView = new DebugFloatView(this);
            swichLayout.addView(debugFloatView);
        }
        //遮罩层放在最上层 启动页和引导页除外
        if (!(BaseActivity.this instanceof StartActivity) && !(BaseActivity.this instanceof GuideActivity)) {
            if (maskView == null) {
                maskView = new View(this);
            }
            updateMaskColor();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            swichLayout.addView(maskView, params);
        }
    }

    public void setEnterSwichLayout() {
    }

    public void setExitSwichLayout() {
        try {
            // Any exception from the helper is printed and not rethrown.
            SwitchLayoutHelper.switchLayout(BaseActivity.this, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIsShowLoadingView(boolean isShow) {
        // Has effect only if called before setContentView, the only place that reads the flag.
        this.showLoadingView = isShow;
    }

    public void setSlidrCanBack() {
        // Uses a left edge, enabled sliding, a black scrim and a listener that ignores every
        // event.
        setSlidrCanBack(SlidrPosition.LEFT, true, Color.BLACK, new SlideListener() {
            @Override
            public void onSlideStateChanged(int state) {
            }

            @Override
            public void onSlideChange(float percent) {
            }

            @Override
            public void onSlideOpened() {
            }

            @Override
            public void onSlideClosed() {
            }
        });
    }

    /**
     * 支持右滑关闭 finish掉以后跳转到首页
     */
    public void setSlidrCanBackIsGoMain(boolean goMain) {
        // The flag is stored first because the close callback reads it back through
        // isGoMainOnSlideClose.
        this.goMainOnSlideClose = goMain;
        setSlidrCanBack(SlidrPosition.LEFT, true, Color.BLACK, new SlideListener() {
            @Override
            public void onSlideStateChanged(int state) {
            }

            @Override
            public void onSlideChange(float percent) {
            }

            @Override
            public void onSlideOpened() {
            }

            @Override
            public void onSlideClosed() {
                if (BaseActivity.isGoMainOnSlideClose(BaseActivity.this)) {
                    exitToMain();
                }
            }
        });
    }

    /**
     * 设置状态栏图标颜色
     */
    public void setStatusBarIconDark(boolean dark) {
        // Read only in onCreate, so it must be set in initViews or earlier.
        this.statusBarIconDark = dark;
    }

    /**
     * 设置沉浸式
     */
    public void setTransparencyBar(boolean isTranparency) {
        // Like statusBarIconDark, this is read only in onCreate.
        this.transparentBar = isTranparency;
    }


    public void setUseAutoSize(boolean in) {
        // Takes effect for views inflated after the call, because onCreateView reads it per view.
        this.useAutoSize = in;
    }

    /**
     * 打开活动弹窗
     */
    public static void openAdDialog(BaseActivity activity, QfAdEntity qfAdEntity) {
        // Static entry used by fetchAdConfig; it delegates to showAdDialog.
        activity.showAdDialog(qfAdEntity);
    }

    /**
     * 跳转首页是通过标签跳转的
     */
    public void exitToMain() {
        // The main tab screen is started, as a new task, only when the login status is 1; the
        // activity finishes in every case.
        if (LoginManager.getInstance().getLoginStatus() == 1) {
            Intent intent = new Intent(activityContext, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        try {
            // The manager is cached after first lookup; nothing happens when no view has focus,
            // and exceptions are printed.
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (this.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存启动App时的日期
     */
    public final void saveFirstOpenDate() {
        // Uses the same first-10-digit seconds value as shouldShowAd and stores the day string
        // that shouldShowAd later compares against.
        String currentTime = AdTimeChecker.toDayString(String.valueOf(System.currentTimeMillis()).substring(0, 10));
        PreferenceHelper.getInstance().putString("firstOpenDate", currentTime);
    }

    public SlideInterface setSlidrCanBack(SlidrPosition position, boolean enabled, @ColorInt int scrimColor, SlideListener listener) {
        // On API 28 and above this only locks the orientation to NOSENSOR and returns null, with
        // no slide attached. Below that it attaches SlideBack with themeColor, slideEdgeSize,
        // sensitivity 1, distance threshold 0.8, max velocity 1000, scrim start alpha 0.33 and a
        // 150ms animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        } else {
            SlideConfig.Builder builder = new SlideConfig.Builder();
            builder.setThemeColor(themeColor);
            builder.setEdgeSize(slideEdgeSize);
            builder.setPosition(position);
            builder.setSensitivity(1f);
            builder.setScrimColor(scrimColor);
            builder.setDistanceThreshold(.8f);
            builder.setOffset(0);
            builder.setMaxVelocity(1000);
            builder.setScrimStartAlpha(0.33f);
            builder.setEnabled(enabled);
            builder.setAnimationDuration(150);
            builder.setListener(listener);
            return SlideBack.attach(this, builder.build());
        }
        return null;
    }

    /**
     * 检测口令 （使用条件 1.不是在启动页和引导页 2.用户从后台唤醒）
     */
    public final void checkClipboardCode() {
        // Returns early on the start and guide screens and whenever clipCheckPending is not set;
        // the flag is not cleared here, only in onPause.
        if (BaseActivity.this instanceof StartActivity || BaseActivity.this instanceof GuideActivity) {
            return;
        }
        if (!clipCheckPending) {
            return;
        }

        // When the cached site share word is non-empty, a match means the clipboard text contains
        // it. Otherwise the text must contain clip_verify formatted with app_name. Only a match
        // goes on to verifyShareCode.
        String clipboardCode = ClipboardHelper.getClipText();
        if (!TextUtils.isEmpty(clipboardCode)) {
            //站点设置（缓存）中是否有口令
            if (!TextUtils.isEmpty(SiteSettings.getInstance().getShareWord())) {
                //检测复制下来的口令是否含有站点口令
                if (clipboardCode.contains(SiteSettings.getInstance().getShareWord())) {
                    //口令吻合
                    verifyShareCode(clipboardCode);
                } else {
                    //口令不匹配
                    Logger.d("checkClip", "口令和BaseSettingUtils中的不匹配\n复制的口令=》" + clipboardCode + "\nBase中的验证口令=》" + SiteSettings.getInstance().getShareWord());
                }
            } else {
                Logger.d("checkClip", "BaseSettingUtils中的口令为空，使用本地口令验证");
                if (clipboardCode.contains(String.format(getString(R.string.clip_verify), getResources().getString(R.string.app_name)))) {
                    //口令吻合
                    verifyShareCode(clipboardCode);
                } else {
                    //口令不匹配
                    Logger.d("checkClip", "口令和本地口令不匹配\n复制的口令=》" + clipboardCode + "\n本地的验证口令=》" + String.format(getString(R.string.clip_verify), getResources().getString(R.string.app_name)));
                }
            }
        } else {
            Logger.d("checkClip", "口令为空");
        }
    }

    /**
     * 检测口令（联网验证口令）
     */
    public final void verifyShareCode(String clipboardCode) {
        // Clears the clipboard before the request, so the same text is not matched again on a
        // later resume.
        ClipboardHelper.setClipText(null, "");//将剪切板中的口令清空，避免检测到第二次
        if (shareWordHelper == null) {
            shareWordHelper = new NetRequest<>();
        }
        shareWordHelper.request(clipboardCode, new BaseResultCallback<CheckShareWordEntity>() {
            @Override
            public void onSuccess(CheckShareWordEntity checkShareWordEntity) {
                super.onSuccess(checkShareWordEntity);
                // The dialog is shown only for ret 0 with non-null data; errors go only to the
                // base callback.
                if (checkShareWordEntity.getRet() == 0 && checkShareWordEntity.getData() != null) {
                    new ShareWordDialog(activityContext).show(checkShareWordEntity);
                }
            }

            @Override
            public void onError(HttpRequest call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    public void setToolbarTitle(Toolbar toolbar, String title) {
        //设置不为null的title
        toolbar.setContentInsetsAbsolute(0, 0);
        TextView tvTitle = toolbar.findViewById(R.id.tv_toolbar_title);
        if (tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        View rlFinish = toolbar.findViewById(R.id.rl_finish);
        if (rlFinish != null) {
            rlFinish.setVisibility(View.VISIBLE);
            rlFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    onBackPressed();
                }
            });
        }
    }

    public void setToolbarTitleAndBack(Toolbar toolbar, String title, boolean isGoMain) {
        //设置不为null的title
        toolbar.setContentInsetsAbsolute(0, 0);
        TextView tvTitle = toolbar.findViewById(R.id.tv_toolbar_title);
        if (tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        View rlFinish = toolbar.findViewById(R.id.rl_finish);
        if (rlFinish != null) {
            rlFinish.setVisibility(View.VISIBLE);
            rlFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isGoMain){
                        exitToMain();
                    }else {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Static accessors used by the animation listeners to reach the lazily created layouts.
     */
    public static FrameLayout getDayLayout(BaseActivity context) {
        return context.dayBgLayout;
    }

    public static FrameLayout getNightLayout(BaseActivity context) {
        return context.nightBgLayout;
    }

    /**
     * 把容器id写入Fragment的参数
     */
    public final void putContainerArg(int containerId, BaseFragment to) {
        // Arguments are created and attached when absent, so the id is always written into the
        // fragment's own Bundle.
        Bundle bundle = to.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            to.setArguments(bundle);
        }
        bundle.putInt("fragmentation_arg_container", containerId);
    }

    public static void triggerFetchAd(BaseActivity activity) {
        // Runs fetchAdConfig on the given activity; called from the delayed task posted in
        // onResume.
        activity.fetchAdConfig();
    }

    public final void showAdDialog(QfAdEntity qfAdEntity) {
        // Uses the first attachment for the dialog size and image URL; fetchAdConfig calls this
        // only after checking that attachment exists.
        CommonAttachEntity attach = qfAdEntity.getAttach().get(0);
        AdDialog adDialog = new AdDialog(activityContext, attach.getWidth(), attach.getHeight());
        adDialog.setData(attach.getUrl(), qfAdEntity.getShow_ad());
        adDialog.getCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialog.dismiss();
            }
        });
        adDialog.getAdView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click opens the ad's route. Statistics are sent only for a non-zero ad_id, and
                // the dialog is dismissed in either case.
                AppUtils.openRoute(activityContext, qfAdEntity.getDirect(), 0);
                if (qfAdEntity.getAd_id() != 0) {//ad_id不为0时才统计
                    AdStatistics.report(activityContext, qfAdEntity.getAd_type(), "2", String.valueOf(qfAdEntity.getAd_id()));
                    AdStatistics.reportById(qfAdEntity.getAd_id(), "2", qfAdEntity.getName());
                }
                adDialog.dismiss();
            }
        });
    }

    public static boolean isGoMainOnSlideClose(BaseActivity activity) {
        // Static read of goMainOnSlideClose, used by the slide listener.
        return activity.goMainOnSlideClose;
    }

    public static void triggerSaveFirstOpen(BaseActivity activity) {
        // Static entry used by fetchAdConfig's onAfter to store the date.
        activity.saveFirstOpenDate();
    }

    public void showKeyboard(View et) {
        // Focus is requested before showSoftInput, and exceptions are printed and not rethrown.
        try {
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (inputMethodManager != null) {
                et.requestFocus();
                inputMethodManager.showSoftInput(et, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
