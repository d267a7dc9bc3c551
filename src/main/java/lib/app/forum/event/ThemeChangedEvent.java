package lib.app.forum.event;

/**
 * Posted on the bus when the theme colours changed; carries no data.
 */
public class ThemeChangedEvent {
}
