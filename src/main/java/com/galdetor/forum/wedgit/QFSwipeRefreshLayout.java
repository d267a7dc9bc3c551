/*
 * Adds no behaviour to SwipeRefreshLayout; the two constructors cover creation from code and
 * inflation from layout XML.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The app's pull-to-refresh layout, used in its layouts under this name.
 */
public class QFSwipeRefreshLayout extends SwipeRefreshLayout {

    public QFSwipeRefreshLayout(Context context) {
        super(context);
    }

    public QFSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
