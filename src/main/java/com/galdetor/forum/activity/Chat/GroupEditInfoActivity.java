package com.galdetor.forum.activity.Chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.service.UpLoadService;

import app.js.upload.ImageLoader;

/**
 * Edits a group's name and description (extras groupId, groupImage, groupName,
 * groupDescription) and sends them for review; the result comes back on the bus as
 * ChatToggleState.
 */
public class GroupEditInfoActivity extends BaseActivity {

    public EditText nameInput;
    public EditText descriptionInput;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_edit_info);
        setSlidrCanBack();
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setToolbarTitle(toolbar, "编辑群资料");
        nameInput = findViewById(R.id.et_name);
        descriptionInput = findViewById(R.id.et_description);
        ImageLoader.load(this, (SimpleDraweeView) findViewById(R.id.sdv_avatar), getIntent().getStringExtra("groupImage"));
        nameInput.setText(getIntent().getStringExtra("groupName"));
        descriptionInput.setText(getIntent().getStringExtra("groupDescription"));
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

    public final void save() {
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入群名称", Toast.LENGTH_SHORT).show();
            return;
        }
        UpLoadService.updateGroupStatic(null, getIntent().getIntExtra("groupId", 0), name,
                getIntent().getStringExtra("groupImage"), descriptionInput.getText().toString().trim());
        Toast.makeText(this, "已提交审核", Toast.LENGTH_SHORT).show();
        finish();
    }

    public void back(View view) {
        finish();
    }
}
