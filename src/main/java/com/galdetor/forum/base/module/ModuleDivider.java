/*
 * A RecyclerView decoration that reserves and paints the line under info-flow modules. lineAt maps
 * an adapter position to a module by summing adapter item counts in order. getItemOffsets reserves
 * heightOf that line below the row, and onDraw paints a rectangle of the same height in the
 * reserved gap. Both passes call lineAt, so they agree on which rows carry a line.
 */
package com.galdetor.forum.base.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.galdetor.forum.R;

import java.util.List;

/**
 * Draws the line of each info-flow module under the module's last row: none for line 0, a thin
 * rule for line 1 and a thick gap for any higher line. It reads the modules from the live list of
 * the delegate adapter, so modules added later get their lines too.
 */
public class ModuleDivider extends RecyclerView.ItemDecoration {

    public List<? extends DelegateAdapter.Adapter> adapters;
    public int thinHeight;
    public int thickHeight;
    public Paint thinPaint = new Paint();
    public Paint thickPaint = new Paint();

    public ModuleDivider(Context context, List<? extends DelegateAdapter.Adapter> adapters) {
        this.adapters = adapters;
        thinHeight = context.getResources().getDimensionPixelSize(R.dimen.infoflow_line_thin);
        thickHeight = context.getResources().getDimensionPixelSize(R.dimen.infoflow_line_thick);
        thinPaint.setColor(ContextCompat.getColor(context, R.color.infoflow_line_thin));
        thickPaint.setColor(ContextCompat.getColor(context, R.color.infoflow_line_thick));
    }

    /**
     * The line of the module whose last row is at this adapter position, or 0 when the row is not
     * a module's last one (or belongs to no module, like the footer).
     */
    public int lineAt(int position) {
        // end is the running total of rows, and each adapter covers positions from the previous
        // end up to end - 1. Example: counts 3 and 2 give ranges 0-2 and 3-4, so position 2
        // returns the first module's line and position 4 returns the second's.
        int end = 0;
        for (DelegateAdapter.Adapter adapter : adapters) {
            end += adapter.getItemCount();
            if (position < end) {
                if (position == end - 1 && adapter instanceof QfModuleAdapter) {
                    return ((QfModuleAdapter) adapter).getLine();
                }
                return 0;
            }
        }
        // Positions beyond the last adapter get no line.
        return 0;
    }

    public int heightOf(int line) {
        // Any line above 1, such as 2 or 5, uses the thick height.
        return line == 0 ? 0 : line == 1 ? thinHeight : thickHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, heightOf(lineAt(parent.getChildAdapterPosition(view))));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int line = lineAt(parent.getChildAdapterPosition(child));
            if (line == 0) {
                continue;
            }
            // Adding the translation keeps the line attached to a row that is animating.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            c.drawRect(child.getLeft(), top, child.getRight(), top + heightOf(line), line == 1 ? thinPaint : thickPaint);
        }
    }
}
