/*
 * Looks up one group by gid and turns its state into a single action. loadGroup fetches group/info
 * and either hands the group to showGroup or shows a failure with a retry. showGroup chooses the
 * button: closed, enter the chat, or apply to join. Both active choices finish this screen after
 * opening the next one.
 */
package com.galdetor.forum.activity.Chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.chat.GroupInfoEntity;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiPaths;
import app.net.http.HttpRequest;

/**
 * A chat group someone was invited to (extra gid): its cover, name and description, and a button
 * to enter the group's chat when already in it, or to ask to join.
 */
public class JoinGroupConfirmActivity extends BaseActivity {

    public Toolbar toolbar;
    public SimpleDraweeView coverView;
    public TextView nameView;
    public TextView descView;
    public Button actionButton;
    public int gid;

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_join_group_confirm);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        coverView = findViewById(R.id.sdv_cover);
        nameView = findViewById(R.id.tv_name);
        descView = findViewById(R.id.tv_desc);
        actionButton = findViewById(R.id.btn_action);
        setToolbarTitle(toolbar, getString(R.string.screens_group_title));
        // Defaults to 0 when the extra is missing. The same value is sent to group/info and later
        // passed on as add_gid.
        gid = getIntent().getIntExtra("gid", 0);
        loadGroup();
    }

    /**
     * Succeeds only when ret is 0 and both data and group are present. A ret of 0 with no group
     * still shows a failure, with code 0.
     */
    public final void loadGroup() {
        loadingView.showLoading(true);
        JSONObject params = new JSONObject();
        params.put("gid", gid);
        new ApiRequest<GroupInfoEntity>() {
        }.post(ApiPaths.groupInfo, params, new BaseResultCallback<GroupInfoEntity>() {
            @Override
            public void onSuccess(GroupInfoEntity response) {
                // The base callback's handling runs first, before this screen decides what to
                // show.
                super.onSuccess(response);
                if (response.getRet() == 0 && response.getData() != null && response.getData().getGroup() != null) {
                    loadingView.reset();
                    showGroup(response.getData().getGroup());
                } else {
                    showFailure(response.getRet());
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                super.onError(request, e, id);
                showFailure(id);
            }
        });
    }

    /**
     * Retry reruns loadGroup for the same gid.
     */
    public final void showFailure(int code) {
        loadingView.showFailedCode(code);
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGroup();
            }
        });
    }

    public final void showGroup(final GroupInfoEntity.DataEntity.Group group) {
        coverView.setImageURI(Uri.parse("" + group.getCover()));
        nameView.setText(group.getName());
        descView.setText(group.getDesc());
        // Closure is checked before membership, so a closed group shows the disabled button even
        // to a member; no click listener is set in that case.
        if (group.getIs_close() == 1) {
            actionButton.setText(R.string.screens_group_closed);
            actionButton.setEnabled(false);
        } else if (group.getIn_group() == 1) {
            actionButton.setText(R.string.screens_group_enter);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(JoinGroupConfirmActivity.this, ChatActivity.class);
                    // chatType 2 with the group's eid as uid opens the group chat, the same extras
                    // CreateGroupActivity sends.
                    intent.putExtra("chatType", 2);
                    intent.putExtra("uid", group.getEid());
                    intent.putExtra("nickname", group.getName());
                    intent.putExtra("headimagename", group.getCover());
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            actionButton.setText(R.string.screens_group_apply);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(JoinGroupConfirmActivity.this, ApplyAddGroupActivity.class);
                    // The join request gets the gid this screen was opened with, and finish keeps
                    // back navigation from returning here.
                    intent.putExtra("add_gid", gid);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }
}
