/*
 * Keeps one process-wide list of adapters, appended to in call order.
 */
package common.log.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the log adapters that the app installs at start-up.
 */
public class LogPrinter {

    private static final List<DefaultLogAdapter> adapters = new ArrayList<>();

    /**
     * synchronized so adapters added from several threads are not lost; an adapter added twice is
     * kept twice.
     */
    public static synchronized void addLogAdapter(DefaultLogAdapter adapter) {
        adapters.add(adapter);
    }
}
