package app.forum.core.event.publish;

/**
 * Posted when publishing a thread from a forum page has failed, so the lists show it as failed.
 */
public class ReplyResetEvent {
}
