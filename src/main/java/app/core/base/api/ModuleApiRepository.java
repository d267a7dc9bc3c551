/*
 * Each method packs its arguments into a fastjson JSONObject under the server's snake_case keys.
 * It hands them, with a path from ApiPaths, to the inherited post, which delivers the reply as T
 * to the callback.
 */
package app.core.base.api;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.entity.ResultCallback;

import app.base.ApiRequest;
import app.net.endpoint.ApiPaths;

/**
 * The module feeds of a user's home page tabs; posted through ApiRequest, T is the reply's entity.
 */
public class ModuleApiRepository<T> extends ApiRequest<T> {

    /** A page of the user's posts, continuing after the last post, side post and year loaded. */
    public void loadFirstPage(int uid, String lastYear, int lastSideId, int lastPostId, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        // The four values say where the previous page ended, so the next page continues after that
        // point.
        params.put("uid", uid);
        params.put("last_year", lastYear);
        params.put("last_side_id", lastSideId);
        params.put("last_post_id", lastPostId);
        post(ApiPaths.userList, params, callback);
    }

    /** A page of the user's classified infos, continuing after cursor. */
    public void loadByCursor(int cursor, int uid, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("cursor", cursor);
        params.put("uid", uid);
        post(ApiPaths.userInfoes, params, callback);
    }

    /** The user's profile feed. */
    public void loadByUid(int uid, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("uid", uid);
        // Only the uid is sent, with no paging fields.
        post(ApiPaths.getUserInfo, params, callback);
    }
}
