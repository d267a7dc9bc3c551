/*
 * Decides whether a file is a video, what size and bitrate to transcode it to, and grabs a frame.
 */
package app.js.upload;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.core.util.Pair;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Video helpers for uploads: telling video files apart, the size and bitrate a video is transcoded
 * to before upload (no larger than what the app's own recorder writes, 576x1024 at 3409920 bps),
 * and a thumbnail frame.
 */
public class ThumbnailUtils {

    /**
     * Listed in lower case, to match the lower-cased extension.
     */
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
            "mp4", "3gp", "mov", "avi", "mkv", "flv", "wmv", "m4v", "webm", "mpg", "mpeg", "ts");
    private static final int MAX_SHORT_SIDE = 576;
    private static final int MAX_LONG_SIDE = 1024;
    private static final int MAX_BITRATE = 3409920;

    /** True when the path ends in a video file extension. */
    public static boolean isVideo(String path) {
        if (path == null || path.lastIndexOf('.') < 0) {
            return false;
        }
        // Extension test only; Locale.ROOT makes "AVI" lower-case the same way on every device
        // language.
        return VIDEO_EXTENSIONS.contains(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
    }

    /**
     * The width and height to transcode to: the source size scaled down, keeping its shape, to fit
     * 576 on the short side and 1024 on the long side, rounded to even numbers.
     */
    public static Pair<Integer, Integer> getTranscodeSize(int width, int height) {
        // Unknown or invalid sizes come back unchanged.
        if (width <= 0 || height <= 0) {
            return new Pair<>(width, height);
        }
        // The tighter of the two fits wins and the scale never exceeds 1, so small videos aren't
        // enlarged; 1920x1080 gives 1024/1920 = 576/1080 and becomes 1024x576.
        float scale = Math.min(1f, Math.min((float) MAX_SHORT_SIDE / Math.min(width, height),
                (float) MAX_LONG_SIDE / Math.max(width, height)));
        // Halving and doubling drops an odd pixel, since encoders commonly need even sizes; an
        // unscaled 1001x501 becomes 1000x500.
        int w = Math.round(width * scale) / 2 * 2;
        int h = Math.round(height * scale) / 2 * 2;
        return new Pair<>(w, h);
    }

    /** The bitrate to transcode to: the source's, capped at 3409920; the cap when it is unknown. */
    public static int getTargetBitrate(int bitrate) {
        // 0 or less means unknown and gets the cap; 2000000 stays, 5000000 becomes 3409920.
        return bitrate <= 0 ? MAX_BITRATE : Math.min(bitrate, MAX_BITRATE);
    }

    /** A frame of the video at path, or null when it can't be read. */
    public static Bitmap createVideoThumbnail(String path) {
        // MINI_KIND asks the platform for a small frame.
        return android.media.ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
