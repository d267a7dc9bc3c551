package app.forum.core.event;

/**
 * Posted when the user taps reward on a ranking opened from a post, so the post's screen starts
 * its reward flow.
 */
public class RewardEvent {
}
