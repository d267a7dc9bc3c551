/*
 * Serves as the CameraView of a CameraPresenter. The activity finds its views, builds the
 * presenter and forwards button taps and lifecycle calls to it. The presenter calls back to set
 * the flash, the capture mode, the record state and the section timing. Section ends are kept here
 * in sections, on the progress bar's scale of 1000, while recording itself stays with the
 * presenter.
 */
package com.galdetor.forum.activity.publish.camera;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.photo.PhotoActivity;
import com.galdetor.forum.base.BaseActivity;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

import java.util.ArrayList;

import app.publish.camera.control.CameraController;
import app.publish.camera.control.CameraView;
import app.publish.camera.recorder.CameraPresenter;
import app.publish.camera.settings.prefs.SharedPrefsCameraSettings;

/**
 * The camera of a pai post (opened from PhotoActivity with its extra from_type), driven by
 * CameraPresenter: the shutter takes a photo (on to PublishEditPhotoActivity) or begins and ends a
 * section of video, whose share of the longest video the progress bar shows; delete drops the last
 * section and next joins them (on to PublishEditVideoActivity). Videos are for pai posts only.
 * Filters, beauty, the countdown, speeds and the preview's gestures have no views here.
 */
public class CameraActivity extends BaseActivity implements CameraView, View.OnClickListener {

    public CameraController controller;
    public GLSurfaceView surface;
    public View ll_params;
    public TextView tv_flash;
    public ProgressBar progressBar;
    public TextView tv_photo;
    public TextView tv_video;
    public View ll_capture_mode;
    public ImageView iv_album;
    public TextView tv_delete;
    public Button btn_record;
    public TextView tv_next;
    public ProgressDialog progressDialog;
    /**
     * Mirrors the state the presenter last passed to setLayoutRecordState; onClick reads it to
     * decide whether the shutter ends a section or starts recording.
     */
    public CameraConfig.RecordState recordState = CameraConfig.RecordState.STATE_BEFORE_RECORD;

