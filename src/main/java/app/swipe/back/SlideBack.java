/*
 * Turns a SlideConfig into a Slidr configuration, attaches it to the activity, and returns a
 * SlideInterface that wraps Slidr's lock and unlock together with a SlidePanel for the moved
 * content. The caller's SlideListener gets Slidr's callbacks through an adapter. A config with
 * enabled false is locked before the handle is returned.
 */
package app.swipe.back;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrListener;

import app.swipe.back.model.SlideConfig;
import app.swipe.back.model.SlideInterface;
import app.swipe.back.model.SlidePanel;

/**
 * Attaches the swipe-back gesture (Slidr) to an activity: swiping the screen away finishes it.
 */
public class SlideBack {

    public static SlideInterface attach(Activity activity, final SlideConfig config) {
        // Maps the config fields one to one onto Slidr's builder; maxVelocity becomes Slidr's
        // velocity threshold. The edge-only mode is on whenever an edge width is set.
        SlidrConfig.Builder builder = new SlidrConfig.Builder()
                .primaryColor(config.themeColor)
                .position(config.position)
                .sensitivity(config.sensitivity)
                .scrimColor(config.scrimColor)
                .scrimStartAlpha(config.scrimStartAlpha)
                .distanceThreshold(config.distanceThreshold)
                .velocityThreshold(config.maxVelocity)
                .edge(config.edgeSize > 0);
        if (config.edgeSize > 0) {
            // Slidr takes the edge as a fraction of the screen width, so the pixel width is
            // divided by it. For example, 108 px on a 1080 px screen gives 0.1.
            builder.edgeSize((float) config.edgeSize / activity.getResources().getDisplayMetrics().widthPixels);
        }
        if (config.listener != null) {
            // The adapter is only installed when a listener is set, so a config without one adds
            // no callbacks.
            builder.listener(new SlidrListener() {
                @Override
                public void onSlideStateChanged(int state) {
                    config.listener.onSlideStateChanged(state);
                }

                @Override
                public void onSlideChange(float percent) {
                    config.listener.onSlideChange(percent);
                }

                @Override
                public void onSlideOpened() {
                    config.listener.onSlideOpened();
                }

                @Override
                public boolean onSlideClosed() {
                    config.listener.onSlideClosed();
                    // Returning false leaves finishing the activity to Slidr after the slide
                    // closes.
                    return false;
                }
            });
        }
        // The first child of the decor view is the content that the slider panel will move.
        View content = ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        SlidrConfig slidrConfig = builder.build();
        final SlidrInterface slidr = Slidr.attach(activity, slidrConfig);
        // The panel gets the same SlidrConfig instance that was passed to Slidr.attach, so its
        // scrim setters change that object.
        final SlidePanel panel = new SlidePanel(slidrConfig, content);
        SlideInterface handle = new SlideInterface() {
            @Override
            public void lock() {
                slidr.lock();
            }

            @Override
            public void unlock() {
                slidr.unlock();
            }

            @Override
            public SlidePanel getPanel() {
                return panel;
            }
        };
        if (!config.enabled) {
            // Disabled configs start locked; calling unlock on the handle turns the gesture on
            // later.
            handle.lock();
        }
        return handle;
    }
}
