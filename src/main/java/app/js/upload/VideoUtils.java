/*
 * Reads thumbnails the media store already has for videos.
 */
package app.js.upload;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Video helpers over the media store.
 */
public class VideoUtils {

    /**
     * The media store's small thumbnail of the video with the given id, or null.
     */
    public static Bitmap getVideoThumbnail(ContentResolver resolver, long id) {
        // id is the media store row id, as VideoMeta.getId gives; null options mean default
        // decoding.
        return MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
    }
}
