package app.forum.core.event;

/**
 * Posted on the bus when a login succeeded; carries no data.
 */
public class LoginSuccessEvent {
}
