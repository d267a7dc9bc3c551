/*
 * Reserves a one-pixel gap under each item in getItemOffsets and fills that gap in onDraw, so the
 * line never covers item content.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A 1 px grey line under every item, starting leftMarginDp from the left edge.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    public Paint paint = new Paint();
    public float leftMargin;

    public MyItemDecoration(Context context, float leftMarginDp) {
        // Converted from dp once: 16 dp at density 3 gives 48 px.
        leftMargin = leftMarginDp * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.parseColor("#eeeeee"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Only attached children, the visible rows, get a line; it runs from the left padding
            // plus margin to the right padding.
            c.drawRect(parent.getPaddingLeft() + leftMargin, child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
