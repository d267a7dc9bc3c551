/*
 * Base for API calls that post form fields asynchronously through HttpClient and hand the result
 * to a ResultCallback typed by T. The main path, post, turns a relative path into a full API URL,
 * wraps the caller's JSON under a params key, and signs it with a fresh nonce and timestamp. It
 * also adds device, screen, network and version fields, plus the user id and token when a session
 * is logged in. postForm instead sends only the eight values the caller passes, unsigned. All
 * instances share one static OkHttpClient, whose timeouts each constructor sets.
 */
package app.base;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.entity.ResultCallback;

import app.config.AppConstants;
import app.js.upload.PlatformUtil;
import app.js.upload.SignUtils;
import app.net.endpoint.ApiPaths;
import lib.common.account.session.UserSession;
import com.squareup.okhttp.OkHttpClient;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * api请求基类
 *
 */

public abstract class ApiRequest<T> {

    /**
     * Static, so every instance sees the client stored by the most recent construction.
     */
    public static OkHttpClient client;

    public ApiRequest() {
        if (client == null) {
            client = HttpClient.getClient();
        }
        // Each construction fetches the client again and sets 15-second connect, read and write
        // timeouts and retry on connection failure, so these settings land on whatever object
        // HttpClient.getClient returns.
        client = HttpClient.getClient();
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(15, TimeUnit.SECONDS);
        client.setWriteTimeout(15, TimeUnit.SECONDS);
        client.setRetryOnConnectionFailure(true);
    }

    public void post(String url, JSONObject params, ResultCallback<T> callback) {
        if (!url.contains("http://") && !url.contains("https://")) {
            url = ApiPaths.apiUrl(url);
        }
        // A random UUID with its hyphens removed gives a 32-character hex nonce; it and the
        // millisecond timestamp feed both the signature and the nonce and timestamp fields that
        // are sent.
        String nonceString = UUID.randomUUID().toString().replaceAll("-", "");
        long timestamp = System.currentTimeMillis();
        // Wrapping happens before signing, so the signature and the data field both cover the
        // wrapped object, e.g. {"id":5} becomes {"params":{"id":5}}.
        params = wrapParams(params);
        HttpClient.NameValue screen_height;
        // Only the start-ad URL reports the real screen height; if that is zero or negative it
        // falls back to AppConstants.displayHeight, which every other URL uses.
        if (url.contains(ApiPaths.apiUrl(ApiPaths.startAd))) {
            int realHeight = MyApplication.getScreenRealHeight();
            if (realHeight <= 0) {
                realHeight = AppConstants.displayHeight;
            }
            screen_height = new HttpClient.NameValue("screen_height", realHeight + "");
        } else {
            screen_height = new HttpClient.NameValue("screen_height", AppConstants.displayHeight + "");
        }
        // Logged-in requests add user_id and login_token and sign with the uid through
        // signWithJsonAndSecret; a null token is concatenated into the text "null".
        if (UserSession.getInstance().isLogin()) {
            HttpClient.postAsync(url,
                    new HttpClient.NameValue[]{
                            new HttpClient.NameValue("user_id", UserSession.getInstance().getUid() + ""),
                            new HttpClient.NameValue("login_token", UserSession.getInstance().getToken() + ""),
                            new HttpClient.NameValue("nonce", nonceString),
                            new HttpClient.NameValue("codeSign", SignUtils.signWithJsonAndSecret(nonceString, params, UserSession.getInstance().getUid() + "", timestamp)),
                            new HttpClient.NameValue("timestamp", timestamp + ""),
                            new HttpClient.NameValue("data", params.toString()),
                            new HttpClient.NameValue("version", AppConstants.versionName + ""),
                            new HttpClient.NameValue("product_version", "430"),
                            new HttpClient.NameValue("platform", PlatformUtil.getPlatform()),
                            new HttpClient.NameValue("network", MyApplication.getNetworkType() + ""),
                            new HttpClient.NameValue("device", MyApplication.getDeviceId_2() + ""),
                            new HttpClient.NameValue("screen_width", AppConstants.displayWidth + ""),
                            screen_height,
                            new HttpClient.NameValue("system", "2"),
                            new HttpClient.NameValue("system_version", Build.VERSION.SDK_INT + ""),
                    }, callback);
        } else {
            // Anonymous requests carry the same fields minus user_id and login_token, signed by
            // signJson over nonce, params and timestamp only.
            HttpClient.postAsync(url,
                    new HttpClient.NameValue[]{
                            new HttpClient.NameValue("nonce", nonceString),
                            new HttpClient.NameValue("codeSign", SignUtils.signJson(nonceString, params, timestamp)),
                            new HttpClient.NameValue("timestamp", timestamp + ""),
                            new HttpClient.NameValue("data", params.toString()),
                            new HttpClient.NameValue("version", AppConstants.versionName + ""),
                            new HttpClient.NameValue("product_version", "430"),
                            new HttpClient.NameValue("platform", PlatformUtil.getPlatform()),
                            new HttpClient.NameValue("network", MyApplication.getNetworkType() + ""),
                            new HttpClient.NameValue("device", MyApplication.getDeviceId_2() + ""),
                            new HttpClient.NameValue("screen_width", AppConstants.displayWidth + ""),
                            screen_height,
                            new HttpClient.NameValue("system", "2"),
                            new HttpClient.NameValue("system_version", Build.VERSION.SDK_INT + ""),
                    }, callback);
        }
    }

    /**
     * Sends exactly the caller's values, with no nonce, timestamp, signature or data field; each
     * is concatenated with an empty string, so a null argument goes out as the text "null". Only
     * the URL gets the same relative-path resolution as post.
     */
    public void postForm(String url, String userId, String loginToken, String device, String system, String screenWidth, String useragent, String network, String product_version, ResultCallback<T> callback) {
        if (!url.contains("http://") && !url.contains("https://")) {
            url = ApiPaths.apiUrl(url);
        }
        HttpClient.postAsync(url,
                new HttpClient.NameValue[]{
                        new HttpClient.NameValue("user_id", userId + ""),
                        new HttpClient.NameValue("login_token", loginToken + ""),
                        new HttpClient.NameValue("device", device + ""),
                        new HttpClient.NameValue("system", system + ""),
                        new HttpClient.NameValue("screen_width", screenWidth + ""),
                        new HttpClient.NameValue("useragent", useragent + ""),
                        new HttpClient.NameValue("network", network + ""),
                        new HttpClient.NameValue("product_version", product_version + "")
                }, callback);
    }

    /**
     * Returns a new object holding the given JSON under the single key params; if put throws, the
     * stack trace is printed and the empty wrapper is returned.
     */
    public JSONObject wrapParams(JSONObject params) {
        JSONObject result = new JSONObject();
        try {
            result.put("params", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
