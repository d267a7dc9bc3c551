/*
 * Downloads the site's script into a file on the device. The file is replaced only after a
 * complete download, so a failed attempt leaves the earlier copy in place.
 */
package com.galdetor.forum.js;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.common.log.Logger;

/**
 * Keeps the site's JavaScript for its web pages on the device.
 */
public class AndroidJsUtil {

    /**
     * Downloads url into dir under fileName (the script's version), replacing any earlier copy.
     * Runs on the calling thread, so call it off the main thread.
     */
    public static void downLoadFile(String dir, String fileName, String url) {
        File folder = new File(dir);
        // An existing folder is used as it is. If it cannot be created, the method gives up before
        // any network call.
        if (!folder.exists() && !folder.mkdirs()) {
            Logger.error("AndroidJsUtil", "cannot create " + dir);
            return;
        }
        File target = new File(folder, fileName);
        // Bytes go to a .part file first. The target is replaced only by the rename after a full
        // read.
        File partial = new File(folder, fileName + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both streams are closed when this block ends, before the rename, so the partial file
            // is complete on disk.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at the end of the stream. Each chunk writes only the bytes
                // actually read.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (!partial.renameTo(target)) {
                Logger.error("AndroidJsUtil", "cannot save " + target);
            }
        } catch (Exception e) {
            Logger.error("AndroidJsUtil", "download of " + url + " failed: " + e);
            // The failed download's partial file is removed, and the earlier copy of the target
            // stays as it was.
            partial.delete();
        } finally {
            if (connection != null) {
                // The connection is released on success and on failure.
                connection.disconnect();
            }
        }
    }
}
