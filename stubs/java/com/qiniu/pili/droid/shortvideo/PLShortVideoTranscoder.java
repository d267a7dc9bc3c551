// Stand-in for the Qiniu short-video SDK, which needs its native libraries and a camera: transcoding needs its native codecs, so it reports failure.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

/** Transcodes a video into another file; here every transcode fails and no file is written. */
public class PLShortVideoTranscoder {
    /** The SDK's code for its native library being missing. */
    private static final int ERROR_MISSING_DYNAMIC_LIBRARY = 12;

    public PLShortVideoTranscoder(Context context, String srcFilePath, String dstFilePath) {
    }

    public boolean transcode(int width, int height, int bitrate, PLVideoSaveListener listener) {
        listener.onSaveVideoFailed(ERROR_MISSING_DYNAMIC_LIBRARY);
        return false;
    }
}
