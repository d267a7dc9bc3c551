package com.http.client;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the HTTP client object of the app's old HTTP library (OkHttp 2's OkHttpClient,
 * which is not served here): it takes the same timeout and retry settings and makes an OkHttp 3
 * client from them.
 */
public class ClientConfig {

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    public void setConnectTimeout(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
    }

    public void setReadTimeout(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
    }

    public void setWriteTimeout(long timeout, TimeUnit unit) {
        builder.writeTimeout(timeout, unit);
    }

    public void setRetryOnConnectionFailure(boolean retry) {
        builder.retryOnConnectionFailure(retry);
    }

    /** A client with the settings made so far. */
    public OkHttpClient build() {
        return builder.build();
    }
}
