/*
 * Application subclass that holds process-wide static state shared between screens and runs the
 * app's startup work in onCreate. The shared state includes selected images, forum trees,
 * contacts, the admin flag and notification ids. Many static lists are plain caches whose getters
 * rebuild an empty list if the field was set to null. A few flags use -1 as "not loaded yet" and
 * then fall back to PreferenceHelper values. mContext is assigned in onCreate and is needed by
 * getNetworkType and getProxy, so neither may run before the application is created. A lifecycle
 * callback counts started activities to detect the return from background, records when the app
 * left, and relaunches the start ad through StartActivity once the configured interval has passed.
 */
package com.galdetor.forum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.mob.MobApplication;
import com.mob.MobSDK;
import com.mob.moblink.MobLink;
import com.galdetor.forum.activity.StartActivity;
import com.galdetor.forum.entity.chat.MyGroupEntity;
import com.galdetor.forum.entity.chat.ResultContactsEntity;
import com.galdetor.forum.entity.forum.ForumListActivityEntity;
import com.galdetor.forum.entity.forum.ResultAllForumEntity;
import com.galdetor.forum.entity.gold.JudgeNewGiftEntity;
import com.galdetor.forum.entity.my.TagsData;
import com.galdetor.forum.entity.photo.FileEntity;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEnv;
import com.wangjing.dbhelper.model.AddImgTextEntity;

import de.greenrobot.event.EventBus;

