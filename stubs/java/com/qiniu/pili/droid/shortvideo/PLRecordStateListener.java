// Stand-in for the Qiniu short-video SDK, which needs its native libraries and a camera: recorder state listener.
package com.qiniu.pili.droid.shortvideo;

/** Hears the recorder's state. */
public interface PLRecordStateListener {
    void onReady();

    void onError(int code);

    void onDurationTooShort();

    void onRecordStarted();

    void onSectionRecording(long sectionDurationMs, long totalDurationMs, int sectionCount);

    void onSectionIncreased(long incDurationMs, long totalDurationMs, int sectionCount);

    void onSectionDecreased(long decDurationMs, long totalDurationMs, int sectionCount);

    void onRecordCompleted();

    void onRecordStopped();
}
