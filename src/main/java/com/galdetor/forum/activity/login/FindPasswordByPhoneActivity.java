/*
 * Resets a forgotten password in two requests from one screen. sendCode has LoginHelper send a
 * code to the typed phone. resetPassword posts the phone, that code and the new password through
 * AccountApi.findPwd. Both read the same phone field, so the phone must still match the one the
 * code went to when the form is submitted. A success shows a confirmation toast and closes the
 * screen, and the submit button stays disabled while the request is pending.
 */
package com.galdetor.forum.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;

import java.util.HashMap;
import java.util.Map;

import app.network.api.AccountApi;
import common.net.RetrofitClient;
import lib.app.forum.util.LoginHelper;
import retrofit2.Call;

/**
 * The native flow for finding a lost password with the account's phone number: a code sent to the
 * phone (user/send-verify-code) and a new password (user/find-pwd), after which the new password
 * logs in.
 */
public class FindPasswordByPhoneActivity extends BaseActivity {

    public EditText phoneInput;
    public EditText codeInput;
    public EditText passwordInput;
    public Button sendCodeButton;
    public Button submitButton;

    @Override
    public void initViews() {
        // The form is shown at once, with no loading view over it.
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_find_password_by_phone);
        setSlidrCanBack();
        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_code);
        passwordInput = findViewById(R.id.et_password);
        sendCodeButton = findViewById(R.id.btn_send_code);
        submitButton = findViewById(R.id.btn_submit);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    public final void sendCode() {
        // Surrounding spaces are trimmed, and a blank phone stops here with a toast and sends
        // nothing.
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.screens_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // RegistIdentifyPhoneActivity sends the type "register" for its codes; this screen sends
        // "find".
        params.put("type", "find");
        LoginHelper.sendVerifyCode(this, params, sendCodeButton);
    }

    public final void resetPassword() {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        // The password is taken as typed and is not trimmed, so leading or trailing spaces become
        // part of it; only the phone and the code are checked for blank.
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.screens_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Re-enabled in onAfter, so a second tap cannot send a second reset while this one is
        // pending.
        submitButton.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        RetrofitClient.create(AccountApi.class).findPwd(params).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> response) {
                Toast.makeText(FindPasswordByPhoneActivity.this, R.string.account1_password_reset, Toast.LENGTH_SHORT).show();
                // Nothing from the response body is used; a success only confirms and ends this
                // screen.
                finish();
            }

            @Override
            public void onOtherRet(BaseEntity<String> response, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
                submitButton.setEnabled(true);
            }
        });
    }
}
