/*
 * Declares what a camera screen asks of its controller: setting up and switching the camera, focus
 * and zoom, counted-down and sectioned recording, merging sections, flash, beauty, filters,
 * capture mode, speed and photos. CameraPresenter implements it.
 */
package app.publish.camera.control;

import app.base.mvp.BasePresenter;

import com.galdetor.forum.activity.publish.camera.CameraConfig;

public interface CameraController extends BasePresenter {
    void initCamera();

    void switchCamera();

    void focusAt(int x, int y, int width, int height);

    void zoomByFactor(float factor);

    /**
     * In CameraPresenter the first section starts when the countdown ends.
     */
    void startCountdown();

    /**
     * 删除上一段录制的视频
     */
    void deleteLastSection();

    void toggleRecording();

    void endSection();

    void onResume();

    void pauseRecording();

    void toggleFlash();

    void mergeSections(); // 合并所有视频片段

    void toggleBeauty();

    void showFilterList();

    /**
     * CameraPresenter clamps pos to -1..1.
     */
    void smoothZoom(float pos);

    void setExposureCompensation(int value);

    void setFilter(String filterType);

    void selectFilter(int index);

    void switchFilterByStep(int index);

    void setCaptureMode(CameraConfig.CAPTURE_MODE captureMode);

    void setRecordSpeed(CameraConfig.SPEED speed);

    CameraConfig.CAPTURE_MODE getCaptureMode();

    void takePhoto(int width, int height);

    void refreshMaxDuration();
}
