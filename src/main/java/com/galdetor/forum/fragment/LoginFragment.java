package com.galdetor.forum.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseFragment;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.HashMap;
import java.util.Map;

import app.forum.core.event.LoginSuccessEvent;
import app.network.api.AccountApi;
import common.net.RetrofitClient;
import lib.common.account.session.UserSession;
import retrofit2.Call;

/**
 * Login with user name and password. On success the user is kept in the session and a
 * LoginSuccessEvent is posted (the login screen then closes). Arguments: fill_account (put the
 * last user's name in the name box), username (a name to put there instead).
 */
public class LoginFragment extends BaseFragment {

    public EditText usernameInput;
    public EditText passwordInput;
    public Button loginButton;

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
