// Stand-in for recyclerview-swipe (yanzhenjie), whose served build is on android.support RecyclerView
// and does not load beside androidx: builds the menus of a row.
package com.yanzhenjie.recyclerview.swipe;

/** Fills the left and right menus of a row of the given view type. */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
