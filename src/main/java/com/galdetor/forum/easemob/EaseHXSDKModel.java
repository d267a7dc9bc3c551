package com.galdetor.forum.easemob;

import common.storage.PreferenceHelper;

/**
 * The chat settings of the app (push, sound, speaker), kept in the app's preferences.
 */
public class EaseHXSDKModel {

    private static final String KEY_PUSH = "ease_push_enabled";
    private static final String KEY_SOUND = "ease_sound_enabled";
    private static final String KEY_SPEAKER = "ease_speaker_enabled";

    public void setPushEnabled(boolean enabled) {
        PreferenceHelper.getInstance().putBoolean(KEY_PUSH, enabled);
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
