// Stand-in for ShareSDK, which needs the platforms' apps and Mob's servers: names the Sina Weibo platform.
package cn.sharesdk.sina.weibo;

/** The Sina Weibo platform; pass NAME to ShareSDK.getPlatform. */
public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    /**
     * Not a Platform here; in ShareSDK, SinaWeibo is a Platform subclass.
     */
    private SinaWeibo() {
    }
}
