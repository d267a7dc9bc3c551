package app.js.upload;

import app.common.util.ActivityTracker;

/**
 * The app's small helpers around resources, screens, routing and checks, reached without a
 * context of the caller's own (the application's comes from ActivityTracker).
 */
public class AppUtils {

    public static String getString(int resId) {
        return ActivityTracker.getContext().getString(resId);
    }
}
