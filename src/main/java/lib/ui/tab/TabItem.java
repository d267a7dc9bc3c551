package lib.ui.tab;

import android.graphics.drawable.Drawable;

/**
 * One tab of the main screen's bottom bar, as the bar shows it.
 */
public interface TabItem {

    String getTitle();

    Drawable getSelectedIcon();

    Drawable getUnselectedIcon();

    /** Shown instead of the selected icon while the tab is selected; null for none. */
    Drawable getPublishIcon();

    /** The publish tab: it shows no page; a click asks what to publish. */
    boolean isPublish();

    /** A tab that shows no page; a click opens its link. */
    boolean isOneKeyPublish();
}
