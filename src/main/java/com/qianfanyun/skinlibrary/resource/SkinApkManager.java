/*
 * Works out where the skin apk is kept, fills that spot from a file in the app's assets and
 * deletes it. Every method goes through getApkPath, so all three always act on the same single
 * file.
 */
package com.qianfanyun.skinlibrary.resource;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the skin apk in the app's private "skin" folder: where it goes (the start screen downloads
 * it there), copying one from the app's assets, and deleting it to go back to the app's own look.
 */
public class SkinApkManager {

    private static final String APK_NAME = "skin.apk";

    /** Where the skin apk is kept. */
    public static String getApkPath(Context context) {
        // Context.getDir creates the private folder if it is missing. The file name never changes,
        // so a second copy overwrites the first.
        return new File(context.getDir("skin", Context.MODE_PRIVATE), APK_NAME).getPath();
    }

    /** Copies the skin apk named assetName from the app's assets to where it is kept. */
    public static void copyApkToLocal(Context context, String assetName) throws IOException {
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(getApkPath(context))) {
            byte[] buffer = new byte[8192];
            int read;
            // Reads until read returns -1 and writes only the count just read, so the final short
            // chunk is not padded from the buffer.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** Deletes the kept skin apk; true if there was one and it is gone. */
    public static boolean deleteApk(Context context) {
        File apk = new File(getApkPath(context));
        // Gives false when no apk is kept, because exists short-circuits, and also when the file
        // is there but delete fails.
        return apk.exists() && apk.delete();
    }
}
