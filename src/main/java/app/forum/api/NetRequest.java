package app.forum.api;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.entity.ResultCallback;

import app.base.ApiRequest;
import app.net.endpoint.ApiPaths;

/**
 * Tool requests of the app: upload tokens, share reports, the version check, share words and the
 * weather; posted through ApiRequest, T is the reply's entity.
 */
public class NetRequest<T> extends ApiRequest<T> {

    /**
     * A token for uploading files of a type (image, video, ...) to the upload space of uploadType.
     * The callback may read any reply type, since callers make the request inline (new NetRequest<>()).
     */
    @SuppressWarnings("unchecked")
    public void requestUploadToken(int type, int uploadType, ResultCallback<?> callback) {
        JSONObject params = new JSONObject();
        params.put("type", type);
        params.put("upload_type", uploadType);
        post(ApiPaths.uploadToken, params, (ResultCallback<T>) callback);
    }

    /** Reports that a thread or post was shared, to which platform, and its link. */
    public void reportShare(String tid, int shareType, int sourceType, String link, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("tid", tid);
        params.put("share_type", shareType);
        params.put("source_type", sourceType);
        params.put("link", link);
        post(ApiPaths.shareSum, params, callback);
    }

    /** Asks whether a newer version than this one exists. */
    public void checkVersion(String productVersion, String versionName, String versionCode, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("product_version", productVersion);
        params.put("version_name", versionName);
        params.put("version_code", versionCode);
        post(ApiPaths.updateRemote, params, callback);
    }

    /** Checks a share word (口令) found on the clipboard. */
    public void request(String shareWord, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("share_word", shareWord);
        post(ApiPaths.checkShareWord, params, callback);
    }

    public void getWeatherDetail(String city, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("city", city);
        post(ApiPaths.cityWeatherDetail, params, callback);
    }

    public void getWeather15Day(String city, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("city", city);
        post(ApiPaths.cityWeatherMore, params, callback);
    }

    /** The cities whose name matches. */
    public void searchCity(String name, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("name", name);
        post(ApiPaths.cityMore, params, callback);
    }
}
