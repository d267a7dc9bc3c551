/*
 * Keeps a single mask view, created hidden and added on the first showMask, then raised above the
 * children and shown each time; hideMask only hides it and leaves it in place.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout that can dim its content with a half-transparent black mask, e.g. while a popup is
 * open above it.
 */
public class AlphaMaskLayout extends FrameLayout {

    private final View mask;

    public AlphaMaskLayout(Context context) {
        this(context, null);
    }

    public AlphaMaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask = new View(context);
        mask.setBackgroundColor(Color.parseColor("#80000000"));
        // Clickable so the mask takes taps and they do not reach the content beneath it.
        mask.setClickable(true);
        mask.setVisibility(GONE);
    }

    public void showMask() {
        if (mask.getParent() == null) {
            addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mask.bringToFront();
        mask.setVisibility(VISIBLE);
    }

    public void hideMask() {
        mask.setVisibility(GONE);
    }
}
