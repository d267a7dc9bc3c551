/*
 * Static wrappers around android.util.Log; String.valueOf turns a null message into the text
 * "null". error also appends a timestamped line to error.log in the app's files folder, one writer
 * at a time under the class lock. error needs ActivityTracker to hold the application; without it
 * the file step fails and only a warning is logged.
 */
package app.common.log;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.common.util.ActivityTracker;

/**
 * The app's log calls, written to android.util.Log; the one-argument forms use the app's tag.
 * Error lines are also kept in the app's error log file, which the help screen uploads.
 */
public class Logger {

    public static final String TAG = "forum";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        // e.g. "MM-dd HH:mm:ss E/net: timeout" with the current time filled in. The US locale
        // keeps the digits the same on every device.
        String line = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US).format(new Date()) + " E/" + tag + ": " + msg + "\n";
        // The lock keeps lines from two threads from mixing in the file.
        synchronized (Logger.class) {
            // true opens the file in append mode, so earlier lines are kept and the file only
            // grows.
            try (FileOutputStream out = new FileOutputStream(errorLogFile(), true)) {
                out.write(line.getBytes(StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "error line not kept: " + e);
            }
        }
    }

    /** The file in which the app keeps its error lines. */
    public static File errorLogFile() {
        return new File(ActivityTracker.getAppContext().getFilesDir(), "error.log");
    }

    /**
     * Plain trace lines, at verbose level.
     */
    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
