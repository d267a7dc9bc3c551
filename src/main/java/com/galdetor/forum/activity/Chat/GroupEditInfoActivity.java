/*
 * Edits a group's details and waits on the bus for the result. initData fills the inputs from the
 * intent extras and keeps groupId. save either hands a new photo to UpLoadService or calls the
 * static update with the original image address. onEvent, filtered by groupId, closes the progress
 * dialog that save opened and either finishes the screen or leaves it open for another try.
 */
package com.galdetor.forum.activity.Chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.photo.PhotoActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.service.UpLoadService;

import java.io.File;
import java.util.List;

import app.chat.model.ChatGroupStatus;
import app.chat.model.ChatToggleState;
import app.js.upload.ImageLoader;

/**
 * Edits a group's name, description and avatar (extras groupId, groupImage, groupName,
 * groupDescription) and sends them for review: a new avatar picked from the photos goes through
 * UpLoadService's upload first. The server's answer comes back on the bus as ChatGroupStatus; a
 * success tells the group screen through ChatToggleState and closes, a refusal shows its text.
 */
public class GroupEditInfoActivity extends BaseActivity {

    public static final int REQUEST_AVATAR = 1;

    public EditText nameInput;
    public EditText descriptionInput;
    public SimpleDraweeView avatarView;
    /** The picked photo's path, null while the avatar is unchanged. */
    public String newAvatar;
    public ProgressDialog progressDialog;
    public int groupId;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_edit_info);
        setSlidrCanBack();
        // Registered so onEvent receives ChatGroupStatus; unregistered in onDestroy.
        MyApplication.getBus().register(this);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setToolbarTitle(toolbar, "编辑群资料");
        // Keys both the update request and onEvent's filter; it is 0 when the extra is missing.
        groupId = getIntent().getIntExtra("groupId", 0);
        nameInput = findViewById(R.id.et_name);
        descriptionInput = findViewById(R.id.et_description);
        avatarView = findViewById(R.id.sdv_avatar);
        ImageLoader.load(this, avatarView, getIntent().getStringExtra("groupImage"));
        nameInput.setText(getIntent().getStringExtra("groupName"));
        descriptionInput.setText(getIntent().getStringExtra("groupDescription"));
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(GroupEditInfoActivity.this, PhotoActivity.class), REQUEST_AVATAR);
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK && data != null) {
            List<String> photos = data.getStringArrayListExtra("photo_list");
            if (photos != null && !photos.isEmpty()) {
                newAvatar = photos.get(0);
                avatarView.setImageURI(Uri.fromFile(new File(newAvatar)));
            }
        }
    }

    /**
     * Only the name is required; an empty description is sent as is. The dialog is created once
     * and reused on later saves.
     */
    public final void save() {
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入群名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String description = descriptionInput.getText().toString().trim();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在提交...");
        }
        progressDialog.show();
        // With no new photo, the original groupImage extra is sent as the image, so the avatar
        // stays as it was.
        if (newAvatar != null) {
            Intent intent = new Intent(this, UpLoadService.class);
            intent.putExtra("groupAvatar", newAvatar);
            intent.putExtra("groupId", groupId);
            intent.putExtra("groupName", name);
            intent.putExtra("groupDescription", description);
            startService(intent);
        } else {
            UpLoadService.updateGroupInfoStatic(null, groupId, name, getIntent().getStringExtra("groupImage"), description);
        }
    }

    /** The server's answer to the edit (or the avatar upload's failure). */
    public void onEvent(ChatGroupStatus status) {
        // Ignores statuses for other groups, including creation statuses, which carry count 0.
        if (status.getCount() != groupId) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The status name is shown for both outcomes. On failure the screen stays open with the
        // inputs as typed.
        Toast.makeText(this, status.getName(), Toast.LENGTH_SHORT).show();
        if (status.isEnabled()) {
            // Tells listeners for this groupId that the edit went through, passing the same
            // message.
            MyApplication.getBus().post(new ChatToggleState(true, status.getName(), groupId));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    public void back(View view) {
        finish();
    }
}
