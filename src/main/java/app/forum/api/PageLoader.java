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
        JSONObject params = new JSONObject();
        params.put("page", page);
        params.put("tab_id", tabId);
        params.put("cursor", cursor);
        post(ApiPaths.tabData, params, callback);
    }

    /** One page of the user's meets of a type, with the list visibility, continuing after cursor. */
    public void loadPage(int page, int type, int listVisible, int cursor, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        params.put("type", type);
        params.put("list_visible", listVisible);
        params.put("cursor", cursor);
        post(ApiPaths.myMeet, params, callback);
    }

    public void requestDeletePost(int sideId, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("side_id", sideId);
        post(ApiPaths.sideDelete, params, callback);
    }

    public void requestDeleteReply(int replyId, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("reply_id", replyId);
        post(ApiPaths.sideDeleteReply, params, callback);
    }

    /** Follows the topic (tag). */
    public void requestFollow(String tagId, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("tag_id", tagId);
        post(ApiPaths.followTopic, params, callback);
    }

    /** One page of a topic's newest posts. */
    public void requestNewList(int page, String tagId, String tagName, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        params.put("tag_id", tagId);
        params.put("tag_name", tagName);
        post(ApiPaths.topicNewList, params, callback);
    }

    /** One page of a topic's hot posts of a type. */
    public void requestHotList(int page, String tagId, int type, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        params.put("tag_id", tagId);
        params.put("type", type);
        post(ApiPaths.topicHotList, params, callback);
    }

    /** One page of the users who took part in a topic. */
    public void getParticipateList(String tagId, String page, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("tag_id", tagId);
        params.put("page", page);
        post(ApiPaths.topicUserList, params, callback);
    }

    /** One page of the users who liked a post. */
    public void getPaiLikeList(String sideId, String page, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("side_id", sideId);
        params.put("page", page);
        post(ApiPaths.likeUserList, params, callback);
    }

    /** One page of the topics offered when publishing. */
    public void loadDefaultTopics(int page, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        post(ApiPaths.postTopicList, params, callback);
    }

    /** One page of the topics offered when publishing whose name matches. */
    public void searchTopics(String name, int page, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("name", name);
        params.put("page", page);
        post(ApiPaths.postSearchTopic, params, callback);
    }

    /** One page of the newest topics. */
    public void loadNewTopics(int page, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        post(ApiPaths.newTopics, params, callback);
    }

    /** One page of the topic ranking. */
    public void requestTopicRank(int page, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        post(ApiPaths.topicsRank, params, callback);
    }

    /** One page of the topics matching keyword. */
    public void searchTopic(int page, String keyword, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        params.put("keyword", keyword);
        post(ApiPaths.searchTopic, params, callback);
    }

    /** One page of the posts near a place, starting from a post. */
    public void requestNearDynamic(int sideId, int page, String latitude, String longitude, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("side_id", sideId);
        params.put("page", page);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        post(ApiPaths.getSidesByPosition, params, callback);
    }

    /** A post's detail with a page of its replies (from a reply), opened in a scenario. */
    public void requestPaiDetail(int page, String sideId, int replyId, String scenario, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        params.put("side_id", sideId);
        params.put("reply_id", replyId);
        params.put("scenario", scenario);
        post(ApiPaths.sideView, params, callback);
    }

    /** A post's detail, from a reply. */
    public void requestDetail(int sideId, int replyId, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("side_id", sideId);
        params.put("reply_id", replyId);
        post(ApiPaths.sideView, params, callback);
    }

    /** One more page of a post's replies, continuing after cursor. */
    public void requestMoreReplies(String sideId, int page, int cursor, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("side_id", sideId);
        params.put("page", page);
        params.put("cursor", cursor);
        post(ApiPaths.replyList, params, callback);
    }

    /** Collects (collect 1) or uncollects (0) a post. */
    public void requestCollect(String sideId, int collect, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("side_id", sideId);
        params.put("is_collect", collect);
        post(ApiPaths.sideCollect, params, callback);
    }

    /** Likes (like 1) or unlikes (0) a post. */
    public void requestLike(String sideId, int like, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("side_id", sideId);
        params.put("like", like);
        post(ApiPaths.sideLike, params, callback);
    }

    /** One page of the hot posts of the week or the month. */
    public void getHotList(int page, int dateType, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        params.put("date_type", dateType);
        post(ApiPaths.sideHotList, params, callback);
    }

    /** Says hi to a user. */
    public void sayHi(int uid, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("uid", uid);
        post(ApiPaths.sayHi, params, callback);
    }

    /** The greetings offered for a message type. */
    public void requestHiList(int type, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("type", type);
        post(ApiPaths.hiList, params, callback);
    }

    /** Sends a user the greeting of a type, which starts a chat. */
    public void sendChat(int uid, int type, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("uid", uid);
        params.put("type", type);
        post(ApiPaths.chatInit, params, callback);
    }

    /** One page of the recommended users of a type (1 men, 2 women), continuing after cursor. */
    public void getRecommendList(int page, int type, int sort, long cursor, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        params.put("type", type);
        params.put("sort", sort);
        params.put("cursor", cursor);
        post(ApiPaths.meetList, params, callback);
    }

    /** The ad shown among the recommended users. */
    public void requestRecommendAd(ResultCallback<T> callback) {
        post(ApiPaths.meetRecommendAd, new JSONObject(), callback);
    }
}
