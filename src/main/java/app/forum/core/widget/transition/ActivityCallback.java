/*
 * Implementers start their own opening and closing transitions from these two hooks.
 */
package app.forum.core.widget.transition;

/**
 * A screen that plays a layout transition when it opens and when it closes.
 */
public interface ActivityCallback {

    void setEnterSwichLayout();

    void setExitSwichLayout();
}
