package common.forum.base.event;

/**
 * Posted on the bus to close the radar screen; carries no data.
 */
public class StateEvent {
}
