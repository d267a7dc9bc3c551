/*
 * Static helpers that each take what they need from a passed context or view: the Android id from
 * the settings provider, and image work handed to Fresco, which must be initialised before
 * loadImage or openUrl run.
 */
package app.base.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Helpers that work through a context: the device id, and loading or fetching images with Fresco.
 */
public class ContextUtil {

    /** The device's Android id. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Shows the image at url in the view, decoded at about width x height pixels. */
    public static void loadImage(SimpleDraweeView view, String url, int width, int height) {
        // ResizeOptions has Fresco decode the image down to about width x height, e.g. 200x200 for
        // a thumbnail, which uses less memory than a full-size decode.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build());
    }

    /**
     * Fetches the file at url into Fresco's disk cache ahead of its use (the start screen's ad),
     * on behalf of the activity.
     */
    public static void openUrl(Activity activity, String url) {
        // Only fills the disk cache and shows nothing; the activity is passed as the caller
        // context Fresco ties the request to.
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), activity);
    }
}
