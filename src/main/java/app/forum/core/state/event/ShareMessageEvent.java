/*
 * Holds the text given to the constructor in a public, reassignable field.
 */
package app.forum.core.state.event;

/**
 * Posted on the bus when a share did not go through: the message says why (failed, cancelled,
 * no image data).
 */
public class ShareMessageEvent {

    public String message;

    public ShareMessageEvent(String message) {
        this.message = message;
    }
}
