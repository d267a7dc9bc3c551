package app.js.upload;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.galdetor.forum.R;
import com.galdetor.forum.entity.PhoneLimitEntity;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.common.util.ActivityTracker;
import lib.common.account.session.UserSession;

/**
 * The app's small helpers around resources, screens, routing and checks, reached without a
 * context of the caller's own (the application's comes from ActivityTracker).
 */
public class AppUtils {

    private static final int FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    public static String getString(int resId) {
        return ActivityTracker.getContext().getString(resId);
    }

    /** Reads a bool resource, or a string resource holding "true" / "false". */
    public static boolean getBoolean(int resId) {
        Resources res = ActivityTracker.getContext().getResources();
        if ("string".equals(res.getResourceTypeName(resId))) {
            return Boolean.parseBoolean(res.getString(resId).trim());
        }
        return res.getBoolean(resId);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The full height of the display, system bars included. */
    public static int getRealHeight(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** True when the last accepted click was less than half a second ago. */
    public static boolean isFastClick() {
        return isFastClick(FAST_CLICK_INTERVAL);
    }

    /** True when the last accepted click was less than intervalMs ago; otherwise records this one. */
    public static synchronized boolean isFastClick(int intervalMs) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * An ACTION_VIEW intent for a scheme link ("app_name_pinyin://path?params"), kept within this
     * app, for the screen that the manifest's intent filters pick; null when the
     * link is empty or no screen of the app takes it. The link's query parameters go along as
     * String extras too (not over the given extras), for the screens that read extras, such as
     * PostActivity's "tid".
     */
    public static Intent createIntent(Context context, String direct, Bundle extras) {
        if (TextUtils.isEmpty(direct)) {
            return null;
        }
        Uri uri = Uri.parse(direct.trim());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                if (!intent.hasExtra(name)) {
                    intent.putExtra(name, uri.getQueryParameter(name));
                }
            }
        }
        ComponentName screen = intent.resolveActivity(context.getPackageManager());
        if (screen == null) {
            return null;
        }
        return intent.setComponent(screen);
    }

    /**
     * Opens the screen for a link, an http(s) url in the web page screen; needLogin goes along as
     * the extra "need_login".
     */
    public static void openRoute(Context context, String direct, boolean needLogin) {
        Bundle extras = new Bundle();
        extras.putBoolean("need_login", needLogin);
        if (direct != null && (direct.startsWith("http://") || direct.startsWith("https://"))) {
            LinkOpener.openUrl(context, direct, extras);
            return;
        }
        Intent intent = createIntent(context, direct, extras);
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Same as openRoute with the need-login flag given as a number (0 = false). */
    public static void openRoute(Context context, String direct, int needLogin) {
        openRoute(context, direct, needLogin != 0);
    }

    /** Opens the screen for publishing a forum post (the user has to be logged in). */
    public static void startPublish(Context context) {
        openRoute(context, getString(R.string.app_name_pinyin) + "://forumpublish", true);
    }

    /**
     * Whether the user may do the action of the given type (1 publish, 3 reply, 5 red packet and
     * pay); prompts to log in when not logged in, and to bind a phone (an email on sites abroad)
     * when the site's phone_limit asks it for the action and none is bound.
     */
    public static boolean checkPermission(Context context, int type) {
        if (hasBinding(type)) {
            return true;
        }
        if (UserSession.getInstance().isLogin()) {
            ResponseHandler.showBindPhoneDialog();
        } else {
            Toast.makeText(context, R.string.app_utils_login_first, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Whether the current user is logged in and, where the site's phone_limit asks it for the
     * action type, has a phone (an email on sites abroad) bound in the user's data.
     */
    public static boolean hasBinding(int type) {
        if (!UserSession.getInstance().isLogin()) {
            return false;
        }
        PhoneLimitEntity limit = SiteSettings.getInstance().getPhoneLimit();
        if (limit == null || !limit.isLimited(type)) {
            return true;
        }
        UserDataEntity user = UserSession.getInstance().getUserData();
        return !TextUtils.isEmpty(PhoneBindState.getState() == 0 ? user.getPhone() : user.getEmail());
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Whether the active mobile connection is 3G or faster. */
    public static boolean isFastMobileNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return false;
            default:
                return true;
        }
    }

    public static boolean isWxInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isWeiboInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** "13812345678" -> "138****5678". */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** "abcdef@mail.com" -> "ab****@mail.com". */
    public static String maskEmail(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        if (at < 1) {
            return email;
        }
        return email.substring(0, Math.min(2, at)) + "****" + email.substring(at);
    }

    /** The pay password as sent to the server: its MD5 in lower-case hex. */
    public static String encryptPassword(String password) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return toHex(md5.digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** HMAC-SHA256 of data keyed with key, in lower-case hex. */
    public static String hmac(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return toHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static void createDirectory(String path) {
        new File(path).mkdirs();
    }

    /**
     * Writes the bitmap as JPEG to the external cache's "share-cache" folder (which the share
     * helper clears) and returns its path, or null when there is no bitmap or it can't be written.
     */
    public static String saveBitmap(String name, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(ActivityTracker.getContext().getExternalCacheDir(), "share-cache");
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Opens a local file with an app that views its type (taken from the file's extension). */
    public static void openFile(Activity activity, String path) {
        File file = new File(path);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUriUtil.toUri(file), type != null ? type : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * The folder the upgrade apk is downloaded to: "apk" in the app's folder on external storage
     * (the same as AppConstants.apkDir, which AppUtils can't use without the app's core).
     */
    private static File apkDir() {
        Context context = ActivityTracker.getContext();
        return new File(new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name_pinyin)), "apk");
    }

    /**
     * Whether the apk of this version still has to be downloaded: no finished download named with
     * it (finished files end in ".apk", unfinished ones in ".apk.1") is in the apk folder.
     */
    public static boolean isValid(String versionName) {
        File[] files = apkDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".apk") && file.getName().contains(versionName)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Whether anything, an old or unfinished apk, is in the apk folder. */
    public static boolean isApkPresent(Context context) {
        File[] files = apkDir().listFiles();
        return files != null && files.length > 0;
    }

    public static void clearApkCache() {
        File[] files = apkDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Drops the input method manager's references to views of finishing activities, so that
     * those activities can be collected.
     */
    public static void release(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                if (view instanceof View && ((View) view).getContext() instanceof Activity
                        && ((Activity) ((View) view).getContext()).isFinishing()) {
                    field.set(imm, null);
                }
            } catch (ReflectiveOperationException e) {
                // not on this Android version, or not reachable
            }
        }
    }
}
