/*
 * Subclass of ACache with a private constructor, so it is only made through getInstance.
 */
package app.storage.cache.disk;

import android.content.Context;

import lib.cache.disk.core.ACache;

/**
 * The disk cache of ACache, handed out under this name.
 */
public class CacheHelper extends ACache {

    private CacheHelper(Context context) {
        super(context);
    }

    /**
     * Builds a new CacheHelper on every call; instances are not shared between callers.
     */
    public static CacheHelper getInstance(Context context) {
        return new CacheHelper(context);
    }
}
