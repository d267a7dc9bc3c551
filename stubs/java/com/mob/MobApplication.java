// Stand-in for the Mob SDK (ShareSDK, MobLink), which needs its vendor's servers: the application base class.
package com.mob;

import android.app.Application;

/** Application base class of the Mob SDK; the stand-in adds nothing to Application. */
public class MobApplication extends Application {
}
