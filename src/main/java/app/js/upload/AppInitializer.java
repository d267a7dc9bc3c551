/*
 * Sets up app-wide services at startup: it reads a region flag from resources, hands a device id
 * to DeviceInfoSetter, forwards runtime setup to AppSetupHelper and registers the crash reporter.
 * The entry points are static methods with no shared state, and initApp only forwards to
 * initAppRuntime. When a crash is handled, the callback relies on ActivityTracker for a context
 * and the current activity, and on UserSession for the user details it attaches.
 */
package app.js.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.galdetor.forum.R;
import com.galdetor.forum.ShowErrorActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedHashMap;
import java.util.Map;

import lib.common.account.session.UserSession;
import app.base.common.ContextUtil;
import app.common.util.ActivityTracker;
import app.sdk.device.info.setup.DeviceInfoSetter;

public class AppInitializer {
    /**
     * The answer comes from a boolean resource value, not from any runtime check.
     */
    public static boolean isOversea() {
        return AppUtils.getBoolean(R.bool.site_from_oversea);
    }

    public static void initDeviceInfo(Context context) {
        AppUtils.getBoolean(R.bool.site_from_oversea);

        String deviceId = null;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            deviceId = ContextUtil.getDeviceId(context);
        } else {
            deviceId = ContextUtil.getDeviceId(context);
        }
        DeviceInfoSetter.setDeviceInfo(context, deviceId);
    }

    public static void initApp(Context context) {
        initAppRuntime(context);
    }

    public static void initAppRuntime(Context context) {
        AppSetupHelper.init(context);
    }

    public static void initBugly(Context context) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // The crash reporter calls this while it handles a crash, and the map returned here is
        // attached to the report as extra key-value data.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int i, String s, String s1, String s2) {
                // An uncaught error opens the crash screen with its type, message and stack.
                Context app = ActivityTracker.getContext();
                // FLAG_ACTIVITY_NEW_TASK is needed because the tracked context need not be an
                // activity; the error extra joins type and message as "type: message", and
                // location carries the stack.
                app.startActivity(new Intent(app, ShowErrorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("error", s + ": " + s1).putExtra("location", s2));
                Map<String, String> data = new LinkedHashMap<>();
                data.put("username", UserSession.getInstance().getUsername());
                // Appending an empty string turns the numeric uid into text, since the map holds
                // only strings.
                data.put("uid", UserSession.getInstance().getUid() + "");
                data.put("current activity", ActivityTracker.getCurrentActivity().getComponentName().toString());
                return data;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int i, String s, String s1, String s2) {
                try {
                    // Fixed extra bytes for the report; if encoding throws, null is returned
                    // instead.
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });
        // Registers the reporter with the app id from a string resource and the strategy built
        // above, so the callback takes effect only after this call.
        CrashReport.initCrashReport(context, AppUtils.getString(R.string.bugly_appid),
                AppUtils.getBoolean(R.string.debug), strategy);
    }
}
