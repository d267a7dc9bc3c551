/*
 * Every method except requestRecommendAd goes through send, which builds a JSONObject from
 * alternating keys and values and posts it to one ApiPaths path. The two loadPage overloads are
 * told apart only by argument count. Ids arrive as int or String depending on the method and go
 * out in that form, so side_id is a JSON number in one request and a string in another. Paging is
 * carried by page and, where present, a cursor the caller keeps between calls.
 */
package app.forum.api;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.entity.ResultCallback;

import app.base.ApiRequest;
import app.net.endpoint.ApiPaths;

/**
 * Requests of the pai (side) and meet screens: posts and replies, topics and their lists, likes,
 * and the friend recommendations with their greetings; posted through ApiRequest, T is the
 * reply's entity.
 */
public class PageLoader<T> extends ApiRequest<T> {

    /** A module feed of a tab; the start screen of the module display. */
    public void loadPage(int page, int tabId, int cursor, ResultCallback<T> callback) {
        // Uses the same path and keys as ApiLoader.requestColumnData; only the key order differs,
        // and the keys of a JSON object carry no order.
        send(ApiPaths.tabData, callback, "page", page, "tab_id", tabId, "cursor", cursor);
    }

    /** One page of the user's meets of a type, with the list visibility, continuing after cursor. */
    public void loadPage(int page, int type, int listVisible, int cursor, ResultCallback<T> callback) {
        // A call with four ints before the callback binds here, and one with three binds to the
        // tab feed overload above; the parameter names play no part in choosing between them.
        send(ApiPaths.myMeet, callback, "page", page, "type", type, "list_visible", listVisible, "cursor", cursor);
    }

    public void requestDeletePost(int sideId, ResultCallback<T> callback) {
        send(ApiPaths.sideDelete, callback, "side_id", sideId);
    }

    public void requestDeleteReply(int replyId, ResultCallback<T> callback) {
        send(ApiPaths.sideDeleteReply, callback, "reply_id", replyId);
    }

    /** Follows the topic (tag). */
    public void requestFollow(String tagId, ResultCallback<T> callback) {
        send(ApiPaths.followTopic, callback, "tag_id", tagId);
    }

    /** One page of a topic's newest posts. */
    public void requestNewList(int page, String tagId, String tagName, ResultCallback<T> callback) {
        send(ApiPaths.topicNewList, callback, "page", page, "tag_id", tagId, "tag_name", tagName);
    }

    /** One page of a topic's hot posts of a type. */
    public void requestHotList(int page, String tagId, int type, ResultCallback<T> callback) {
        send(ApiPaths.topicHotList, callback, "page", page, "tag_id", tagId, "type", type);
    }

    /** One page of the users who took part in a topic. */
    public void getParticipateList(String tagId, String page, ResultCallback<T> callback) {
        // page is a String here, unlike the int page elsewhere, so it goes out as a JSON string
        // such as "2".
        send(ApiPaths.topicUserList, callback, "tag_id", tagId, "page", page);
    }

    /** One page of the users who liked a post. */
    public void getPaiLikeList(String sideId, String page, ResultCallback<T> callback) {
        send(ApiPaths.likeUserList, callback, "side_id", sideId, "page", page);
    }

    /** One page of the topics offered when publishing. */
    public void loadDefaultTopics(int page, ResultCallback<T> callback) {
        send(ApiPaths.postTopicList, callback, "page", page);
    }

    /** One page of the topics offered when publishing whose name matches. */
    public void searchTopics(String name, int page, ResultCallback<T> callback) {
        send(ApiPaths.postSearchTopic, callback, "name", name, "page", page);
    }

    /** One page of the newest topics. */
    public void loadNewTopics(int page, ResultCallback<T> callback) {
        send(ApiPaths.newTopics, callback, "page", page);
    }

    /** One page of the topic ranking. */
    public void requestTopicRank(int page, ResultCallback<T> callback) {
        send(ApiPaths.topicsRank, callback, "page", page);
    }

