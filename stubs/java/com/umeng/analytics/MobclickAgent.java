// Stand-in for the Umeng SDK, which needs its native parts and Umeng's servers: analytics calls return without effect.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/** Umeng analytics; nothing is collected or reported here. */
public class MobclickAgent {
    public static void enableEncrypt(boolean enable) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }

    public static void reportError(Context context, String error) {
    }

    /**
     * Empty here; Umeng's agent records the event for upload.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }
}
