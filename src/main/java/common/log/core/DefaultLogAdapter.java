/*
 * Pairs a LogFormat with a filter, and this filter accepts every line whatever its priority or
 * tag.
 */
package common.log.core;

/**
 * A log adapter that writes through one {@link LogFormat}; isLoggable decides which lines pass.
 */
public class DefaultLogAdapter {

    public final LogFormat format;

    public DefaultLogAdapter(LogFormat format) {
        this.format = format;
    }

    public boolean isLoggable(int priority, String tag) {
        return true;
    }
}
