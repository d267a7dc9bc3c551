package app.net.http;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.entity.ResultCallback;

import app.base.ApiRequest;
import app.net.endpoint.ApiPaths;

/**
 * Forum requests of the app's API (forum lists, publish setup, rankings, likes, favourites),
 * posted through ApiRequest; it is also the request that ResultCallback's onBefore and onError
 * are handed.
 */
public class HttpRequest<T> extends ApiRequest<T> {

    /**
     * Publish setup (sort types) of one forum.
     */
    public void get(String fid, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("fid", fid);
        post(ApiPaths.getForum, params, callback);
    }

    public void getAllForums(int fid, int type, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("fid", fid);
        params.put("type", type);
        post(ApiPaths.forums, params, callback);
    }

    public void getSubForums(String fid, String page, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("fid", fid);
        params.put("page", page);
        post(ApiPaths.getSubforums, params, callback);
    }

    /**
     * One page of the reward ranking of a thread or a pai post.
     */
    public void request(int type, String tid, int page, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("type", type);
        params.put("tid", tid);
        params.put("page", page);
        post(ApiPaths.rewardList, params, callback);
    }

    public void getForumLikeList(int tid, int page, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("tid", tid);
        params.put("page", page);
        post(ApiPaths.likeUserList, params, callback);
    }

    /**
     * action 1 adds the forum to the user's favourites, 0 removes it.
     */
    public void collectForum(String fid, int action, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("fid", fid);
        params.put("is_collect", action);
        post(ApiPaths.collectForum, params, callback);
    }
}
