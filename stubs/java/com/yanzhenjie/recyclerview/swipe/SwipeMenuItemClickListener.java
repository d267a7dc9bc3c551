// Stand-in for recyclerview-swipe (yanzhenjie), whose served build is on android.support RecyclerView
// and does not load beside androidx: hears taps on menu buttons.
package com.yanzhenjie.recyclerview.swipe;

/** Hears a tap on a menu button: the row, the side (direction) and the button. */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition, int direction, int menuPosition);
}
