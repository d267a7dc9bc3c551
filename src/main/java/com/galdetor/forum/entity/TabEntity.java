/*
 * Fixed once built: every field is set by a constructor and only read through the TabItem getters.
 * The five-argument constructor passes oneKeyPublish as false, so only the six-argument one can
 * make a one-key publish tab.
 */
package com.galdetor.forum.entity;

import android.graphics.drawable.Drawable;
import lib.ui.tab.TabItem;

/**
 * One tab of the main screen's bottom bar: title, selected and unselected icons, the publish icon
 * shown over it (or null), whether it is the publish tab and whether it is a one-key publish tab.
 */
public class TabEntity implements TabItem {

    private String title;
    private Drawable selectedIcon;
    private Drawable unselectedIcon;
    private Drawable publishIcon;
    /**
     * publish and oneKeyPublish are stored independently; no code here ties one to the other.
     */
    private boolean publish;
    private boolean oneKeyPublish;

    public TabEntity(String title, Drawable selectedIcon, Drawable unselectedIcon, Drawable publishIcon, boolean publish) {
        // Delegates so that all field setting happens in one place.
        this(title, selectedIcon, unselectedIcon, publishIcon, publish, false);
    }

    public TabEntity(String title, Drawable selectedIcon, Drawable unselectedIcon, Drawable publishIcon, boolean publish, boolean oneKeyPublish) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        this.publishIcon = publishIcon;
        this.publish = publish;
        this.oneKeyPublish = oneKeyPublish;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    public Drawable getUnselectedIcon() {
        return unselectedIcon;
    }

    public Drawable getPublishIcon() {
        return publishIcon;
    }

    public boolean isPublish() {
        return publish;
    }

    public boolean isOneKeyPublish() {
        return oneKeyPublish;
    }
}
