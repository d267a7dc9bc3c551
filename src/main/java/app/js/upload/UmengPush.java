/*
 * Each setter stores its switch in PreferenceHelper and, for push and sound, passes it at once to
 * the Umeng PushAgent of the application context; getters read only the preferences, defaulting to
 * false. init binds the alias at most once per success, with pushStatus as the guard. openMessage
 * reaches the main screen through the app's bus, not through the intent.
 */
package app.js.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.MyApplication;
import com.umeng.message.IUmengCallback;
import com.umeng.message.MsgConstant;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import app.common.util.ActivityTracker;
import app.state.MessageState;
import common.storage.PreferenceHelper;

/**
 * The app's Umeng push settings and calls: whether pushes are wanted, shown and sounded (kept in
 * the preferences), the device's push alias, and opening a push message that the user tapped.
 */
public class UmengPush {

    /** 0 until init has bound the device alias after the latest reset. */
    public static int pushStatus = 0;

    public static PushAgent getPushAgent(Context context) {
        return PushAgent.getInstance(context);
    }

    /** Binds the device id as this device's push alias. */
    public static void init(Context context, String deviceId) {
        // Status 1 means a bind is running or done, so repeat calls do nothing; a null id can't be
        // an alias.
        if (pushStatus != 0 || deviceId == null) {
            return;
        }
        // Set before the asynchronous call, so a second init while it runs is skipped.
        pushStatus = 1;
        getPushAgent(context).addAlias(deviceId, "device_id", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean success, String message) {
                // On failure the status goes back to 0, so the next init tries again; on success
                // it stays 1.
                if (!success) {
                    pushStatus = 0;
                }
            }
        });
    }

    public static void setNotificationEnabled(boolean enabled) {
        // Only the preference is stored; Umeng is not told here.
        PreferenceHelper.getInstance().putBoolean("umeng_notification", enabled);
    }

    /** Keeps the switch and turns Umeng's pushes on or off. */
    public static void setPushEnabled(boolean enabled) {
        PreferenceHelper.getInstance().putBoolean("umeng_sock", enabled);
        // The result of enabling or disabling is ignored; the preference is already written even
        // if Umeng fails.
        IUmengCallback callback = new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String code, String message) {
            }
        };
        if (enabled) {
            getPushAgent(ActivityTracker.getAppContext()).enable(callback);
        } else {
            getPushAgent(ActivityTracker.getAppContext()).disable(callback);
        }
    }

    public static boolean isPushEnabled() {
        return PreferenceHelper.getInstance().getBoolean("umeng_sock", false);
    }

    /** Keeps the switch and tells Umeng whether its notifications play a sound. */
    public static void setSoundEnabled(boolean enabled) {
        PreferenceHelper.getInstance().putBoolean("umeng_sound", enabled);
        // The SDK's own enable and disable constants carry the sound choice.
        getPushAgent(ActivityTracker.getAppContext()).setNotificationPlaySound(enabled ? MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE : MsgConstant.NOTIFICATION_PLAY_SDK_DISABLE);
    }

    public static boolean isSoundEnabled() {
        return PreferenceHelper.getInstance().getBoolean("umeng_sound", false);
    }

    /**
     * Hands a tapped push message to the main screen, which offers to open it; with openMain the
     * main screen is brought up first. The message is sticky, so a main screen that starts only
     * now still gets it; the main screen takes it off once it shows it.
     */
    public static void openMessage(Activity activity, UMessage message, boolean openMain) {
        if (openMain) {
            Intent intent = new Intent(activity, MainTabActivity.class);
            // CLEAR_TOP with SINGLE_TOP closes screens above an existing main screen and reuses it
            // instead of starting another.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        // startActivity only queues the start, so the main screen may register after this post;
        // the sticky event still reaches it then.
        MyApplication.getBus().postSticky(new MessageState(message));
    }
}
