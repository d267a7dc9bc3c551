// Stand-in for the Qiniu short-video SDK, which needs its native libraries and a camera: there is no camera here, so it stands in for one that is always ready and films nothing (blank clips and frames).
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera recorder. prepare reports onReady to the state listener on the main thread; a section
 * lasts from beginSection to endSection and is a blank clip file in the settings' cache dir,
 * merging writes the sections into the settings' video file, and a capture hands back a blank
 * frame of the encoding size.
 */
public class PLShortVideoRecorder {
    /** The SDK's code for a merge with no recorded sections. */
    private static final int ERROR_EMPTY_SECTIONS = 2;
    /** The SDK's code for a file that could not be written. */
    private static final int ERROR_IO_EXCEPTION = 0;

    private PLRecordStateListener stateListener;
    private PLVideoEncodeSetting videoEncodeSetting;
    private PLRecordSetting recordSetting;
    private final List<File> sections = new ArrayList<>();
    private final List<Long> durations = new ArrayList<>();
    private long totalDuration;
    /** When the section being recorded began; 0 when none is. */
    private long sectionStart;

    public void setRecordStateListener(PLRecordStateListener listener) {
        this.stateListener = listener;
    }

    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        PLFaceBeautySetting faceBeautySetting, PLRecordSetting recordSetting) {
        this.videoEncodeSetting = videoEncodeSetting;
        this.recordSetting = recordSetting;
        final PLRecordStateListener listener = stateListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onReady();
                }
            });
        }
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    public boolean beginSection() {
        if (sectionStart != 0) {
            return false;
        }
        sectionStart = SystemClock.elapsedRealtime();
        stateListener.onRecordStarted();
        return true;
    }

    public boolean endSection() {
        if (sectionStart == 0) {
            return false;
        }
        // A section's length is never held to the record setting's maximum duration, and
        // onSectionRecording and onRecordCompleted are never called. The SDK reports progress
        // while recording and stops by itself at the maximum.
        long duration = SystemClock.elapsedRealtime() - sectionStart;
        sectionStart = 0;
        File clip = new File(recordSetting.getVideoCacheDir(), "section_" + sections.size() + ".mp4");
        try {
            clip.getParentFile().mkdirs();
            clip.createNewFile();
        } catch (IOException e) {
            return false;
        }
        sections.add(clip);
        durations.add(duration);
        totalDuration += duration;
        stateListener.onSectionIncreased(duration, totalDuration, sections.size());
        return true;
    }

    public boolean deleteLastSection() {
        if (sections.isEmpty()) {
            return false;
        }
        sections.remove(sections.size() - 1).delete();
        long duration = durations.remove(durations.size() - 1);
        totalDuration -= duration;
        stateListener.onSectionDecreased(duration, totalDuration, sections.size());
        return true;
    }

    public void concatSections(PLVideoSaveListener listener) {
        if (sections.isEmpty()) {
            listener.onSaveVideoFailed(ERROR_EMPTY_SECTIONS);
            return;
        }
        File video = new File(recordSetting.getVideoFilepath());
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            for (File clip : sections) {
                // Every clip is an empty file, so the merged video is an empty file too. The SDK
                // writes a playable MP4 from the recorded sections.
                out.write(Files.readAllBytes(clip.toPath()));
            }
        } catch (IOException e) {
            listener.onSaveVideoFailed(ERROR_IO_EXCEPTION);
            return;
        }
        listener.onSaveVideoSuccess(video.getPath());
    }

    public void captureFrame(PLCaptureFrameListener listener) {
        listener.onFrameCaptured(new PLVideoFrame(Bitmap.createBitmap(videoEncodeSetting.getWidth(), videoEncodeSetting.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    public void switchCamera() {
    }

    public boolean setFlashEnabled(boolean enabled) {
        return false;
    }

    public int getMinExposureCompensation() {
        return 0;
    }

    public int getMaxExposureCompensation() {
        return 0;
    }

    public void setExposureCompensation(int value) {
    }

    /** The camera's zoom steps; none without a camera. */
    public List<Float> getZooms() {
        return null;
    }

    public void setZoom(float zoom) {
    }

    public PLBuiltinFilter[] getBuiltinFilterList() {
        return new PLBuiltinFilter[0];
    }

    public void setBuiltinFilter(String name) {
    }

    public void manualFocus(int focusX, int focusY, int areaWidth, int areaHeight) {
    }

    public void setRecordSpeed(double speed) {
    }
}
