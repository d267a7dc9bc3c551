package app.state;

/**
 * Posted on the bus when the server cleared the user's location; carries no data.
 */
public class LocationClearedEvent {
}
