// Stand-in for Qiniu's upload SDK (com.qiniu:qiniu-android-sdk), whose uploads go to Qiniu's own hosts, which can't be reached here: files go to the app's own host instead.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.net.endpoint.ApiBase;

/**
 * Sends a file, or bytes, under a key with an upload token to the upload service of the app's own
 * host (ApiBase.baseUrl + "files/"): a POST of the raw bytes to files/{key}?token=…, on a thread of
 * its own. The handlers are called on the main thread: progress 1 once the service kept the file,
 * then completion with the service's JSON answer. A missing file, a refused token or no connection
 * completes with a ResponseInfo that is not OK and tells why.
 */
public final class UploadManager {

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(new File(filePath), key, token, handler, options);
    }

    public void put(final File file, final String key, final String token, final UpCompletionHandler handler, final UploadOptions options) {
        start(new Runnable() {
            @Override
            public void run() {
                byte[] data;
                try {
                    data = read(new FileInputStream(file));
                } catch (IOException e) {
                    complete(key, new ResponseInfo(-1, String.valueOf(e)), null, handler, options);
                    return;
                }
                send(data, key, token, handler, options);
            }
        });
    }

    public void put(final byte[] data, final String key, final String token, final UpCompletionHandler handler, final UploadOptions options) {
        start(new Runnable() {
            @Override
            public void run() {
                send(data, key, token, handler, options);
            }
        });
    }

    private static void start(Runnable upload) {
        Thread thread = new Thread(upload, "qiniu-upload");
        thread.setDaemon(true);
        thread.start();
    }

    private static void send(byte[] data, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        try {
            String url = ApiBase.baseUrl + "files/" + (key == null ? "" : URLEncoder.encode(key, "UTF-8"))
                    + "?token=" + URLEncoder.encode(String.valueOf(token), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : new String(read(in), "UTF-8");
            connection.disconnect();
            JSONObject answer;
            try {
                answer = new JSONObject(body);
            } catch (JSONException e) {
                answer = new JSONObject();
            }
            if (status == 200) {
                complete(key, new ResponseInfo(status, null), answer, handler, options);
            } else {
                complete(key, new ResponseInfo(status, answer.optString("error", body)), null, handler, options);
            }
        } catch (IOException e) {
            complete(key, new ResponseInfo(-1, String.valueOf(e)), null, handler, options);
        }
    }

    private static void complete(final String key, final ResponseInfo info, final JSONObject response, final UpCompletionHandler handler, final UploadOptions options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (info.isOK() && options != null && options.progressHandler != null) {
                    options.progressHandler.progress(key, 1);
                }
                handler.complete(key, info, response);
            }
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
