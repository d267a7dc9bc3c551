/*
 * Runs after the delay posted by FloatMenuListener.onMenuExpanded. It fades the mask in and makes
 * it visible, clickable and enabled, so taps reach the collapse listener set in
 * FloatEntranceHelper.
 */
package app.js.upload;

import android.view.View;
import android.view.animation.Animation;

public class ShowAnimationRunnable implements Runnable {
    public final FloatMenuListener outer;

    public ShowAnimationRunnable(FloatMenuListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Animation fadeInAnim = AnimationHelper.fadeIn(outer.context, 50);
        outer.maskView.startAnimation(fadeInAnim);
        outer.maskView.setVisibility(View.VISIBLE);
        outer.maskView.setClickable(true);
        outer.maskView.setEnabled(true);
    }
}
