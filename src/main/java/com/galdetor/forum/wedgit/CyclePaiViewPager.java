/*
 * Runs an auto-turning, wrap-around banner pager: setItemCount and setPagerType must be set before
 * start(), which posts the turn runnable. Each turn moves one page right and reposts itself, and
 * the idle-state listener swaps a landing on either padding copy for its real page without
 * animation.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of a banner. With pager type 1 it cycles: its adapter has the last page before the
 * first and the first after the last (itemCount + 2 pages), a landing on one of those copies jumps
 * to the real page, and start() turns the pages every few seconds. Type 0 shows the pages as they
 * are.
 */
public class CyclePaiViewPager extends ViewPager {

    private static final long INTERVAL_MILLIS = 4000;

    /**
     * The real page count, without the two copies the adapter adds in cycling mode.
     */
    private int itemCount;
    private int pagerType;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once cycling is off or there is one page or none, so the loop
            // ends by itself.
            if (pagerType == 1 && itemCount > 1) {
                setCurrentItem(getCurrentItem() + 1);
                postDelayed(this, INTERVAL_MILLIS);
            }
        }
    };

    public CyclePaiViewPager(Context context) {
        this(context, null);
    }

    public CyclePaiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != SCROLL_STATE_IDLE || pagerType != 1 || itemCount <= 1) {
                    return;
                }
                // With itemCount 3 the pages are 0..4: idle on 0 jumps to 3, idle on 4 jumps to 1.
                if (getCurrentItem() == 0) {
                    setCurrentItem(itemCount, false);
                } else if (getCurrentItem() == itemCount + 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setPagerType(int pagerType) {
        this.pagerType = pagerType;
    }

    public void start() {
        // Removing first means repeated start() calls never leave two runnables turning the pages
        // twice as fast.
        removeCallbacks(turn);
        if (pagerType == 1 && itemCount > 1) {
            if (getCurrentItem() == 0) {
                setCurrentItem(1, false);
            }
            postDelayed(turn, INTERVAL_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so it does not keep reposting after the view leaves the window.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
