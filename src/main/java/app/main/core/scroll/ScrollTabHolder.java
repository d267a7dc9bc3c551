package app.main.core.scroll;

/**
 * Marker for fragments whose scrolling is held in step with a tab header.
 */
public interface ScrollTabHolder {
}
