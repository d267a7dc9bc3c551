/*
 * Handle that SlideBack returns, backed by Slidr's own lock and unlock.
 */
package app.swipe.back.model;

/**
 * Handle of the swipe-back gesture attached to an activity: lock turns it off, unlock back on.
 */
public interface SlideInterface {

    void lock();

    void unlock();

    /** The panel the gesture moves, with its scrim. */
    SlidePanel getPanel();
}
