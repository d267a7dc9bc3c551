/*
 * Each method packs its arguments into a JSON params object under fixed keys and passes it, with
 * the caller's callback unchanged, to ApiRequest's post for one ApiPaths endpoint. All of them go
 * through the private send, which turns an alternating key, value list into the params. The
 * response type T is chosen by whoever creates the request. Values keep their Java type in the
 * params, so an int fid and a String fid are put in differently.
 */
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
        send(ApiPaths.getForum, callback, "fid", fid);
    }

    /**
     * fid and type go into the params as numbers.
     */
    public void getAllForums(int fid, int type, ResultCallback<T> callback) {
        send(ApiPaths.forums, callback, "fid", fid, "type", type);
    }

    /**
     * page is passed as a string, as the caller gives it.
     */
    public void getSubForums(String fid, String page, ResultCallback<T> callback) {
        send(ApiPaths.getSubforums, callback, "fid", fid, "page", page);
    }

    /**
     * One page of the reward ranking of a thread or a pai post.
     */
    public void request(int type, String tid, int page, ResultCallback<T> callback) {
        send(ApiPaths.rewardList, callback, "type", type, "tid", tid, "page", page);
    }

    /**
     * Asks for one page of the users who liked the thread tid.
     */
    public void getForumLikeList(int tid, int page, ResultCallback<T> callback) {
        send(ApiPaths.likeUserList, callback, "tid", tid, "page", page);
    }

    /**
     * action 1 adds the forum to the user's favourites, 0 removes it.
     */
    public void collectForum(String fid, int action, ResultCallback<T> callback) {
        send(ApiPaths.collectForum, callback, "fid", fid, "is_collect", action);
    }

    // ---- a thread's replies, likes and deletion, and rewards ----

    /** replyId is the reply answered, empty for the thread itself. */
    public void replyThread(int tid, String content, String replyId, ResultCallback<T> callback) {
        send(ApiPaths.replyThread, callback, "tid", tid, "content", content, "reply_id", replyId);
    }

    public void pingThread(int tid, ResultCallback<T> callback) {
        send(ApiPaths.pingThread, callback, "tid", tid);
    }

    public void deleteMyThread(int tid, ResultCallback<T> callback) {
        send(ApiPaths.deleteMyThread, callback, "tid", tid);
    }

    /** The user that a reward of a thread (type 1) or pai post (type 2) goes to, and the giver's balance. */
    public void getRewardUserInfo(int type, int tid, ResultCallback<T> callback) {
        send(ApiPaths.rewardUserInfo, callback, "type", type, "tid", tid);
    }

    /**
     * amount is put in as the caller's string, unparsed.
     */
    public void reward(int type, int tid, String amount, ResultCallback<T> callback) {
        send(ApiPaths.reward, callback, "type", type, "tid", tid, "amount", amount);
    }

    /** Posts the key/value pairs (key, value, key, value, ...) as the params to path. */
    private void send(String path, ResultCallback<T> callback, Object... keyValues) {
        JSONObject params = new JSONObject();
        // Needs an even number of values with a String at each even index. An odd count makes
        // keyValues[i + 1] throw, and a non-String key fails the cast. For example, ("tid", 5,
        // "page", 2) yields {"tid":5,"page":2}, and a repeated key keeps the last value.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        post(path, params, callback);
    }
}
