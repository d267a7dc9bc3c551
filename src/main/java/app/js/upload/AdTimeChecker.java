/*
 * Stateless time helpers: a range check in unix seconds, formatting of second-based timestamps
 * given as text, the current time in a pattern, and a whole-day difference between two formatted
 * times. All use the default locale and time zone, and every call builds its own SimpleDateFormat,
 * so the calls share no state.
 */
package app.js.upload;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers of the ads and reminders: whether now lies in an ad's period, and the
 * current time or a unix time in seconds as text.
 */
public class AdTimeChecker {

    /** Whether now lies between start and expire (unix seconds, both included). */
    public static boolean isInRange(long start, long expire) {
        // Milliseconds are divided down to seconds to match start and expire: 1,700,000,000,500 ms
        // becomes 1,700,000,000.
        long now = System.currentTimeMillis() / 1000;
        return now >= start && now <= expire;
    }

    /** A unix time in seconds, given as text, formatted with the pattern. */
    public static String format(String seconds, String pattern) {
        // seconds must be a decimal number, or Long.parseLong throws NumberFormatException,
        // including for null; multiplying by 1000 gives the milliseconds that Date expects.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** A unix time in seconds, given as text, as its day "yyyy-MM-dd". */
    public static String toDayString(String seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    /** Today as "yyyy-MM-dd". */
    public static String getDate() {
        return getCurrentTime("yyyy-MM-dd");
    }

    /** Now as "yyyy-MM-dd HH:mm", the time shown for a login on another device. */
    public static String getLastTime() {
        return getCurrentTime("yyyy-MM-dd HH:mm");
    }

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** Whole days from earlier to later, both texts in the pattern; 0 if either can't be read. */
    public static long getTimeDiff(String pattern, String later, String earlier) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            long diff = format.parse(later).getTime() - format.parse(earlier).getTime();
            // Integer division truncates toward zero: 36 hours gives 1, and when later is before
            // earlier the result is negative, so -36 hours gives -1.
            return diff / (24L * 3600 * 1000);
        } catch (ParseException e) {
            return 0;
        }
    }
}
