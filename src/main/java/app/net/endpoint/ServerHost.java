/*
 * Chooses the server host from string resources, letting one package name use a host saved under
 * local_host instead.
 */
package app.net.endpoint;

import com.galdetor.forum.R;

import app.js.upload.AppUtils;
import common.storage.PreferenceHelper;

public class ServerHost {

    static {
        AppUtils.getString(R.string.host);
    }

    public static String resolveHost() {
        String packageName = AppUtils.getString(R.string.package_name);
        // for this package a locally saved host overrides the default one
        if (packageName.equals("com.qianfanyidong.forum")) {
            return PreferenceHelper.getInstance().getString("local_host", AppUtils.getString(R.string.host));
        }
        // Any other package name gets the resource host, and a saved local_host value is ignored.
        return AppUtils.getString(R.string.host);
    }

}
