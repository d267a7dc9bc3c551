/*
 * An OkHttp interceptor that rebuilds each request with a fixed set of headers and then logs the
 * exchange. The headers cover a signature over nonce, body and timestamp, app, device, network and
 * screen details, and user id plus Authorization when logged in. The request body is written out
 * once for the signature, once for the log and once when the chain proceeds, so bodies must
 * support repeated writeTo, as in-memory bodies do. The response is buffered for logging but
 * returned as received.
 */
package com.galdetor.forum.base.retrofit;

import android.os.Build;
import android.text.TextUtils;

import com.galdetor.forum.MyApplication;

import lib.common.account.session.UserSession;
import app.common.log.Logger;
import app.config.AppConstants;
import app.net.endpoint.ApiPaths;
import app.js.upload.PlatformUtil;
import app.js.upload.SignUtils;
import app.js.upload.SiteSettings;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class QfInterceptor implements Interceptor {
    /**
     * Fallback charset when a body's content type names none.
     */
    public final Charset UTF8 = Charset.forName("UTF-8");

    public RequestResponseLogHelp logHelp;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Computed before any header is set because it is the body input to the signature. Form
        // bodies, missing bodies and read errors all sign an empty string.
        String paramStr = getPostRequestBodyString(request);

        Request.Builder builder = request.newBuilder();
        // Spaces are stripped from the user agent before sending.
        String useragent = "" + AppConstants.userAgentWithDevice.replaceAll(" ", "");
        // A fresh 32-character hex nonce per request. The same nonce and timestamp go both into
        // signV5 and into their own headers.
        String nonce = UUID.randomUUID().toString().replaceAll("-", "");
        long timeStamp = System.currentTimeMillis();
        String token = "" + UserSession.getInstance().getToken();
        String url = request.url().toString();
        // header() replaces any existing value with the same name, so these override headers the
        // caller set.
        builder.header("Content-Type", "application/json");
        builder.header("codeSign", SignUtils.signV5(nonce, paramStr, timeStamp));
        builder.header("nonce", nonce);
        builder.header("User-Agent", useragent);
        builder.header("timestamp", timeStamp + "");
        builder.header("version", AppConstants.versionName + "");
        builder.header("product-version", "509");
        builder.header("platform", PlatformUtil.getPlatform());
        builder.header("network", MyApplication.getNetworkType() + "");
        builder.header("device", MyApplication.getDeviceId_2() + "");
        builder.header("screen-width", AppConstants.displayWidth + "");
        // The value depends on the URL; only the start-ad endpoint gets the physical screen
        // height.
        builder.header("screen-height", getScreenHeight(url));
        builder.header("system", "2");
        builder.header("system-version", Build.VERSION.SDK_INT + "");
        builder.header("third-app-token", SiteSettings.getInstance().getThirdAppToken() + "");
        // user-id and Authorization are added only for a logged-in session, so anonymous requests
        // carry neither.
        if (UserSession.getInstance().isLogin()) {
            builder.header("user-id", UserSession.getInstance().getUid() + "");
            builder.header("Authorization", token);
        }
        request = builder.build();
        // addLog is what actually proceeds the chain, so the signed request is the one sent.
        return addLog(chain, request);
    }

    /**
     * Matches by substring against the full start-ad API URL. For example, a start-ad URL with a
     * real height of 0 falls back to displayHeight, as do every other URL and an empty one.
     */
    public static String getScreenHeight(String url) {
        String screenHeight = "";
        if (!TextUtils.isEmpty(url)) { // 该接口使用真实屏幕高度，请求其他接口使用正常ui高度
            if (url.contains(ApiPaths.apiUrl(ApiPaths.startAd))) {
                int realHeight = MyApplication.getScreenRealHeight();
                screenHeight = realHeight + "";
                if (realHeight <= 0) {
                    screenHeight = AppConstants.displayHeight + "";
                }
            } else {
                screenHeight = AppConstants.displayHeight + "";
            }
        } else {
            screenHeight = AppConstants.displayHeight + "";
        }

        return screenHeight;
    }

    private String getPostRequestBodyString(Request request) {
        RequestBody body = request.body();
        String content = "";
        if (body == null) {
            return content;
        }
        // Form bodies are excluded from the signature input, so form posts are signed with an
        // empty body string.
        if (body instanceof FormBody) {
            return content;
        }

        try {
            // A length of 0 skips the read, but an unknown length (-1) is still read.
            if (body.contentLength() != 0) {
                content = getParamContent(body);
            }
            Logger.d("getPostRequestBody", "jsonObject==>" + content.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    private String getParamContent(RequestBody body) throws IOException {
        Buffer requestBuffer = new Buffer();
        body.writeTo(requestBuffer);
        // Always decoded as UTF-8, whatever charset the content type declares.
        return requestBuffer.readUtf8();
    }

    /**
     * 请求打印日志
     */
    private Response addLog(Chain chain, Request request) throws IOException {
        // The body is written into its own buffer for logging, so the same RequestBody can still
        // be written when the request is sent below.
        RequestBody requestBody = request.body();
        String requestBodyStr = null;
        if (requestBody != null) {
            Buffer requestBuffer = new Buffer();
            requestBody.writeTo(requestBuffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            requestBodyStr = requestBuffer.readString(charset);
        }
        Response originalResponse = chain.proceed(request);
        ResponseBody responseBody = originalResponse.body();
        BufferedSource source = responseBody.source();
        // Buffers the whole response in the source. Reading a clone of the buffer leaves the
        // original bytes in place for Retrofit to consume.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                // An unsupported declared charset is caught here and leaves UTF-8 in use.
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }
        String response = buffer.clone().readString(charset);
        // the Authorization token is kept out of the log
        String requestLog = "发送请求: method：" + request.method() + "\nurl：" + request.url() + "\n请求头：" + request.headers().newBuilder().removeAll("Authorization").build() + "\n" + "请求参数: " + LogJsonUtil.formatJson(requestBodyStr);
        // The response line reports the URL of the request the network layer actually answered,
        // which may differ from the sent URL after redirects.
        String responseLog = "收到响应: code:" + originalResponse.code() + "\n请求url：" + originalResponse.request().url() + "\nResponse: " + LogJsonUtil.formatJson(response);
        Logger.info("retrofit======log" + requestLog + "\n" + responseLog);
        return originalResponse;
    }
}
