/*
 * Adds no behaviour to RelativeLayout; the two constructors cover creation from code and inflation
 * from layout XML.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The app's RelativeLayout (the banner frame of special-topic pages), used in its layouts under
 * this name.
 */
public class QfRelativeLayout extends RelativeLayout {

    public QfRelativeLayout(Context context) {
        super(context);
    }

    public QfRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
