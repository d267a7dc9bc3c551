/*
 * Animates the activity's content view along translationX from 0 to its full width over 300 ms,
 * and can finish the activity without a system transition when the slide ends. The running
 * animator is kept in a static field so that release can cancel it and drop its listener, which
 * holds the activity.
 */
package app.forum.core.widget.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Slides a screen's content out to the right, and can finish the screen when the slide ends.
 */
public class SwitchLayoutHelper {

    private static Animator running;

    public static void switchLayout(final Activity activity, final boolean finish, Interpolator interpolator) {
        View content = activity.findViewById(android.R.id.content);
        // The width is read now; before layout it is 0, and the slide then moves nothing.
        ObjectAnimator animator = ObjectAnimator.ofFloat(content, "translationX", 0, content.getWidth());
        animator.setDuration(300);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the field here means release after a finished slide does nothing.
                running = null;
                if (finish) {
                    activity.finish();
                    // Passing zero for both animations stops the system's own exit animation from
                    // playing after the slide.
                    activity.overridePendingTransition(0, 0);
                }
            }
        });
        // A second call replaces the field, so release can stop only the latest slide.
        running = animator;
        animator.start();
    }

    /** Stops a slide that is still running, so it holds no screen any longer. */
    public static void release() {
        if (running != null) {
            // The listeners are removed before cancel because cancel also calls onAnimationEnd,
            // which would otherwise finish the activity.
            running.removeAllListeners();
            running.cancel();
            running = null;
        }
    }
}
