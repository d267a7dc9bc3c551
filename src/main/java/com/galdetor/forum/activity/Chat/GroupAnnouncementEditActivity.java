/*
 * Lets an admin edit and publish a group announcement. initData reads the group id and the current
 * text from the intent and wires the views. A text watcher records edits in changed and toggles
 * the commit button. Commit asks for confirmation, with a different prompt when the text is empty,
 * and commitAnnouncement then sends the text; on ret 0 it posts a ChatTextItem on the application
 * bus, shows a toast and closes. Back with unsaved edits asks before leaving, and both prompts
 * share one ConfirmDialog.
 */
package com.galdetor.forum.activity.Chat;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.BaseResultEntity;

import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import app.chat.model.ChatTextItem;
import app.forum.core.dialog.ConfirmDialog;
import app.net.http.HttpRequest;

public class GroupAnnouncementEditActivity extends BaseActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public EditText contentEditText;
    public TextView commitButton;
    /**
     * Set to true by the text watcher on any edit, and cleared when the exit prompt is shown.
     */
    public boolean changed;
    /**
     * Text received from the intent. When both it and the field are empty there is nothing to
     * publish or clear, so commit is disabled.
     */
    public String originalAnnouncement;
    public ConfirmDialog confirmDialog;
    public BlacklistApi<BaseResultEntity> announcementRequest;
    public int groupId;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_announcement_edit);
        setSlidrCanBack();
        findViews();
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
            originalAnnouncement = getIntent().getStringExtra("announcement");
            if (!TextUtils.isEmpty(originalAnnouncement)) {
                contentEditText.setText(originalAnnouncement);
            } else {
                // No prior announcement means an empty field, so commit starts disabled. When
                // there is prior text the button stays enabled, so that clearing it can be
                // submitted.
                setCommitEnabled(false);
            }
        }
        // Runs after the prefill, so the setText above fires no watcher and does not mark the
        // screen as changed.
        setupViews();
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Hides the soft keyboard attached to the edit field's window. It is called before either
     * prompt is shown and before finishing.
     */
    public final void hideKeyboard2() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        }
    }

    public final void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        contentEditText = (EditText) findViewById(R.id.et_notice);
        commitButton = (TextView) findViewById(R.id.btn_commit);
    }

    public final void setupViews() {
        setToolbarTitle(toolbar, "群公告");
        commitButton.setOnClickListener(this);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changed = true;
                // Example: if the original is "hello" and the user deletes everything, s is empty
                // but the original is not, so the button stays enabled and a commit clears the
                // announcement. With no original, an empty field disables it.
                if (TextUtils.isEmpty(s) && TextUtils.isEmpty(originalAnnouncement)) {
                    setCommitEnabled(false);
                } else {
                    setCommitEnabled(true);
                }
            }
        });
    }

    /**
     * The disabled state is also shown by lowering alpha to 0.6.
     */
    public final void setCommitEnabled(boolean enabled) {
        if (enabled) {
            commitButton.setEnabled(true);
            commitButton.setAlpha(1f);
        } else {
            commitButton.setEnabled(false);
            commitButton.setAlpha(0.6f);
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard2();
        if (changed) {
            // Cleared before prompting, so the next back press finishes without asking again
            // unless the text is edited once more.
            changed = false;
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(activityContext);
            }
            confirmDialog.showInfo("退出此次编辑？", "继续编辑", "退出");
            // The confirm button only closes the prompt and keeps the editor open; the cancel
            // button closes both the prompt and the screen.
            confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                hideKeyboard2();
                // Captured here, so the dialog's confirm sends the text as it stood when commit
                // was tapped.
                String announcement = contentEditText.getText().toString();
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(activityContext);
                }
                if (TextUtils.isEmpty(announcement)) {
                    confirmDialog.showInfo("确定要清空群公告？", "确定", "取消");
                } else {
                    confirmDialog.showInfo("该公告会通知全部群成员，是否发布？", "发布", "取消");
                }
                // The listeners are set again on every tap because the shared dialog may still
                // hold the exit-prompt handlers set in onBackPressed.
                confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commitAnnouncement(announcement);
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                break;
        }
    }


    /**
     * An empty string is sent as is, and the success toast then reports the announcement as
     * cleared. Only ret 0 closes the screen; any other ret, or an error, leaves the editor open
     * with its text.
     */
    public final void commitAnnouncement(String announcement) {
        if (announcementRequest == null) {
            announcementRequest = new BlacklistApi<>();
        }
        announcementRequest.editGroupAnnouncement(groupId, announcement, new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity result) {
                super.onSuccess(result);
                if (result.getRet() == 0) {
                    // The event carries the group id and the new text; GroupAnnouncementActivity
                    // finishes when it receives it.
                    MyApplication.getBus().post(new ChatTextItem(groupId, announcement));
                    if (TextUtils.isEmpty(announcement)) {
                        Toast.makeText(activityContext, "清空群公告成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activityContext, "发布成功", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int ret) {
                super.onError(request, e, ret);
            }
        });
    }

}
