/*
 * Adds nothing to LinearLayout beyond the two constructors needed to build it in code or inflate
 * it from XML, so whatever code fills it decides how the dots look.
 */
package com.galdetor.forum.wedgit.autoviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row under a banner where its page dots sit; the special-topic layouts place it by this name.
 */
public class AutoCircleIndicator extends LinearLayout {

    public AutoCircleIndicator(Context context) {
        super(context);
    }

    public AutoCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
