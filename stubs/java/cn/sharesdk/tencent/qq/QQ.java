// Stand-in for ShareSDK, which needs the platforms' apps and Mob's servers: names the QQ platform.
package cn.sharesdk.tencent.qq;

/** The QQ platform; pass NAME to ShareSDK.getPlatform. */
public final class QQ {
    public static final String NAME = "QQ";

    /**
     * Not a Platform here; in ShareSDK, QQ is a Platform subclass.
     */
    private QQ() {
    }
}
