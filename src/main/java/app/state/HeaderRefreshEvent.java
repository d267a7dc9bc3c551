package app.state;

/**
 * Posted on the bus to make the person home page redraw its header; carries no data.
 */
public class HeaderRefreshEvent {
}