    /** One page of the topics matching keyword. */
    public void searchTopic(int page, String keyword, ResultCallback<T> callback) {
        send(ApiPaths.searchTopic, callback, "page", page, "keyword", keyword);
    }

    /** One page of the posts near a place, starting from a post. */
    public void requestNearDynamic(int sideId, int page, String latitude, String longitude, ResultCallback<T> callback) {
        send(ApiPaths.getSidesByPosition, callback, "side_id", sideId, "page", page, "latitude", latitude, "longitude", longitude);
    }

    /** A post's detail with a page of its replies (from a reply), opened in a scenario. */
    public void requestPaiDetail(int page, String sideId, int replyId, String scenario, ResultCallback<T> callback) {
        // Shares sideView with requestDetail. This form adds page and scenario and takes side_id
        // as a String, while requestDetail takes an int and sends no paging.
        send(ApiPaths.sideView, callback, "page", page, "side_id", sideId, "reply_id", replyId, "scenario", scenario);
    }

    /** A post's detail, from a reply. */
    public void requestDetail(int sideId, int replyId, ResultCallback<T> callback) {
        send(ApiPaths.sideView, callback, "side_id", sideId, "reply_id", replyId);
    }

    /** One more page of a post's replies, continuing after cursor. */
    public void requestMoreReplies(String sideId, int page, int cursor, ResultCallback<T> callback) {
        // page and cursor together position the reply page; the caller keeps cursor between calls.
        send(ApiPaths.replyList, callback, "side_id", sideId, "page", page, "cursor", cursor);
    }

    /** Collects (collect 1) or uncollects (0) a post. */
    public void requestCollect(String sideId, int collect, ResultCallback<T> callback) {
        // The int flag goes under is_collect: for example, ("88", 1) sends
        // {"side_id":"88","is_collect":1}.
        send(ApiPaths.sideCollect, callback, "side_id", sideId, "is_collect", collect);
    }

    /** Likes (like 1) or unlikes (0) a post. */
    public void requestLike(String sideId, int like, ResultCallback<T> callback) {
        // Same shape as requestCollect but keyed as like; the 0 or 1 is passed through unchecked.
        send(ApiPaths.sideLike, callback, "side_id", sideId, "like", like);
    }

    /** One page of the hot posts of the week or the month. */
    public void getHotList(int page, int dateType, ResultCallback<T> callback) {
        send(ApiPaths.sideHotList, callback, "page", page, "date_type", dateType);
    }

    /** Says hi to a user. */
    public void sayHi(int uid, ResultCallback<T> callback) {
        send(ApiPaths.sayHi, callback, "uid", uid);
    }

    /** The greetings offered for a message type. */
    public void requestHiList(int type, ResultCallback<T> callback) {
        send(ApiPaths.hiList, callback, "type", type);
    }

    /** Sends a user the greeting of a type, which starts a chat. */
    public void sendChat(int uid, int type, ResultCallback<T> callback) {
        send(ApiPaths.chatInit, callback, "uid", uid, "type", type);
    }

    /** One page of the recommended users of a type (1 men, 2 women), continuing after cursor. */
    public void getRecommendList(int page, int type, int sort, long cursor, ResultCallback<T> callback) {
        // cursor is a long, so values beyond the int range go out intact, unlike the int cursors
        // of the other lists.
        send(ApiPaths.meetList, callback, "page", page, "type", type, "sort", sort, "cursor", cursor);
    }

    /** The ad shown among the recommended users. */
    public void requestRecommendAd(ResultCallback<T> callback) {
        // Takes no params, so it skips send and posts an empty object directly.
        post(ApiPaths.meetRecommendAd, new JSONObject(), callback);
    }

    /** Posts the key/value pairs (key, value, key, value, ...) as the params to path. */
    private void send(String path, ResultCallback<T> callback, Object... keyValues) {
        // An odd-length keyValues throws ArrayIndexOutOfBoundsException and a non-String key
        // throws ClassCastException, both before post. A repeated key keeps its later value.
        JSONObject params = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        post(path, params, callback);
    }
}
