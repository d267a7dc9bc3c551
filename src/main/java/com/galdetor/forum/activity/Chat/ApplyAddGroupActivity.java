/*
 * Lets a user ask to join a group, with a written reason. initForm reads the hint text and the
 * group id from the launching intent and hides the hint when there is none. It also enables the
 * submit button only while the reason box has text. Submitting sends the trimmed reason with the
 * group id, and a successful answer shows a message whose button closes the screen.
 */
package com.galdetor.forum.activity.Chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.SimpleReplyEntity;
import com.galdetor.forum.wedgit.Button.VariableStateButton;

import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import lib.forum.common.dialog.MessageDialog;
import app.forum.core.util.StringUtils;
import app.net.http.HttpRequest;

/**
 * 申请加群
 */
public class ApplyAddGroupActivity extends BaseActivity {


    public TextView tv_tips;
    public Toolbar toolbar;
    public RelativeLayout btn_back;
    public VariableStateButton btn_commit;
    public EditText et_reason;



    public BlacklistApi<SimpleReplyEntity> replyRequest;

    /**
     * Read from the add_gid extra, and 0 when that extra is absent.
     */
    public int addGid;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_add_group);
        setSlidrCanBack();
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        replyRequest = new BlacklistApi<>();
        // Has to come after ButterKnife.bind, because the listener set during binding makes the
        // button clickable again. With this line the button starts disabled until text is typed.
        btn_commit.setClickable(false);
        initForm();
    }

    @Override
    public void initViews() {

    }

    public final void initForm() {
        String addTips = getIntent().getStringExtra("add_tips");
        addGid = getIntent().getIntExtra("add_gid", 0);
        // When no tip is passed, the label is hidden instead of being left blank.
        if (!StringUtils.isEmpty(addTips)) {
            tv_tips.setText(addTips);
        } else {
            tv_tips.setVisibility(View.GONE);
        }
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String input = editable.toString();
                // The check runs on the raw text, while submitApplication trims it, so any typed
                // character, spaces included, enables the button.
                if (StringUtils.isEmpty(input)) {
                    btn_commit.setClickable(false);
                } else {
                    btn_commit.setClickable(true);
                }

            }
        });
    }

    public void onClick(View viewClick) {
        switch (viewClick.getId()) {
            case R.id.btn_commit:
                submitApplication();
                break;
            case R.id.btn_back:
                ApplyAddGroupActivity.this.finish();
                break;
        }
    }

    public final void submitApplication() {
        // For example, "  hi " is sent as "hi".
        String reason = et_reason.getText().toString().trim();

        replyRequest.applyAddGroup(addGid, reason, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity response) {
                super.onSuccess(response);
                // Only ret 0 is handled here; other results and network errors are left to the
                // base callback.
                if (response.getRet() == 0) {
                    final MessageDialog dialog = new MessageDialog(activityContext);
                    dialog.showMessage("申请成功，请等待管理员审核", "好的");
                    dialog.show();
                    // The screen closes only when the dialog's button is pressed, not as soon as
                    // the request returns.
                    dialog.setOnButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            ApplyAddGroupActivity.this.finish();
                        }
                    });
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(HttpRequest request, Exception error, int errorCode) {
                super.onError(request, error, errorCode);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes without setting a result.
        finish();
    }
}
