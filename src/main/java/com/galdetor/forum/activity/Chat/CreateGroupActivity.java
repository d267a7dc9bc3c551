/*
 * Runs group creation as a chain of server calls that all end in onEvent. On start, checkCanCreate
 * feeds its count check into loadCreateInfo, which decides whether the button is enabled. create
 * then takes one of two paths: a newly picked photo goes to UpLoadService, while a refused group
 * with no new photo is resent directly by createAgain. Both paths report a ChatGroupStatus with
 * count 0, and onEvent re-reads create-info to decide what happens next. The fields newAvatar,
 * refusedGid and refusedCover are what steer create between the two paths.
 */
package com.galdetor.forum.activity.Chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.photo.PhotoActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.SimpleReplyEntity;
import com.galdetor.forum.entity.chat.GroupCanCreateEntity;
import com.galdetor.forum.entity.chat.GroupPendEntity;
import com.galdetor.forum.service.UpLoadService;

import java.io.File;
import java.util.List;

import app.base.ApiRequest;
import app.chat.model.ChatGroupStatus;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiPaths;
import app.net.http.HttpRequest;

/**
 * Creates a chat group (route newgroup): group/can-create tells how many groups the user has and
 * may have, group/create-info the state of the last one (status 1 under review, 2 created, 3
 * refused with its reason, which is resubmitted through group/create-again). A new group's avatar
 * is uploaded by UpLoadService, whose upload creates the group (group/create) and answers on the
 * bus as ChatGroupStatus; a created group's chat opens.
 */
public class CreateGroupActivity extends BaseActivity {

    /**
     * Matched in onActivityResult; it tells the photo picker's result apart from any other
     * request.
     */
    public static final int REQUEST_AVATAR = 1;

