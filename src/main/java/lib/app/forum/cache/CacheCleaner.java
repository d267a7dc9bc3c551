/*
 * Deletes every entry directly inside the ACache folder of the app's cache directory, using the
 * context held by ActivityTracker.
 */
package lib.app.forum.cache;

import android.content.Context;

import java.io.File;

import app.common.util.ActivityTracker;

/**
 * Clears the data the app cached on disk for the user (the ACache files of its lists and pages),
 * as when the account is logged out on this device.
 */
public class CacheCleaner {

    public static void clearAll() {
        Context context = ActivityTracker.getContext();
        // Without a context, nothing is deleted.
        if (context == null) {
            return;
        }
        File[] files = new File(context.getCacheDir(), "ACache").listFiles();
        // listFiles gives null when the folder is missing. Delete results are ignored, and
        // File.delete does not remove a non-empty subfolder.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
