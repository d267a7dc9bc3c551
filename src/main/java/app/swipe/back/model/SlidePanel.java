/*
 * Wraps the shared SlidrConfig and the content view. It remembers the scrim alphas set when it was
 * made, so the scrim can be turned off and later restored to those alphas.
 */
package app.swipe.back.model;

import android.graphics.Color;
import android.view.View;

import com.r0adkll.slidr.model.SlidrConfig;

/**
 * The part of an activity that the swipe-back gesture moves, and the scrim drawn behind it.
 */
public class SlidePanel {

    private final SlidrConfig config;
    private final View decorView;
    /**
     * Alpha captured at construction, used to restore the scrim after it was turned off.
     */
    private final float startAlpha;
    private final float endAlpha;

    public SlidePanel(SlidrConfig config, View decorView) {
        this.config = config;
        this.decorView = decorView;
        this.startAlpha = config.getScrimStartAlpha();
        this.endAlpha = config.getScrimEndAlpha();
    }

    /** A fully transparent color turns the scrim off; any other color brings it back. */
    public void setScrimColor(int color) {
        config.setScrimColor(color);
        // Only the color's alpha is checked. For example, a color with alpha 0 sets both alphas to
        // 0, and any later opaque color restores the captured startAlpha and endAlpha.
        boolean off = Color.alpha(color) == 0;
        config.setScrimStartAlpha(off ? 0f : startAlpha);
        config.setScrimEndAlpha(off ? 0f : endAlpha);
    }

    /** The activity content the gesture slides; its y is 0 while it rests in place. */
    public View getDecorView() {
        return decorView;
    }
}
