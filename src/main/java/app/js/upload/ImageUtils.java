/*
 * Static helpers that decode, scale, crop and save bitmaps, each standing alone; the thumbnail
 * decodes twice, bounds first, then pixels with a sample size taken from those bounds.
 */
package app.js.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: decoding, thumbnails, cropping to an aspect ratio and saving as JPEG.
 */
public class ImageUtils {
    /**
     * The longer side, in pixels, that a thumbnail is scaled towards.
     */
    private static final int THUMBNAIL_SIZE = 200;

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes the image at path scaled down so that its longer side is about 200 pixels.
     */
    public static Bitmap getImageThumbnail(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        // For 1600x1200 the longer side is 1600, so the sample is 8 and the result about 200x150;
        // images of 200 or less, and unreadable ones whose sizes are -1, get 1.
        options.inSampleSize = Math.max(1, longer / THUMBNAIL_SIZE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Cuts the largest centred part of bitmap that has the aspect ratio width:height.
     */
    public static Bitmap cropBitmap(int width, int height, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // A ratio side of zero or less can't form a shape, so the bitmap comes back uncut.
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        int cropW = w;
        // The long casts keep the products from overflowing int; for 1000x800 at 1:1 the height
        // would be 1000, more than 800, so the cut becomes 800x800 at x 100, y 0.
        int cropH = (int) ((long) w * height / width);
        if (cropH > h) {
            cropH = h;
            cropW = (int) ((long) h * width / height);
        }
        return Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
    }

    /**
     * Writes bitmap to file as JPEG with the given quality (0-100).
     */
    public static void saveBitmap(Bitmap bitmap, File file, int quality) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
