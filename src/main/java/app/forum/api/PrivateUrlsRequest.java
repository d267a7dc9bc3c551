/*
 * Gathers the keys of the uploaded items into a JSON array and posts them, together with the
 * upload space and file type, in one request.
 */
package app.forum.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.entity.ResultCallback;
import com.galdetor.forum.entity.js.JsUploadCallBack;

import java.util.List;

import app.base.ApiRequest;
import app.net.endpoint.ApiPaths;

/**
 * Asks for signed URLs of files just uploaded to a private upload space; posted through
 * ApiRequest, T is the reply's entity.
 */
public class PrivateUrlsRequest<T> extends ApiRequest<T> {

    /**
     * The signed URLs of the uploaded files (JsUploadCallBack items) by their keys. The callback
     * may read any reply type, since callers make the request inline (new PrivateUrlsRequest<>()).
     */
    @SuppressWarnings("unchecked")
    public void requestPrivateUrls(int uploadType, int fileType, List uploaded, ResultCallback<?> callback) {
        JSONArray keys = new JSONArray();
        // Every element must be a JsUploadCallBack or the cast throws ClassCastException. The keys
        // keep the list's order, and an empty list sends an empty keys array.
        for (Object item : uploaded) {
            keys.add(((JsUploadCallBack) item).getKey());
        }
        JSONObject params = new JSONObject();
        params.put("upload_type", uploadType);
        params.put("type", fileType);
        params.put("keys", keys);
        // The callback cast is unchecked and erased, so no type check happens here.
        post(ApiPaths.downloadToken, params, (ResultCallback<T>) callback);
    }
}
