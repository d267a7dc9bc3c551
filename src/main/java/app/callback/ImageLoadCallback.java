/*
 * Each method gets the image's uri, along with the loaded result of type T or the cause of the
 * failure.
 */
package app.callback;

import android.net.Uri;

/**
 * Told how loading one image (by ImageLoader2) ends: with the result, with an error, or
 * cancelled.
 */
public interface ImageLoadCallback<T> {

    void onLoadSuccess(Uri uri, T result);

    void onLoadFailed(Uri uri, Throwable throwable);

    void onLoadCancelled(Uri uri);
}
