// Stand-in for the Umeng SDK, which needs its native parts and Umeng's servers: push is not available, so calls change nothing and alias calls report failure.
package com.umeng.message;

import android.content.Context;

/** Umeng push; no device is registered, so nothing is ever pushed. */
public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        callback.onMessage(false, "push is not available here");
    }

    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        callback.onMessage(false, "push is not available here");
    }
}
