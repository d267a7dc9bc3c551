/*
 * Displays a group's announcement and the noticeAt text, both taken from the launching intent, and
 * shows the edit button only to admins. Edit opens GroupAnnouncementEditActivity with the
 * displayed text and the group id. The screen registers on the application event bus in initData
 * and unregisters in onDestroy. While registered, any ChatTextItem event closes it; the edit
 * screen posts one after a successful save.
 */
package com.galdetor.forum.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;

import app.chat.model.ChatTextItem;
import app.forum.core.util.TextFilter;

public class GroupAnnouncementActivity extends BaseActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public TextView noticeView;
    public TextView recordView;
    public TextView editButton;

    /**
     * Group id from the intent extra, 0 when absent; it is forwarded to the editor.
     */
    public int groupId;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_announcement);
        setSlidrCanBack();
        MyApplication.getBus().register(this);
        findViews();
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
            String notice = getIntent().getStringExtra("announcement");
            String record = getIntent().getStringExtra("noticeAt");
            int is_admin = getIntent().getIntExtra("is_admin", 0);
            // An empty or missing extra leaves that view with its layout text. The notice is
            // passed through TextFilter.formatText before display.
            if (!TextUtils.isEmpty(notice)) {
                noticeView.setText(TextFilter.formatText(activityContext, noticeView, notice));
            }
            if (!TextUtils.isEmpty(record)) {
                recordView.setText(record);
            }
            // The edit button is shown only when is_admin is 1; a missing extra defaults to 0 and
            // hides it.
            if (is_admin == 1) {
                editButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.GONE);
            }
        }
        setupToolbar();
        getData();
    }

    public void back(View view) {
        finish();
    }

    public final void getData() {

    }


    public final void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        noticeView = (TextView) findViewById(R.id.tv_notice);
        editButton = (TextView) findViewById(R.id.btn_edit);
        recordView = (TextView) findViewById(R.id.tv_record);
    }

    public final void setupToolbar() {
        setToolbarTitle(toolbar, "群公告");
        editButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit:
                Intent editIntent = new Intent(GroupAnnouncementActivity.this, GroupAnnouncementEditActivity.class);
                // Passes the text as displayed, after formatting, under the same keys that the
                // editor reads.
                editIntent.putExtra("announcement", noticeView.getText().toString());
                editIntent.putExtra("groupId", groupId);
                startActivity(editIntent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Closes on any ChatTextItem posted to the bus, whatever its group id.
     */
    public void onEvent(ChatTextItem chatTextItem) {
        finish();
    }
}
