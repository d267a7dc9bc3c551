/*
 * Empties a cache folder one child at a time while keeping the folder itself.
 */
package app.js.upload;

import java.io.File;

import core.app.base.util.FileUtils;

/**
 * Clean-up of the app's cache folders on external storage.
 */
public class CacheUtils {

    /** Deletes everything inside the folder at path; the folder itself stays. */
    public static void clearDirectory(String path) {
        // listFiles gives null when the path doesn't exist or isn't a folder, so such a path, like
        // a null one, does nothing.
        File[] children = path == null ? null : new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtils.deleteDir(child);
            }
        }
    }
}
