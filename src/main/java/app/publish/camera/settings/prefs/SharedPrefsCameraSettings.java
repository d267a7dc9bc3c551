/*
 * Stores camera preferences through the PreferenceHelper singleton, so the values outlive this
 * object, while the maximum duration override lives only in this instance. Facing is stored as an
 * int and the filter as a name, with "0_none" as the default. The album thumbnail comes from
 * whichever of the newest image and the newest video was added later.
 */
package app.publish.camera.settings.prefs;

import android.content.Context;
import android.graphics.Bitmap;

import app.js.upload.ImageUtils;
import app.js.upload.MediaStoreQuery;
import app.js.upload.SiteSettings;
import app.forum.core.util.StringUtils;
import app.js.upload.VideoUtils;
import app.publish.camera.settings.CameraSettings;

import com.qiniu.pili.droid.shortvideo.PLCameraSetting;

import common.storage.PreferenceHelper;

public class SharedPrefsCameraSettings implements CameraSettings {
    /**
     * Maximum duration override in milliseconds; 0 or less means fall back to the site setting.
     */
    public int maxDuration;

    @Override
    public boolean shouldShowHint() {
        return PreferenceHelper.getInstance().getBoolean("show_camera_hint", true);
    }

    @Override
    public PLCameraSetting.CAMERA_FACING_ID getCameraFacing() {
        // A stored 0 means front and any other value back; with nothing stored, the default 0
        // gives the front camera.
        int value = PreferenceHelper.getInstance().getInt("camera_facing", 0);
        if (value == 0) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    @Override
    public void disableHint() {
        PreferenceHelper.getInstance().putBoolean("show_camera_hint", false);
    }

    @Override
    public void setCameraFacing(PLCameraSetting.CAMERA_FACING_ID cameraFacing) {
        int value;
        if (cameraFacing == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
            value = 0;
        } else {
            value = 1;
        }
        PreferenceHelper.getInstance().putInt("camera_facing", value);
    }

    @Override
    public boolean isBeautyEnabled() {
        // Beauty counts as on when nothing is stored.
        return PreferenceHelper.getInstance().getBoolean("camera_open_beauty", true);
    }

    @Override
    public String getFilter() {
        return PreferenceHelper.getInstance().getString("camera_filter", "0_none");
    }

    @Override
    public void setBeautyEnabled(boolean enable) {
        PreferenceHelper.getInstance().putBoolean("camera_open_beauty", enable);
    }

    @Override
    public void setFilter(String type) {
        PreferenceHelper.getInstance().putString("camera_filter", type);
    }

    @Override
    public int getMaxDuration() {
        if (maxDuration > 0) {
            return maxDuration;
        }
        // The site setting is multiplied by 1000, so 15 gives 15000; a result of 0 or less falls
        // back to 10000.
        int time = SiteSettings.getInstance().getVideoTimeMax() * 1000;
        return time <= 0 ? 10000 : time;
    }

    @Override
    public Bitmap loadAlbumThumbnail(Context context) {
        MediaStoreQuery.ImageMeta meta1 = MediaStoreQuery.getImageMeta(context);
        MediaStoreQuery.VideoMeta meta2 = MediaStoreQuery.getVideoMeta(context);
        String path1 = meta1.getPath();
        String path2 = meta2.getPath();
        if (StringUtils.isEmpty(path1) && StringUtils.isEmpty(path2)) {
            return null;
        }
        // Ties on dateAdded go to the video; null is returned only when both paths are empty.
        if (meta1.getDateAdded() > meta2.getDateAdded()) {
            return ImageUtils.getImageThumbnail(context, path1);
        } else {
            return VideoUtils.getVideoThumbnail(context.getContentResolver(), meta2.getId());
        }
    }

    @Override
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }
}
