/*
 * Downloads a URL with one shared OkHttp client. The call is built and reported through
 * onDownloadStart on the caller's thread, then enqueued. OkHttp's callback thread then streams the
 * body into a new cache file, reporting progress after each chunk, and finishes with either
 * success and the file path, or a failure message. Every call writes to its own new file.
 */
package modules.forum.app.net.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.common.util.ActivityTracker;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL with OkHttp into a file in the app's cache directory and reports start,
 * progress, success and failure to a DownloadListener.
 */
public class DownloadManager {
    private static DownloadManager instance;
    /**
     * One client is shared by all downloads, so they share its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(String url, final DownloadListener listener) {
        Call call;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL. That case
            // is reported as a failure, and no start is reported.
            call = client.newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            listener.onDownloadFail("" + e.getMessage());
            return;
        }
        listener.onDownloadStart(call);
        // The file is named with the current time in milliseconds and is created only once the
        // response arrives.
        final File file = new File(ActivityTracker.getContext().getCacheDir(), "download_" + System.currentTimeMillis());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFail("" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status fails without creating the file. The response is closed here
                // because no stream was opened on it.
                if (!response.isSuccessful() || body == null) {
                    listener.onDownloadFail("HTTP " + response.code());
                    response.close();
                    return;
                }
                // This is -1 when the length is unknown, and is passed on to the listener as is.
                long total = body.contentLength();
                long current = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        // Progress is reported after every chunk of up to 8192 bytes. For a
                        // 20000-byte body that means 8192, 16384 and 20000, each with done false.
                        listener.onDownloadProgress(current, total, false);
                    }
                } catch (IOException e) {
                    // A read or write error stops the download, and neither success nor the final
                    // done report follows.
                    listener.onDownloadFail("" + e.getMessage());
                    return;
                }
                // The final report repeats the last count with done true, just before success.
                listener.onDownloadProgress(current, total, true);
                listener.onDownloadSuccess(file.getPath());
            }
        });
    }
}
