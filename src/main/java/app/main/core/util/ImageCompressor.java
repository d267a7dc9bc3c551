/*
 * Decodes a picture from disk, shrinks it in two steps so its longer side ends at or under
 * maxSize, and writes it as a JPEG into dir. Every failure returns the input path, so a caller can
 * always treat the returned string as the file to use.
 */
package app.main.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Shrinks pictures before upload: scales them down to a largest side and re-encodes them at a
 * JPEG quality into a folder. GIFs are left as they are.
 */
public class ImageCompressor {

    /**
     * Writes a compressed copy of the picture at path into dir and returns the copy's path.
     * maxSize caps the longer side in pixels (0 for no cap). The original path comes back for GIFs
     * and for anything that can't be decoded or written.
     */
    public static String compress(String path, String dir, int quality, int maxSize) {
        if (path == null || path.toLowerCase().endsWith(".gif")) {
            return path;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without loading any pixels. For a
            // file that can't be read they stay at -1, so longSide is not positive and the
            // original path comes back.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            if (longSide <= 0) {
                return path;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the power-of-two sample size only while the halved side still reaches
            // maxSize, so the decoded picture never drops below the cap. For example, 3000 px with
            // maxSize 1000 stops at 2 and decodes about 1500 px, which the exact scale below trims
            // to 1000.
            while (maxSize > 0 && longSide / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return path;
            }
            int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (maxSize > 0 && side > maxSize) {
                float scale = (float) maxSize / side;
                // Math.max(1, ...) keeps a very thin picture at least one pixel wide or tall after
                // scaling.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                // createScaledBitmap can return the same bitmap, and that one must not be recycled
                // while it is still in use.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
            File parent = out.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            } finally {
                bitmap.recycle();
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }

    /** The extension of path with its dot, e.g. ".png"; empty when it has none. */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, so "dir.v2/file" gives "" and "a/b.png"
        // gives ".png".
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot);
    }
}
