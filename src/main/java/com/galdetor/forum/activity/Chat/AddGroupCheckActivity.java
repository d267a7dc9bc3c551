/*
 * Shows one join-group application for review and lets the reviewer agree to it or reject it.
 * initData binds the views, reads the application id from the launching intent and calls
 * loadApplyInfo. loadApplyInfo fetches the application, fills the labels and remembers the
 * applicant's uid. Depending on the status, it then shows either the agree/reject buttons or a
 * finished-result label. onClick opens the applicant's home page or a confirm or input dialog, and
 * both dialogs end in submitReply. submitReply posts the decision and, on success, hands the id
 * and action back to the caller and closes the screen.
 */
package com.galdetor.forum.activity.Chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.SimpleReplyEntity;
import com.galdetor.forum.entity.chat.AddGroupCheckEntity;

import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import app.forum.core.dialog.ConfirmDialog;
import lib.forum.common.dialog.InputDialog;
import lib.forum.common.dialog.MessageDialog;
import app.net.http.HttpRequest;

public class AddGroupCheckActivity extends BaseActivity {

    public Toolbar toolbar;
    public TextView tv_apply_name;
    public TextView tv_group_name;
    public TextView tv_apply_time;
    public TextView tv_apply_reason;
    public RelativeLayout btn_back;
    public LinearLayout ll_check;
    public TextView btn_reject;
    public TextView btn_agree;
    public TextView tv_apply_result;

    /**
     * A new dialog is created on each button press and kept in a field so the listeners set inside
     * onClick can dismiss it.
     */
    public ConfirmDialog agreeDialog;
    public InputDialog rejectDialog;
    public MessageDialog alertDialog;
    /**
     * Created on the first submitReply and reused for every later submission.
     */
    public ProgressDialog progressDialog;

    /**
     * infoRequest is replaced on every loadApplyInfo call, including retries, while replyRequest
     * is created once in initData.
     */
    public BlacklistApi<AddGroupCheckEntity> infoRequest;
    public BlacklistApi<SimpleReplyEntity> replyRequest;

