/*
 * Lets the user fling away the top child by dragging it: the touch hooks hand events to a
 * ViewDragHelper, its callback picks the view and where it settles on release, and computeScroll
 * advances each settle until the card rests or has left, when a posted check removes it.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Stack of cards (its children, the last on top). The top card follows the finger; let go past a
 * third of the width it flies off sideways and is removed, otherwise it springs back.
 */
public class DragCardsView extends FrameLayout {

    private final ViewDragHelper dragHelper;

    public DragCardsView(Context context) {
        this(context, null);
    }

    public DragCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the last child, drawn on top, can be grabbed.
                return getChildCount() > 0 && child == getChildAt(getChildCount() - 1);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Positions pass through unchanged, so the card moves freely on both axes.
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return top;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets the helper take over horizontal drags that start on a
                // clickable card.
                return getWidth();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                int dx = child.getLeft() - getPaddingLeft();
                // dx is measured from the resting left edge; with a width of 900 px the card flies
                // when it has moved more than 300 px either way, whatever the release speed.
                if (Math.abs(dx) > getWidth() / 3) {
                    final View card = child;
                    dragHelper.settleCapturedViewAt(dx > 0 ? getWidth() : -card.getWidth(), card.getTop());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The settle runs over several frames, so the check reposts itself
                            // until the helper is idle and only then detaches the card.
                            if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                                removeView(card);
                            } else {
                                post(this);
                            }
                        }
                    });
                } else {
                    dragHelper.settleCapturedViewAt(getPaddingLeft(), getPaddingTop());
                }
                invalidate();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Claiming the event while cards exist keeps the following move and up events coming to
        // the helper.
        return getChildCount() > 0;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
