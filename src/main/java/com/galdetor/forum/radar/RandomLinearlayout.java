/*
 * Fills a vertical column with round blue marks, one per row, each pushed right by a random
 * margin. Every call to setMarkCount rebuilds them from scratch. Each mark reports its own index
 * to the listener when tapped.
 */
package com.galdetor.forum.radar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Random;

/**
 * Column of round marks set at random places across its width, one per person found; a tap on a
 * mark tells the listener its index.
 */
public class RandomLinearlayout extends LinearLayout {

    /** Told which mark (its index) was tapped. */
    public interface OnRippleViewClickListener {
        void onRippleViewClicked(View view, int vcard);
    }

    /**
     * Shared by every rebuild, so each call produces new positions.
     */
    public final Random random = new Random();
    /**
     * May be null. A tap then does nothing.
     */
    public OnRippleViewClickListener listener;

    public RandomLinearlayout(Context context) {
        this(context, null);
    }

    public RandomLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Replaces the marks with count new ones at random horizontal places. */
    public void setMarkCount(int count) {
        // Old marks and their listeners are dropped before the new ones are added.
        removeAllViews();
        // 24dp in pixels. Example: at density 3 a mark is 72px wide.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        // The room leaves space for the mark so it stays inside the width. Example: 1080px wide
        // with 72px marks gives margins 0 to 1007. Before layout the width is 0, and the floor of
        // 1 keeps nextInt valid, so every margin is 0.
        int room = Math.max(1, getWidth() - size);
        for (int i = 0; i < count; i++) {
            View mark = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.parseColor("#4CA2FF"));
            mark.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = random.nextInt(room);
            // Half a mark of space sits above each one, so the rows do not touch.
            params.topMargin = size / 2;
            // Each listener captures its own copy of the loop index.
            final int index = i;
            mark.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRippleViewClicked(v, index);
                    }
                }
            });
            addView(mark, params);
        }
    }
}
