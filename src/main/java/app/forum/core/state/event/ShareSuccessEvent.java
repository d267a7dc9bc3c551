/*
 * The platform number is a plain int whose range nothing here checks.
 */
package app.forum.core.state.event;

/**
 * Posted on the bus when a share went through to the platform numbered shareType.
 */
public class ShareSuccessEvent {

    public int shareType;

    public ShareSuccessEvent(int shareType) {
        this.shareType = shareType;
    }
}
