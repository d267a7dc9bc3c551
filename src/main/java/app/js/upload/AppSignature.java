/*
 * Reads the first signing certificate of the running package and returns the string
 * Signature.toCharsString produces for it, or an empty string when the lookup fails.
 */
package app.js.upload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * app 签名
 */
public class AppSignature {
    public static String getAppSignature(Context context) {
        String signature = "";
        try {
            //通过包名获取应用签名
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            //取第一个签名
            Signature[] signs = packageInfo.signatures;
            Signature sign = signs[0];
            signature += sign.toCharsString();
        } catch (Exception e) {
            // Any failure, including a package with no signatures, is only printed, and the caller
            // gets the empty string.
            e.printStackTrace();
        }
        return signature;
    }
}
