// Stand-in for AndroidAutoSize (me.jessyan.autosize), not served here: no adaptation is done, so the initial density is the system's.
package me.jessyan.autosize;

import android.content.res.Resources;

/** AutoSize settings; the density it started from is the system's, which stays unchanged. */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** No adaptation happens, so the listener is never called. */
    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        return this;
    }

    /** The screen width matters only to adaptation, which does not happen. */
    public void setScreenWidth(int screenWidth) {
    }

    public float getInitDensity() {
        // Read on every call, where AndroidAutoSize keeps the value it read at init.
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
