/*
 * Shares page state through static members: a map from page id to start time, one logger, and the
 * current page id. trackPage reads the current page's start time under the map's lock and writes
 * one info line. It does not change the map, so entries come only from callers of getPageEvents.
 * handleException and EventLogger send failures and warnings to the log under the same tag.
 */
package app.analytics.pageevents;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the start time of each open page by page id and the current page, and reports page
 * visits to the log.
 */
public final class PageEventManager {
    private static final String TAG = "PageEvent";
    /**
     * trackPage locks on this map while reading it, so writers that take the same lock stay
     * consistent with it.
     */
    private static final Map<String, Long> pageEvents = new HashMap<>();
    private static final EventLogger logger = new EventLogger();
    /**
     * volatile, so a page id set on one thread is seen by trackPage running on another.
     */
    private static volatile String currentPageId;

    public static Map<String, Long> getPageEvents() {
        return pageEvents;
    }

    public static EventLogger getLogger() {
        return logger;
    }

    public static void setCurrentPageId(String pageId) {
        currentPageId = pageId;
    }

    public static String getCurrentPageId() {
        return currentPageId;
    }

    /**
     * Reports the start (start true) or end of the current page within the given session.
     */
    public static void trackPage(Context context, boolean start, PageSession session) {
        Long startTime;
        synchronized (pageEvents) {
            // Null when no start time is stored under the current id; the log line then prints
            // "null".
            startTime = pageEvents.get(currentPageId);
        }
        Log.i(TAG, (start ? "start " : "end ") + currentPageId + " at " + startTime
                + (session == null ? "" : " in session " + session.sessionId));
    }

    public static void handleException(Context context, Throwable exception) {
        Log.e(TAG, "page event failed in " + context, exception);
    }

    /**
     * Writes page event messages to android.util.Log.
     */
    public static final class EventLogger {
        public void warn(String msg) {
            Log.w(TAG, msg);
        }

        public void error(String msg) {
            Log.e(TAG, msg);
        }

        public void logException(Throwable exception) {
            Log.e(TAG, exception.toString(), exception);
        }
    }
}
