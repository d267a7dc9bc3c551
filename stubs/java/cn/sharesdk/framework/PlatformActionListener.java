// Stand-in for ShareSDK, which needs the platforms' apps and Mob's servers: share outcome listener.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Hears how a share ended; the stand-in reports only onComplete. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    /**
     * The stub never calls onCancel, while ShareSDK calls it when the user backs out.
     */
    void onCancel(Platform platform, int action);
}
