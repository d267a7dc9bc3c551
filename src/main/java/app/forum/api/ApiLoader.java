/*
 * Each method turns its arguments into a fastjson params object and posts it to one path through
 * the inherited post; the method returns before any reply, which the callback receives. Most
 * methods go through send, which pairs alternating keys and values. Paged calls carry page and,
 * where given, a cursor the caller keeps from the previous page. loadModuleData is
 * requestColumnData with cursor 0. The two topic methods share one path and are told apart by sid
 * or col_id.
 */
package app.forum.api;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.entity.ResultCallback;

import app.base.ApiRequest;
import app.net.endpoint.ApiPaths;

/**
 * Requests of the app's start and home screens (site settings, home columns and their feeds,
 * special topics, weather, activities), posted through ApiRequest; T is the reply's entity.
 */
public class ApiLoader<T> extends ApiRequest<T> {

    /** The site's settings; not in ApiPaths. */
    private static final String SITE_SETTING = "site/setting";

    /** The site's settings. */
    public void load(ResultCallback<T> callback) {
        // The settings take no parameters, but an empty object is still passed as the params.
        post(SITE_SETTING, new JSONObject(), callback);
    }

    /** The pop-up ad of the app (a module feed with ad items). */
    public void loadAd(ResultCallback<T> callback) {
        post(ApiPaths.boxAd, new JSONObject(), callback);
    }

    /** The home screen's columns (tabs). */
    public void request(ResultCallback<T> callback) {
        post(ApiPaths.getTabs, new JSONObject(), callback);
    }

    /** One page of a column's module feed, continuing after cursor (0 for the first page). */
    public void requestColumnData(int tabId, int page, int cursor, ResultCallback<T> callback) {
        // For example, tab 3, page 2 and cursor 40 become {"tab_id":3,"page":2,"cursor":40}.
        send(ApiPaths.tabData, callback, "tab_id", tabId, "page", page, "cursor", cursor);
    }

    /** One page of a column's module feed from its start. */
    public void loadModuleData(int tabId, int page, ResultCallback<T> callback) {
        requestColumnData(tabId, page, 0, callback);
    }

    /** One page of a special topic (subject sid), of one of its tags (0 for all). */
    public void loadTopicBySection(int sid, int tagId, int page, int cursor, ResultCallback<T> callback) {
        // Shares subjectNewIndex with getSpecialTopic; this call names the topic by sid, and that
        // one names it by col_id.
        send(ApiPaths.subjectNewIndex, callback, "sid", sid, "tag_id", tagId, "page", page, "cursor", cursor);
    }

    /** One page of the special topic shown as a home column, of one of its tags (0 for all). */
    public void getSpecialTopic(int colId, int tagId, int page, int cursor, ResultCallback<T> callback) {
        send(ApiPaths.subjectNewIndex, callback, "col_id", colId, "tag_id", tagId, "page", page, "cursor", cursor);
    }

    /** One page of the short video list of a type (recommended ones after new_post_id). */
    public void loadShortVideoList(int page, int type, int newPostId, ResultCallback<T> callback) {
        send(ApiPaths.videoList, callback, "page", page, "type", type, "new_post_id", newPostId);
    }

    /** One page of the hot threads. */
    public void loadHomeHot(int page, ResultCallback<T> callback) {
        send(ApiPaths.getHotThreads, callback, "page", page);
    }

    /** One page of the hot topics of a topic column. */
    public void loadTopicData(int colId, int page, ResultCallback<T> callback) {
        send(ApiPaths.tagHotList, callback, "col_id", colId, "page", page);
    }

    public void getWeather(String city, ResultCallback<T> callback) {
        send(ApiPaths.weather, callback, "city", city);
    }

    /** One page of a city's community activities of a tab, continuing after cursor. */
    public void requestHomeActivities(int tabId, String city, int page, int cursor, ResultCallback<T> callback) {
        send(ApiPaths.activities, callback, "tab_id", tabId, "city", city, "page", page, "cursor", cursor);
    }

    /** Posts the key/value pairs (key, value, key, value, ...) as the params to path. */
    private void send(String path, ResultCallback<T> callback, Object... keyValues) {
        // keyValues must alternate a String key and its value. An odd count throws
        // ArrayIndexOutOfBoundsException on the last index, and a non-String key throws
        // ClassCastException, both before anything is posted. A repeated key keeps its later
        // value.
        JSONObject params = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        post(path, params, callback);
    }
}
