/*
 * Holds a list of setting listeners guarded by the object's own lock, and additions ignore
 * duplicates. setLoaded takes a snapshot of the list under the lock and calls the listeners
 * outside it.
 */
package app.forum.core.listener.manager;

import java.util.ArrayList;
import java.util.List;

import app.forum.base.setting.listener.BaseSettingListener;

/**
 * Keeps the screens waiting for the site settings and tells each of them whether the settings
 * loaded.
 */
public class AdManager {

    private final List<BaseSettingListener> listeners = new ArrayList<>();

    public synchronized void addListener(BaseSettingListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(BaseSettingListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners whether the settings loaded. */
    public void setLoaded(boolean loaded) {
        // Copying first lets a listener remove itself, or add others, during its callback without
        // a ConcurrentModificationException. It also keeps the lock free while listener code runs.
        List<BaseSettingListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (BaseSettingListener listener : copy) {
            listener.onBaseSettingSucceed(loaded);
        }
    }
}
