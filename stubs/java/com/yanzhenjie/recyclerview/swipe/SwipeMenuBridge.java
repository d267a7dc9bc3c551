// Stand-in for recyclerview-swipe (yanzhenjie), whose served build is on android.support RecyclerView
// and does not load beside androidx: handle on an open menu.
package com.yanzhenjie.recyclerview.swipe;

import android.widget.PopupWindow;

/** Handle on the menu whose button was tapped. */
public class SwipeMenuBridge {
    PopupWindow menu;

    SwipeMenuBridge() {
    }

    public void closeMenu() {
        menu.dismiss();
    }
}
