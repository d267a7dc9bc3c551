/*
 * Finishes the group avatar upload started by GroupAvatarTokenCallback by passing the uploaded
 * key, with the name and description held by that callback, to one of three UpLoadService calls; a
 * failed upload posts a failed ChatGroupStatus for the group instead.
 */
package com.galdetor.forum.service;

import com.galdetor.forum.MyApplication;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import app.chat.model.ChatGroupStatus;

import org.json.JSONObject;

/**
 * 群头像上传回调
 */

public class GroupAvatarUploadHandler implements UpCompletionHandler {

    public final GroupAvatarTokenCallback tokenCallback;

    public GroupAvatarUploadHandler(GroupAvatarTokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            // 群头像上传成功
            if (tokenCallback.refusedGid != 0) {
                UpLoadService.createAgainStatic(tokenCallback.refusedGid, tokenCallback.groupName, key, tokenCallback.groupDescription);
            } else if (tokenCallback.groupId == 0) {
                UpLoadService.updateBaseInfoStatic(tokenCallback.service, tokenCallback.groupName, key, tokenCallback.groupDescription);
            } else {
                UpLoadService.updateGroupInfoStatic(tokenCallback.service, tokenCallback.groupId, tokenCallback.groupName, key, tokenCallback.groupDescription);
            }
        } else {
            MyApplication.getBus().post(new ChatGroupStatus(false, "上传群头像失败", tokenCallback.groupId));
        }
    }
}
