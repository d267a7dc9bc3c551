// Stand-in for the Umeng SDK, which needs its native parts and Umeng's servers: its constants.
package com.umeng.message;

/** Whether a push notification plays a sound. */
public class MsgConstant {
    public static final int NOTIFICATION_PLAY_SDK_ENABLE = 1;
    public static final int NOTIFICATION_PLAY_SDK_DISABLE = 2;
}
