// Stand-in for the Didi ride-hailing SDK, which needs Didi's app and servers: registering does
// nothing and no ride page can be opened.
package com.sdu.didi.openapi;

import android.content.Context;

import java.util.HashMap;

/** Entry point of the Didi SDK. */
public class DIOpenSDK {
    /**
     * Empty here; unlike Didi's SDK, nothing is registered.
     */
    public static void registerApp(Context context, String appId, String secret) {
    }

    /** Would open Didi's ride page; there is none here, so nothing opens. */
    public static void showDDPage(Context context, HashMap<String, String> params) {
    }
}
