/*
 * One pair of inputs and two buttons serve two flows, and initData chooses between them once. In
 * the email flow, both steps post JSON through VerifyRequest and end in emailCallback. In the
 * phone flow, the code is sent by LoginHelper and the binding goes through
 * AccountApi.changeMobile. A successful binding writes the new value into the session's user data
 * and calls login again with that data and the stored password, then closes the screen. The bind
 * button is disabled while its request runs and enabled again when the request ends.
 */
package com.galdetor.forum.activity.My;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.BaseResultEntity;

import java.util.HashMap;
import java.util.Map;

import app.config.BaseResultCallback;
import app.forum.core.request.VerifyRequest;
import app.js.upload.PhoneBindState;
import app.net.endpoint.ApiPaths;
import app.net.http.HttpRequest;
import app.network.api.AccountApi;
import common.net.RetrofitClient;
import lib.app.forum.util.LoginHelper;
import lib.common.account.session.UserSession;
import retrofit2.Call;

/**
 * Binds a phone number to the account: the number gets a verification code, and the number with
 * its code is saved. With the extra "email" (and on sites abroad, which bind an email instead) it
 * binds an email the same way.
 */
public class BindPhoneActivity extends BaseActivity {

    public Toolbar toolbar;
    public EditText phoneInput;
    public EditText codeInput;
    public Button sendCodeButton;
    public Button bindButton;
    /** Whether an email is bound instead of a phone. */
    public boolean email;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_phone);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_code);
        sendCodeButton = findViewById(R.id.btn_send_code);
        bindButton = findViewById(R.id.btn_bind);
        // Email mode is on if the extra asks for it or PhoneBindState is 1. It is decided once, so
        // the screen keeps the same mode for as long as it is open.
        email = getIntent().getBooleanExtra("email", false) || PhoneBindState.getState() == 1;
        setToolbarTitle(toolbar, getString(email ? R.string.account4_bind_email_title : R.string.screens_bind_phone_title));
        if (email) {
            phoneInput.setHint(R.string.account4_email);
            // The same input is used for the email address; only its hint and keyboard type
            // change.
            phoneInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    public final void sendCode() {
        String phone = phoneInput.getText().toString().trim();
        // The text is trimmed, so an input of only spaces counts as empty.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, email ? R.string.account4_email_empty : R.string.screens_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled before either request. On the email path, emailCallback's onAfter
        // enables it again; on the phone path, the button is passed to LoginHelper.
        sendCodeButton.setEnabled(false);
        if (email) {
            JSONObject params = new JSONObject();
            params.put("email", phone);
            // A null boundEmail makes the callback only show the sent text and leave the screen
            // open.
            new VerifyRequest<BaseResultEntity>().post(ApiPaths.sendEmailCode, params, emailCallback(getString(R.string.screens_code_sent), null));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "bind");
        // The phone path sends a map with type bind, where the email path sends JSON.
        LoginHelper.sendVerifyCode(this, params, sendCodeButton);
    }

    public final void bind() {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        // If either field is empty, the same empty-input message shows, even when only the code is
        // missing.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            Toast.makeText(this, email ? R.string.account4_email_empty : R.string.screens_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled so that a second tap cannot send the request again while it runs.
        bindButton.setEnabled(false);
        if (email) {
            JSONObject params = new JSONObject();
            params.put("email", phone);
            params.put("code", code);
            // Passing the email makes the callback store it in the user data and close the screen
            // when the binding succeeds.
            new VerifyRequest<BaseResultEntity>().post(ApiPaths.changeEmail, params, emailCallback(getString(R.string.screens_phone_bound), phone));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        RetrofitClient.create(AccountApi.class).changeMobile(params).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> response) {
                UserSession session = UserSession.getInstance();
                // The new number is written into the session's user data, and login is then called
                // again with that data and the stored password.
                session.getUserData().phone = phone;
                session.login(session.getUserData(), session.getPassword());
                Toast.makeText(BindPhoneActivity.this, R.string.screens_phone_bound, Toast.LENGTH_SHORT).show();
                finish();
            }

            // A refusal or failure shows nothing here, but onAfter still enables the button again.
            @Override
            public void onOtherRet(BaseEntity<String> response, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
                bindButton.setEnabled(true);
            }
        });
    }

    /**
     * The answer to an email code or binding: on success the done text shows (and a bound email is
     * kept in the user's data, closing the screen), else the server's text.
     */
    public final BaseResultCallback<BaseResultEntity> emailCallback(final String done, final String boundEmail) {
        return new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity response) {
                // Any ret other than 0 counts as a refusal. It shows the server's text and leaves
                // the screen open.
                if (response.getRet() != 0) {
                    Toast.makeText(BindPhoneActivity.this, response.getText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (boundEmail != null) {
                    UserSession session = UserSession.getInstance();
                    session.getUserData().email = boundEmail;
                    session.login(session.getUserData(), session.getPassword());
                    // The done text shows in both cases. When an email was bound, it shows after
                    // finish has been called.
                    finish();
                }
                Toast.makeText(BindPhoneActivity.this, done, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                Toast.makeText(BindPhoneActivity.this, R.string.http_request_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
                // One callback serves both email steps, so both buttons are enabled again
                // whichever request this answers, on success and on failure alike.
                sendCodeButton.setEnabled(true);
                bindButton.setEnabled(true);
            }
        };
    }
}
