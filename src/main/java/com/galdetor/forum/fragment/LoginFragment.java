package com.galdetor.forum.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.login.RegistIdentifyPhoneActivity;
import com.galdetor.forum.base.BaseFragment;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.HashMap;
import java.util.Map;

import app.forum.core.event.LoginSuccessEvent;
import app.js.upload.FindPasswordHelper;
import app.network.api.AccountApi;
import common.net.RetrofitClient;
import lib.app.forum.util.LoginHelper;
import lib.common.account.session.UserSession;
import retrofit2.Call;

/**
 * Login with user name and password (the account is saved for the saved-accounts list), or with
 * a phone and the SMS code sent to it. On success the user is kept in the session and a
 * LoginSuccessEvent is posted (the login screen then closes). Arguments: fill_account (put the
 * last user's name in the name box), username (a name to put there instead).
 */
public class LoginFragment extends BaseFragment {

    public EditText usernameInput;
    public EditText passwordInput;
    public Button loginButton;
    public EditText phoneInput;
    public EditText codeInput;
    public Button sendCodeButton;
    public Button codeLoginButton;

    public static LoginFragment newInstance(Bundle args) {
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void init() {
        usernameInput = getRootView().findViewById(R.id.et_username);
        passwordInput = getRootView().findViewById(R.id.et_password);
        loginButton = getRootView().findViewById(R.id.btn_login);
        Bundle args = getArguments();
        if (args != null) {
            String username = args.getString("username");
            if (TextUtils.isEmpty(username) && args.getBoolean("fill_account", true) && UserSession.getInstance().getUserData() != null) {
                username = UserSession.getInstance().getUserData().getUsername();
            }
            usernameInput.setText(username);
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        View forgetPassword = getRootView().findViewById(R.id.tv_forget_password);
        forgetPassword.setVisibility(FindPasswordHelper.hasFindPasswordFeature(context) ? View.VISIBLE : View.GONE);
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPasswordHelper.openFindPassword(context);
            }
        });
        getRootView().findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RegistIdentifyPhoneActivity.class));
            }
        });
        phoneInput = getRootView().findViewById(R.id.et_phone);
        codeInput = getRootView().findViewById(R.id.et_code);
        sendCodeButton = getRootView().findViewById(R.id.btn_send_code);
        codeLoginButton = getRootView().findViewById(R.id.btn_code_login);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        codeLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeLogin();
            }
        });
    }

    /** Asks the server to send a login code to the phone (user/send-verify-code). */
    public final void sendCode() {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, R.string.screens_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        sendCodeButton.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "login");
        RetrofitClient.create(AccountApi.class).sendVerifyCode(params).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> response) {
                Toast.makeText(context, R.string.screens_code_sent, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<String> response, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
                if (sendCodeButton != null) {
                    sendCodeButton.setEnabled(true);
                }
            }
        });
    }

    /** Logs in with the phone and the code sent to it (user/verifycode-login). */
    public final void codeLogin() {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            Toast.makeText(context, R.string.screens_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        codeLoginButton.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        RetrofitClient.create(AccountApi.class).verifyCodeLogin(params).enqueue(new QfCallback<BaseEntity<UserDataEntity>>() {
            @Override
            public void onSuc(BaseEntity<UserDataEntity> response) {
                UserSession.getInstance().login(response.getData(), null);
                MyApplication.getBus().post(new LoginSuccessEvent());
            }

            @Override
            public void onOtherRet(BaseEntity<UserDataEntity> response, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
                if (codeLoginButton != null) {
                    codeLoginButton.setEnabled(true);
                }
            }
        });
    }

    public final void login() {
        final String username = usernameInput.getText().toString().trim();
        final String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Toast.makeText(context, R.string.screens_login_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        loginButton.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        RetrofitClient.create(AccountApi.class).login(params).enqueue(new QfCallback<BaseEntity<UserDataEntity>>() {
            @Override
            public void onSuc(BaseEntity<UserDataEntity> response) {
                LoginHelper.saveAccount(response.getData(), password);
                UserSession.getInstance().login(response.getData(), password);
                MyApplication.getBus().post(new LoginSuccessEvent());
            }

            @Override
            public void onOtherRet(BaseEntity<UserDataEntity> response, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
                if (loginButton != null) {
                    loginButton.setEnabled(true);
                }
            }
        });
    }
}
