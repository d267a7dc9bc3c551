/*
 * Applies the user's stored font scale by setting scaledDensity to AutoSize's initial density
 * times the scale, e.g. 3.0 × 1.2 = 3.6. A scale of exactly 1 leaves the metrics untouched.
 */
package app.js.upload;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.AutoSizeConfig;

import common.storage.PreferenceHelper;

public class FontScaler {
    public static void applyFontScale(Resources resources) {
        float scale = PreferenceHelper.getInstance().getFloat("font", 1);
        if (scale != 1) {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            metrics.scaledDensity = AutoSizeConfig.getInstance().getInitDensity() * scale;
        }
    }
}
