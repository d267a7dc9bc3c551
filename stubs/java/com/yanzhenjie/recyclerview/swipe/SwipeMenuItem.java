// Stand-in for recyclerview-swipe (yanzhenjie), whose served build is on android.support RecyclerView
// and does not load beside androidx: a menu item's look.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a swipe menu: its background, text and size. */
public class SwipeMenuItem {
    Drawable background;
    String text;
    int textColor;
    int textSize;
    int width;
    private int height;

    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setTextSize(int size) {
        this.textSize = size;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * Stored but unused here: buttons take the row's height, whereas the library lays them out at
     * this height.
     */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
