/*
 * Applies one visibility value to an array of views, skipping a null array and null entries
 * instead of failing on them.
 */
package app.forum.core.util;

import android.view.View;

/**
 * Helpers for groups of views.
 */
public class ViewUtils {

    /** Gives every non-null view in views the visibility (View.VISIBLE, INVISIBLE or GONE). */
    public static void setViewsVisibility(View[] views, int visibility) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
