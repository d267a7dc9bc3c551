/*
 * Progress callback for the video upload started by CoverUploadHandler: it forwards each percent,
 * with the publish entity's id, to the service's publish listener, or logs that the listener is
 * null.
 */
package com.galdetor.forum.service;

import com.qiniu.android.storage.UpProgressHandler;

import app.common.log.Logger;

public class VideoProgressHandler implements UpProgressHandler {
    public VideoProgressHandler(CoverUploadHandler handler) {

        this.coverHandler = handler;
    }

    public final CoverUploadHandler coverHandler;

    @Override
    public void progress(String key, double percent) {
        String log = "upload video" + key + ": " + percent;
        //正在上传视频
        if (UpLoadService.getPublishListener(coverHandler.callback.service) != null) {
            UpLoadService.getPublishListener(coverHandler.callback.service).onVideoUploadProgress(coverHandler.callback.publishEntity.getId(), percent);
        } else {
            Logger.info("uploadListener为空");
        }

    }
}
