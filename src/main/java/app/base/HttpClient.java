/*
 * Sends requests through one lazily made OkHttpClient and hands each outcome back through a
 * Handler on the main looper. postAsync and get build a request and pass it to send. send calls
 * onBefore on the calling thread, queues the call and, on a reply, parses the body into the type
 * that resultType finds on the callback's class. download streams the body into a file instead,
 * and returns the call wrapped in a RequestCall. Both paths end in deliverSuccess or deliverError,
 * which run onAfter after the result or error even when those throw.
 */
package app.base;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.galdetor.forum.entity.ResultCallback;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import lib.transfer.request.RequestCall;

/**
 * The app's plain HTTP client (besides Retrofit): form posts and GETs whose JSON answer is read
 * into the callback's type, and file downloads. Callbacks run on the main thread: onBefore, then
 * onSuccess or onError (with the HTTP status, or -1 when no answer came), then onAfter. The
 * request handed to onBefore and onError is null, since these calls are not made by an
 * ApiRequest object.
 */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();
    /**
     * Made on the first getClient call; it is not final, so all access goes through the
     * synchronized getter.
     */
    private static OkHttpClient client;
    /**
     * Bound to the main looper, so every posted delivery runs on the UI thread whatever thread
     * OkHttp answers on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /** The shared client settings; ApiRequest sets its timeouts on them. */
    public static synchronized OkHttpClient getClient() {
        // The class lock keeps two threads from each making a client on first use.
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Posts the fields as a form to url. */
    public static void postAsync(String url, NameValue[] params, ResultCallback callback) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        // params must not be null. A field whose value is null is sent as an empty string, e.g.
        // (name, null) posts name=.
        for (NameValue param : params) {
            form.add(param.name, param.value == null ? "" : param.value);
        }
        send(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    public static void get(String url, ResultCallback callback) {
        send(new Request.Builder().url(url).build(), callback);
    }

    /** Downloads url to the file at filePath; onSuccess gets the file's path. */
    public RequestCall downloadFile(String url, String filePath, ResultCallback callback) {
        return download(url, new File(filePath), callback);
    }

    /** Downloads url to dir as "name_version.apk"; onSuccess gets the file's path. */
    public RequestCall downloadFile(String url, String name, String version, String dir, ResultCallback callback) {
        // e.g. name "forum", version "3" and dir "d" give the file d/forum_3.apk.
        return download(url, new File(dir, name + "_" + version + ".apk"), callback);
    }

    private static RequestCall download(String url, final File file, final ResultCallback callback) {
        // Runs on the caller's thread before the call is queued, not through the main handler.
        callback.onBefore(null);
        Call call = getClient().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // -1 marks that no HTTP answer arrived, e.g. no network or a timeout.
                deliverError(callback, e, -1);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx reply reports its status, e.g. 404, and writes no file; the
                        // finally block still closes the body.
                        deliverError(callback, new IOException("HTTP " + response.code()), response.code());
                        return;
                    }
                    File parent = file.getParentFile();
                    // Creates any missing folders so FileOutputStream can open the file; if mkdirs
                    // fails, the open throws an IOException that is caught below.
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // try-with-resources closes both streams before success is posted, so the file
                    // is complete by the time onSuccess sees its path.
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        // Copies in 8 KB chunks until read returns -1 at the end of the body.
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    deliverSuccess(callback, file.getAbsolutePath());
                } catch (IOException e) {
                    // Read and write failures report -1, not the reply's status.
                    deliverError(callback, e, -1);
                } finally {
                    // Runs on every path, including the early return for a failed status.
                    response.body().close();
                }
            }
        });
        // Returned at once, while the download goes on in the background.
        return new RequestCall(call);
    }

    private static void send(Request request, final ResultCallback callback) {
        // As in download, onBefore runs on the calling thread before the call is queued.
        callback.onBefore(null);
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliverError(callback, e, -1);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, new IOException("HTTP " + response.code()), response.code());
                        return;
                    }
                    // string() reads the whole body into memory, so this path is for JSON replies
                    // rather than large files.
                    String body = response.body().string();
                    // e.g. a callback declared as ResultCallback<UserEntity> gets a UserEntity;
                    // one with no type argument gets a String.
                    Type type = resultType(callback);
                    // String and Object both receive the raw body. Any other type is parsed by
                    // fastjson, and a parse error lands in the catch below.
                    Object result = type == String.class || type == Object.class ? body : JSON.parseObject(body, type);
                    deliverSuccess(callback, result);
                } catch (Exception e) {
                    // Unlike the failure path, errors here carry the reply's status, e.g. 200 when
                    // a successful reply's JSON does not parse.
                    deliverError(callback, e, response.code());
                } finally {
                    response.body().close();
                }
            }
        });
    }

    /** The type argument that the callback's class gives ResultCallback; String when it gives none. */
    private static Type resultType(Object callback) {
        // Walks up from the callback's runtime class, so an anonymous subclass such as new
        // ResultCallback<Foo>(){} yields Foo.
        Class<?> c = callback.getClass();
        while (c != null && c != Object.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                // Only the first type argument is looked at.
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                // A type variable, as in class X<T> extends ResultCallback<T>, carries no class at
                // runtime, so the search moves on to the next superclass.
                if (!(arg instanceof TypeVariable)) {
                    return arg;
                }
            }
            c = c.getSuperclass();
        }
        // Reached when no superclass gives a concrete argument, e.g. a raw ResultCallback
        // subclass.
        return String.class;
    }

    @SuppressWarnings("unchecked")
    private static void deliverSuccess(final ResultCallback callback, final Object result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // onAfter runs in finally, so it follows the result even when onSuccess throws.
                try {
                    callback.onSuccess(result);
                } finally {
                    callback.onAfter();
                }
            }
        });
    }

    private static void deliverError(final ResultCallback callback, final Exception e, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onError(null, e, code);
                } finally {
                    callback.onAfter();
                }
            }
        });
    }

    /** One form field. */
    public static class NameValue {
        public final String name;
        public final String value;

        public NameValue(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
