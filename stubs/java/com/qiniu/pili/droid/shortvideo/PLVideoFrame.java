// Stand-in for the Qiniu short-video SDK, which needs its native libraries and a camera: a captured frame.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

/** A frame captured from the camera. */
public class PLVideoFrame {
    private Bitmap bitmap;

    public PLVideoFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap toBitmap() {
        return bitmap;
    }
}
