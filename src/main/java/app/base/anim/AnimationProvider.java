package app.base.anim;

import android.animation.Animator;
import android.view.View;

/**
 * Build animation from provided views
 */
public interface AnimationProvider {
    /**
     * Create animation for views
     *
     * @param id View which need animated
     * @return Animators
     */
    Animator[] createAnimators(View id);
}
