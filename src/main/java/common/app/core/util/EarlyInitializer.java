/*
 * Starts Fresco once with the context held by ActivityTracker. That context must already be set
 * when init runs.
 */
package common.app.core.util;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.common.util.ActivityTracker;

/**
 * What must be ready before the first screen is made: the image library (Fresco) that every
 * picture view of the app draws with. Runs after ActivityTracker.init has the application.
 */
public class EarlyInitializer {

    public static void init() {
        // The check makes repeated init calls harmless, because Fresco is initialized only on the
        // first call.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(ActivityTracker.getContext());
        }
    }
}
