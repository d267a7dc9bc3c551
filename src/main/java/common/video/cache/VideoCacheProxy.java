/*
 * Fixes the cache folder and size limit through a Builder, and building creates the folder. The
 * Builder takes the folder from the Context when it is constructed, so only the limit can be
 * changed afterwards.
 */
package common.video.cache;

import android.content.Context;

import java.io.File;

/**
 * The video cache of the players: the folder where played videos are kept (video-cache in the
 * app's cache dir) and how many bytes it may hold; made with {@link Builder}.
 */
public class VideoCacheProxy {

    public final File cacheDir;
    public final long maxCacheSize;

    private VideoCacheProxy(File cacheDir, long maxCacheSize) {
        this.cacheDir = cacheDir;
        this.maxCacheSize = maxCacheSize;
        // The result of mkdirs is ignored, and a folder that already exists is kept as it is.
        cacheDir.mkdirs();
    }

    public static class Builder {
        private final File cacheDir;
        /**
         * 2^29 bytes (536,870,912), which still fits the int arithmetic before it widens to long.
         */
        private long maxCacheSize = 512 * 1024 * 1024;

        public Builder(Context context) {
            cacheDir = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheSize(long bytes) {
            maxCacheSize = bytes;
            return this;
        }

        public VideoCacheProxy build() {
            return new VideoCacheProxy(cacheDir, maxCacheSize);
        }
    }
}
