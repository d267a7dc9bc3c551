package ext.forum.core.event;

/**
 * Posted on the app bus when the server says the verification code has expired, so the screens of
 * the registration close and the code is asked for again.
 */
public class CodeExpiredEvent {
}
