/*
 * A plain View used as a divider, with a way to change its width at runtime.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 分隔线
 */
public class LineView extends View {
    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Layout params must already exist, so the view must be inflated or added to a parent first.
     * The width is in pixels.
     */
    public void setLayoutWidth(int width){
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width=width;
        setLayoutParams(layoutParams);
    }
}
