package lib.forum.base.event;

/**
 * Posted on the bus when the user has logged out; carries no data.
 */
public class LogoutEvent {
}
