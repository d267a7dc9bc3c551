package lib.forum.base.event;

/**
 * Posted on the app bus when the night mode is switched on or off, so open screens redraw.
 */
public class NightModeChangedEvent {
}
