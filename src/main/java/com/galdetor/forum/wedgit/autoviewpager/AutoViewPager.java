/*
 * Drives the page change with one self-reposting Runnable on the view's own message queue: start
 * removes any pending copy and posts it again, while stop and detaching from the window remove it.
 */
package com.galdetor.forum.wedgit.autoviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner ViewPager that moves on to the next page every few seconds, back to the first after the
 * last, from startAutoScroll() until stopAutoScroll().
 */
public class AutoViewPager extends ViewPager {

    public static final long INTERVAL = 3000;

    public boolean autoScrolling;

    public final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Wraps with the modulo: with 4 pages, page 3 goes to (3 + 1) % 4 = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            // Reposts even when there are fewer than two pages, so the loop keeps running until it
            // is removed.
            postDelayed(this, INTERVAL);
        }
    };

    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        // Removing first prevents a second chain when start is called twice.
        removeCallbacks(nextPage);
        autoScrolling = true;
        postDelayed(nextPage, INTERVAL);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
