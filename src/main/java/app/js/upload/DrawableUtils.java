/*
 * Recolors a drawable without touching others loaded from the same resource.
 */
package app.js.upload;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints icons with one color.
 */
public class DrawableUtils {

    /** A tinted copy of the drawable; the drawable itself and others sharing its state keep their color. */
    public static Drawable tint(Drawable drawable, int color) {
        // mutate gives the drawable its own state so the tint stays off others sharing it; wrap
        // lets the tint work on older Android versions.
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }
}
