// Stand-in for the Qiniu short-video SDK, which needs its native libraries and a camera: save listener.
package com.qiniu.pili.droid.shortvideo;

/** Hears how writing a video file went; the transcoder stand-in reports only onSaveVideoFailed. */
public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String filePath);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
