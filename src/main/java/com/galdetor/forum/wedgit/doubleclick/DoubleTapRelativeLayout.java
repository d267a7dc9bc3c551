/*
 * Feeds every touch event to a GestureDetector before the normal dispatch, so the detector sees
 * taps even when a child consumes them. A detected double tap is reported to the listener set by
 * setOnDoubleTapListener.
 */
package com.galdetor.forum.wedgit.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.forum.core.widget.doubletap.OnDoubleTapListener;

/**
 * RelativeLayout (a title bar) that tells its listener when it is tapped twice in quick
 * succession; its children still get their own clicks.
 */
public class DoubleTapRelativeLayout extends RelativeLayout {

    public OnDoubleTapListener onDoubleTapListener;
    public final GestureDetector gestureDetector;

    public DoubleTapRelativeLayout(Context context) {
        this(context, null);
    }

    public DoubleTapRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // With no listener the double tap is still recognised and simply dropped.
                if (onDoubleTapListener != null) {
                    onDoubleTapListener.onDoubleTap();
                }
                return true;
            }
        });
    }

    public void setOnDoubleTapListener(OnDoubleTapListener listener) {
        this.onDoubleTapListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored and the event always goes on to super, so the detector
        // only watches and never blocks.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
