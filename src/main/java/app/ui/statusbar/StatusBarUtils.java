/*
 * Each method reads the decor view's current system UI flags and either ORs in or masks out only
 * its own bits. The calls therefore keep each other's flags and can come in any order.
 * makeTransparent is usually paired with one icon call, giving a see-through bar with icons that
 * suit what is drawn under it.
 */
package app.ui.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling of an activity's window: a transparent status bar that the content draws
 * under, and dark or light status bar icons.
 */
public class StatusBarUtils {

    /** Makes the status bar transparent and lays the content out under it. */
    public static void makeTransparent(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect once the translucent flag is cleared and the window
        // draws the system bar backgrounds, so both steps come before the color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Dark icons, for a light status bar background. */
    public static void setDarkIcons(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Light icons, for a dark status bar background. */
    public static void setLightIcons(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