    /**
     * Falls back to 0 when the intent has no APPLY_ID extra; the same value goes out with both the
     * info request and the reply.
     */
    public int applyId;        // 申请ID
    /**
     * Stays 0 until the info request succeeds, so tapping the name before then opens the home page
     * with uid "0".
     */
    public int applicantUid;   // 申请人UID

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_group_check);
        setSlidrCanBack();
        // Binding has to run before the toolbar or click handlers are touched, because the
        // generated binding is what fills these view fields.
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);

        // Created before loading because submitReply reuses this one request object for every
        // decision.
        replyRequest = new BlacklistApi<>();

        applyId = getIntent().getIntExtra("APPLY_ID", 0);

        loadApplyInfo();

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddGroupCheckActivity.this.finish();
            }
        });
    }

    @Override
    public void initViews() {

    }

    public final void loadApplyInfo() {
        // The loading state stays up while the request runs; success resets it, and an error
        // replaces it with a failure view that can retry.
        if (loadingView != null) {
            loadingView.showLogoLoading();
        }
        infoRequest = new BlacklistApi<>();
        infoRequest.getGroupApplyInfo(applyId, new BaseResultCallback<AddGroupCheckEntity>() {
            @Override
            public void onSuccess(AddGroupCheckEntity response) {
                super.onSuccess(response);
                try {
                    if (loadingView != null) {
                        loadingView.reset();
                    }
                    // ret 0 means the call succeeded; any other ret puts the server's text into
                    // the empty state. A ret of 0 with null data leaves every label unchanged.
                    if (response.getRet() == 0) {
                        if (response.getData() != null) {
                            AddGroupCheckEntity.DataEntity entity = response.getData();
                            tv_apply_name.setText(entity.getUsername());
                            tv_group_name.setText(entity.getGroup_name());
                            tv_apply_time.setText(entity.getTime());

                            // 申请理由是用户输入，转义后再拼入HTML
                            CharSequence reasonText = Html.fromHtml(getResources().getString(R.string.text_apply_reason) +
                                    "<font color='#666666'>" + TextUtils.htmlEncode(String.valueOf(entity.getReason())) + "</font>");
                            // The string resource prefix goes into fromHtml as markup, but the
                            // reason is encoded first. A reason such as a<b therefore shows as
                            // literal text instead of being read as a tag, and a null reason shows
                            // as "null" through String.valueOf.
                            tv_apply_reason.setText(reasonText);
                            // Saved for the name click, which opens this applicant's home page.
                            applicantUid = entity.getUid();

                            // Only status 1 shows the agree/reject row; 2, 3 and 4 hide it and
                            // show the matching result text. Any other value leaves both views as
                            // the layout defines them.
                            switch (entity.getStatus()) {
                                case 1: // 待审核
                                    ll_check.setVisibility(View.VISIBLE);
                                    tv_apply_result.setVisibility(View.GONE);
                                    break;
                                case 2: // 同意
                                    ll_check.setVisibility(View.GONE);
                                    tv_apply_result.setVisibility(View.VISIBLE);
                                    tv_apply_result.setText(getResources().getString(R.string.have_agreed));
                                    break;
                                case 3: // 拒绝
                                    ll_check.setVisibility(View.GONE);
                                    tv_apply_result.setVisibility(View.VISIBLE);
                                    tv_apply_result.setText(getResources().getString(R.string.have_rejected));
                                    break;
                                case 4: // 自动拒绝
                                    ll_check.setVisibility(View.GONE);
                                    tv_apply_result.setVisibility(View.VISIBLE);
                                    tv_apply_result.setText(getResources().getString(R.string.have_auto_reject));
                                    break;
                            }
                        }
                    } else {
                        loadingView.showEmpty(response.getText());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
                // On failure the loading view shows the error code, and a tap on it calls
                // loadApplyInfo again, which starts a fresh request.
                super.onError(request, error, errorCode);
                if (loadingView != null) {
                    loadingView.showFailedCode(errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadApplyInfo();
                        }
                    });
                }
            }
        });
    }

    /**
     * The generated binding routes clicks from the name label and both buttons here; any other id
     * does nothing.
     */
    public void onClick(View viewClick) {
        switch (viewClick.getId()) {
            case R.id.tv_apply_name:
                Intent intent = new Intent(activityContext, PersonHomeActivity.class);
                // PersonHomeActivity receives the uid as a string extra, not an int.
                intent.putExtra("uid", String.valueOf(applicantUid));
                startActivity(intent);
                break;
            case R.id.btn_reject:
                rejectDialog = new InputDialog(AddGroupCheckActivity.this);
                rejectDialog.showInput(getResources().getString(R.string.sure), getResources()
                        .getString(R.string.cancel));
                rejectDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rejectDialog.dismiss();
                    }
                });
                // The dialog is dismissed before its text is read; the entered reason, which may
                // be empty, is sent with action 2.
                rejectDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rejectDialog.dismiss();
                        String reason = rejectDialog.getInputText();
                        // 拒绝加群申请
                        submitReply(2, reason);
                    }
                });
                break;
            case R.id.btn_agree:
                agreeDialog = new ConfirmDialog(AddGroupCheckActivity.this);
                // Built from the labels' current text, so it shows whatever loadApplyInfo last
                // wrote to them.
                String message = "确定同意" + tv_apply_name.getText().toString() + "加入"
                        + "\"" + tv_group_name.getText() + "\"" + "?";
                agreeDialog.showInfo(message,getResources().getString(R.string.sure), getResources()
                        .getString(R.string.cancel));
                agreeDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agreeDialog.dismiss();
                    }
                });
                agreeDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agreeDialog.dismiss();
                        // Agreeing sends action 1 with an empty reason.
                        String reason = "";
                        // 同意加群申请
                        submitReply(1, reason);
                    }
                });
                break;
        }
    }

    /**
     * 提交同意或拒绝申请
     */
    public final void submitReply(final int action, String reason) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activityContext);
        }
        // The dialog can be cancelled while the request is still running; the callback still calls
        // dismiss on it later.
        progressDialog.setTitle("正在处理...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        replyRequest.replyGroupApply(applyId, action, reason, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity response) {
                super.onSuccess(response);
                // On ret 0 the caller gets RESULT_OK with APPLY_ID and with STATUS set to the
                // action sent, 1 for agree or 2 for reject. Any other ret keeps the screen open
                // and shows the server's message.
                if (response.getRet() == 0) {
                    Toast.makeText(activityContext, "操作成功", Toast.LENGTH_LONG).show();
                    Intent result = new Intent();
                    result.putExtra("APPLY_ID", applyId);
                    result.putExtra("STATUS", action);
                    setResult(RESULT_OK, result);
                    finish();
                } else {
                    alertDialog = new MessageDialog(activityContext);
                    alertDialog.showMessage(response.getText(), getResources().getString(R.string
                            .i_know));
                }
                // Runs after either branch, so the spinner closes on every successful response.
                progressDialog.dismiss();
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
                // An error only closes the spinner; the screen stays open and the buttons can be
                // used again.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes without setting a result, so the caller receives RESULT_CANCELED.
        finish();
    }
}
