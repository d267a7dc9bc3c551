/*
 * Event with a public userName that the sender assigns directly.
 */
package app.state;

/**
 * Posted on the bus when the name shown for a user changed.
 */
public class UserNameEvent {

    /**
     * Null until the sender sets it.
     */
    public String userName;

    public String getUserName() {
        return userName;
    }
}
