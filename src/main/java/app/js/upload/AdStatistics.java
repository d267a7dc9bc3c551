/*
 * Sends Umeng custom events through MobclickAgent, each with a map of string keys to string
 * values. Most methods use the caller's context, but reportById uses an application context stored
 * by init, so init must run first or those reports are dropped. reportContentDetail turns an
 * entity's fields into values generically through fastjson.
 */
package app.js.upload;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.entity.umeng.event.UmengContentDetailEntity;
import com.umeng.analytics.MobclickAgent;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage statistics sent to Umeng analytics: ad clicks, registrations, logouts and content detail
 * views.
 */
public class AdStatistics {

    private static Context appContext;

    /** Keeps the application context for the reports that are made without one. */
    public static void init(Context context) {
        // The application context is kept rather than the given one, so no activity is held in
        // this static field.
        appContext = context.getApplicationContext();
    }

    /** One click on an ad of the given type at a position ("1" start screen, "2" pop-up). */
    public static void report(Context context, int adType, String position, String adId) {
        Map<String, String> values = new HashMap<>();
        values.put("ad_type", String.valueOf(adType));
        values.put("position", position);
        values.put("ad_id", adId);
        // Every value must be a String, so the numeric ad type is converted to text: 3 becomes
        // "3".
        MobclickAgent.onEvent(context, "ad_click", values);
    }

    /** One click on the ad with this id and name at a position. */
    public static void reportById(int adId, String position, String name) {
        // Before init this returns silently; nothing is queued for later.
        if (appContext == null) {
            return;
        }
        Map<String, String> values = new HashMap<>();
        values.put("position", position);
        values.put("name", name);
        // The event id is built from the ad id: id 12 gives the event "ad_12", so each ad is
        // counted as a separate event.
        MobclickAgent.onEvent(appContext, "ad_" + adId, values);
    }

    public static void reportRegister(Context context, UserDataEntity user, String way) {
        Map<String, String> values = new HashMap<>();
        // user must not be null.
        values.put("uid", String.valueOf(user.getUser_id()));
        values.put("way", way);
        MobclickAgent.onEvent(context, "register", values);
    }

    public static void onLogout(Context context, int uid) {
        Map<String, String> values = new HashMap<>();
        values.put("uid", String.valueOf(uid));
        MobclickAgent.onEvent(context, "logout", values);
    }

    /** One view of a content detail, with the entity's UM_Key_* values. */
    public static void reportContentDetail(Context context, UmengContentDetailEntity entity) {
        Map<String, String> values = new HashMap<>();
        // Each property that fastjson writes becomes one key, and its value is turned into text
        // with String.valueOf.
        JSONObject json = (JSONObject) JSON.toJSON(entity);
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        MobclickAgent.onEvent(context, "content_detail", values);
    }
}
