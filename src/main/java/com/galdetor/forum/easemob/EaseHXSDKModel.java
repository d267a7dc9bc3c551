/*
 * Each setter writes its flag to PreferenceHelper under its own key, and only setPushEnabled also
 * calls the chat SDK. isSpeakerEnabled is the only reader here. The preference is written before
 * the SDK call, so it keeps the new value even if the SDK throws.
 */
package com.galdetor.forum.easemob;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import app.common.log.Logger;
import common.storage.PreferenceHelper;

/**
 * The chat settings of the app (push, sound, speaker), kept in the app's preferences; the push
 * switch is passed to the chat SDK's offline pushes.
 */
public class EaseHXSDKModel {

    /**
     * Keys in the app's preferences; renaming one loses the value saved under the old key.
     */
    private static final String KEY_PUSH = "ease_push_enabled";
    private static final String KEY_SOUND = "ease_sound_enabled";
    private static final String KEY_SPEAKER = "ease_speaker_enabled";

    public void setPushEnabled(boolean enabled) {
        PreferenceHelper.getInstance().putBoolean(KEY_PUSH, enabled);
        try {
            if (enabled) {
                EMClient.getInstance().pushManager().enableOfflinePush();
            } else {
                // Disables offline pushes from hour 0 to hour 24, which covers the whole day.
                EMClient.getInstance().pushManager().disableOfflinePush(0, 24);
            }
        } catch (HyphenateException e) {
            // A failure is only logged and the caller is not told, so the stored flag and the
            // SDK's setting can then differ.
            Logger.log("EaseHXSDKModel", "offline push not changed: " + e.getMessage());
        }
    }

    public void setSoundEnabled(boolean enabled) {
        PreferenceHelper.getInstance().putBoolean(KEY_SOUND, enabled);
    }

    public void setSpeakerEnabled(boolean enabled) {
        PreferenceHelper.getInstance().putBoolean(KEY_SPEAKER, enabled);
    }

    /** On until turned off. */
    public boolean isSpeakerEnabled() {
        return PreferenceHelper.getInstance().getBoolean(KEY_SPEAKER, true);
    }
}
