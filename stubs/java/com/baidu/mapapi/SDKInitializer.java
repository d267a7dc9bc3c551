// Stand-in for the Baidu map SDK, which needs its native libraries and Baidu's servers: nothing to initialize.
package com.baidu.mapapi;

import android.content.Context;

/** Initializes the map SDK; the stand-in's maps need no setup. */
public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
