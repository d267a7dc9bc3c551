/*
 * Holds one process-wide cap on how many page events are kept, read through its getter.
 */
package app.analytics.pageevents;

/**
 * Limits on the page events kept at one time.
 */
public final class PageEventLimits {
    private static int maxPageEvents = 100;

    public static int getMaxPageEvents() {
        return maxPageEvents;
    }
}