    /** The progress (of the bar's 1000) at the end of each recorded section. */
    public final ArrayList<Integer> sections = new ArrayList<>();
    /**
     * elapsedRealtime at the last startSection; it keeps counting in deep sleep and is not moved
     * by clock changes, so the section length measured in endSection is real elapsed time.
     */
    public long sectionStart;
    /**
     * The value the presenter passes to startSection; endSection divides elapsed milliseconds by
     * it, treating it as the time that would fill the rest of the bar.
     */
    public int sectionLeft;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_camera);
        surface = findViewById(R.id.surface);
        ll_params = findViewById(R.id.ll_params);
        tv_flash = findViewById(R.id.tv_flash);
        progressBar = findViewById(R.id.progress_bar);
        tv_photo = findViewById(R.id.tv_photo);
        tv_video = findViewById(R.id.tv_video);
        ll_capture_mode = findViewById(R.id.ll_capture_mode);
        iv_album = findViewById(R.id.iv_album);
        tv_delete = findViewById(R.id.tv_delete);
        btn_record = findViewById(R.id.btn_record);
        tv_next = findViewById(R.id.tv_next);
        // One listener serves every button; the switch-camera button has no field because it is
        // only clicked.
        for (View view : new View[]{tv_flash, findViewById(R.id.tv_switch_camera), tv_photo, tv_video, iv_album, tv_delete, btn_record, tv_next}) {
            view.setOnClickListener(this);
        }
        // Enum constants compare by identity; a missing or different from_type gives false, and
        // that false is what reaches the presenter.
        boolean pai = getIntent().getSerializableExtra("from_type") == CameraConfig.CAMERA_USE_MODE.PAI;
        controller = new CameraPresenter(this, this, new SharedPrefsCameraSettings(), true, pai, true, pai);
        // Comes last so every view field is in place for the presenter's callbacks.
        controller.initCamera();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_flash:
                controller.toggleFlash();
                break;
            case R.id.tv_switch_camera:
                controller.switchCamera();
                break;
            case R.id.tv_photo:
                controller.setCaptureMode(CameraConfig.CAPTURE_MODE.PHOTO);
                break;
            case R.id.tv_video:
                controller.setCaptureMode(CameraConfig.CAPTURE_MODE.VIDEO);
                break;
            case R.id.iv_album:
                // All of this screen's extras, from_type included, go on to the album screen, and
                // finish drops the camera so back does not return to it.
                startActivity(new Intent(this, PhotoActivity.class).putExtras(getIntent()));
                finish();
                break;
            case R.id.tv_delete:
                controller.deleteLastSection();
                break;
            case R.id.btn_record:
                if (controller.getCaptureMode() == CameraConfig.CAPTURE_MODE.PHOTO) {
                    // Asks for a photo at the surface's current pixel size, which is 0 by 0 until
                    // the surface has been laid out.
                    controller.takePhoto(surface.getWidth(), surface.getHeight());
                } else if (recordState == CameraConfig.RecordState.STATE_RECORDING) {
                    controller.endSection();
                } else {
                    controller.toggleRecording();
                }
                break;
            case R.id.tv_next:
                controller.mergeSections();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground pauses any recording in progress; onResume hands the camera back
        // to the presenter.
        controller.pauseRecording();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        controller.onDestroy();
    }

    @Override
    public GLSurfaceView getSurface() {
        return surface;
    }

    @Override
    public void showParamsLayout(boolean show) {
        ll_params.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFlash(CameraConfig.FLASH_STATE flashState) {
        // DISABLE greys the button out, and the button then shows the same off text as OFF.
        tv_flash.setEnabled(flashState != CameraConfig.FLASH_STATE.DISABLE);
        tv_flash.setText(flashState == CameraConfig.FLASH_STATE.ON ? R.string.screens_camera_flash_on : R.string.screens_camera_flash_off);
    }

    @Override
    public void initCaptureMode(boolean photoEnabled, boolean videoEnabled, boolean photoDefault, boolean showCaptureSwitch) {
        ll_capture_mode.setVisibility(showCaptureSwitch ? View.VISIBLE : View.GONE);
        tv_photo.setVisibility(photoEnabled ? View.VISIBLE : View.GONE);
        tv_video.setVisibility(videoEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCaptureMode(CameraConfig.CAPTURE_MODE captureMode) {
        boolean photo = captureMode == CameraConfig.CAPTURE_MODE.PHOTO;
        tv_photo.setAlpha(photo ? 1f : 0.5f);
        tv_video.setAlpha(photo ? 0.5f : 1f);
        // INVISIBLE keeps the bar's space, so the controls do not shift when the mode changes.
        progressBar.setVisibility(photo ? View.INVISIBLE : View.VISIBLE);
        btn_record.setText(photo ? R.string.screens_camera_photo : R.string.screens_camera_record);
    }

    @Override
    public void setLayoutRecordState(CameraConfig.RecordState recordState) {
        this.recordState = recordState;
        btn_record.setText(recordState == CameraConfig.RecordState.STATE_RECORDING ? R.string.screens_camera_stop : R.string.screens_camera_record);
        // Once a section is recorded, the sections are deleted or joined before a photo is taken.
        tv_photo.setEnabled(recordState == CameraConfig.RecordState.STATE_BEFORE_RECORD);
        // Delete and next appear only after a stop; INVISIBLE again keeps the row's layout fixed.
        tv_delete.setVisibility(recordState == CameraConfig.RecordState.STATE_RECORD_STOP ? View.VISIBLE : View.INVISIBLE);
        tv_next.setVisibility(recordState == CameraConfig.RecordState.STATE_RECORD_STOP ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void lockRecordButton(boolean lock) {
        btn_record.setEnabled(!lock);
    }

    @Override
    public void resetRecordButton() {
        btn_record.setText(R.string.screens_camera_record);
    }

    @Override
    public void setNextStepEnable(boolean enable) {
        tv_next.setEnabled(enable);
    }

    @Override
    public void showAlbumCover(Bitmap bitmap) {
        iv_album.setImageBitmap(bitmap);
    }

    @Override
    public void startSection(int progress) {
        sectionStart = SystemClock.elapsedRealtime();
        sectionLeft = progress;
    }

    @Override
    public void endSection() {
        // A section starts where the previous one ended: done is the last stored end, and the
        // elapsed share of sectionLeft fills that part of the remaining bar. E.g. done 250 and
        // 3000 ms elapsed of a sectionLeft of 6000 gives 250 + 750 * 3000 / 6000 = 625. The min
        // caps a section that runs over at 1000, a full bar.
        int done = (int) (getProgress() * 1000);
        sections.add((int) Math.min(1000, done + (1000 - done) * (SystemClock.elapsedRealtime() - sectionStart) / sectionLeft));
        progressBar.setProgress(sections.get(sections.size() - 1));
    }

    @Override
    public void deleteLastSection() {
        sections.remove(sections.size() - 1);
        // The bar falls back to the previous section's end, or to 0 once no section is left.
        progressBar.setProgress((int) (getProgress() * 1000));
    }

    @Override
    public float getProgress() {
        // A fraction from 0 to 1: a last end of 625 reads as 0.625.
        return sections.isEmpty() ? 0 : sections.get(sections.size() - 1) / 1000f;
    }

    @Override
    public void showProgress(String message) {
        // The dialog is kept so dismissProgress can close it, which is why dismissProgress has to
        // follow a showProgress.
        progressDialog = ProgressDialog.show(this, null, message);
    }

    @Override
    public void dismissProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void checkPermission() {
        // Once granted, the recorder opens the camera as the screen resumes.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 0);
    }

    /**
     * This and the callbacks after it are left empty, so the presenter's calls to them change
     * nothing on screen.
     */
    @Override
    public void createFilterView(PLBuiltinFilter[] filters, int index) {
    }

    @Override
    public void createFocusView() {
    }

    @Override
    public void showFilterBottomSheet(PLBuiltinFilter[] filterList, String filter) {
    }

    @Override
    public void switchCurrentFilter(int step) {
    }

    @Override
    public void updateBeauty(boolean enabled) {
    }

    @Override
    public void showHintView() {
    }

    @Override
    public void startClockRecord() {
    }

    @Override
    public void hideClockNum() {
    }

    @Override
    public void showClockNum(String str) {
    }

    @Override
    public void showFilterDesc(String name) {
    }

    @Override
    public void hideRecordHint() {
    }

    @Override
    public void dispatchTouchEvent() {
    }

    @Override
    public void detectBrightnessGesture(int minExposureCompensation, int maxExposureCompensation) {
    }

    @Override
    public void detectFilterGesture() {
    }

    @Override
    public void detectZoom() {
    }

    /**
     * A speed change is not shown here, and endSection still times each section by elapsed real
     * time whatever the speed.
     */
    @Override
    public void switchSpeed(CameraConfig.SPEED speed) {
    }
}
