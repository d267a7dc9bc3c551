/*
 * Adds the same pixel inset on all four sides of every item.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing of 5 dp around the items of a staggered grid.
 */
public class MyStaggeredGridItemDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public MyStaggeredGridItemDecoration(Context context) {
        space = (int) (5 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbours each add space, so gaps between items are twice the edge gap: at density 2,
        // 10 px at edges and 20 px between.
        outRect.set(space, space, space, space);
    }
}
