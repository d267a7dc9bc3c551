// Stand-in for the Qiniu short-video SDK, which needs its native libraries and a camera: video encoding settings.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

/** How to encode video. */
public class PLVideoEncodeSetting {
    private int width;
    private int height;
    private int bitrate;
    private int fps;
    private boolean hwCodecEnabled = true;
    private boolean constFrameRateEnabled;

    /**
     * Context is ignored and the values are only stored here, while the Qiniu SDK encodes with
     * them.
     */
    public PLVideoEncodeSetting(Context context) {
    }

    public PLVideoEncodeSetting setPreferredEncodingSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public PLVideoEncodeSetting setEncodingFps(int fps) {
        this.fps = fps;
        return this;
    }

    public PLVideoEncodeSetting setHWCodecEnabled(boolean enabled) {
        this.hwCodecEnabled = enabled;
        return this;
    }

    public PLVideoEncodeSetting setConstFrameRateEnabled(boolean enabled) {
        this.constFrameRateEnabled = enabled;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean IsConstFrameRateEnabled() {
        return constFrameRateEnabled;
    }
}
