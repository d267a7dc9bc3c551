/*
 * Holds the base URL and version segment that are joined into request URLs; saveHost persists a
 * new host and switches to it at once.
 */
package app.net.endpoint;

import common.storage.PreferenceHelper;

public class ApiBase {


    public static String apiVersion = "v4_0/";

    public static String baseUrl = null;

    static {
        baseUrl = ServerHost.resolveHost();
    }

    public static void saveHost(String value) {
        PreferenceHelper.getInstance().putString("local_host", value);
        baseUrl = value;
    }


}
