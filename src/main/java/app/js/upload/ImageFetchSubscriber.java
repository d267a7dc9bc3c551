package app.js.upload;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import app.callback.ImageLoadCallback;

/**
 * Passes fetched bitmaps to the loader and reports failures and cancellations to the callback.
 */
public class ImageFetchSubscriber extends e.h.j.g.b_2 {
    public final ImageLoader2 loader;
    public final ImageLoadCallback callback;
    public final Uri uri;

    public ImageFetchSubscriber(ImageLoader2 loader, ImageLoadCallback callback, Uri uri) {
        this.loader = loader;
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public void a(@Nullable Bitmap bitmap) {
        if (callback == null) return;
        // Null or recycled bitmaps give no callback at all, neither success nor failure.
        if (bitmap == null || bitmap.isRecycled()) return;
        // Copied off the delivery thread because the fetched bitmap may be reused after this
        // returns.
        this.loader.submit(new BitmapCopyTask(this, bitmap));
    }

    @Override
    public void e(e.h.e.b_2 dataSource) {
        if (callback == null) return;
        // The throwable may be null when no data source is given.
        Throwable throwable = dataSource != null ? dataSource.c() : null;
        callback.onLoadFailed(this.uri, throwable);
    }

    @Override
    public void a(e.h.e.b_2<e.h.d.h.a_2<e.h.j.k.c_2>> dataSource) {
        super.a(dataSource);
        if (callback == null) return;
        callback.onLoadCancelled(this.uri);
    }
}
