/*
 * Last step of a video publish: completion handler for the video file upload started by
 * CoverUploadHandler. On success it stores the uploaded video's name as the video URL and calls
 * UpLoadService.publishPaiStatic with the image list prepared by CoverUploadHandler. It then tells
 * the listener that the video upload finished. On failure it reports the failure the same way
 * CoverUploadHandler does.
 */
package com.galdetor.forum.service;

import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.galdetor.forum.R;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import app.common.data.DbManager;
import app.common.util.ActivityTracker;
import app.common.log.Logger;

import org.json.JSONObject;

public class VideoUploadHandler implements UpCompletionHandler {
    /**
     * 视频上传回调
     */
    public VideoUploadHandler(CoverUploadHandler handler, JSONArray images) {
        this.coverHandler = handler;
        // images holds the cover entry built by CoverUploadHandler and is passed unchanged to
        // publishPaiStatic.
        this.images = images;
    }

    public final CoverUploadHandler coverHandler;
    public final JSONArray images;

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        VideoPublishCallback callback = coverHandler.callback;

        if (info.isOK()) {
            Logger.info("qiniu video path:"+coverHandler.videoFileName);
            //成功
            callback.publishEntity.getPublishVideoEntity().setUrl(coverHandler.videoFileName);
            UpLoadService.publishPaiStatic(callback.service, callback.publishEntity, callback.videoPath, callback.entityId, callback.itemIndex, images, 3);
            if (UpLoadService.getPublishListener(callback.service) != null) {
                UpLoadService.getPublishListener(callback.service).onVideoUploadFinish(callback.publishEntity.getId());
            }
        } else {
            //失败
            if (UpLoadService.getPublishListener(callback.service) != null) {
                UpLoadService.getPublishListener(callback.service).onPublishFailure();
            }
            UpLoadService.notifyPublishFailureStatic(callback.service);
            // As on the cover failure path, state 4 is stored before the UI messages are queued.
            callback.publishEntity.setState(4);
            DbManager.getInstance().update(callback.publishEntity);
            Message message = new Message();
            message.what = 3;
            message.arg1 = callback.itemIndex;
            message.obj = "发布" + ConfigHelper.getPaiName(ActivityTracker.getTopActivity()) + "失败，"
                    + callback.service.getString(R.string.http_request_failed) + "。";
            // Message 3 carries itemIndex and the text and message 1104 carries the entity id,
            // each delayed 1000 ms.
            callback.service.uiHandler.sendMessageDelayed(message, 1000);
            Message message2 = new Message();
            message2.what = 1104;
            message2.obj = callback.entityId;
            callback.service.uiHandler.sendMessageDelayed(message2, 1000);
        }
    }
}
