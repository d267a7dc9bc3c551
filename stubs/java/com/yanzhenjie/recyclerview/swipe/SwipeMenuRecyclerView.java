// Stand-in for recyclerview-swipe (yanzhenjie), whose served build is on android.support RecyclerView
// and does not load beside androidx: a RecyclerView whose rows open their menus when swiped left.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows, swiped to the left, show the buttons of their right menu (from the menu
 * creator) over the row's right end; a tap on a button tells the listener the row, direction 0 and
 * the button, with a bridge that closes the menu.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener swipeMenuItemClickListener;
    private float downX;
    private float downY;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.swipeMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE || e.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = downX - e.getX();
            View row = findChildViewUnder(downX, downY);
            if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(e.getY() - downY)
                    && row != null && openMenu(row)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    /** Shows the row's right menu; false when it has none. */
    private boolean openMenu(View row) {
        final int position = getChildAdapterPosition(row);
        // The left menu is filled but never shown here; the library opens it on a swipe to the
        // right.
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        if (swipeMenuCreator == null || position == NO_POSITION) {
            return false;
        }
        swipeMenuCreator.onCreateMenu(left, right, getAdapter().getItemViewType(position));
        if (right.items.isEmpty()) {
            return false;
        }
        LinearLayout buttons = new LinearLayout(getContext());
        final SwipeMenuBridge bridge = new SwipeMenuBridge();
        int width = 0;
        for (int i = 0; i < right.items.size(); i++) {
            SwipeMenuItem item = right.items.get(i);
            TextView button = new TextView(getContext());
            button.setText(item.text);
            button.setTextColor(item.textColor);
            button.setTextSize(item.textSize);
            button.setBackground(item.background);
            button.setGravity(Gravity.CENTER);
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (swipeMenuItemClickListener != null) {
                        // Direction is always 0 here, whereas the library passes its constant for
                        // the side whose menu was tapped.
                        swipeMenuItemClickListener.onItemClick(bridge, position, 0, menuPosition);
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(item.width, row.getHeight()));
            width += item.width;
        }
        // The buttons float in a focusable popup over the row's right end, so the row itself never
        // slides aside as it does in the library.
        bridge.menu = new PopupWindow(buttons, width, row.getHeight(), true);
        bridge.menu.showAsDropDown(row, row.getWidth() - width, -row.getHeight());
        return true;
    }
}
