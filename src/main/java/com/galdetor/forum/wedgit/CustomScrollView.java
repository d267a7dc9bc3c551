/*
 * Turns every scroll change into a yes-or-no bottom check for one listener, set through
 * setOnScrollToBottomLintener; the check compares the scroll offset plus the visible height with
 * the height of the single child.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener on every scroll whether it has reached the bottom of its
 * content, so a screen can load the next page.
 */
public class CustomScrollView extends ScrollView {

    /** Told on every scroll whether the view now shows the bottom of its content. */
    public interface OnScrollToBottomListener {
        void onScrollToBottom(boolean isBottom);
    }

    private OnScrollToBottomListener onScrollToBottomListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        this.onScrollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener also hears false on every scroll above the bottom; with no listener or no
        // child nothing is reported.
        if (onScrollToBottomListener != null && getChildCount() > 0) {
            // t is the new scroll offset; e.g. view 800 px high, child 2000 px: t = 1200 gives
            // 2000 >= 2000, so true.
            boolean isBottom = t + getHeight() >= getChildAt(0).getMeasuredHeight();
            onScrollToBottomListener.onScrollToBottom(isBottom);
        }
    }
}
