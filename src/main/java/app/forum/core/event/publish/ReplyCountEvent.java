/*
 * Has only the default constructor, so the text stays null until setCountText is called.
 */
package app.forum.core.event.publish;

/**
 * Posted when a thread being published from a forum page has been sent: countText carries the
 * new thread's id as text.
 */
public class ReplyCountEvent {

    private String countText;

    public String getCountText() {
        return countText;
    }

    public void setCountText(String countText) {
        this.countText = countText;
    }
}
