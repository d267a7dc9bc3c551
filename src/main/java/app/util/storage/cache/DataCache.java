/*
 * The constructor is private, so instances come only from get, and get builds a new cache on every
 * call.
 */
package app.util.storage.cache;

import android.content.Context;

import lib.cache.disk.core.ACache;

/**
 * The disk cache of ACache, handed out under this name.
 */
public class DataCache extends ACache {

    private DataCache(Context context) {
        super(context);
    }

    public static DataCache get(Context context) {
        return new DataCache(context);
    }
}
