/*
 * Decides whether password recovery is offered and opens it, either as the native phone-based
 * screen or as a configured web page, depending on resource flags.
 */
package app.js.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.login.FindPasswordByPhoneActivity;

public class FindPasswordHelper {

    public static boolean hasFindPasswordFeature(Context context) {
        // The feature is on only when the string resource is exactly "true"; any other text,
        // including "True", turns it off.
        if (context.getResources().getString(R.string.has_find_password).equals("true")) {
            return true;
        }
        return false;
    }

    public static void openFindPassword(Context context) {
        if (context.getResources().getBoolean(R.bool.need_native)) {
            Intent intent = new Intent(context, FindPasswordByPhoneActivity.class);
            context.startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("type_find_password", true);
            LinkOpener.openUrl(context, context.getResources().getString(R.string.find_password_url), bundle);
        }
    }
}
