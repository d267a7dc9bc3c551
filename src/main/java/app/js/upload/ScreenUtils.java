/*
 * Window flag helper.
 */
package app.js.upload;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Screen helpers.
 */
public class ScreenUtils {

    /**
     * Hides the status bar of the activity's window.
     */
    public static void setFullScreen(Activity activity) {
        // Passing FLAG_FULLSCREEN as both value and mask sets that flag and leaves the window's
        // other flags unchanged.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
