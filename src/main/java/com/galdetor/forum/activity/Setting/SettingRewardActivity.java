/*
 * Lets the user edit the reward text: the stored value from MyApplication is shown in an EditText,
 * and the edited value is sent through ForumApiRepository when save is tapped. A TextWatcher
 * restyles the save button whenever the text becomes empty or non-empty. One ProgressDialog is
 * shown while the request runs and is dismissed in the callbacks. On a successful response the new
 * text is written back to MyApplication and the screen closes.
 */
package com.galdetor.forum.activity.Setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.BaseResultEntity;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;

import app.forum.api.ForumApiRepository;
import app.forum.core.util.StringUtils;

import retrofit2.Call;

public class SettingRewardActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.tv_toolbar_title)
    public TextView tv_toolbar_title;

    //保存按钮
    @BindView(R.id.btn_save)
    public Button btn_save;
    @BindView(R.id.reward_content)
    public EditText reward_content;
    /**
     * Holds the text loaded at start and, after a save, the value that was sent; the success
     * callback stores this field, so it has to keep that value until the response arrives.
     */
    public String rewardText;
    //修改请求
    public ForumApiRepository<BaseResultEntity> rewardRequest;
    public ProgressDialog progressDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_reward);
        ButterKnife.bind(this);
        setSlidrCanBack();
        initContent();
        initListener();
    }

    @Override
    public void initViews() {
    }

    public final void initListener() {
        rl_finish.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    public final void initContent(){
        // Any exception while reading the stored reward text falls back to an empty string.
        try {
            rewardText = MyApplication.getRewardTxt();
        } catch (Exception e) {
            rewardText = "";

        }
        // Whitespace-only stored text is also cleared, so "  " becomes "" and the field starts
        // blank.
        if (StringUtils.isEmpty(rewardText.trim())) {
            rewardText = "";
        }
        // The watcher is added before setText below, so loading the initial text already fires
        // afterTextChanged and gives the button its matching style.
        reward_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // Empty text gives the muted grey button; any non-empty text, even spaces only,
                // gives the active style.
                if (StringUtils.isEmpty(str)) {
                    btn_save.setBackgroundResource(R.drawable.bg_pai_detail_coner);
                    btn_save.setTextColor(ContextCompat.getColor(activityContext, R.color.color_999999));
                } else {
                    btn_save.setBackgroundResource(R.drawable.shape_can_send_btn);
                    // Replaces the background set on the line above with the skin drawable that
                    // ResourcesHelper resolves for the same resource id.
                    btn_save.setBackground(ResourcesHelper.getSkinDrawableByAppResId(activityContext, R.drawable.shape_can_send_btn));
                    btn_save.setTextColor(ContextCompat.getColor(activityContext, R.color.white));
                }
            }
        });
        reward_content.setText(rewardText);
        rewardRequest = new ForumApiRepository<BaseResultEntity>();
        // Created once here and reused by every save.
        progressDialog = new ProgressDialog(activityContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在修改...");
        tv_toolbar_title.setText("打赏设置");
        btn_save.setText("保存");
    }

    /**
     * Reads the edited text, puts the default title string in place of empty or whitespace-only
     * input, shows the progress dialog and submits the text; the screen closes only from the
     * success callback.
     */
    public final void saveReward() {
        //获取修改后的打赏文字
        rewardText = reward_content.getText().toString();
        if (StringUtils.isEmpty(rewardText) || StringUtils.isEmpty(rewardText.trim())) {
            rewardText = getString(R.string.default_reward_setting_title);
        }
        // A dialog that is already showing is dismissed first, then shown again.
        if (null != progressDialog) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
        }
        rewardRequest.submitFeedback(rewardText, new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> obj) {
                if (null != progressDialog) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The stored text changes only after the server reports success, and only when
                    // the dialog exists; the activity then finishes.
                    MyApplication.setRewardTxt(rewardText);
                    finish();
                }
            }
            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int errorType) {
            }
            @Override
            public void onAfter() {
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onOtherRet(BaseEntity<String> baseEntity, int msg) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The toolbar close area leaves without saving; the save button runs saveReward.
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.btn_save:
                saveReward();
            default:
                break;
        }
    }
}
