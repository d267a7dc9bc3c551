/*
 * Thin wrappers, each calling send with one ApiPaths constant and alternating key/value pairs,
 * which send packs into a JSONObject and posts through the inherited post. The upload-token method
 * accepts a callback of any reply type and casts it to this instance's T. The weather and city
 * calls all key on a city or name string.
 */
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
        // The cast is unchecked: generics are erased, so nothing compares the callback's type with
        // T at run time.
        send(ApiPaths.uploadToken, (ResultCallback<T>) callback, "type", type, "upload_type", uploadType);
    }

    /** Reports that a thread or post was shared, to which platform, and its link. */
    public void reportShare(String tid, int shareType, int sourceType, String link, ResultCallback<T> callback) {
        send(ApiPaths.shareSum, callback, "tid", tid, "share_type", shareType, "source_type", sourceType, "link", link);
    }

    /**
     * Asks whether a newer version than this one exists; the version is sent as version_code_out,
     * as VersionApi's check at the start sends it, so both get the same answer.
     */
    public void checkVersion(String productVersion, String versionName, String versionCode, ResultCallback<T> callback) {
        // versionName goes out twice, under version_name and version_code_out. For example,
        // "2.4.1" with code "241" sends version_code "241" and "2.4.1" under the other two keys.
        send(ApiPaths.updateRemote, callback, "product_version", productVersion, "version_name", versionName, "version_code", versionCode,
                "version_code_out", versionName);
    }

    /** Checks a share word (口令) found on the clipboard. */
    public void request(String shareWord, ResultCallback<T> callback) {
        send(ApiPaths.checkShareWord, callback, "share_word", shareWord);
    }

    public void getWeatherDetail(String city, ResultCallback<T> callback) {
        send(ApiPaths.cityWeatherDetail, callback, "city", city);
    }

    public void getWeather15Day(String city, ResultCallback<T> callback) {
        send(ApiPaths.cityWeatherMore, callback, "city", city);
    }

    /** The cities whose name matches. */
    public void searchCity(String name, ResultCallback<T> callback) {
        send(ApiPaths.cityMore, callback, "name", name);
    }

    /** Posts the key/value pairs (key, value, key, value, ...) as the params to path. */
    private void send(String path, ResultCallback<T> callback, Object... keyValues) {
        // Keys must be Strings at even indexes and the count must be even; otherwise a
        // ClassCastException or ArrayIndexOutOfBoundsException is thrown before anything is
        // posted.
        JSONObject params = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        post(path, params, callback);
    }
}
