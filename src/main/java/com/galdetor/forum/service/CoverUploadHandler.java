/*
 * Second step of a video publish, run when the cover upload started by VideoPublishCallback
 * finishes. On success it builds a one-element image list holding the cover key and the video's
 * height and width. It then either uploads the video file with VideoUploadHandler and
 * VideoProgressHandler attached, or, when the video entity already has a stored key, publishes at
 * once with that key. On failure it notifies the listener and the service, stores state 4 on the
 * publish entity and queues two delayed messages on the service's uiHandler. All publish data is
 * read from the VideoPublishCallback it holds.
 */
package com.galdetor.forum.service;

import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.galdetor.forum.R;
import com.galdetor.forum.entity.pai.Pai_Publish_ImagesEntity;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import app.common.data.DbManager;
import app.common.util.ActivityTracker;
import app.common.log.Logger;
import app.forum.core.util.StringUtils;

import java.io.File;

import org.json.JSONObject;

public class CoverUploadHandler implements UpCompletionHandler {
    public final VideoPublishCallback callback;
    public final String coverFileName;
    public final String videoFileName;
    public final File videoFile;
    /**
     * The cover's token is reused for the video upload, so both files go up under one token.
     */
    public final String uploadToken;

    /**
     * 封面上传回调
     */
    public CoverUploadHandler(VideoPublishCallback callback, String coverFileName, File videoFile, String videoFileName, String uploadToken) {
        this.callback = callback;
        this.coverFileName = coverFileName;
        this.videoFile = videoFile;
        this.videoFileName = videoFileName;
        this.uploadToken = uploadToken;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        VideoPublishCallback callback = this.callback;
        if (info.isOK()) {
            JSONArray images = new JSONArray();
            Pai_Publish_ImagesEntity entity = new Pai_Publish_ImagesEntity();

            Logger.info("qiniu cover path:"+coverFileName);
            // The image entry records the cover's storage key, together with the height and width
            // of the video.
            entity.setUrl(coverFileName);
            entity.setH(callback.publishEntity.getPublishVideoEntity().getH());
            entity.setW(callback.publishEntity.getPublishVideoEntity().getW());
            images.add(entity);
            String videoKey = callback.publishEntity.getPublishVideoEntity().getQiNiukey();
            // Without a stored video key the video file is uploaded now; with one, that key
            // becomes the video URL and the second upload is skipped.
            if (StringUtils.isEmpty(videoKey)) {
                UploadManager uploadManager = UpLoadService.getUploadManager(callback.service);
                uploadManager.put(videoFile, videoFileName, uploadToken,
                        new VideoUploadHandler(this, images),
                        new UploadOptions(null, null, false, new VideoProgressHandler(this), null));

            } else {
                callback.publishEntity.getPublishVideoEntity().setUrl(videoKey);
                UpLoadService.publishPaiStatic(callback.service, callback.publishEntity, callback.videoPath, callback.entityId, callback.itemIndex, images, 3);
                if (UpLoadService.getPublishListener(callback.service) != null) {
                    UpLoadService.getPublishListener(callback.service).onVideoUploadFinish(callback.publishEntity.getId());
                }
            }
        } else {
            //失败
            if (UpLoadService.getPublishListener(callback.service) != null) {
                UpLoadService.getPublishListener(callback.service).onPublishFailure();
            }
            UpLoadService.notifyPublishFailureStatic(callback.service);
            callback.publishEntity.setState(4);
            DbManager.getInstance().update(callback.publishEntity);
            // Message 3 carries the item index and the failure text and message 1104 carries the
            // entity id; both wait 1000 ms on the service's uiHandler.
            Message message = new Message();
            message.what = 3;
            message.arg1 = callback.itemIndex;
            message.obj = "发布" + ConfigHelper.getPaiName(ActivityTracker.getTopActivity()) + "失败，"
                    + callback.service.getString(R.string.http_request_failed) + "。";
            callback.service.uiHandler.sendMessageDelayed(message, 1000);
            Message message2 = new Message();
            message2.what = 1104;
            message2.obj = callback.entityId;
            callback.service.uiHandler.sendMessageDelayed(message2, 1000);
        }
    }
}
