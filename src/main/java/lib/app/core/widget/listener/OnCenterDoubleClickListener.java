/*
 * Single-method callback that the tab bar invokes when its centre tab is double-tapped.
 */
package lib.app.core.widget.listener;

/**
 * Called by the main tab bar when its centre tab is tapped twice in quick succession.
 */
public interface OnCenterDoubleClickListener {

    void onCenterDoubleClick();
}
