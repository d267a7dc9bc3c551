/*
 * Bus event holding two public ints, type and status, set in the constructor and also readable
 * through getters.
 */
package lib.base.core.event.gift;

/**
 * Posted on the bus when a gift was sent: the type of what it was sent to (1 for a pai post) and
 * the status of the sending (1 when done).
 */
public class GiftSentEvent {

    public int type;
    public int status;

    public GiftSentEvent(int type, int status) {
        this.type = type;
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
