/*
 * Reports whether the app is a debuggable build by reading the FLAG_DEBUGGABLE bit of the tracked
 * context's application info.
 */
package common.app.core.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.common.util.ActivityTracker;

/**
 * Whether the app's debug logging is on: only in a debuggable build.
 */
public class LogConfig {

    public static boolean isEnabled() {
        Context context = ActivityTracker.getContext();
        // Gives false while ActivityTracker has no context yet, so logging stays off before
        // initialization.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
