/*
 * Single-method callback; implementers react to the double tap that the layout detects and
 * reports.
 */
package app.forum.core.widget.doubletap;

/**
 * Told when a view (DoubleTapRelativeLayout) is tapped twice in quick succession.
 */
public interface OnDoubleTapListener {

    void onDoubleTap();
}
