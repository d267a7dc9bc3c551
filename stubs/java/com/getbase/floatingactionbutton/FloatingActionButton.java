/*
 * Stand-in for the floating action button of the maker's fork of getbase floatingactionbutton,
 * which can't be had: the served 1.10.1 lacks the fork's setIconFill and setCircleSize. A round
 * button in a normal and a pressed colour, showing its icon.
 */
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    private int colorNormal = 0xFF2196F3;
    private int colorPressed = 0xFF1565C0;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    /**
     * None of the fab_ attributes are read from attrs, and no shadow or stroke is drawn; the
     * getbase button takes its colours, size, icon and title from those attributes and draws a
     * shadow under the circle.
     */
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER);
        updateBackground();
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateBackground();
    }

    public void setIconDrawable(Drawable drawable) {
        setImageDrawable(drawable);
    }

    /** Whether the icon fills the whole button rather than sitting in its middle. */
    public void setIconFill(boolean fill) {
        setScaleType(fill ? ScaleType.FIT_XY : ScaleType.CENTER);
    }

    /** The button's diameter in pixels. */
    public void setCircleSize(int size) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(size, size);
        }
        params.width = size;
        params.height = size;
        setLayoutParams(params);
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, circle(colorPressed));
        background.addState(new int[]{}, circle(colorNormal));
        setBackground(background);
    }

    private static Drawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(ColorStateList.valueOf(color));
        return drawable;
    }
}
