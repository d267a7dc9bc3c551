package com.galdetor.forum.activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.BaseResultEntity;
import com.galdetor.forum.entity.wallet.MyWalletDetailEntity;
import com.galdetor.forum.wedgit.PayPwdEditText;

import app.config.BaseResultCallback;
import app.forum.core.api.WalletApi;
import app.js.upload.AppUtils;

import retrofit2.Call;

/**
 * The 6-digit pay password: set (entered twice), or, when one is set, changed (the old one, then
 * the new one twice) or reset by the verify code sent to the user's phone (then the new one twice).
 * On success it returns result code 108 to the caller.
 */
public class SetPayPasswordActivity extends BaseActivity {

    private static final int STEP_OLD = 0, STEP_NEW = 1, STEP_AGAIN = 2;

    private TextView titleText;
    private PayPwdEditText passwordEdit;
    private TextView forgetText;
    private View codeLayout;
    private EditText codeEdit;

    private int step = STEP_NEW;
    private String oldPassword = "";
    private String newPassword;
    /** The verify code and the key the server gave for it, when resetting. */
    private String resetCode, resetKey;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_pay_password);
        setToolbarTitle((Toolbar) findViewById(R.id.tool_bar), getString(R.string.wallet_pay_password_title));
        titleText = (TextView) findViewById(R.id.tv_title);
        passwordEdit = (PayPwdEditText) findViewById(R.id.et_pay_password);
        forgetText = (TextView) findViewById(R.id.tv_forget);
        codeLayout = findViewById(R.id.ll_code);
        codeEdit = (EditText) findViewById(R.id.et_code);
        passwordEdit.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String s) {
                entered(AppUtils.encryptPassword(s));
            }
        });
        forgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeLayout.setVisibility(View.VISIBLE);
                passwordEdit.setVisibility(View.GONE);
                titleText.setText(R.string.wallet_pay_password_code);
            }
        });
        findViewById(R.id.btn_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(R.id.btn_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCode(codeEdit.getText().toString().trim());
            }
        });
        showStep(STEP_NEW);
        // A user who has a pay password changes it: the old one comes first.
        new WalletApi<Object>().getWalletDetail(new QfCallback<BaseEntity<MyWalletDetailEntity.MyWalletDetailData>>() {
            @Override
            public void onSuc(BaseEntity<MyWalletDetailEntity.MyWalletDetailData> entity) {
                if (entity.getData() != null && entity.getData().getHas_pay_password() == 1 && resetCode == null) {
                    forgetText.setVisibility(View.VISIBLE);
                    showStep(STEP_OLD);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<MyWalletDetailEntity.MyWalletDetailData> entity, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<MyWalletDetailEntity.MyWalletDetailData>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        });
    }

    private void showStep(int step) {
        this.step = step;
        titleText.setText(step == STEP_OLD ? R.string.wallet_pay_password_old
                : step == STEP_NEW ? R.string.wallet_pay_password_new : R.string.wallet_pay_password_again);
        passwordEdit.setText("");
    }

    private void entered(String password) {
        if (step == STEP_OLD) {
            oldPassword = password;
            showStep(STEP_NEW);
        } else if (step == STEP_NEW) {
            newPassword = password;
            showStep(STEP_AGAIN);
        } else if (!password.equals(newPassword)) {
            Toast.makeText(activityContext, R.string.wallet_pay_password_mismatch, Toast.LENGTH_SHORT).show();
            showStep(STEP_NEW);
        } else if (resetCode != null) {
            new WalletApi<BaseResultEntity>().resetPassword(resetKey, resetCode, newPassword, new BaseResultCallback<BaseResultEntity>() {
                @Override
                public void onSuccess(BaseResultEntity response) {
                    answered(response.getRet(), response.getText());
                }
            });
        } else {
            new WalletApi<Object>().changePassword(oldPassword, newPassword, new QfCallback<BaseEntity<String>>() {
                @Override
                public void onSuc(BaseEntity<String> entity) {
                    answered(0, null);
                }

                @Override
                public void onOtherRet(BaseEntity<String> entity, int code) {
                    answered(code, entity.getText());
                }

                @Override
                public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
                }

                @Override
                public void onAfter() {
                }
            });
        }
    }

    private void answered(int ret, String text) {
        if (ret == 0) {
            Toast.makeText(activityContext, R.string.wallet_pay_password_done, Toast.LENGTH_SHORT).show();
            setResult(108);
            finish();
        } else {
            Toast.makeText(activityContext, "" + text, Toast.LENGTH_SHORT).show();
            showStep(resetCode == null && forgetText.getVisibility() == View.VISIBLE ? STEP_OLD : STEP_NEW);
        }
    }

    private void sendCode() {
        new WalletApi<Object>().sendSmsCode(4, "", "", new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> entity) {
                Toast.makeText(activityContext, R.string.wallet_code_sent, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<String> entity, int code) {
                Toast.makeText(activityContext, "" + entity.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        });
    }

    private void verifyCode(final String code) {
        new WalletApi<Object>().verifyCode(code, "pay_password", new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> entity) {
                resetCode = code;
                resetKey = entity.getData();
                codeLayout.setVisibility(View.GONE);
                forgetText.setVisibility(View.GONE);
                passwordEdit.setVisibility(View.VISIBLE);
                showStep(STEP_NEW);
            }

            @Override
            public void onOtherRet(BaseEntity<String> entity, int code) {
                Toast.makeText(activityContext, "" + entity.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        });
    }
}
