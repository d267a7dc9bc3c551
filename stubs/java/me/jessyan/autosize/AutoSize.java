// Stand-in for AndroidAutoSize (me.jessyan.autosize), not served here: no adaptation is done.
package me.jessyan.autosize;

import android.app.Activity;

/** Converts an activity's density to the design size; the stand-in leaves densities as they are. */
public final class AutoSize {
    private AutoSize() {
    }

    /**
     * AndroidAutoSize rescales the activity's density here; this stub changes nothing.
     */
    public static void autoConvertDensityOfGlobal(Activity activity) {
    }
}
