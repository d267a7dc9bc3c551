/*
 * Loads a bitmap for a URL through Fresco's image pipeline and reports to an ImageLoadCallback on
 * the main thread. loadBitmapFromUri subscribes an ImageFetchSubscriber on the UI-thread executor.
 * Successful results are copied and run through this object's single-thread executor, then
 * deliverOnMain posts them to the main looper. One shared instance is created on first use.
 */
package app.js.upload;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.callback.ImageLoadCallback;
import app.forum.core.util.StringUtils;

public class ImageLoader2 {

    /**
     * A single worker thread, so copy tasks from every load run one at a time in submission order.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public static ImageLoader2 instance;

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    public final void loadBitmap(final String mUrl, final ImageLoadCallback<Bitmap> loadComplete) {
        // An empty URL returns without calling the callback at all.
        if (StringUtils.isEmpty(mUrl)) {
            return;
        }
        try {
            loadBitmapFromUri(Uri.parse(mUrl), loadComplete);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors from building or starting the request go to the same callback, with the URI
            // parsed again.
            loadComplete.onLoadFailed(Uri.parse(mUrl), e);
        }
    }

    public final void loadBitmapFromUri(final Uri uri, final ImageLoadCallback<Bitmap> loadComplete) throws Exception {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DataSource dataSource = ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(request, (Object) null);
        ImageFetchSubscriber fetchSubscriber = new ImageFetchSubscriber(this, loadComplete, uri);
        dataSource.subscribe(fetchSubscriber, UiThreadImmediateExecutorService.getInstance());
    }


    public final <T> Future<T> submit(final Callable<T> task){
        return this.executor.submit(task);
    }
    public final <T> void deliverOnMain(final T result, final Uri uri, final ImageLoadCallback<T> callback){
        // A new Handler on the main looper is made for each call, so the callback runs on the main
        // thread after this method returns.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            public void run() {
                callback.onLoadSuccess(uri,result );
            }
        });
    }
}
