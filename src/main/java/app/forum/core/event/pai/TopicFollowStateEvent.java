/*
 * Two public ints set by the constructor. Nothing checks that followState is 0 or 1, or that the
 * position is in range.
 */
package app.forum.core.event.pai;

/**
 * Posted on the bus when the follow state of a topic changed: the list position of the topic and
 * its new state (1 followed, 0 not followed).
 */
public class TopicFollowStateEvent {

    public int position;
    public int followState;

    public TopicFollowStateEvent(int position, int followState) {
        this.position = position;
        this.followState = followState;
    }
}
