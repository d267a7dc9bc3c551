/*
 * Drives the camera screen: it turns view events into calls on a PLShortVideoRecorder, and turns
 * the recorder's state callbacks back into view updates. initCamera must run first, since it
 * creates the recorder and prepares it through setupRecorder; the record button stays locked until
 * the recorder reports onReady. Recording is built from sections, each started by toggleRecording
 * and closed by endSection. Once progress is full or the recorder completes, mergeSections
 * concatenates them and opens the video editor. Filter, beauty and camera facing are read from and
 * written back to CameraSettings, while zoom, flash and speed are kept in fields here.
 */
package app.publish.camera.recorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.widget.Toast;

import app.config.AppConstants;
import core.app.base.util.FileUtils;
import app.js.upload.ImageUtils;
import app.js.upload.ScreenUtils;
import app.publish.camera.control.CameraController;
import app.publish.camera.control.CameraView;
import app.publish.camera.settings.CameraSettings;

import com.galdetor.forum.activity.publish.camera.CameraConfig;
import com.galdetor.forum.activity.publish.edit.photo.PublishEditPhotoActivity;
import com.galdetor.forum.activity.publish.edit.video.PublishEditVideoActivity;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLCaptureFrameListener;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import app.common.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CameraPresenter implements CameraController, PLRecordStateListener {
    public CameraView view;
    public Activity activity;
    public CameraSettings settings;
    /**
     * Current zoom value, taken from the recorder's zoom list by the zoom methods and reset to 1
     * by resetState.
     */
    public float zoomRatio;
    /**
     * Flash state flipped by toggleFlash, which changes it only while the back camera is in use.
     */
    public boolean flashOn;
    public boolean photoEnabled;
    public boolean videoEnabled;
    public boolean showCaptureSwitch;
    /**
     * Starts as VIDEO and is replaced in initCamera according to the enabled modes.
     */
    public CameraConfig.CAPTURE_MODE captureMode;
    public boolean photoDefault;

    public PLRecordSetting recordSetting;
    /**
     * Created in initCamera and null before that, which onResume guards against.
     */
    public PLShortVideoRecorder recorder;
    public PLFaceBeautySetting beautySetting;
    public PLVideoEncodeSetting videoEncodeSetting;
    /**
     * Null until the first countdown; kept so pauseRecording can cancel it.
     */
    public CountDownTimer countDownTimer;

    /**
     * Speed multiplier used to scale the recording budget and the 2000 ms minimum for the next
     * step.
     */
    public CameraConfig.SPEED speed = CameraConfig.SPEED.SPEED_STANDARD;

    /**
     * Only stores arguments and defaults; no recorder exists until initCamera is called.
     */
    public CameraPresenter(Activity activity, CameraView view, CameraSettings settings,
                           boolean photoEnabled, boolean videoEnabled, boolean photoDefault, boolean showCaptureSwitch) {
        this.zoomRatio = 1.0f;
        this.flashOn = false;
        this.captureMode = CameraConfig.CAPTURE_MODE.VIDEO;

        this.activity = activity;
        this.view = view;
        this.settings = settings;
        this.photoEnabled = photoEnabled;
        this.videoEnabled = videoEnabled;
        this.showCaptureSwitch = showCaptureSwitch;
        this.photoDefault = photoDefault;
    }

    /**
     * 切换前后摄像头
     */
    @Override
    public void switchCamera() {
        // The new facing is saved before the recorder switches, so refreshFlashButton and
        // toggleFlash see the camera now in use.
        if (settings.getCameraFacing() == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
            // 切换为后置摄像头，闪光灯显示为关闭
            settings.setCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK);
            view.showFlash(CameraConfig.FLASH_STATE.OFF);
        } else {
            settings.setCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT);
            view.showFlash(CameraConfig.FLASH_STATE.DISABLE);
        }
        recorder.switchCamera();
    }

    /**
     * 小视频录制开关倒计时3秒
     */
    @Override
    public void startCountdown() {
        // With a 3050 ms span and 1000 ms ticks, ticks near 3050, 2050 and 1050 ms show 3, 2 and 1
        // after integer division, before onFinish starts recording.
        view.setLayoutRecordState(CameraConfig.RecordState.STATE_CLOCK);
        // 播放3秒倒数的动画
        countDownTimer = new CountDownTimer(3050, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.d("millisUntilFinished" + millisUntilFinished);
                view.showClockNum(Integer.toString((int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                view.hideClockNum();
                view.setLayoutRecordState(CameraConfig.RecordState.STATE_RECORDING);
                view.startClockRecord();
                // Starts the first section through toggleRecording, which also checks that
                // progress is below 1.
                toggleRecording();
            }
        };
        countDownTimer.start();
    }

    /**
     * 删除上一段
     */
    @Override
    public void deleteLastSection() {
        // Skipped while nothing is recorded; the view's progress bar is trimmed later in
        // onSectionDecreased, once the recorder confirms the deletion.
        if (view.getProgress() > 0) {
            recorder.deleteLastSection();
        }
    }

    /**
     * 切换美颜
     */
    @Override
    public void toggleBeauty() {
        // Keeps the recorder's beauty setting, the stored preference and the view indicator in
        // step.
        if (settings.isBeautyEnabled()) {
            beautySetting.setEnable(false);
            settings.setBeautyEnabled(false);
            view.updateBeauty(false);
        } else {
            beautySetting.setEnable(true);
            settings.setBeautyEnabled(true);
            view.updateBeauty(true);
        }
    }

    /**
     * 录制最大时间
     */
    @Override
    public void refreshMaxDuration() {
        // Uses the unscaled duration, whereas setRecordSpeed may multiply it by the speed.
        recordSetting.setMaxRecordDuration(settings.getMaxDuration());
    }

    /**
     * 开始录制或者重新开始录制
     */
    @Override
    public void toggleRecording() {
        // Progress below 1 means time is left, so a new section starts and the view gets speed ×
        // max duration × remaining share: for example, speed 1, 10000 ms and progress 0.4 give
        // 6000. A full bar instead resets the button and merges.
        if (view.getProgress() < 1) { // 允许继续录制
            recorder.beginSection();
            view.startSection((int) (speed.getValue() * settings.getMaxDuration() * (1 - view.getProgress())));
        } else { // 合并视频
            view.resetRecordButton();
            view.setLayoutRecordState(CameraConfig.RecordState.STATE_RECORD_STOP);
            mergeSections();
        }
    }

    /**
     * 结束本次录制
     */
    @Override
    public void endSection() {
        // The recorder then reports the new total through onSectionIncreased.
        recorder.endSection();
        view.endSection();
    }

    public void refreshFlashButton() {
        if (settings.getCameraFacing() == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
            // 前置摄像头，无需检测是否有闪光灯
            view.showFlash(CameraConfig.FLASH_STATE.DISABLE);
        } else {
            view.showFlash(CameraConfig.FLASH_STATE.OFF);
        }
    }

    @Override
    public CameraConfig.CAPTURE_MODE getCaptureMode() {
        return captureMode;
    }

    /**
     * Called from onReady; the flash is turned off through toggleFlash so that the view and the
     * recorder follow.
     */
    public final void resetState() {
        zoomRatio = 1f;
        if (flashOn) {
            toggleFlash();
        }
    }

    @Override
    public void toggleFlash() {
        // On the front camera the call returns at once, and flashOn keeps its value.
        if (settings.getCameraFacing() == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
            return;
        }
        if (flashOn) {
            flashOn = false;
            view.showFlash(CameraConfig.FLASH_STATE.OFF);
            recorder.setFlashEnabled(false);
        } else {
            flashOn = true;
            view.showFlash(CameraConfig.FLASH_STATE.ON);
            recorder.setFlashEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        recorder.destroy();
    }

    @Override
    public void onReady() {
        // Runs once the recorder is prepared: the brightness gesture gets the recorder's exposure
        // range, filters are applied, state is reset and the record button is unlocked.
        view.showParamsLayout(true);
        view.detectBrightnessGesture(recorder.getMinExposureCompensation(), recorder.getMaxExposureCompensation());

        initFilterView();
        resetState();
        // The hint is shown at most once, since disableHint stores false right after.
        if (settings.shouldShowHint()) {
            view.showHintView();//显示操作提示
            settings.disableHint();
        }
        view.lockRecordButton(false); // 解锁录制按钮
    }

    @Override
    public void onError(int code) {
        // Only codes 4 and 5 lead to a permission check; other codes are ignored.
        switch (code) {
            case 4:
            case 5:
                view.checkPermission();
                break;
        }
    }

    @Override
    public void onDurationTooShort() {
        Logger.d("onDurationTooShort");
    }

    @Override
    public void onRecordStarted() {
        view.setLayoutRecordState(CameraConfig.RecordState.STATE_RECORDING);
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
        Logger.d("totalDuration--->" + totalDuration);
        view.setLayoutRecordState(CameraConfig.RecordState.STATE_RECORD_STOP);
        // The next step needs at least 2000 ms scaled by speed, for example 4000 at a speed value
        // of 2.
        if (totalDuration < 2000 * speed.getValue()) {
            view.setNextStepEnable(false);
        } else {
            view.setNextStepEnable(true);
        }
    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {
        view.deleteLastSection();
        // With no sections left, the layout returns to the before-record state.
        if (sectionCount < 1) {
            view.setLayoutRecordState(CameraConfig.RecordState.STATE_BEFORE_RECORD);
        } else {
            view.setLayoutRecordState(CameraConfig.RecordState.STATE_RECORD_STOP);
        }
        if (totalDuration < 2000 * speed.getValue()) {
            view.setNextStepEnable(false);
        } else {
            view.setNextStepEnable(true);
        }
    }

    @Override
    public void onSectionRecording(long sectionFrameCount, long totalFrameCount, int sectionIndex) {
    }

    @Override
    public void onRecordCompleted() {
        // The button is reset and the sections merged, as toggleRecording does when progress is
        // full.
        view.resetRecordButton();
        mergeSections();
    }

    @Override
    public void onRecordStopped() {

    }

    @Override
    public void onResume() {
        // Skipped when initCamera has not yet created the recorder.
        if (recorder != null) {
            recorder.resume();
        }
    }

    @Override
    public void initCamera() {
        // The recorder must exist before setupRecorder, which prepares it with the view's surface.
        recorder = new PLShortVideoRecorder();
        view.updateBeauty(settings.isBeautyEnabled());
        view.getSurface().setKeepScreenOn(true);
        setupRecorder(activity);
        view.detectFilterGesture();
        view.detectZoom();
        view.createFocusView();
        view.dispatchTouchEvent();
        view.hideRecordHint();
        refreshFlashButton();
        view.showAlbumCover(settings.loadAlbumThumbnail(activity));
        view.initCaptureMode(photoEnabled, videoEnabled, photoDefault, showCaptureSwitch);
        // With both modes enabled, photoDefault decides; with only one enabled, that one wins;
        // with neither, PHOTO is set.
        if (photoEnabled && videoEnabled) {
            if (photoDefault) {
                setCaptureMode(CameraConfig.CAPTURE_MODE.PHOTO);
            } else {
                setCaptureMode(CameraConfig.CAPTURE_MODE.VIDEO);
            }
        } else {
            if (videoEnabled) {
                setCaptureMode(CameraConfig.CAPTURE_MODE.VIDEO);
            } else {
                setCaptureMode(CameraConfig.CAPTURE_MODE.PHOTO);
            }
        }
        // Unlocked by onReady once the recorder is prepared.
        view.lockRecordButton(true); // 没有初始化录制设置之前，拒绝点击录制按钮
    }

    @Override
    public void mergeSections() {//合并文件
        // The progress dialog is closed in every callback except onProgressUpdate.
        view.showProgress("合成中...");
        recorder.concatSections(new PLVideoSaveListener() {
            @Override
            public void onSaveVideoFailed(int errorCode) {
                view.dismissProgress();
                // The toast is posted to the UI thread through runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "合成失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSaveVideoSuccess(String path) {
                view.dismissProgress();
                Intent intent = new Intent(activity, PublishEditVideoActivity.class);
                // The editor gets the output path configured on recordSetting in setupRecorder;
                // request code 712 identifies its result.
                intent.putExtra("video_origin_path", recordSetting.getVideoFilepath());
                activity.startActivityForResult(intent, 712);
            }

            @Override
            public void onProgressUpdate(float percentage) {
            }

            @Override
            public void onSaveVideoCanceled() {
                view.dismissProgress();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "合成取消", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void pauseRecording() {
        recorder.pause();
        // Cancelling a pending countdown stops onFinish from starting a recording after the pause.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            view.hideClockNum();
        }
    }

    @Override
    public void showFilterList() {
        String filter = settings.getFilter();
        view.showFilterBottomSheet(recorder.getBuiltinFilterList(), filter);
    }

    public void initFilterView() {
        String filter = settings.getFilter();
        // The saved filter is applied to the recorder before the view is built.
        this.setFilter(filter);

        int currentIndex = 0;
        PLBuiltinFilter[] filterList = recorder.getBuiltinFilterList();
        // currentIndex ends at the saved filter's position, or at the list length when no name
        // matches.
        for (int i = 0, size = filterList.length; i < size; i++) {
            if (filterList[i].getName().equals(filter)) {
                break;
            } else {
                currentIndex++;
            }
        }
        view.createFilterView(recorder.getBuiltinFilterList(), currentIndex);
    }

    /**
     * 根据 -1 到 1 的比例调整焦距
     */
    @Override
    public void smoothZoom(float scaleFactor) {
        List<Float> zooms = recorder.getZooms();
        if (zooms == null || zooms.isEmpty()) {
            return;
        }

        if (scaleFactor < -1.0f) {
            scaleFactor = -1.0f;
        }
        if (scaleFactor > 1.0f) {
            scaleFactor = 1.0f;
        }

        // Positive factors move from the current index toward the last zoom by that share of the
        // steps left; negative ones move toward index 0. With 11 zooms at index 2, 0.5 gives 2 +
        // (int)(0.5 × 8) = 6, and -0.5 gives (int)(2 - 1) = 1.
        int index = zooms.indexOf(zoomRatio);
        float targetZoom;
        if (scaleFactor > 0) {
            targetZoom = zooms.get(index + (int) (scaleFactor * (float) (zooms.size() - 1 - index)));
        } else {
            targetZoom = zooms.get((int)((float)index + scaleFactor * (float)index));
        }
        recorder.setZoom(targetZoom);
        // Stored so the next gesture starts from the zoom just set.
        zoomRatio = targetZoom;
    }

    @Override
    public void setExposureCompensation(int value) {
        recorder.setExposureCompensation(value);
    }

    @Override
    public void setFilter(String filterType) {
        // The name "0_none" clears the filter by passing null, and any other name goes to the
        // recorder as is; the name is saved either way.
        if (!"0_none".equals(filterType)) {
            recorder.setBuiltinFilter(filterType);
        } else {
            recorder.setBuiltinFilter(null);
        }
        settings.setFilter(filterType);
    }

    @Override
    public void selectFilter(int index) {
        PLBuiltinFilter[] fList = recorder.getBuiltinFilterList();
        // index must lie within the recorder's filter list.
        view.showFilterDesc(fList[index].getName());
        this.setFilter(fList[index].getName());
    }

    @Override
    public void switchFilterByStep(int step) {//step代表方向
        String filter = settings.getFilter();
        int index = 0;
        PLBuiltinFilter[] fList = recorder.getBuiltinFilterList();
        // If the saved name is not found, index ends at the list length; a left swipe then wraps
        // to 0, and a right swipe to the last filter.
        for (int i = 0, size = fList.length; i < size; i++) {
            if (fList[i].getName().equals(filter)) {
                break;
            } else {
                index++;
            }
        }
        // Negative steps move forward and wrap from last to first, while others move back and wrap
        // from first to last: for example, with 5 filters, index 4 and step -1 give 0.
        if (step < 0) {//向左划
            if (index < fList.length - 1) {//非最后
                index++;
            } else {
                index = 0;
            }
        } else {//向右划
            if (index > 0) {//非最前
                index--;
            } else {
                index = fList.length - 1;
            }
        }
        view.showFilterDesc(fList[index].getName());
        view.switchCurrentFilter(step);
        this.setFilter(fList[index].getName());
    }

    /**
     * 查找焦距的索引
     */
    public final int findZoomIndex(float factor) {
        List<Float> zooms = recorder.getZooms();
        // The ends of the list are read as min and max, so the zooms are expected in ascending
        // order.
        float minFactor = zooms.get(0);
        float maxFactor = zooms.get(zooms.size() - 1);
        if (factor < minFactor) {
            return 0;
        } else if (factor > maxFactor) {
            return zooms.size() - 1;
        }
        for (int i = 0; i < zooms.size(); i++) {
            if (i >= zooms.size() - 1) {
                return zooms.size() - 1;
            }
            float a = zooms.get(i);
            float b = zooms.get(i + 1);
            // Returns the nearer neighbour, with ties going to the upper one: with zooms 1.0, 1.5
            // and 2.0, a factor of 1.2 gives 0 and 1.25 gives 1.
            if (factor >= a && factor <= b) {
                if (factor - a < b - factor) {
                    return i;
                } else {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    @Override
    public void focusAt(int x, int y, int areaWidth, int areaHeight) {
        recorder.manualFocus(x, y, areaWidth, areaHeight);
    }

    /**
     * 修改录制速度
     */
    @Override
    public void setRecordSpeed(CameraConfig.SPEED speed) {
        view.switchSpeed(speed);
        recorder.setRecordSpeed(speed.getValue());
        // When the speed-variable option or constant frame rate is off, max duration is multiplied
        // by the speed, so 10000 ms at 0.5 gives 5000. setupRecorder turns both options on, so the
        // unscaled value is then used.
        if (!recordSetting.IsRecordSpeedVariable() || !videoEncodeSetting.IsConstFrameRateEnabled()) {
            recordSetting.setMaxRecordDuration((long) (settings.getMaxDuration() * speed.getValue()));
        } else {
            recordSetting.setMaxRecordDuration(settings.getMaxDuration());
        }
        // Stored last; toggleRecording and the section callbacks read it.
        this.speed = speed;
    }

    /**
     * 拍照
     */
    @Override
    public void takePhoto(int width, int height) {
        view.showProgress("处理中");
        recorder.captureFrame(new PLCaptureFrameListener() {
            @Override
            public void onFrameCaptured(PLVideoFrame frame) {
                try {
                    // Named with the current time in ms under the images directory.
                    File file = FileUtils.createFile(AppConstants.imagesDir + System.currentTimeMillis() + ".jpg");
                    Bitmap bitmap = frame.toBitmap();
                    // The frame is cropped to the given width and height and saved at quality 100
                    // before the photo editor opens with request code 711.
                    bitmap = ImageUtils.cropBitmap(width, height, bitmap);
                    ImageUtils.saveBitmap(bitmap, file, 100);
                    view.dismissProgress();
                    Intent intent = new Intent(activity, PublishEditPhotoActivity.class);
                    intent.putExtra("edit_photo_path", file.getPath());
                    activity.startActivityForResult(intent, 711);
                } catch (IOException e) {
                    e.printStackTrace();
                    view.dismissProgress();
                }
            }
        });
    }

    @Override
    public void zoomByFactor(float factor) {
        Logger.d("factor---->" + factor);
        List<Float> zooms = recorder.getZooms();
        if (zooms == null || zooms.isEmpty()) {
            return;
        }
        // The factor is applied twice to the current zoom and snapped to the nearest list entry:
        // for example, factor 1.2 at zoom 1.0 asks for 1.44.
        int index = findZoomIndex(factor * zoomRatio * factor);
        float targetZoom = zooms.get(index);
        recorder.setZoom(targetZoom);
        zoomRatio = targetZoom;
    }

    /**
     * 设置拍摄方式（视频 OR 拍照）
     */
    @Override
    public void setCaptureMode(CameraConfig.CAPTURE_MODE captureMode) {
        this.captureMode = captureMode;
        view.showCaptureMode(captureMode);
    }

    public final void setupRecorder(Activity activity) {
        // The preview uses the stored facing, a 16:9 ratio and the 720P size level.
        PLCameraSetting cameraSetting = new PLCameraSetting();
        cameraSetting.setCameraId(settings.getCameraFacing());
        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9);
        cameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P);

        PLMicrophoneSetting microphoneSetting = new PLMicrophoneSetting();
        microphoneSetting.setNSEnabled(true);
        videoEncodeSetting = new PLVideoEncodeSetting(this.activity);
        ScreenUtils.setFullScreen(activity);
        // Video is encoded at 576×1024 and 25 fps with a hardware codec and constant frame rate;
        // setRecordSpeed reads the constant frame rate flag back.
        videoEncodeSetting.setPreferredEncodingSize(576, 1024).setEncodingBitrate(3409920).setEncodingFps(25)
                .setHWCodecEnabled(true).setConstFrameRateEnabled(true);
        PLAudioEncodeSetting audioEncodeSetting = new PLAudioEncodeSetting();
        audioEncodeSetting.setHWCodecEnabled(true);
        // Beauty starts from the stored preference; toggleBeauty later flips it on this same
        // object.
        beautySetting = new PLFaceBeautySetting(0.5f, 0.5f, 0.5f);
        beautySetting.setEnable(settings.isBeautyEnabled());
        recordSetting = new PLRecordSetting();
        recordSetting.setMaxRecordDuration(settings.getMaxDuration());
        // setRecordSpeed reads this back to decide whether to scale max duration.
        recordSetting.setRecordSpeedVariable(true); // 支持变速
        // Sections are cached under the activity's cache dir, while the merged output path carries
        // the current time in ms.
        recordSetting.setVideoCacheDir(this.activity.getCacheDir() + File.separator + "video_section" + File.separator);
        recordSetting.setVideoFilepath(AppConstants.videoRecordDir + "camera_" + System.currentTimeMillis() + "comp" + ".mp4");

        // The listener is set before prepare, so the recorder's callbacks reach this presenter.
        recorder.setRecordStateListener(this);
        recorder.prepare(
                view.getSurface(),
                cameraSetting,
                microphoneSetting,
                videoEncodeSetting,
                audioEncodeSetting,
                beautySetting,
                recordSetting
        );
    }
}
