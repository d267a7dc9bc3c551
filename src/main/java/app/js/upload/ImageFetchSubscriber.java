/*
 * Receives the outcome of a Fresco decode started by ImageLoader2 and forwards it to an
 * ImageLoadCallback. A success is copied and submitted to ImageLoader2's executor as a
 * BitmapCopyTask, while failure and cancellation go to the callback directly. A null callback
 * turns every event into a no-op.
 */
package app.js.upload;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import app.callback.ImageLoadCallback;

public class ImageFetchSubscriber extends BaseBitmapDataSubscriber {
    public final ImageLoader2 loader;
    public final ImageLoadCallback callback;
    public final Uri uri;

    public ImageFetchSubscriber(ImageLoader2 loader, ImageLoadCallback callback, Uri uri) {
        this.loader = loader;
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public void onNewResultImpl(@Nullable Bitmap bitmap) {
        // Null or already-recycled bitmaps are dropped silently, so the callback gets neither
        // success nor failure for that load.
        if (callback == null) return;
        if (bitmap == null || bitmap.isRecycled()) return;
        // Copied here because the fetched bitmap may be reused after this returns; the copy is
        // then handed off the delivery thread.
        Bitmap copy = bitmap.copy(
                bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, bitmap.isMutable());
        // When the copy cannot be made, the load ends with no callback at all.
        if (copy == null) return;
        this.loader.submit(new BitmapCopyTask(this, copy));
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        if (callback == null) return;
        // The failure cause is passed as null when there is no data source.
        Throwable throwable = dataSource != null ? dataSource.getFailureCause() : null;
        callback.onLoadFailed(this.uri, throwable);
    }

    @Override
    public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
        super.onCancellation(dataSource);
        if (callback == null) return;
        callback.onLoadCancelled(this.uri);
    }
}
