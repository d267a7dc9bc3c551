/*
 * Lets the user crop an image passed in by file path, then writes the crop to disk for the calling
 * screen. onCreate loads the bitmap named by the "path" extra, scaled against the screen size,
 * into the clip layout. The OK button crops, saves and finishes, while rl_finish finishes with
 * nothing saved. A saved file's absolute path becomes the only entry in the application's shared
 * selected-image list, and setResult(RESULT_OK) is reached only after a successful save.
 */
package com.galdetor.forum.activity.My;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.view.ClipImageLayout;
import com.galdetor.forum.base.BaseActivity;

import app.common.util.ActivityTracker;

import app.config.AppConstants;
import app.js.upload.AppUtils;
import app.js.upload.ImageLoader;
import app.js.upload.ImageUtils;

import java.io.File;
import java.io.IOException;

public class CropImageActivity extends BaseActivity {
    public Bitmap croppedBitmap;
    public ClipImageLayout mClipImageLayout;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_crop_image);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        setStatusBarIconDark(false);
    }

    /**
     * Runs on the calling thread while a spinner dialog (style 0) is shown. If the layout returns
     * a null bitmap, nothing is written, no result is set and the dialog is just dismissed.
     */
    public final void cropAndSave() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(0);
        pd.setMessage("正在裁剪照片...");
        pd.show();
        this.croppedBitmap = this.mClipImageLayout.getClippedBitmap();
        if (this.croppedBitmap != null) {
            try {
                boolean isZxing = getIntent().getBooleanExtra("isZxing", false);
                String isPhoto = getIntent().getStringExtra("isPhoto");
                File f;
                // The isZxing extra takes priority over isPhoto. Only isPhoto equal to "photo"
                // gets a fresh timestamped file, such as publicTempDir + app_name_pinyin + "/" +
                // millis + ".jpg", whose path is also stored in AppConstants.pendingValue; every
                // other case reuses the fixed face image path.
                if (isZxing) {
                    f = new File(AppConstants.zxingImagePath);
                } else if ("photo".equals(isPhoto)) {
                    AppConstants.pendingValue = AppConstants.publicTempDir + ActivityTracker.getContext().getResources().getString(R.string.app_name_pinyin) + File.separator + System.currentTimeMillis() + ".jpg";
                    f = new File(AppConstants.pendingValue);
                    AppUtils.createDirectory(AppConstants.publicTempDir + ActivityTracker.getContext().getResources().getString(R.string.app_name_pinyin) + File.separator);
                } else {
                    f = new File(AppConstants.faceImagePath);
                }
                // Prepare the target path so the bitmap can be written to it
                try {
                    // mkdirs creates the parents and f itself as a directory, and the delete then
                    // removes f, leaving the parents in place and the path free for saveBitmap;
                    // any failure here is ignored.
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    if (f.exists()) {
                        f.delete();
                    } else {
                        f.createNewFile();
                    }
                } catch (Exception e) {
                }
                MyApplication.getmSeletedImg().clear();
                MyApplication.getmSeletedImg().add(f.getAbsolutePath());
                ImageUtils.saveBitmap(this.croppedBitmap, f, 90);
                setResult(RESULT_OK);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "裁剪图片失败", Toast.LENGTH_SHORT).show();
            }
        }
        pd.dismiss();
    }

    /**
     * Creates only the last directory of filePath, because mkdir needs the parent to exist
     * already; any exception is swallowed.
     */
    public static void makeRootDirectory(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        // btn_ok crops and saves before finishing, while rl_finish only finishes, so the caller
        // sees the default cancelled result; any other id returns without finishing.
        if (id != R.id.btn_ok) {
            if (id != R.id.rl_finish) {
                return;
            }
        } else {
            cropAndSave();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(0);
        pd.setMessage("正在加载图片");
        pd.show();
        this.croppedBitmap = ImageLoader.loadBitmap(path, AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this));
        this.mClipImageLayout.setImageBitmap(this.croppedBitmap);
        pd.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.croppedBitmap = null;
    }
}
