/*
 * Both binding calls go through bind, which moves the page listener to the new pager, records
 * whether it cycles, rebuilds the dots when needed and lights the current item. Each dot is a 6 dp
 * circle with its own GradientDrawable, which select recolours: white for the current page,
 * half-transparent white for the rest.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of round page dots under a ViewPager; the dot of the current page is lit. setViewPager makes
 * one dot per adapter page; setViewPager1 binds a cycling pager, whose adapter repeats the pages,
 * keeping the dots already made and lighting position modulo their number.
 */
public class CircleIndicator extends LinearLayout {

    private ViewPager viewPager;
    private boolean cycle;
    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        bind(viewPager, false);
    }

    public void setViewPager1(ViewPager viewPager) {
        bind(viewPager, true);
    }

    private void bind(ViewPager pager, boolean cycling) {
        // Binding the same pager again keeps its single listener instead of adding a second.
        if (viewPager != pager) {
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(pageListener);
            }
            viewPager = pager;
            pager.addOnPageChangeListener(pageListener);
        }
        cycle = cycling;
        PagerAdapter adapter = pager.getAdapter();
        // A cycling adapter's count includes the repeats, so dots are built from it only when none
        // exist yet. For example, 4 dots from setViewPager stay at 4 after setViewPager1 on a
        // 400-item adapter.
        if (!cycling || getChildCount() == 0) {
            makeDots(adapter == null ? 0 : adapter.getCount());
        }
        select(pager.getCurrentItem());
    }

    private void makeDots(int count) {
        removeAllViews();
        // 6 dp is 18 px at density 3, and margins of half a dot on each side leave a gap of one
        // dot between dots.
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dot.setLayoutParams(params);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            dot.setBackground(circle);
            addView(dot);
        }
    }

    private void select(int position) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // With 4 dots, cycling position 9 lights dot 1; a non-cycling position past the last dot
        // lights no dot.
        int current = cycle ? position % count : position;
        for (int i = 0; i < count; i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == current ? Color.WHITE : 0x80FFFFFF);
        }
    }
}
