/*
 * Abstracts the camera preferences the presenter reads and writes: hint visibility, camera facing,
 * beauty toggle, selected filter name, maximum recording duration in milliseconds, and a thumbnail
 * of the newest album item.
 */
package app.publish.camera.settings;

import android.content.Context;
import android.graphics.Bitmap;

import com.qiniu.pili.droid.shortvideo.PLCameraSetting;

public interface CameraSettings {

    boolean shouldShowHint();

    PLCameraSetting.CAMERA_FACING_ID getCameraFacing();

    void disableHint();

    void setCameraFacing(PLCameraSetting.CAMERA_FACING_ID cameraFacing);

    void setBeautyEnabled(boolean enable);

    boolean isBeautyEnabled();

    void setMaxDuration(int maxDuration);

    int getMaxDuration();

    Bitmap loadAlbumThumbnail(Context context);

    void setFilter(String type);

    String getFilter();
}
