/*
 * The field is public and can be reassigned; the getter returns its current value.
 */
package app.forum.core.event.user;

/**
 * Posted on the bus when the remark name of a user was changed; an empty one removes it.
 */
public class RemarkNameEvent {

    public String remarkName;

    public RemarkNameEvent(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRemarkName() {
        return remarkName;
    }
}
