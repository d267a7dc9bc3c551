/*
 * Declares the screen side of the camera feature, which CameraPresenter drives: filter and focus
 * views, capture mode switches, record button and countdown display, progress dialogs, flash and
 * speed indicators, and gesture detection for brightness, filters and zoom. It also exposes the
 * GLSurfaceView the recorder renders into, and the recording progress the presenter reads back to
 * decide whether to keep recording or merge.
 */
package app.publish.camera.control;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import app.base.mvp.BaseView2;

import com.galdetor.forum.activity.publish.camera.CameraConfig;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

public interface CameraView extends BaseView2<CameraController> {

    void createFilterView(PLBuiltinFilter[] filters, int index);

    void createFocusView();

    void showFilterBottomSheet(PLBuiltinFilter[] filterList, String filter);

    void switchCurrentFilter(int step);

    /**
     * 显示美颜状态切换
     */
    void updateBeauty(boolean enabled);

    void showHintView();

    void showCaptureMode(CameraConfig.CAPTURE_MODE captureMode);

    void initCaptureMode(boolean photoEnabled, boolean videoEnabled, boolean photoDefault, boolean showCaptureSwitch);

    GLSurfaceView getSurface();

    void showParamsLayout(boolean show);

    void setNextStepEnable(boolean enable);

    void showAlbumCover(Bitmap bitmap);

    void startSection(int progress);

    /**
     * 删除上一段的录制的进度
     */
    void deleteLastSection();

    void endSection();

    void lockRecordButton(boolean lock);

    void startClockRecord();

    void hideClockNum();

    void showClockNum(String str);

    void resetRecordButton();

    void showFilterDesc(String name);

    void hideRecordHint();

    /**
     * CameraPresenter treats a value of 1 or more as a full recording, and a value above 0 as
     * having a section to delete.
     */
    float getProgress();

    void showProgress(String message);

    void dismissProgress();

    void setLayoutRecordState(CameraConfig.RecordState recordState);

    /**
     * 动态检测是否有相机权限
     */
    void checkPermission();

    void showFlash(CameraConfig.FLASH_STATE flashState);

    /**
     * 接收触摸事件
     */
    void dispatchTouchEvent();

    /**
     * 检测是否需要改变亮度
     */
    void detectBrightnessGesture(int minExposureCompensation, int maxExposureCompensation);

    /**
     * 检测是否需要改变滤镜
     */
    void detectFilterGesture();

    void detectZoom();

    void switchSpeed(CameraConfig.SPEED speed);
}
