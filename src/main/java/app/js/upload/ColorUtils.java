/*
 * Rebuilds a color with a new alpha, keeping its red, green and blue.
 */
package app.js.upload;

import android.graphics.Color;

/**
 * Color helpers.
 */
public class ColorUtils {

    /** The color with its alpha set to fraction (0 transparent .. 1 opaque). */
    public static int applyAlpha(int color, float fraction) {
        // The fraction is clamped first; 0.5 gives round(127.5) = 128, and -0.2 gives 0.
        int alpha = Math.round(Math.max(0f, Math.min(1f, fraction)) * 255);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
