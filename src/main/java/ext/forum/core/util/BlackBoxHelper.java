/*
 * Returns the device's ANDROID_ID from the system settings as the identifier sent to the server.
 */
package ext.forum.core.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The device fingerprint ("black box") sent with a registration so the server can tell devices
 * apart: the device's ANDROID_ID, or "" when there is none.
 */
public class BlackBoxHelper {

    public static String getBlackBox(Context context) {
        // From Android 8 on, this value differs for each app signing key and each user.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
