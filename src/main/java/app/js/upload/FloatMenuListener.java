/*
 * Keeps the gradient mask in step with the aggregated floating menu: the mask is revealed shortly
 * after the menu expands and hidden at once when it collapses.
 */
package app.js.upload;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

public final class FloatMenuListener implements FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    public final Context context;
    public final FloatingActionsMenu menu;
    public final View maskView;

    public FloatMenuListener(FloatingActionsMenu menu, View maskView, Context context) {
        this.menu = menu;
        this.maskView = maskView;
        this.context = context;
    }

    @Override
    public void onMenuExpanded() {
        // The reveal runs 100 ms later on the menu's message queue, through ShowAnimationRunnable,
        // which reads this listener's context and mask.
        menu.postDelayed(new ShowAnimationRunnable(this), 100);
    }

    @Override
    public void onMenuCollapsed() {
        // Disabling the hidden mask and making it unclickable stops it from taking further taps.
        maskView.setVisibility(View.GONE);
        maskView.setEnabled(false);
        maskView.setClickable(false);
        Animation fadeOutAnim = AnimationHelper.fadeOut(context, 50);
        maskView.startAnimation(fadeOutAnim);
    }
}
