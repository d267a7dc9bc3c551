/*
 * Gates both touch entry points of a ViewPager on one flag that can be switched at any time.
 */
package com.galdetor.forum.wedgit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages can be told not to change by swiping (setNoScroll(true)); they still
 * change through setCurrentItem, e.g. from a tab layout.
 */
public class NoScrollViewPager extends ViewPager {

    public boolean noScroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With noScroll set, super is never called, so the pager never sees a swipe begin;
        // otherwise ViewPager decides as usual.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false without super also keeps a touch that reaches the pager from moving it.
        return !noScroll && super.onTouchEvent(ev);
    }
}
