/*
 * Wraps one UMessage push message object, returning the same reference from getMessage.
 */
package app.state;

import com.umeng.message.entity.UMessage;

public class MessageState {

    public UMessage message;

    public MessageState(UMessage message) {
        this.message = message;
    }

    public UMessage getMessage() {
        return message;
    }
}
