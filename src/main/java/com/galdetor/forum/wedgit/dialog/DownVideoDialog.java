/*
 * Downloads a video from a URL while a progress dialog is shown, then copies the file into the
 * app's saved-videos directory and opens it. show stores the URL and adds the fragment. bindData
 * starts the download through DownloadManager. The listener posts its view updates and toasts to
 * the current tracked activity's UI thread, and dismisses the dialog after success or failure.
 */
package com.galdetor.forum.wedgit.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseDialogFragment;

import app.common.util.ActivityTracker;
import app.common.log.Logger;
import app.config.AppConstants;
import modules.forum.app.net.download.DownloadListener;
import modules.forum.app.net.download.DownloadManager;
import app.js.upload.AppUtils;
import core.app.base.util.FileUtils;

import okhttp3.Call;

public class DownVideoDialog extends BaseDialogFragment {
    /**
     * Set by show before the fragment is added; bindData downloads from it.
     */
    public String videoUrl;
    /**
     * Bound by DownVideoDialog_ViewBinding; onDownloadStart looks it up again from rootView if it
     * is null.
     */
    public TextView tv_progress;
    @Override
    public int getLayoutId() {
        return R.layout.dialog_download_video;
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void bindData() {
        // Clears the label and then starts the download at once. Each callback posts its view work
        // to the current tracked activity's UI thread and skips that work when there is no such
        // activity.
        tv_progress.setText("");
        DownloadManager.getInstance().download(videoUrl, new DownloadListener() {
            @Override
            public void onDownloadStart(Call response) {
                Logger.log("onDownloadProgress", "videoUrl=" + videoUrl);
                if (ActivityTracker.getCurrentActivity() != null) {
                    ActivityTracker.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_progress == null) {
                                tv_progress = (TextView) rootView.findViewById(R.id.tv_progress);
                            }
                            if (tv_progress != null) {
                                tv_progress.setText("");
                            }
                        }
                    });
                }
            }

            @Override
            public void onDownloadSuccess(String file) {
                // The copy is named with the current time in milliseconds inside saveVideosDir,
                // with no extension added.
                String fileName = AppConstants.saveVideosDir + System.currentTimeMillis() + "";
                // The directory is created before copying so the copy has a destination.
                FileUtils.createDir(AppConstants.saveVideosDir);
                FileUtils.copyFile(file, fileName);
                if (ActivityTracker.getCurrentActivity() != null) {
                    // The copied file, not the downloaded one, is opened with the current
                    // activity.
                    AppUtils.openFile(ActivityTracker.getCurrentActivity(), fileName);
                }
                if (ActivityTracker.getCurrentActivity() != null) {
                    ActivityTracker.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_progress != null) {
                                tv_progress.setText("");
                            }
                            Toast.makeText(ActivityTracker.getTopActivity(), R.string.video_saved, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // The dialog closes after success once the toast is posted; the failure path
                // closes it the same way.
                dismiss();
            }

            @Override
            public void onDownloadFail(String errorInfo) {
                if (ActivityTracker.getCurrentActivity() != null) {
                    ActivityTracker.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ActivityTracker.getTopActivity(), R.string.video_save_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                dismiss();
            }

            @Override
            public void onDownloadProgress(long currentBytes, long totalBytes, boolean done) {

                if (ActivityTracker.getCurrentActivity() != null) {
                    ActivityTracker.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_progress != null) {
                                // Multiplying by 100f before dividing keeps the fraction: 512 of
                                // 2048 bytes gives 25.0, shown as 25%, and 999 of 1000 truncates
                                // to 99%.
                                tv_progress.setText((int) ((currentBytes * 100f) / totalBytes) + "%");
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void show(FragmentManager fragmentManager, String videoUrl) {
        this.videoUrl = videoUrl;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (!this.isAdded()) {
            ft.add(this, DownVideoDialog.class.getSimpleName());
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void configWindow(Dialog dialog) {
        try {
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.CENTER);
                //去除背景变暗与模糊
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                dialog.getWindow().setWindowAnimations(R.style.RedPacketDialogTheme);
                // Outside touches do not close it, so it stays until a download callback dismisses
                // it.
                dialog.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