    public TextView tipsView;
    public SimpleDraweeView avatarView;
    public EditText nameInput;
    public EditText descriptionInput;
    public Button createButton;
    /** The picked photo's path, null while none is picked. */
    public String newAvatar;
    /** The refused group to resubmit (0 for none) and its cover. */
    public int refusedGid;
    public String refusedCover;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_group);
        setSlidrCanBack();
        // Registered here and unregistered in onDestroy, so onEvent can receive the upload
        // service's ChatGroupStatus only while this screen exists.
        MyApplication.getBus().register(this);
        setToolbarTitle((Toolbar) findViewById(R.id.tool_bar), getString(R.string.group_create_title));
        tipsView = findViewById(R.id.tv_tips);
        avatarView = findViewById(R.id.sdv_avatar);
        nameInput = findViewById(R.id.et_name);
        descriptionInput = findViewById(R.id.et_description);
        createButton = findViewById(R.id.btn_create);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CreateGroupActivity.this, PhotoActivity.class), REQUEST_AVATAR);
            }
        });
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create();
            }
        });
        // Starts disabled. It becomes clickable only through loadCreateInfo's default branch,
        // showRefused, or a failure handled in onEvent.
        createButton.setEnabled(false);
        checkCanCreate();
    }

    @Override
    public void initViews() {
    }

    /**
     * First step of the startup chain; the loading view stays up until loadCreateInfo resets it.
     * Example: now 2 and max 3 passes true on to the next step; now 3 and max 3 passes false.
     */
    public final void checkCanCreate() {
        if (loadingView != null) {
            loadingView.showLoading(true);
        }
        new ApiRequest<GroupCanCreateEntity>() {
        }.post(ApiPaths.canCreate, new JSONObject(), new BaseResultCallback<GroupCanCreateEntity>() {
            @Override
            public void onSuccess(GroupCanCreateEntity response) {
                // A ret of 0 with no data still counts as a failure and shows code 0.
                if (response.getRet() != 0 || response.getData() == null) {
                    showFailure(response.getRet());
                    return;
                }
                GroupCanCreateEntity.GroupCanCreateData data = response.getData();
                tipsView.setText(getString(R.string.group_create_count, data.getNow(), data.getMax()));
                // The limit is only handed on, not applied here. loadCreateInfo decides whether it
                // matters, because a refused group can be resubmitted even at the limit.
                loadCreateInfo(data.getNow() < data.getMax());
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                showFailure(id);
            }
        });
    }

    /** The last group's state; a refused one is filled in to be resubmitted. */
    public final void loadCreateInfo(final boolean canCreate) {
        new ApiRequest<GroupPendEntity>() {
        }.post(ApiPaths.createInfo, new JSONObject(), new BaseResultCallback<GroupPendEntity>() {
            @Override
            public void onSuccess(GroupPendEntity response) {
                if (response.getRet() != 0) {
                    showFailure(response.getRet());
                    return;
                }
                if (loadingView != null) {
                    loadingView.reset();
                }
                GroupPendEntity.GroupPendData data = response.getData();
                // Status 1 keeps the button disabled. Status 3 enables it whatever canCreate says.
                // Any other status, or no data, falls back to the count check.
                if (data != null && data.getStatus() == 1) {
                    tipsView.setText(R.string.group_create_reviewing);
                } else if (data != null && data.getStatus() == 3) {
                    showRefused(data);
                } else {
                    createButton.setEnabled(canCreate);
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                showFailure(id);
            }
        });
    }

    /**
     * Storing gid and cover makes a later create without a new photo go through createAgain,
     * reusing the refused cover instead of requiring an upload.
     */
    public final void showRefused(GroupPendEntity.GroupPendData data) {
        refusedGid = data.getGid();
        refusedCover = data.getCover();
        tipsView.setText(data.getText());
        nameInput.setText(data.getName());
        descriptionInput.setText(data.getDesc());
        avatarView.setImageURI(Uri.parse(data.getCover()));
        createButton.setText(R.string.group_create_again);
        createButton.setEnabled(true);
    }

    /**
     * Retry always restarts from checkCanCreate, whichever of the two startup requests failed.
     */
    public final void showFailure(int code) {
        if (loadingView != null) {
            loadingView.showFailedCode(code);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkCanCreate();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first path in photo_list is used. A cancelled pick leaves any earlier choice in
        // newAvatar unchanged.
        if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK && data != null) {
            List<String> photos = data.getStringArrayListExtra("photo_list");
            if (photos != null && !photos.isEmpty()) {
                newAvatar = photos.get(0);
                avatarView.setImageURI(Uri.fromFile(new File(newAvatar)));
            }
        }
    }

    /**
     * Checks the name first, then the avatar, and disables the button only once both checks pass.
     * onEvent re-enables it on failure.
     */
    public final void create() {
        String name = nameInput.getText().toString().trim();
        String description = descriptionInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入群名称", Toast.LENGTH_SHORT).show();
            return;
        }
        // An avatar is required unless a refused group is being resubmitted. Example: refusedGid
        // 42 with no new photo goes on to createAgain, while refusedGid 0 with no photo is stopped
        // here.
        if (newAvatar == null && refusedGid == 0) {
            Toast.makeText(this, R.string.group_create_need_avatar, Toast.LENGTH_SHORT).show();
            return;
        }
        createButton.setEnabled(false);
        if (newAvatar == null) {
            createAgain(name, description);
            return;
        }
        // groupId 0 marks this upload as a creation; onEvent only accepts statuses whose count is
        // 0. refusedGid is passed along as well, and is 0 for a first attempt.
        Intent intent = new Intent(this, UpLoadService.class);
        intent.putExtra("groupAvatar", newAvatar);
        intent.putExtra("groupId", 0);
        intent.putExtra("refusedGid", refusedGid);
        intent.putExtra("groupName", name);
        intent.putExtra("groupDescription", description);
        startService(intent);
    }

    /**
     * Resends the refused group with its old cover and feeds the answer straight into onEvent with
     * count 0, so this path ends the same way as the upload path.
     */
    public final void createAgain(String name, String description) {
        JSONObject params = new JSONObject();
        params.put("gid", refusedGid);
        params.put("name", name);
        params.put("desc", description);
        params.put("avatar", refusedCover);
        new ApiRequest<SimpleReplyEntity>() {
        }.post(ApiPaths.createAgain, params, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity response) {
                // ret 0 becomes an enabled status. Otherwise the server's text is what onEvent
                // shows in the toast.
                onEvent(new ChatGroupStatus(response.getRet() == 0, response.getText(), 0));
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                onEvent(new ChatGroupStatus(false, getString(R.string.http_request_failed), 0));
            }
        });
    }

    /** The server's answer to the creation (or the avatar upload's failure): the result is read from create-info. */
    public void onEvent(ChatGroupStatus status) {
        // count carries a group id. Statuses for other groups, such as those from
        // GroupEditInfoActivity for a nonzero groupId, are ignored here.
        if (status.getCount() != 0) {
            return;
        }
        // On failure the button is re-enabled and the status name is shown as the message, so the
        // user can try again with the same inputs.
        if (!status.isEnabled()) {
            createButton.setEnabled(true);
            Toast.makeText(this, status.getName(), Toast.LENGTH_SHORT).show();
            return;
        }
        // A success status carries no group state, so create-info is fetched again to learn
        // whether the group was created, queued for review or refused.
        new ApiRequest<GroupPendEntity>() {
        }.post(ApiPaths.createInfo, new JSONObject(), new BaseResultCallback<GroupPendEntity>() {
            @Override
            public void onSuccess(GroupPendEntity response) {
                GroupPendEntity.GroupPendData data = response.getData();
                if (response.getRet() != 0 || data == null) {
                    createButton.setEnabled(true);
                    Toast.makeText(CreateGroupActivity.this, response.getText(), Toast.LENGTH_SHORT).show();
                } else if (data.getStatus() == 3) {
                    // Clearing the picked photo means a later resubmit without a new pick goes
                    // through createAgain with the refused cover.
                    newAvatar = null;
                    showRefused(data);
                } else if (data.getStatus() == 1) {
                    // Under review: the button stays disabled and the screen stays open.
                    tipsView.setText(R.string.group_create_reviewing);
                } else {
                    Toast.makeText(CreateGroupActivity.this, R.string.group_create_success, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(CreateGroupActivity.this, ChatActivity.class);
                    // chatType 2 with the group's eid as uid opens a group chat, as the join
                    // confirmation screen also does. finish keeps back navigation from returning
                    // here.
                    intent.putExtra("chatType", 2);
                    intent.putExtra("uid", data.getEid());
                    intent.putExtra("nickname", data.getName());
                    intent.putExtra("headimagename", data.getCover());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                createButton.setEnabled(true);
                Toast.makeText(CreateGroupActivity.this, R.string.http_request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        MyApplication.getBus().unregister(this);
    }

    public void back(View view) {
        finish();
    }
}
