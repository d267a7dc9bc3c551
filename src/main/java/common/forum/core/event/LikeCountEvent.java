/*
 * An event holding one int count, set once at construction.
 */
package common.forum.core.event;

/**
 * Posted on the bus with the viewer's own review status read from a user's data page.
 */
public class LikeCountEvent {

    public int count;

    public LikeCountEvent(int count) {
        this.count = count;
    }
}
