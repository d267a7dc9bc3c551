// Stand-in for the Mob SDK (ShareSDK, MobLink), which needs its vendor's servers: SDK start-up.
package com.mob;

import android.content.Context;

/** Starts the Mob SDK; the stand-in has nothing to start. */
public class MobSDK {
    public static void init(Context context, String appKey, String appSecret) {
    }
}
