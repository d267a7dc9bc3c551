// Stand-in for ShareSDK, which needs the platforms' apps and Mob's servers: names the QZone platform.
package cn.sharesdk.tencent.qzone;

/** The QZone platform; pass NAME to ShareSDK.getPlatform. */
public final class QZone {
    public static final String NAME = "QZone";

    private QZone() {
    }
}
