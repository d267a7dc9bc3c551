// Stand-in for ShareSDK, which needs the platforms' apps and Mob's servers: hands out platforms.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/** Gives the platform of a name such as Wechat.NAME, the same one each time, as the SDK does. */
public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        // Any name gets a new platform here, whereas ShareSDK returns null for a name it does not
        // know.
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
