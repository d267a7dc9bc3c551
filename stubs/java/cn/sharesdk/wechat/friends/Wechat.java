// Stand-in for ShareSDK, which needs the platforms' apps and Mob's servers: names the WeChat chats platform.
package cn.sharesdk.wechat.friends;

/** The WeChat chats platform; pass NAME to ShareSDK.getPlatform. */
public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
