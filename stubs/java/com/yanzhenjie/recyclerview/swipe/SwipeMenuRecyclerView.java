// Stand-in for recyclerview-swipe (yanzhenjie), whose served build is on android.support RecyclerView
// and does not load beside androidx: a RecyclerView that keeps its menu creator and listener but draws no menus.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView whose rows could be swiped open to menus; here no menu is ever shown. */
public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener swipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.swipeMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }
}
