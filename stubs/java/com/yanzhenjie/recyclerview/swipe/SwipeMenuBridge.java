// Stand-in for recyclerview-swipe (yanzhenjie), whose served build is on android.support RecyclerView
// and does not load beside androidx: handle on an open menu.
package com.yanzhenjie.recyclerview.swipe;

/** Handle on the menu whose button was tapped; menus are never shown here, so there is nothing to close. */
public class SwipeMenuBridge {
    SwipeMenuBridge() {
    }

    public void closeMenu() {
    }
}
