/*
 * Carries one flag saying whether the list scrolled up, so the floating button can react.
 */
package com.galdetor.forum.entity.pai;

/**
 * Bus event of a topic list's scroll direction, for the floating publish button.
 */
public class PaiFloatEntity {

    private boolean isScrollUp;

    public boolean isScrollUp() {
        return isScrollUp;
    }

    public void setIsScrollUp(boolean isScrollUp) {
        this.isScrollUp = isScrollUp;
    }
}
