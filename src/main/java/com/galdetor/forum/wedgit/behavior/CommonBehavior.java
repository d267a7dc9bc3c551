/*
 * Counts the vertical nested-scroll distance since the header was last shown and switches the
 * header between shown and hidden by animating its translationY. It never consumes any scroll, so
 * the list moves as usual. onNestedPreScroll decides when hide() or show() runs, and hidden stops
 * repeated events from restarting the same animation.
 */
package com.galdetor.forum.wedgit.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * A CoordinatorLayout behaviour that slides a header out of sight while the list scrolls up and
 * back in while it scrolls down, once the scroll passes minScrollY.
 */
public class CommonBehavior extends CoordinatorLayout.Behavior<View> {

    public View child;
    public int minScrollY;
    public int scrollYDistance;
    public int duration;
    public Interpolator interpolator;
    public int scrolledY;
    public boolean hidden;

    /** The behaviour of view, attached to it when its parent is a CoordinatorLayout. */
    public static CommonBehavior from(View view) {
        // If the view's parent is not a CoordinatorLayout, the behaviour is returned unattached
        // and gets no scroll calls, though show() and hide() still move the view.
        CommonBehavior behavior = new CommonBehavior();
        behavior.child = view;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) params).setBehavior(behavior);
        }
        return behavior;
    }

    public CommonBehavior setMinScrollY(int minScrollY) {
        this.minScrollY = minScrollY;
        return this;
    }

    public CommonBehavior setScrollYDistance(int scrollYDistance) {
        this.scrollYDistance = scrollYDistance;
        return this;
    }

    public CommonBehavior setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public CommonBehavior setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /** Slides the header back in. */
    public void show() {
        hidden = false;
        // Resetting the count means the next hide needs the full minScrollY + scrollYDistance
        // again.
        scrolledY = 0;
        child.animate().translationY(0).setDuration(duration).setInterpolator(interpolator).start();
    }

    /** Slides the header out above its top. */
    public void hide() {
        hidden = true;
        // Uses the height at call time; before layout this is 0 and the header does not move.
        child.animate().translationY(-child.getHeight()).setDuration(duration).setInterpolator(interpolator).start();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Only vertical scrolls are followed, so onNestedPreScroll never sees horizontal ones.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        scrolledY += dy;
        // Example with minScrollY 100 and scrollYDistance 50: scrolling up hides the header once
        // the count passes 150; scrolling back down shows it again once the count falls below 100,
        // which also resets the count to 0.
        if (!hidden && dy > 0 && scrolledY > minScrollY + scrollYDistance) {
            hide();
        } else if (hidden && dy < 0 && scrolledY < minScrollY) {
            show();
        }
        // Clamping at zero stops overscroll at the top from building a negative balance.
        if (scrolledY < 0) scrolledY = 0;
    }
}
