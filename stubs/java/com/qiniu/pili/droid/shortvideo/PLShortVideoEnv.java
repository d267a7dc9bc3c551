// Stand-in for the Qiniu short-video SDK, which needs its native libraries and a camera: SDK start-up.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

/** Starts the short-video SDK; the stand-in has no native part to load. */
public class PLShortVideoEnv {
    public static void init(Context context) {
    }
}
