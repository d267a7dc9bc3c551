/*
 * Holds one public int from the constructor. A value of -1 is not a valid list index, so it must
 * be checked before use.
 */
package app.forum.core.event.pai;

/**
 * Posted on the bus when a topic was unfollowed, with its position in the follow list (-1 when
 * not opened from it).
 */
public class TopicUnfollowEvent {

    public int position;

    public TopicUnfollowEvent(int position) {
        this.position = position;
    }
}
