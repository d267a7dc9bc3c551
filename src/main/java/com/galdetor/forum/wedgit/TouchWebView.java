/*
 * On every touch-down it asks its parent chain not to intercept, then lets WebView handle the
 * event as usual.
 */
package com.galdetor.forum.wedgit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView inside a scrolling page that keeps the touches it gets: while a finger is on it, its
 * parents don't take the gesture over.
 */
public class TouchWebView extends WebView {

    public TouchWebView(Context context) {
        super(context);
    }

    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asking once on ACTION_DOWN is enough, since the parent clears the request when the
        // gesture ends. Without it, a scrolling parent could take over a swipe meant for the page.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
