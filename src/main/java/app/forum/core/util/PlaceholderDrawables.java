/*
 * A single shared array of colour drawables, built once when the class loads.
 */
package app.forum.core.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Seven soft placeholder colours for avatars still loading or failed to load; callers pick one at
 * random so neighbouring avatars differ.
 */
public class PlaceholderDrawables {

    /**
     * The same Drawable objects go to every caller; the field is final, but its elements can still
     * be replaced for everyone. A random pick would use an index from 0 to drawables.length - 1,
     * that is 0 to 6.
     */
    public static final Drawable[] drawables = {
            new ColorDrawable(Color.parseColor("#F8C9C4")),
            new ColorDrawable(Color.parseColor("#FADDB5")),
            new ColorDrawable(Color.parseColor("#F9EEB4")),
            new ColorDrawable(Color.parseColor("#CDE8C3")),
            new ColorDrawable(Color.parseColor("#BFE3E8")),
            new ColorDrawable(Color.parseColor("#C6D3F2")),
            new ColorDrawable(Color.parseColor("#DCCBEF")),
    };
}
