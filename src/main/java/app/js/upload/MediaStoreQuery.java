/*
 * Both public methods fill a fresh meta through one shared query that sorts the store by date
 * added, newest first, and keeps only the first row. The meta fields are package-private and set
 * here; the getters only read them.
 */
package app.js.upload;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the newest image and the newest video in the media store. A query that finds nothing
 * gives a meta with a null path, id 0 and date 0.
 */
public class MediaStoreQuery {

    public static ImageMeta getImageMeta(Context context) {
        ImageMeta meta = new ImageMeta();
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, meta);
        return meta;
    }

    public static VideoMeta getVideoMeta(Context context) {
        VideoMeta meta = new VideoMeta();
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, meta);
        return meta;
    }

    private static void query(Context context, Uri uri, Meta meta) {
        // Order matters: the cursor reads these columns by index 0, 1 and 2.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            // An empty store or a null cursor leaves the meta as it was created.
            if (cursor != null && cursor.moveToFirst()) {
                meta.id = cursor.getLong(0);
                meta.path = cursor.getString(1);
                meta.dateAdded = cursor.getLong(2);
            }
        } catch (SecurityException e) {
            // Reading the store without storage permission throws SecurityException; it is printed
            // and the meta stays empty.
            e.printStackTrace();
        } finally {
            // The cursor is closed even after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static class Meta {
        long id;
        String path;
        long dateAdded;

        public String getPath() {
            return path;
        }

        public long getDateAdded() {
            return dateAdded;
        }
    }

    public static class ImageMeta extends Meta {
    }

    public static class VideoMeta extends Meta {
        /**
         * Only videos expose their id, the media store row id that VideoUtils.getVideoThumbnail
         * takes.
         */
        public long getId() {
            return id;
        }
    }
}
