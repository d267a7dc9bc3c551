/*
 * Keeps a row of title tabs in step with a ViewPager: setViewPager registers a page listener and
 * builds one weighted TextView per adapter page. Scroll callbacks store position and offset and
 * redraw, so onDraw can slide the underline between two tabs, while a selected page recolours the
 * titles and centres its tab. The strip's own listener passes every callback on to the one set
 * through setOnPageChangeListener.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of tabs for a ViewPager, one per page title, with a line under the current tab that follows
 * the swipe. Tapping a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public LinearLayout tabsContainer;
    public ViewPager pager;
    public ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Page and fraction from the last onPageScrolled, read by onDraw for the underline.
     */
    public int currentPosition;
    public float currentPositionOffset;
    public int textColor = Color.BLACK;
    public int unselectTextColor = Color.GRAY;
    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int indicatorHeight;
    public int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to the strip's width, so a few weighted tabs share
        // it evenly.
        setFillViewport(true);
        // The underline is painted in onDraw, which a ViewGroup skips unless told it draws.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // Takes the starting title colour; setTextColor later does not change it, only
        // setIndicatorColor does.
        indicatorPaint.setColor(textColor);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Call after the adapter is set: tabs are built from it at the end of this method.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                invalidate();
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Centres the tab: left 600, width 200 in a 400 px strip scrolls to 500,
                    // leaving 100 px on each side.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the pager adapter's page titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Tabs are cleared first, so calling again after the titles change rebuilds them rather
        // than adding more.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** Colour of the current tab's title. */
    public void setTextColor(int color) {
        this.textColor = color;
        updateTabStyles();
    }

    /** Colour of the other tabs' titles. */
    public void setUnselectTextColor(int color) {
        this.unselectTextColor = color;
        updateTabStyles();
    }

    public final void updateTabStyles() {
        // Colours follow the pager's current item, not currentPosition; every child is cast to
        // TextView, so the container must hold only the tabs built here.
        int selected = pager == null ? 0 : pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? textColor : unselectTextColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Offset 0 means the page rests on currentPosition; on the last page there is no next tab
        // to slide toward.
        if (next != null && currentPositionOffset > 0f) {
            // Tab 0 spans 0..200 and tab 1 200..500; at offset 0.5 the line spans 100..350.
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
