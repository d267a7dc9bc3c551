// Stand-in for ShareSDK, which needs the platforms' apps and Mob's servers: what a platform's
// authorization left (the user's id, nickname and icon), kept as the SDK keeps it.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/** The authorized user of a platform; empty until an authorization delivers it. */
public class PlatformDb {
    /**
     * Kept only in memory, unlike ShareSDK's PlatformDb, which persists an authorization across
     * restarts.
     */
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public void putUserId(String userId) {
        values.put("userID", userId);
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }
}
