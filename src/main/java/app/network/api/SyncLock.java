/*
 * Holds a static synchronized no-op, so calling sync only takes and releases the SyncLock class
 * monitor.
 */
package app.network.api;

public class SyncLock {

    // Intentionally empty.
    public static synchronized void sync() {
    }
}
