// Stand-in for the Umeng SDK, which needs its native parts and Umeng's servers: push is not available, so alias calls report failure; the push and sound switches are kept.
package com.umeng.message;

import android.content.Context;

/** Umeng push; no device is registered, so nothing is ever pushed. */
public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private boolean enabled = true;
    private int notificationPlaySound = MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE;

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
        // Always fails at once here, while Umeng's agent binds the alias through its servers and
        // calls back later.
        callback.onMessage(false, "push is not available here");
    }

    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        callback.onMessage(false, "push is not available here");
    }

    public synchronized void enable(IUmengCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public synchronized void disable(IUmengCallback callback) {
        enabled = false;
        callback.onSuccess();
    }

    /** Whether pushes are on (what enable and disable last set; kept by this stand-in). */
    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void setNotificationPlaySound(int mode) {
        notificationPlaySound = mode;
    }

    public synchronized int getNotificationPlaySound() {
        return notificationPlaySound;
    }
}
