/*
 * Callbacks that SlideBack forwards one to one from Slidr.
 */
package app.swipe.back.model;

/**
 * Callbacks of the swipe-back gesture attached to an activity.
 */
public interface SlideListener {

    /** The drag state changed (idle, dragging or settling). */
    void onSlideStateChanged(int state);

    /** The drag moved the activity. */
    void onSlideChange(float percent);

    /**
     * The slide settled with the activity back in place.
     */
    void onSlideOpened();

    /**
     * The activity was slid away; SlideBack then returns false to Slidr.
     */
    void onSlideClosed();
}
