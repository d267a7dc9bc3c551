package core.app.base.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.common.log.Logger;
import app.common.util.ActivityTracker;

/**
 * File and folder helpers: creating, copying, deleting, the app's caches and its error log.
 */
public class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    /** Creates the file (and its folders) if it is not there yet and returns it. */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        file.createNewFile();
        return file;
    }

    /** Copies from to to, replacing to; false when it can't be read or written. */
    public static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    /** Empties the app's internal and external cache folders. */
    public static void clearAppCache(Context context) {
        for (File cache : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            File[] children = cache == null ? null : cache.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
    }

    /** Where played videos are cached (the video cache proxy's folder, "video-cache" in the app's cache dir). */
    public static String getVideoCacheDir() {
        return new File(ActivityTracker.getContext().getCacheDir(), "video-cache").getAbsolutePath();
    }

    /** The error lines that the app has kept (Logger.error), "" when there are none. */
    public static String getErrorLog() throws IOException {
        File file = Logger.errorLogFile();
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
