package lib.ui.tab;

/**
 * Told about clicks on the tabs of the main screen's bottom bar.
 */
public interface OnTabSelectListener {

    /** The tab at position became the selected one. */
    void onTabSelect(int position);

    /** The tab at position is no longer selected. */
    void onTabUnselect(int position);

    /** The selected tab was clicked again. */
    void onTabReselect(int position);

    /** The publish tab, or the selected tab while it shows its publish icon, was clicked. */
    void onTabClick(int position);

    /** A tab that shows no page but opens a link was clicked. */
    void onDefineTabClick(int position);

    /** Asked first on every click; true keeps the click from doing anything else. */
    boolean onInterceptTab(int position);
}
