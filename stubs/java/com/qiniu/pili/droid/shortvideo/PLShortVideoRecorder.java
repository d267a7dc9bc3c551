// Stand-in for the Qiniu short-video SDK, which needs its native libraries and a camera: there is no camera, so preparing reports a camera failure and nothing is ever recorded.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Camera recorder. prepare reports ERROR_SETUP_CAMERA_FAILED to the state listener on the main
 * thread, onReady never comes, no section can begin, merging fails and captures give null.
 */
public class PLShortVideoRecorder {
    /** The SDK's code for a camera that could not be opened. */
    private static final int ERROR_SETUP_CAMERA_FAILED = 4;
    /** The SDK's code for a merge with no recorded sections. */
    private static final int ERROR_EMPTY_SECTIONS = 2;

    private PLRecordStateListener stateListener;

    public void setRecordStateListener(PLRecordStateListener listener) {
        this.stateListener = listener;
    }

    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        PLFaceBeautySetting faceBeautySetting, PLRecordSetting recordSetting) {
        final PLRecordStateListener listener = stateListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_SETUP_CAMERA_FAILED);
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

    /** No camera is open, so no section starts. */
    public boolean beginSection() {
        return false;
    }

    public boolean endSection() {
        return false;
    }

    public boolean deleteLastSection() {
        return false;
    }

    public void concatSections(PLVideoSaveListener listener) {
        listener.onSaveVideoFailed(ERROR_EMPTY_SECTIONS);
    }

    public void captureFrame(PLCaptureFrameListener listener) {
        listener.onFrameCaptured(null);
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
