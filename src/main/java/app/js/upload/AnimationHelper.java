/*
 * Loads the platform's fade_in and fade_out animation resources through one private loader, which
 * replaces the duration only when one is given. Each call loads a new Animation instance, so
 * callers can change it without affecting other callers.
 */
package app.js.upload;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Fade animations for showing and hiding views; a null duration keeps the platform's default.
 */
public class AnimationHelper {

    public static Animation fadeIn(Context context, Integer duration) {
        return load(context, android.R.anim.fade_in, duration);
    }

    public static Animation fadeOut(Context context, Integer duration) {
        return load(context, android.R.anim.fade_out, duration);
    }

    private static Animation load(Context context, int animRes, Integer duration) {
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        // An Integer lets null mean "keep the resource's duration"; 200 sets 200 ms.
        if (duration != null) {
            animation.setDuration(duration);
        }
        return animation;
    }
}
