// Stand-in for the Qiniu short-video SDK, which needs its native libraries and a camera: frame capture listener.
package com.qiniu.pili.droid.shortvideo;

/** Hears a captured frame; the frame is null when capturing failed. */
public interface PLCaptureFrameListener {
    void onFrameCaptured(PLVideoFrame frame);
}
