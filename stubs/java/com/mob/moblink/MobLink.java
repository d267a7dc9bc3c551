// Stand-in for MobLink, which needs Mob's servers to restore scenes from links.
package com.mob.moblink;

/** Entry point of MobLink; no scenes are ever restored here. */
public class MobLink {
    public static String getSdkTag() {
        return "MOBLINK";
    }
}
