package com.galdetor.forum.activity.My;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;

import java.util.HashMap;
import java.util.Map;

import app.network.api.AccountApi;
import common.net.RetrofitClient;
import lib.common.account.session.UserSession;
import retrofit2.Call;

/**
 * Binds a phone number to the account: the number gets a verification code, and the number with
 * its code is saved.
 */
public class BindPhoneActivity extends BaseActivity {

    public Toolbar toolbar;
    public EditText phoneInput;
    public EditText codeInput;
    public Button sendCodeButton;
    public Button bindButton;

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
        setToolbarTitle(toolbar, getString(R.string.screens_bind_phone_title));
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
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.screens_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        sendCodeButton.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "bind");
        RetrofitClient.create(AccountApi.class).sendVerifyCode(params).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> response) {
                Toast.makeText(BindPhoneActivity.this, R.string.screens_code_sent, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<String> response, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
                sendCodeButton.setEnabled(true);
            }
        });
    }

    public final void bind() {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.screens_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        bindButton.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        RetrofitClient.create(AccountApi.class).changeMobile(params).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> response) {
                UserSession session = UserSession.getInstance();
                session.getUserData().phone = phone;
                session.login(session.getUserData(), session.getPassword());
                Toast.makeText(BindPhoneActivity.this, R.string.screens_phone_bound, Toast.LENGTH_SHORT).show();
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
                bindButton.setEnabled(true);
            }
        });
    }
}
