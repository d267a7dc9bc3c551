/*
 * Fresco views get their image through a Uri built by toUri, which turns an empty url into
 * Uri.EMPTY and adds https to protocol-relative urls. The two file readers decode bounds only
 * first, then use that size to decide what to decode.
 */
package app.js.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows images in Fresco views, and reads local image files (size, scaled-down bitmap).
 */
public class ImageLoader {

    public static void load(SimpleDraweeView view, Uri uri) {
        view.setImageURI(uri);
    }

    /**
     * The context is not used; it only keeps callers that pass one working.
     */
    public static void load(Context context, SimpleDraweeView view, Uri uri) {
        load(view, uri);
    }

    public static void load(Context context, SimpleDraweeView view, String url) {
        load(view, toUri(url));
    }

    /** The Uri of an image url (an empty Uri for none), formatted as {@link #formatImageUrl}. */
    public static Uri toUri(String url) {
        return TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(formatImageUrl(url));
    }

    /** An image url as it can be loaded: a protocol-relative url ("//host/...") gets "https:". */
    public static String formatImageUrl(String url) {
        return url.startsWith("//") ? "https:" + url : url;
    }

    /** Width and height of the image file at path; 0 and 0 if it can't be read. */
    public static Pair<Integer, Integer> getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file the decoder can't read leaves the sizes at -1, which max turns into 0.
        return new Pair<>(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /** The image file at path, scaled down by powers of two to about maxWidth x maxHeight. */
    public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while both sides stay at least the maximum after the next halving;
        // for 4000x3000 with max 1000x1000, sample 2 gives 2000x1500, and sample 4 would make the
        // height 750, so it stops at 2. An unreadable file leaves sizes at -1, so the loop never
        // runs.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
