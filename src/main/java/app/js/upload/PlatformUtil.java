/*
 * Supplies the device fields sent with API requests.
 */
package app.js.upload;

import app.base.common.ContextUtil;
import app.common.util.ActivityTracker;

/**
 * What the app tells its server about the device it runs on: the platform code and the device id.
 */
public class PlatformUtil {

    /** The platform code of the Android app, as the API's "platform" field. */
    public static String getPlatform() {
        return "1";
    }

    /** The device's Android id; empty before the application has started. */
    public static String getDeviceId() {
        // Before the application context is set, an empty id is given rather than calling
        // ContextUtil with null.
        if (ActivityTracker.getContext() == null) {
            return "";
        }
        return ContextUtil.getDeviceId(ActivityTracker.getContext());
    }
}
