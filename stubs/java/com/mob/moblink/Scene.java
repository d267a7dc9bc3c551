// Stand-in for MobLink, which needs Mob's servers to restore scenes from links: a restored scene.
package com.mob.moblink;

import java.util.HashMap;

/** A scene restored from a link: the in-app path and its parameters. */
public class Scene {
    public String path;
    public HashMap<String, Object> params;
}
