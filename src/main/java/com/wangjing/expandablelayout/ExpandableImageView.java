/*
 * A LinearLayout that finds its R.id.expandable_text child once inflation ends and limits it to
 * COLLAPSED_LINES. One click listener on both the box and the text flips the expanded flag and
 * swaps the line limit. setText always resets to the collapsed state, so new text never starts
 * open.
 */
package com.wangjing.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdetor.forum.R;

/**
 * A summary box: holds the TextView R.id.expandable_text, shows its text cut to a few lines and
 * shows all of it (or cuts it again) when tapped.
 */
public class ExpandableImageView extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    private TextView textView;
    private boolean expanded;

    public ExpandableImageView(Context context) {
        super(context);
        // The box itself listens, so a tap on padding or on a sibling of the text also toggles.
        setOnClickListener(this);
    }

    public ExpandableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs a child with this id in the inflated layout. Without one, textView is null and the
        // next line throws.
        textView = findViewById(R.id.expandable_text);
        // The text view consumes its own clicks, so it is given the same listener, or taps on the
        // text would not toggle.
        textView.setOnClickListener(this);
        textView.setMaxLines(COLLAPSED_LINES);
    }

    /** Shows text, cut to a few lines until tapped. */
    public void setText(CharSequence text) {
        // Resets the flag together with the limit, so the next tap expands instead of collapsing
        // again.
        expanded = false;
        textView.setMaxLines(COLLAPSED_LINES);
        textView.setText(text);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // Integer.MAX_VALUE lifts the line limit. Otherwise the text is cut back to 3 lines.
        textView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
