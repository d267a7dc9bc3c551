// Stand-in for ShareSDK, which needs the platforms' apps and Mob's servers: names the WeChat Moments platform.
package cn.sharesdk.wechat.moments;

/** The WeChat Moments platform; pass NAME to ShareSDK.getPlatform. */
public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
