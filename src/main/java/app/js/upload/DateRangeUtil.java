/*
 * Formats the current time and checks a period given in seconds against the clock.
 */
package app.js.upload;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers: the current time as text for logs, and whether now lies within a period.
 */
public class DateRangeUtil {

    /** Now as "yyyy-MM-dd HH:mm:ss.SSS". */
    public static String currentTime() {
        // A new formatter per call, since SimpleDateFormat keeps state and can't be shared across
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }

    /** Whether now lies from startAt to expireAt, both Unix times in seconds. */
    public static boolean isWithin(long startAt, long expireAt) {
        // Milliseconds are cut to whole seconds to match the arguments; both ends count, so with
        // 100 to 200 a now of 200 is inside.
        long now = System.currentTimeMillis() / 1000;
        return now >= startAt && now <= expireAt;
    }
}
