/*
 * Keeps the given width spec and replaces the height spec so the grid reports the height of all
 * its rows.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of a post's photos that measures to its full height, so all rows show inside a scroll view
 * instead of the grid scrolling by itself.
 */
public class SquareGridView extends GridView {

    public SquareGridView(Context context) {
        super(context);
    }

    public SquareGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2, the largest size the 30 size bits of a MeasureSpec
        // can hold, lets GridView measure every row as if the height were unbounded.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
