/*
 * First step of publishing a video post, run on the upload-token response. With ret 0 it derives
 * remote names for the video and its cover and takes the cover bitmap from the cached cover file
 * or from the video itself. It compresses that bitmap to JPEG and uploads the bytes, handing on to
 * CoverUploadHandler, which later uploads the video and publishes. A nonzero ret stores state 4
 * and queues failure messages carrying the server's text. Any exception in onSuccess goes to
 * onError, which also notifies the listener and the service and uses a generic failure text.
 */
package com.galdetor.forum.service;

import android.graphics.Bitmap;
import android.os.Message;

import com.galdetor.forum.R;
import com.galdetor.forum.entity.js.UploadTokenEntity;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qiniu.android.storage.UploadManager;
import com.wangjing.dbhelper.model.Pai_PublishEntity;

import app.common.data.DbManager;
import lib.common.account.session.UserSession;
import app.common.util.ActivityTracker;
import app.common.log.Logger;
import app.config.BaseResultCallback;
import app.js.upload.ImageUtils;
import app.forum.core.util.StringUtils;
import app.js.upload.ThumbnailUtils;
import app.net.http.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoPublishCallback extends BaseResultCallback<UploadTokenEntity> {
    public VideoPublishCallback(UpLoadService service, int itemIndex, long entityId, Pai_PublishEntity publishEntity,String videoPath) {

        this.service = service;
        this.itemIndex = itemIndex;
        this.entityId = entityId;
        this.publishEntity = publishEntity;
        this.videoPath=videoPath;
    }

    /**
     * These fields are read by CoverUploadHandler, VideoUploadHandler and VideoProgressHandler
     * through this object; itemIndex goes into arg1 and entityId into obj of the UI messages.
     */
    public final UpLoadService service;
    public final int itemIndex;
    public final long entityId;
    public final Pai_PublishEntity publishEntity;
    public final String videoPath;

    @Override
    public void onSuccess(UploadTokenEntity tokenEntity) {
        super.onSuccess(tokenEntity);
        try {
            // A null tokenEntity throws here and lands in the catch, which reports the failure
            // through onError.
            if (tokenEntity.getRet() == 0) {

                String qiNiuToken = tokenEntity.getData().getUpload_token() + "";

                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                String time2 = sdf2.format(new Date());
                //拼凑服务器的名称
                String videoFileName = time2 + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".mp4";
                String coverFileName = time2 + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".jpg";
                Logger.d("filename", "filename==>" + videoFileName);
                File videoFile = null;
                Bitmap cover;
                String coverCache = publishEntity.getPublishVideoEntity().getCover();
                try {
                    videoFile = new File(videoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d("aaa", "德玛西亚");
                }
                // A cover path that is set and points to an existing file is decoded; otherwise a
                // thumbnail is created from the video file.
                if (!StringUtils.isEmpty(coverCache) && new File(coverCache).exists()) {
                    cover = ImageUtils.decodeFile(coverCache);
                } else {
                    // If the File construction above failed, videoFile is still null here and this
                    // throws; the outer catch then reports the publish as failed.
                    cover = ThumbnailUtils.createVideoThumbnail(videoFile.getPath());
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 100 keeps the JPEG at full quality, and the bytes are uploaded from
                // memory rather than from a file.
                cover.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                UploadManager manager = UpLoadService.getUploadManager(service);
                manager.put(stream.toByteArray(), coverFileName, qiNiuToken,
                        new CoverUploadHandler(this, coverFileName, videoFile, videoFileName, qiNiuToken),
                        null);
            } else {
                // 请求失败，直接记录待发布数据

                publishEntity.setState(4);
                // This path leaves the publish listener and notifyPublishFailureStatic uncalled
                // and shows the server's own text instead of the generic one.
                DbManager.getInstance().update(publishEntity);
                Message message = new Message();
                message.what = 3;
                message.arg1 = itemIndex;
                message.obj = "发布" + ConfigHelper.getPaiName(ActivityTracker.getTopActivity()) + "失败,"
                        + tokenEntity.getText();
                service.uiHandler.sendMessageDelayed(message, 1000);
                Message message2 = new Message();
                message2.what = 1104;
                message2.obj = entityId;
                service.uiHandler.sendMessageDelayed(message2, 1000);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Passing a null request and id 0 routes local failures through the same path as
            // request errors.
            onError(null, e, 0);
        }
    }

    @Override
    public void onAfter() {
        super.onAfter();
    }

    @Override
    public void onBefore(HttpRequest request) {
        super.onBefore(request);
    }



    @Override
    public void onError(HttpRequest request, Exception e, int id) {
        // The publish listener is optional and skipped when null; notifyPublishFailureStatic runs
        // either way.
        if (UpLoadService.getPublishListener(service)!=null) {
            UpLoadService.getPublishListener(service).onPublishFailure();
        }
        UpLoadService.notifyPublishFailureStatic(service);

        Logger.d("onError", "publish Service onError");
        Message message = new Message();
        message.what = 3;
        message.arg1 = itemIndex;
        message.obj = "发布" + ConfigHelper.getPaiName(ActivityTracker.getTopActivity()) + "失败，"
                + service.getString(R.string.http_request_failed);
        service.uiHandler.sendMessageDelayed(message, 1000);
        Message message2 = new Message();
        message2.what = 1104;
        message2.obj = entityId;
        service.uiHandler.sendMessageDelayed(message2, 1000);
        publishEntity.setState(4);
        DbManager.getInstance().update(publishEntity);

    }
}
