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
        JSONObject params = new JSONObject();
        params.put("tab_id", tabId);
        params.put("page", page);
        params.put("cursor", cursor);
        post(ApiPaths.tabData, params, callback);
    }

    /** One page of a column's module feed from its start. */
    public void loadModuleData(int tabId, int page, ResultCallback<T> callback) {
        requestColumnData(tabId, page, 0, callback);
    }

    /** One page of a special topic (subject sid), of one of its tags (0 for all). */
    public void loadTopicBySection(int sid, int tagId, int page, int cursor, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("sid", sid);
        params.put("tag_id", tagId);
        params.put("page", page);
        params.put("cursor", cursor);
        post(ApiPaths.subjectNewIndex, params, callback);
    }

    /** One page of the special topic shown as a home column, of one of its tags (0 for all). */
    public void getSpecialTopic(int colId, int tagId, int page, int cursor, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("col_id", colId);
        params.put("tag_id", tagId);
        params.put("page", page);
        params.put("cursor", cursor);
        post(ApiPaths.subjectNewIndex, params, callback);
    }

    /** One page of the short video list of a type (recommended ones after new_post_id). */
    public void loadShortVideoList(int page, int type, int newPostId, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        params.put("type", type);
        params.put("new_post_id", newPostId);
        post(ApiPaths.videoList, params, callback);
    }

    /** One page of the hot threads. */
    public void loadHomeHot(int page, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        post(ApiPaths.getHotThreads, params, callback);
    }

    /** One page of the hot topics of a topic column. */
    public void loadTopicData(int colId, int page, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("col_id", colId);
        params.put("page", page);
        post(ApiPaths.tagHotList, params, callback);
    }

    public void getWeather(String city, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("city", city);
        post(ApiPaths.weather, params, callback);
    }

    /** One page of a city's community activities of a tab, continuing after cursor. */
    public void requestHomeActivities(int tabId, String city, int page, int cursor, ResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("tab_id", tabId);
        params.put("city", city);
        params.put("page", page);
        params.put("cursor", cursor);
        post(ApiPaths.activities, params, callback);
    }
}
