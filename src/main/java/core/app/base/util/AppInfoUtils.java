/*
 * Reads facts about the running app from its own Context and PackageManager.
 */
package core.app.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The app's own name, package name and signing certificate fingerprint.
 */
public class AppInfoUtils {

    public static String getAppName(Context context) {
        // String.valueOf keeps the result a plain String even when the label is styled text.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * SHA1 of the app's signing certificate as upper-case hex pairs joined by ':' (the form map
     * services ask for as "mcode"), or "" when it can't be read.
     */
    public static String getSha1(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is used. An empty array throws here, and the catch turns
            // that into "".
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // %02X prints a negative byte as its unsigned value, so -1 becomes FF. The 20 SHA1
                // bytes give 20 pairs, 59 characters in all.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
