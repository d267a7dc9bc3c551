/*
 * Completion handler for the group avatar upload started by AvatarTokenCallback: on success it
 * passes the uploaded key, with the group id, name and description held by that callback, to
 * UpLoadService.updateGroupStatic; otherwise it posts a failed ChatToggleState for the group.
 */
package com.galdetor.forum.service;

import com.galdetor.forum.MyApplication;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import app.chat.model.ChatToggleState;

import org.json.JSONObject;

/**
 * 群头像上传回调
 */

public class AvatarUploadHandler implements UpCompletionHandler {

    public final AvatarTokenCallback tokenCallback;

    public AvatarUploadHandler(AvatarTokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            // 群头像上传成功
            UpLoadService.updateGroupStatic(tokenCallback.service, tokenCallback.groupId, tokenCallback.groupName, key, tokenCallback.groupDescription);
        } else {
            MyApplication.getBus().post(new ChatToggleState(false, "上传群头像失败", tokenCallback.groupId));
        }
    }
}
