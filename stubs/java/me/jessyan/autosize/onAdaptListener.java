// Stand-in for AndroidAutoSize (me.jessyan.autosize), not served here: adaptation listener.
package me.jessyan.autosize;

import android.app.Activity;

/** Hears adaptations of an activity's density; the stand-in adapts nothing, so it is never called. */
public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
