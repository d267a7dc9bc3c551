/*
 * Runs on ImageLoader2's single-thread executor, copying a fetched bitmap and handing the copy to
 * the subscriber's callback on the main thread.
 */
package app.js.upload;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

public class BitmapCopyTask implements Callable<Bitmap> {
    public final ImageFetchSubscriber subscriber;
    public final Bitmap bitmap;

    public BitmapCopyTask(ImageFetchSubscriber subscriber, Bitmap bitmap) {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap call() throws Exception {
        Bitmap result = this.bitmap.copy(this.bitmap.getConfig(), this.bitmap.isMutable());
        // Bitmap.copy can return null, and only a usable copy is delivered; otherwise this task
        // sends nothing to the callback.
        if (result != null && !result.isRecycled()) {
            ImageFetchSubscriber fetchSubscriber = this.subscriber;
            fetchSubscriber.loader.deliverOnMain(result, fetchSubscriber.uri, fetchSubscriber.callback);
        }
        return result;
    }
}