import common.kit.data.DaoProvider;
import common.kit.data.DataInitializer;
import lib.common.account.session.UserSession;
import app.common.util.ActivityTracker;
import app.common.log.Logger;
import common.storage.PreferenceHelper;
import core.app.kit.SdkManager;
import app.config.AppConstants;
import common.app.core.debug.LogConfig;
import app.forum.core.util.StringUtils;
import common.app.core.util.TongdunHelper;
import common.app.core.util.EarlyInitializer;
import app.js.upload.SiteSettings;
import app.js.upload.AppInitializer;
import app.js.upload.AppUtils;
import app.js.upload.PlatformUtil;
import common.app.core.util.module.ModuleManager;
import common.log.core.DefaultLogAdapter;
import common.log.core.LogFormat;
import common.log.core.LogOutput;
import common.log.core.LogPrinter;
import common.video.cache.VideoCacheProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MyApplication extends MobApplication {

    public static final int NETWORKTYPE_INVALID = 0;
    public static final int NETWORKTYPE_WIFI = 1;
    public static final int NETWORKTYPE_2G = 2;
    public static final int NETWORKTYPE_3G = 3;

    public static boolean playVideoAnyway = false;

    public static boolean getPlayVideoAnyway() {
        return playVideoAnyway;
    }

    public static void setPlayVideoAnyway(boolean playVideoAnyway) {
        MyApplication.playVideoAnyway = playVideoAnyway;
    }

    /**
     * The static setters in this class store the caller's list reference itself, so after a set
     * the caller and this holder share one list and changes through either are seen by both.
     */
    public static List<FileEntity> mVideoFilePathList = new ArrayList<>();

    public static List<FileEntity> getVideoFilePathList() {
        return mVideoFilePathList;
    }

    public static void setVideoFile(List<FileEntity> videoFilePathList) {
        MyApplication.mVideoFilePathList = videoFilePathList;
    }


    public static List<String> imagPathInPhone = new ArrayList<>();

    public static List<String> getImagPathInPhone() {
        return imagPathInPhone;
    }

    public static void setImagPathInPhone(List<String> imagPathInPhone) {
        MyApplication.imagPathInPhone = imagPathInPhone;
    }


    public static List<ForumListActivityEntity.DataEntity.ThreadEntity> uploadFailedThreadList = new ArrayList<>();

    /**
     * Never returns null: a field set to null is replaced by a fresh empty list and that list is
     * kept. getAllImageList, getForumPTList and getmSeletedImg follow the same lazy pattern.
     */
    public static List<ForumListActivityEntity.DataEntity.ThreadEntity> getUploadFailedList() {
        if (uploadFailedThreadList != null) {
            return uploadFailedThreadList;
        }
        uploadFailedThreadList = new ArrayList<>();
        return uploadFailedThreadList;
    }

    /**
     * 所有图片的集合
     */
    public static List<String> allImageList = new ArrayList<>();

    /**
     * @return 所有图片的集合
     */
    public static List<String> getAllImageList() {
        if (allImageList != null) return allImageList;
        allImageList = new ArrayList<>();
        return allImageList;
    }

    public static List<AddImgTextEntity> forumPhotoTextList = new ArrayList<>();

    public static List<AddImgTextEntity> getForumPTList() {
        if (forumPhotoTextList != null) {
            return forumPhotoTextList;
        }
        forumPhotoTextList = new ArrayList<>();
        return forumPhotoTextList;
    }

    public static List<String> mSeletedImg = new ArrayList<>();

    public static List<String> getmSeletedImg() {
        if (mSeletedImg != null){
            return mSeletedImg;
        }
        mSeletedImg = new ArrayList<>();
        return mSeletedImg;
    }


    public static boolean globalAdRunning = false;

    public static boolean isGlobalAdRunning() {
        return globalAdRunning;
    }

    public static void setmGlobalAdRunning(boolean globalAdRunning) {
        MyApplication.globalAdRunning = globalAdRunning;
    }

    /**
     * Stores the given list itself and accepts null; getmSeletedImg then rebuilds an empty list on
     * its next call.
     */
    public static void setmSeletedImg(List<String> imgs) {
        mSeletedImg = imgs;

    }

    public static void removemSeletedImg() {
        mSeletedImg.clear();
    }

    public static Context mContext;


    /**
     * -1 means neither loaded nor set in this process; any other value is the cached search flag.
     */
    public static int hasSearch = -1;

    /**
     * Despite its name this is the read side. It returns the cached value, or the stored
     * "hasSearch" preference (default 0) while the cache is still -1. The preference result is not
     * cached, so each read before the setter runs goes to preferences again.
     */
    public static int setIsHasSearch() {
        return hasSearch == -1 ? PreferenceHelper.getInstance().getInt("hasSearch", 0) : hasSearch;
    }

    /**
     * Updates both the in-memory cache and the preference, so reads in this process and in a later
     * one agree.
     */
    public static void setIsHasSearch(int hasSearch) {
        MyApplication.hasSearch = hasSearch;
        PreferenceHelper.getInstance().putInt("hasSearch", hasSearch);
    }

    public static boolean webViewDebug = false;

    public static boolean isWebViewDebug() {
        return webViewDebug;
    }

    public static void setWebViewDebug(boolean debug) {
        webViewDebug = debug;
    }
    /**
     * 是否是管理员 -1表示没有进入论坛获取数据 0 不是管理员 1 是管理员
     */
    public static int isAdmin = -1;
    /**
     * A cached 0 or 1 is returned directly. At -1 the flag is read from the per-user key
     * "is_admin" plus the current uid and cached as 1 or 0. The cache itself is not keyed by uid,
     * so it keeps whichever value was last loaded or set until isAdmin returns to -1.
     */
    public static boolean getIsAdmin() {
        if (isAdmin != -1) return isAdmin == 1;
        boolean isAdministrator = PreferenceHelper.getInstance().getBoolean("is_admin" + UserSession.getInstance().getUid(), false);
        if (isAdministrator) {
            isAdmin = 1;
        } else {
            isAdmin = 0;
        }
        return isAdmin == 1;
    }

    /**
     * Empty or non-numeric input such as "abc" stores 0; any parsed number is kept as is. For
     * example, "2" is stored as 2, persists false, and makes getIsAdmin return false, because only
     * exactly 1 counts as admin.
     */
    public static void setIsAdmin(String admin) {
        if (!TextUtils.isEmpty(admin)) {
            try {
                isAdmin = Integer.parseInt(admin);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                isAdmin = 0;
            }
        } else {
            isAdmin = 0;
        }
        if (isAdmin == 1) {
            PreferenceHelper.getInstance().putBoolean("is_admin" + UserSession.getInstance().getUid(), true);
        } else {
            PreferenceHelper.getInstance().putBoolean("is_admin" + UserSession.getInstance().getUid(), false);
        }
    }

    public static boolean coldStart = true;

    public static boolean isColdStart() {
        return coldStart;
    }

    public static void setColdStart(boolean coldStart) {
        MyApplication.coldStart = coldStart;
    }

    //当前展示的通知的id
    public static List<Integer> notificationIdList = new ArrayList<>();

    public static List<Integer> getNotificationIdList() {
        return notificationIdList;
    }

    public static void setNotificationIdList(List<Integer> notificationIdList) {
        MyApplication.notificationIdList = notificationIdList;
    }

    public static String sync_avatar_path;

    public static String getSync_avatar_path() {
        return sync_avatar_path;
    }

    public static void setSync_avatar_path(String avatar_path) {
        MyApplication.sync_avatar_path = avatar_path;
    }

    public static String init_avatar_path;

    public static String getInit_avatar_path() {
        return init_avatar_path;
    }

    public static void setInit_avatar_path(String avatar_path) {
        init_avatar_path = avatar_path;
    }


    public static JudgeNewGiftEntity.DataEntity judgeNewData = null;

    public static JudgeNewGiftEntity.DataEntity getJudgeNewData() {
        return judgeNewData;
    }

    public static void setJudgeNewData(JudgeNewGiftEntity.DataEntity judgeNewData) {
        MyApplication.judgeNewData = judgeNewData;
    }

    public static String rewardTxt;

    public static String getRewardTxt() {
        // Never returns null: an unset reward text reads as an empty string.
        return rewardTxt == null ? "" : rewardTxt;
    }

    public static void setRewardTxt(String str) {
        MyApplication.rewardTxt = str;
    }

    public static boolean compressing = false;

    public static boolean isComressing() {
        return compressing;
    }

    public static void setComressing(boolean isComressing) {
        MyApplication.compressing = isComressing;
    }

    public static List<TagsData> mTags = new ArrayList<>();


    /**
     * 群组列表
     */
    public static List<MyGroupEntity.MyGroupList.MyGroupData> groupEntityList;

    public static List<MyGroupEntity.MyGroupList.MyGroupData> getGroupEntityList() {
        return groupEntityList;
    }

    public static void setGroupEntityList(List<MyGroupEntity.MyGroupList.MyGroupData> groupEntityList) {
        MyApplication.groupEntityList = groupEntityList;
    }

    public static int hasaffair = 0;

    public static void setHasaffair(int hasaffairs) {
        MyApplication.hasaffair = hasaffairs;
    }

    public static int getHasaffair() {
        return hasaffair;
    }


    public static int screenRealHeight = 0;

    public static void setScreenRealHeight(int height) {
        screenRealHeight = height;
    }

    public static int getScreenRealHeight() {
        return screenRealHeight;
    }

    public static EventBus eventBus;

    /**
     * Lazily creates a private EventBus instance, separate from EventBus.getDefault(); posters and
     * subscribers must both go through getBus() to reach each other.
     */
    public static EventBus getBus() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }
        return eventBus;
    }


    public static ResultContactsEntity.ContactsDataEntity contactsDataEntity;

    public static ResultContactsEntity.ContactsDataEntity getContactsDataEntity() {
        return contactsDataEntity;
    }

    /**
     * A non-null argument is copied into the cached entity rather than replacing it. An existing
     * cache has its fixed and list contents cleared before the new items are appended, so code
     * holding the cached object sees the update. Passing null drops the cache entirely.
     */
    public static void setContactsDataEntity(ResultContactsEntity.ContactsDataEntity contactsDataEntity) {
        if (contactsDataEntity != null) {
            if (MyApplication.contactsDataEntity != null) {
                if (MyApplication.contactsDataEntity.getFixed() != null) {
                    MyApplication.contactsDataEntity.getFixed().clear();
                }
                if (MyApplication.contactsDataEntity.getList() != null) {
                    MyApplication.contactsDataEntity.getList().clear();
                }
            } else {
                MyApplication.contactsDataEntity = new ResultContactsEntity.ContactsDataEntity();
            }
            MyApplication.contactsDataEntity.getFixed().addAll(contactsDataEntity.getFixed());
            MyApplication.contactsDataEntity.getList().addAll(contactsDataEntity.getList());
        } else {
            MyApplication.contactsDataEntity = null;
        }
    }

    /**
     * Created empty in onCreate; addAllForumData requires it to be non-null.
     */
    public static List<ResultAllForumEntity.DataEntity.ForumsEntity> parentForumsList;

    /**
     * 获取所有的版块数据
     */
    public static List<ResultAllForumEntity.DataEntity.ForumsEntity> getParentForumsList() {
        return parentForumsList;
    }

    /**
     * 添加大版块数据
     */
    public static void addAllForumData(List<ResultAllForumEntity.DataEntity.ForumsEntity> parentForumsList) {
        // Replaces the contents in place rather than the reference, so the list already handed out
        // by getParentForumsList stays current.
        MyApplication.parentForumsList.clear();
        MyApplication.parentForumsList.addAll(parentForumsList);
    }


    /**
     * Only second-level subforums are compared against forumPlateId, never the top-level entries,
     * and the search stops at the first match. Any exception, such as a null list or a null fid,
     * is printed and swallowed. In that case the favor flag is left unset.
     */
    public static void followForumPlate(String forumPlateId, int favor) {
        try {
            synchronized (MyApplication.class) {

                for (ResultAllForumEntity.DataEntity.ForumsEntity fatherNode : parentForumsList) {
                    List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> childNodes = fatherNode.getSubforum();
                    if (childNodes == null || childNodes.size() == 0) {
                        continue;
                    }
                    for (ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity childNode : childNodes) {
                        if (childNode.getFid().equals(forumPlateId)) {
                            childNode.setIsfavor(favor);
                            Logger.d("MyApplication_followForumPlate", "find the follow plate,forumPlateId: " + forumPlateId);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed while the base context is attached, before classes from
        // secondary dex files are loaded; onCreate would be too late.
        MultiDex.install(this);
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId_2() {
        String deviceId;
        boolean empty;
        try {
            deviceId = PlatformUtil.getDeviceId();
            empty = StringUtils.isEmpty(deviceId);
        } catch (Exception e) {
            return "000000000000000";
        }
        if (empty) {
            return "000000000000000";
        }
        return deviceId;
    }

    public static boolean isMobileNetwork() {
        // True only for the 2G and 3G codes, which are above NETWORKTYPE_WIFI; no connection
        // yields 0 and therefore false.
        return MyApplication.getNetworkType() > NETWORKTYPE_WIFI;
    }

    public static String getNetworkName() {
        String network = "";
        try {
            int type = getNetworkType();
            if (type == NETWORKTYPE_WIFI) {
                network = "";
            } else if (type > NETWORKTYPE_WIFI) {
                network = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return network;
    }

    /**
     * Maps the active network's type name. WIFI gives 1. MOBILE gives 3 when AppUtils reports a
     * fast mobile network and 2 otherwise. No network, a disconnected one, or another type name
     * such as ETHERNET gives 0. Uses mContext, so it needs onCreate to have run.
     */
    public static int getNetworkType() {
        int mNetWorkType = NETWORKTYPE_INVALID;
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            String type = networkInfo.getTypeName();

            if (type.equalsIgnoreCase("WIFI")) {
                mNetWorkType = NETWORKTYPE_WIFI;
            } else if (type.equalsIgnoreCase("MOBILE")) {
                mNetWorkType = AppUtils.isFastMobileNetwork(mContext) ? NETWORKTYPE_3G : NETWORKTYPE_2G;
            }
        }
        return mNetWorkType;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.info("myapplication onTerminate");
    }

    @Override
    public void onTrimMemory(int level) {
        Logger.info("myapplication onTrimMemory");
        super.onTrimMemory(level);
    }

    public Vibrator mVibrator;


    /**
     * 视频播放缓存
     */
    public static VideoCacheProxy proxy;

    /**
     * Builds the shared cache proxy once, capped at 200 * 1024 * 1024 = 209,715,200 bytes. The
     * builder takes mContext, so onCreate must have run first; later calls return the same
     * instance.
     */
    public static VideoCacheProxy getProxy(Context context) {
        if (proxy == null) {
            VideoCacheProxy.Builder mBuilder = new VideoCacheProxy.Builder(mContext);
            mBuilder.maxCacheSize(200 * 1024 * 1024);
            proxy = mBuilder.build();
        }
        return proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {


            String sdkTag = MobLink.getSdkTag();
            // mContext and parentForumsList are set before anything else because MobSDK.init,
            // initSdkManager and initFraudSdk below all read mContext.
            mContext = this;
            parentForumsList = new ArrayList<>();
            mContext = this;

            ActivityTracker.init(this);
            DataInitializer.init(this);
            // Table migration runs synchronously on the main thread before the third-party SDKs
            // start.
            pendingUpdater();
            MobSDK.init(mContext, AppUtils.getString(R.string.mob_appid), AppUtils.getString(R.string.mob_secret));
            EarlyInitializer.init();
            initOptionalModules();

            // On API 24 and later this installs a VM policy built with no detections, replacing
            // any earlier VM policy, so no VM-level StrictMode checks apply in this process.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            // 开启多个子线程
            Executor executor = Executors.newFixedThreadPool(4);

            // The four-thread pool created above receives only the IJK player load and the logger
            // setup. The rest of onCreate continues on the main thread without waiting for either.
            AppInitializer.initDeviceInfo(this);
            initSdkManager();
            //初始化同盾SDK
            if (!StringUtils.isEmpty(getResources().getString(R.string.tongdun_partner_code))) {
                // Runs only when the partner-code string resource is non-empty, and passes
                // TongdunHelper.key rather than that resource. A missing resource throws
                // Resources.NotFoundException, which skips the rest of this block.
                initFraudSdk(TongdunHelper.key);
            }
            ModuleManager.getInstance().init(this);
            AppInitializer.initBugly(this);
            //初始化 IJK播放 子线程中开启
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    initIjkPlayer(MyApplication.this);
                }
            });
            AppInitializer.initApp(getApplicationContext());
            //震动 百度地图 相关
            initVibratorAndMap();
            // Logger setup also runs on the pool, so log adapters from setupLogger may be
            // registered after some startup logging has already happened.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    initLogger(MyApplication.this);// 日志相关

                }
            });

            // Counts activities between start and stop to track whether any screen of the app is
            // visible; the counter is activeActivityCount on this instance.
            this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, @Nullable Bundle savedInstanceState) {
                    String name = activity + "";
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    String name = activity + "";
                    // The count is read before it is incremented, so 0 means this is the first
                    // visible activity after launch or after a stay in background. The start-ad
                    // check therefore runs once per return rather than on every screen change.
                    if (getActivityCount(MyApplication.this) == 0) {
                        Logger.d("***ActivityLifecycle", "" + activity);
                        showStartAdOnForeground(MyApplication.this, activity);
                    }
                    incrementActivityCount(MyApplication.this);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    String name = activity + "";
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    String name = activity + "";
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    String name = activity + "";
                    // The count is decremented first, so reaching 0 means no activity is visible.
                    // The current time is stored under "foreground_time", and showStartAdIfNeeded
                    // later subtracts it from now to get the time spent in background.
                    decrementActivityCount(MyApplication.this);
                    //判断当前程序是否切在后台
                    if (MyApplication.getActivityCount(MyApplication.this) == 0) {
                        Logger.d("***ActivityLifecycle", ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                        PreferenceHelper.getInstance().putLong("foreground_time", System.currentTimeMillis());
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    String name = activity + "";
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    String name = activity + "";
                }
            });
            // Read once here. The listener resets AutoSize's screen width to this value before
            // every adaptation, overriding whatever width AutoSize measured for the activity.
            int displayWidth = AppConstants.displayWidth;
            AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
                @Override
                public void onAdaptBefore(Object target, Activity activity) {
                    AutoSizeConfig.getInstance().setScreenWidth(displayWidth);
                }

                @Override
                public void onAdaptAfter(Object target, Activity activity) {
                }
            });

        } catch (Resources.NotFoundException e) {
            // Only a missing resource is caught. After printing it, onCreate still reaches the
            // short-video initialization below.
            e.printStackTrace();
        }

        //七牛视频播放
        PLShortVideoEnv.init(getApplicationContext());
    }

    /**
     * Changed only by the lifecycle callbacks registered in onCreate.
     */
    public int activeActivityCount = 0;

    public static int getActivityCount(MyApplication myApplication) {
        return myApplication.activeActivityCount;
    }

    /**
     * Post-increment returns the count before the change, for example 0 when the first activity
     * starts; decrementActivityCount likewise returns the old value.
     */
    public static int incrementActivityCount(MyApplication myApplication) {
        return myApplication.activeActivityCount++;
    }

    public static int decrementActivityCount(MyApplication myApplication) {
        return myApplication.activeActivityCount--;
    }

    public static void showStartAdOnForeground(MyApplication application, Activity activity) {
        application.showStartAdIfNeeded(activity);
    }

    /**
     * 迁移旧数据表中已有的数据
     */
    public final void pendingUpdater() {
        // Copies every row from the source DAO into the target in one transaction, replacing rows
        // with the same key. The source rows are deleted only after the insert returns, so an
        // exception during the insert leaves them in place for the next onCreate to retry.
        List list = DaoProvider.getSourceDao().loadAll();
        if (list != null && !list.isEmpty()) {
            Logger.d("updateSql", "数据存在，正在迁移");
            Logger.d("updateSql", "" + list.size());
            DaoProvider.getTargetDao().insertOrReplaceInTx(list);
            DaoProvider.getSourceDao().deleteAll();
        } else {
            Logger.d("updateSql", "");
        }
    }

    /**
     * 初始化震动 和百度地图
     */
    public final void initVibratorAndMap() {
        // Keeps the system vibrator for later use and starts the Baidu map SDK with the
        // application context.
        mVibrator = (Vibrator) getApplicationContext()
                .getSystemService(VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
    }

    public final void initSdkManager() {
        SdkManager.getInstance().init(mContext);
    }


    public final void initFraudSdk(String key) {
        TongdunHelper.init(mContext, key);
    }


    /**
     * Log output that prefixes each tag with a digit from 0 to 9, chosen at random but never the
     * same as the previous line's digit.
     */
    public class RandomTagLogger implements LogOutput {
        private static final int SIZE = 10;
        public int lastTag;

        public final String randomTag() {
            //开发者可以根据在日志中添加其他标记，对每条日志进行筛选、归类等。
            int tag = (int) (Math.random() * SIZE);
            // A repeated draw moves to the next digit and wraps around: lastTag 9 and a draw of 9
            // give 10 % 10 = 0. Because lastTag starts at 0, a first draw of 0 becomes 1.
            if (tag == lastTag) {
                tag++;
                tag %= SIZE;
            }

            lastTag = tag;
            return String.valueOf(tag);
        }

        @Override
        public void log(int priority, String tag, String message) {
            // The digit is prepended with no separator, so digit 3 and tag T are logged under the
            // tag 3T.
            Log.println(priority, randomTag() + tag, message);
        }
    }

    public static void initIjkPlayer(MyApplication application) {
        application.loadIjkLibraries();
    }

    public static void initLogger(MyApplication application) {
        application.setupLogger();
    }

    public final void initOptionalModules() {
    }

    /**
     * Runs on a pool thread from onCreate. It loads the IJK native libraries once, passing null as
     * the loader, then starts IJK's native profiling on libijkplayer.so.
     */
    public final void loadIjkLibraries() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    public final void setupLogger() {
        // Nothing is registered if logging is disabled at startup. Once registered, isLoggable
        // rechecks LogConfig on every call, so turning logging off later silences the adapter.
        if (LogConfig.isEnabled()) {
            LogFormat.Builder builder = LogFormat.newBuilder();
            builder.showThreadInfo(false);
            // Each entry shows two stack frames after skipping one, has no thread info, is written
            // through RandomTagLogger, and uses the base tag "QF Log".
            builder.methodCount(2);
            builder.methodOffset(1);
            builder.logStrategy(new RandomTagLogger());
            builder.tag("QF Log");
            LogFormat formatStrategy = builder.build();

            LogPrinter.addLogAdapter(new DefaultLogAdapter(formatStrategy) {
                @Override
                public boolean isLoggable(int priority, @Nullable String tag) {
                    return LogConfig.isEnabled();
                }
            });
        }
    }

    /**
     * The ad is shown again only if a "start_ad" preference exists, the show-again site setting is
     * 1, and the time in background exceeds the configured seconds. For example, a setting of 30
     * and 45,000 ms in background gives 45000 > 30000, so StartActivity opens with again_open_ad
     * set to true. If no time was ever stored, the default of 0 makes the elapsed value the entire
     * current epoch time, so the time test passes.
     */
    public final void showStartAdIfNeeded(Activity activity) {
        boolean startAdOpen = false;
        long currentTime = System.currentTimeMillis();
        long foreground_time = PreferenceHelper.getInstance().getLong("foreground_time", 0L);//后台时间

        long add = currentTime - foreground_time;
        if (PreferenceHelper.getInstance().getString("start_ad", (String) null) != null) {
            startAdOpen = true;
        }
        if (startAdOpen && SiteSettings.getInstance().getStartAdShowAgain() == 1 && add > SiteSettings.getInstance().getStartAdShowAgainTime() * 1000) {
            Intent startAdIntent = new Intent(activity, StartActivity.class);
            startAdIntent.putExtra("again_open_ad", true);
            activity.startActivity(startAdIntent);
        }
    }

}
