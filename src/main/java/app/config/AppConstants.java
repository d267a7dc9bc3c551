/*
 * Builds app-wide constant strings and numbers once, when the class is first loaded: user agent
 * strings, version strings, screen size, storage paths and file name prefixes. Most values are
 * read at that moment from the context's resources, Build fields or Environment. Static fields and
 * blocks run in the order written, so each value may only use fields declared above it. Nothing
 * here is recomputed later.
 */
package app.config;

import android.os.Build;
import android.os.Environment;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;

import app.js.upload.AppUtils;
import app.common.log.Logger;
import app.common.util.ActivityTracker;

import java.io.File;

/**
 * The first field already calls ActivityTracker.getContext(), so loading this class depends on
 * that context being available.
 */
public class AppConstants {
    public static final String appNamePinyin = ActivityTracker.getContext().getResources().getString(R.string.app_name_pinyin);

    static {
        // looked up, value not kept
        ActivityTracker.getContext().getResources().getString(R.string.qiniu_bucket);
    }

    public static final String userAgent = appNamePinyin + ";Android;Mozilla/5.0;AppleWebkit/533.1;";
    /**
     * The device parts are appended without separators, and every space is then removed. For model
     * "AB 12", brand "xy" and SDK 30, the tail becomes "AB12xy30;".
     */
    public static final String userAgentWithDevice = (userAgent + Build.MODEL + Build.BRAND + Build.VERSION.SDK_INT + ";").replace(" ", "");
    public static final String versionName = ActivityTracker.getContext().getResources().getString(R.string.versionName);
    public static final String versionCode = ActivityTracker.getContext().getResources().getString(R.string.versionCode);

    static {
        // Runs once at class load, after versionName above has been assigned, and joins the four
        // values with no separator.
        Logger.log(versionName + Build.PRODUCT + MyApplication.getNetworkType() + MyApplication.getDeviceId_2());
    }

    /* 屏幕分辨率相关 */
    public static final int displayWidth = AppUtils.getScreenWidth(ActivityTracker.getContext());
    /**
     * Both sizes are read once, so they keep their class-load values even if the screen later
     * reports another size.
     */
    public static final int displayHeight = AppUtils.getScreenHeight(ActivityTracker.getContext());

    /**
     * The only non-final field here; it starts as null and any code can change it.
     */
    public static String pendingValue;

    /* 话题页标签标题 */
    public static class TopicTab {
        /**
         * Literal tab titles, reached as TopicTab.NEW and TopicTab.HOT.
         */
        public static final String NEW = "最新";
        public static final String HOT = "最赞";
    }

    static {
        // looked up, value not kept
        ActivityTracker.getContext().getResources().getString(R.string.tiaokuan);
    }

    /* 本地目录 */
    public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Base for the directories below, each of which adds one name and a trailing separator. For
     * the name "abc", videoRecordDir is the external root followed by "/abc/video_record/".
     */
    public static final String appRootDir = externalStorageRoot + File.separator
            + appNamePinyin + File.separator;

    public static final String videoImageCacheDir = appRootDir + "video_image_cache" + File.separator;

    public static final String videoRecordDir = appRootDir + "video_record" + File.separator;

    public static final String videoLocalDir = appRootDir + "video_local" + File.separator;

    /**
     * Unlike its neighbours, this path lies in the app's own cache directory rather than under
     * appRootDir; the File from getCacheDir is joined in its text form.
     */
    public static final String videoCoverCacheDir = ActivityTracker.getContext().getCacheDir() + "/video_cover_cache" + File.separator;

    public static final String videoCoverDir = appRootDir + "video_cover" + File.separator;

    public static final String tempDir = appRootDir + "temp" + File.separator;

    public static final String imagesDir = appRootDir + "images" + File.separator;

    public static final String saveVideosDir = appRootDir + "save_videos" + File.separator;

    public static final String apkDir = appRootDir + "apk" + File.separator;

    public static final String androidJsDir = appRootDir + "android_js" + File.separator;

    // 主目录路径
    public static final String appRootPath = appRootDir + "" + File.separator;

    /**
     * A second tree under the shared pictures directory, used by the two image paths below.
     */
    public static final String publicPicturesDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath();

    public static final String publicAppDir = publicPicturesDir + File.separator + appNamePinyin + File.separator;

    public static final String publicTempDir = publicAppDir + "temp" + File.separator;

    /**
     * Looks up app_name_pinyin again instead of reusing appNamePinyin. For the name "abc", the
     * file is publicTempDir followed by "abc_face.jpg".
     */
    public static final String faceImagePath = publicTempDir
            + ActivityTracker.getContext().getResources().getString(R.string.app_name_pinyin) + "_face.jpg";

    public static final String zxingImagePath = publicTempDir
            + ActivityTracker.getContext().getResources().getString(R.string.app_name_pinyin) + "_zxing.jpg";

    public static final String forumCompressVideosDir = appRootDir + "forum_compress_videos" + File.separator;

    public static final String commentCompressVideosDir = appRootDir + "comment_compress_videos" + File.separator;

    public static final String editCompressVideosDir = appRootDir + "edit_compress_videos" + File.separator;

    /* APP 内部信函相关 */
    public static final String easemobAppName = ActivityTracker.getContext().getResources().getString(
            com.easemob.R.string.app_name)
            + "";

    /**
     * chatFilePrefix and notificationPrefix append fixed suffixes to the same app name string.
     */
    public static final String chatFilePrefix = ActivityTracker.getContext().getResources().getString(R.string.app_name_pinyin)
            + "_chat";

    /**
     * easemobAppName, easemobAppLabel, easemobAppTitle and easemobAppLabelAlt all read the same
     * app_name resource from the library R class.
     */
    public static final String easemobAppLabel = ActivityTracker.getContext().getResources().getString(com.easemob.R.string.app_name);

    public static final String easemobAppTitle = ActivityTracker.getContext().getResources().getString(com.easemob.R.string.app_name)
            + "";

    public static final String notificationPrefix = ActivityTracker.getContext().getResources().getString(R.string.app_name_pinyin)
            + "_notification";

    public static final String easemobAppLabelAlt = ActivityTracker.getContext().getResources().getString(com.easemob.R.string.app_name);
}
