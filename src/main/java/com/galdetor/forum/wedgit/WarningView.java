/*
 * Starts hidden; showWarning sets the text, shows the strip and schedules the hide Runnable after
 * SHOW_MILLIS.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A red strip that shows a warning of a form (e.g. a too short password) and hides itself again
 * after a few seconds.
 */
public class WarningView extends AppCompatTextView {

    private static final long SHOW_MILLIS = 3000;

    /**
     * Kept as one instance in a field so removeCallbacks can find and cancel the same object that
     * postDelayed queued.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public WarningView(Context context) {
        this(context, null);
    }

    public WarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFFFF5252);
        setVisibility(View.GONE);
    }

    public void showWarning(String message) {
        setText(message);
        setVisibility(View.VISIBLE);
        // Removing the pending hide restarts the countdown. A second warning 2 s after the first
        // stays the full 3 s instead of vanishing after 1 s.
        removeCallbacks(hide);
        postDelayed(hide, SHOW_MILLIS);
    }
}
