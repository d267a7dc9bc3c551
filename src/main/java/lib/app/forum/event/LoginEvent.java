package lib.app.forum.event;

/**
 * Posted on the bus after a login, so the chat service connects again; carries no data.
 */
public class LoginEvent {
}
