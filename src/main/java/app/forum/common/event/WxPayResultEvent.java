/*
 * Immutable wrapper that hands the WeChat SDK's response object to bus subscribers unchanged.
 */
package app.forum.common.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Posted on the bus with WeChat's answer to a pay request (errCode 0 paid, -2 cancelled,
 * -4 denied).
 */
public class WxPayResultEvent {

    private final BaseResp result;

    public WxPayResultEvent(BaseResp result) {
        this.result = result;
    }

    public BaseResp getResult() {
        return result;
    }
}
