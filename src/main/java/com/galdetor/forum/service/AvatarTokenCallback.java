/*
 * Handles the upload-token response for a group avatar and, when ret is 0, uploads the local image
 * to Qiniu under a generated key. The upload goes through the service's UploadManager with an
 * AvatarUploadHandler built around this object, and that handler later reads the group fields kept
 * here. A null response, a nonzero ret or an exception while starting the upload each delete the
 * local image through UpLoadService and post a failed ChatToggleState for the group on the
 * application bus.
 */
package com.galdetor.forum.service;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.entity.js.UploadTokenEntity;

import lib.common.account.session.UserSession;
import app.config.BaseResultCallback;
import app.chat.model.ChatToggleState;
import app.main.core.util.ImageCompressor;

import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.common.log.Logger;

/**
 * 群头像上传token回调
 */

public class AvatarTokenCallback extends BaseResultCallback<UploadTokenEntity> {

    public final UpLoadService service;
    public final String      localAvatarPath;
    public final int         groupId;
    public final String      groupName;
    public final String      groupDescription;

    /**
     * Stores every argument unchanged; AvatarUploadHandler reads service, groupId, groupName and
     * groupDescription from this object once the upload completes.
     */
    public AvatarTokenCallback(UpLoadService service, String localAvatarPath, int groupId, String groupName, String groupDescription) {
        this.service = service;
        this.localAvatarPath = localAvatarPath;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupDescription = groupDescription;
    }

    @Override
    public void onSuccess(UploadTokenEntity tokenEntity) {
        super.onSuccess(tokenEntity);
        // A null response is logged as null and handled as a failure below.
        Logger.d("" + UpLoadService.getTag(service), "request qiniu bucket response===>" + (tokenEntity == null ? null : tokenEntity.getText()));
        if (tokenEntity != null) {
            if (tokenEntity.getRet() == 0) {
                // Appending an empty string turns a null token into the text null instead of
                // throwing.
                String qiNiuToken = tokenEntity.getData().getUpload_token() + "";

                // 取得本地文件路径
                Logger.d("localAvatarPath", "localAvatarPath==>" + localAvatarPath);
                // Key layout: the yyyyMMdd day, the session uid and System.currentTimeMillis()
                // joined by underscores, then the extension; for uid 42 and a .gif path the key
                // ends in _42_, the millisecond count and .gif.
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                String time2 = sdf2.format(new Date());
                //拼凑服务器文件路径
                String remoteAvatar;
                // Only a path ending in .gif keeps that suffix directly; any other path takes
                // whatever ImageCompressor.getFileExtension returns for it.
                if (localAvatarPath.endsWith(".gif")) {
                    remoteAvatar = time2 + "_" + UserSession.getInstance().getUid()
                            + "_" + System.currentTimeMillis() + ".gif";
                } else {
                    remoteAvatar = time2 + "_" + UserSession.getInstance().getUid()
                            + "_" + System.currentTimeMillis() + ImageCompressor.getFileExtension(localAvatarPath);
                }
                Logger.d("remoteAvatar", "remoteAvatar==>" + remoteAvatar);
                try {
                    File avatarFile = new File(localAvatarPath);
                    UploadManager manager = UpLoadService.getUploadManager(service);
                    // The result arrives later in AvatarUploadHandler.complete, which receives
                    // remoteAvatar as its key.
                    manager.put(avatarFile, remoteAvatar, qiNiuToken, new AvatarUploadHandler(this), null);
                } catch (Exception e) {
                    // 请求失败
                    MyApplication.getBus().post(new ChatToggleState(false, "上传群头像失败", groupId));
                    // 删除本地图片
                    UpLoadService.deleteLocalFileStatic(service, localAvatarPath);
                    e.printStackTrace();
                }
            } else {
                // 请求失败
                // 删除本地图片
                UpLoadService.deleteLocalFileStatic(service, localAvatarPath);
                MyApplication.getBus().post(new ChatToggleState(false, "上传群头像失败", groupId));
            }
        } else {
            // 请求失败
            // 删除本地图片
            UpLoadService.deleteLocalFileStatic(service, localAvatarPath);
            MyApplication.getBus().post(new ChatToggleState(false, "上传群头像失败", groupId));
        }
    }

}
