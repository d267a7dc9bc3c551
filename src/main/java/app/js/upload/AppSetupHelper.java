/*
 * A single entry point that asks the SiteSettings singleton to load its settings; any check of
 * what is already loaded happens inside that call.
 */
package app.js.upload;

import android.content.Context;

/**
 * Sets the app up for the current session, at start and again after a login: fetches the site
 * settings when they are not all there yet.
 */
public class AppSetupHelper {

    public static void init(Context context) {
        SiteSettings.getInstance().loadSettings();
    }
}
