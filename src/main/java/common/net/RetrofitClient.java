/*
 * Builds Retrofit service proxies that share one lazily made OkHttpClient carrying QfInterceptor.
 * The proxies deliver callbacks on the main thread and convert bodies with fastjson. The
 * two-argument create derives a client from the shared one, and that client rewrites the scheme,
 * host and port of every request before it is sent.
 */
package common.net;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.galdetor.forum.base.retrofit.QfInterceptor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import app.net.endpoint.ApiPaths;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Makes the Retrofit services of the app's API. The base URL is read each time a service is made,
 * so a host saved later applies to the services made after it; replies are read with fastjson.
 */
public class RetrofitClient {

    private static OkHttpClient client;

    /** Callbacks run on the main thread, as Retrofit does by itself on a device. */
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Makes a new Handler on the main looper for each callback; post queues the callback
            // behind work already waiting on the main thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public static <S> S create(Class<S> service) {
        return new Retrofit.Builder()
                .baseUrl(ApiPaths.apiBase())
                .client(getClient())
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .build()
                .create(service);
    }

    /**
     * A service of an outside host whose calls go to the host that a setting names instead (here the
     * server stand-in), keeping their paths; the outside host itself when host is empty.
     */
    public static <S> S create(Class<S> service, String host) {
        // Concatenating with "" turns a null host into the text "null", which fails to parse just
        // as an empty string does. In both cases to is null and the shared client is used
        // unchanged.
        final HttpUrl to = HttpUrl.parse("" + host);
        // newBuilder keeps the shared client's pool and QfInterceptor, and QfInterceptor runs
        // before the rewrite added here. The path and query stay; a host without a port takes its
        // scheme's default port, 80 for http or 443 for https.
        OkHttpClient outside = to == null ? getClient() : getClient().newBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build())).build();
        return new Retrofit.Builder()
                .baseUrl(ApiPaths.apiBase())
                .client(outside)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .build()
                .create(service);
    }

    /**
     * synchronized so that concurrent first calls create only one client, which every later
     * service reuses.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(new QfInterceptor()).build();
        }
        return client;
    }
}
