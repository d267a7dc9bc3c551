/*
 * Exposes ACache through a factory. Each get call builds a new instance on the passed context;
 * none is kept.
 */
package app.cache.store.core;

import android.content.Context;

import lib.cache.disk.core.ACache;

/**
 * The disk cache of ACache, handed out under this name.
 */
public class CacheManager extends ACache {

    /**
     * Private, so instances come only from get.
     */
    private CacheManager(Context context) {
        super(context);
    }

    public static CacheManager get(Context context) {
        return new CacheManager(context);
    }
}
