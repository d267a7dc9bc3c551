// Stand-in for ShareSDK, which needs the platforms' apps and Mob's servers: hands out platforms.
package cn.sharesdk.framework;

/** Gives the platform of a name such as Wechat.NAME. */
public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
