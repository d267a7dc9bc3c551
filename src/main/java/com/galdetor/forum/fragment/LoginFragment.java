/*
 * Builds the login screen from fragment_login and wires its three login paths to requests, all of
 * which end in the callback made by loggedIn. init must run first: it finds the views, prefills
 * the name, sets the click handlers and, where the site turns country codes on, sets intelcode to
 * the default prefix. The password path passes the password to loggedIn, so the account is saved.
 * The SMS and third-party paths pass null, so nothing is saved. intelcode is state shared by
 * chooseNational, which sets it, and phoneWithCode, which reads it for both the code request and
 * the code login.
 */
package com.galdetor.forum.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.login.RegistIdentifyPhoneActivity;
import com.galdetor.forum.base.BaseFragment;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.login.SelectCountryEntity;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import app.forum.core.event.LoginSuccessEvent;
import app.js.upload.AccountValidator;
import app.js.upload.FindPasswordHelper;
import app.js.upload.SiteSettings;
import app.network.api.AccountApi;
import common.net.RetrofitClient;
import lib.app.forum.util.LoginHelper;
import lib.common.account.session.UserSession;
import retrofit2.Call;

/**
 * Login with user name and password (the account is saved for the saved-accounts list), or with
 * a phone and the SMS code sent to it (with the country code chosen from user/national-mobile
 * where the site's open_national is on), or with a WeChat, QQ or Weibo account through ShareSDK's
 * authorization and user/third-login. On success the user is kept in the session and a
 * LoginSuccessEvent is posted (the login screen then closes). Arguments: fill_account (put the
 * last user's name in the name box), username (a name to put there instead).
 */
public class LoginFragment extends BaseFragment {

    /**
     * These view fields are null until init runs, so login, sendCode and codeLogin must not be
     * called before then.
     */
    public EditText usernameInput;
    public EditText passwordInput;
    public Button loginButton;
    public EditText phoneInput;
    public EditText codeInput;
    public Button sendCodeButton;
    public Button codeLoginButton;
    public TextView nationalText;
    /** The chosen calling code (e.g. "+86"), null where the site has no country codes. */
    public String intelcode;

    /**
     * The arguments may be null; init then prefills nothing.
     */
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
        // Without arguments nothing is prefilled, not even the last user's name.
        if (args != null) {
            String username = args.getString("username");
            // An explicit username wins. The session user's name is used only when username is
            // empty, fill_account is true or absent (it defaults to true) and a session user
            // exists. For example, no username and no fill_account key with a logged-in user gives
            // that user's name. fill_account false with no username calls setText with null.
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
        // The link is hidden where the find-password feature is off, but its click handler is set
        // either way.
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
                // Opens the phone-verification screen. This fragment does not listen for that
                // screen's result.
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
        nationalText = getRootView().findViewById(R.id.tv_national);
        // Where country codes are off, intelcode stays null and the label keeps its layout
        // visibility, so phone numbers go to the server without a calling code.
        if (SiteSettings.getInstance().getOpenNational() > 0) {
            intelcode = SiteSettings.getInstance().getDefaultNationalPrefix();
            // The label is the country, a space, then the code. chooseNational writes the same
            // format.
            nationalText.setText(SiteSettings.getInstance().getDefaultNationalCountry() + " " + intelcode);
            nationalText.setVisibility(View.VISIBLE);
            nationalText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseNational();
                }
            });
        }
        // Each platform button starts the same flow with its own ShareSDK name.
        thirdLoginButton(R.id.btn_login_wechat, Wechat.NAME);
        thirdLoginButton(R.id.btn_login_qq, QQ.NAME);
        thirdLoginButton(R.id.btn_login_weibo, SinaWeibo.NAME);
    }

    /**
     * platformName is final so that the click listener can capture it.
     */
    private void thirdLoginButton(int id, final String platformName) {
        getRootView().findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdLogin(context, platformName);
            }
        });
    }

    /**
     * Authorizes with the platform's app (ShareSDK's showUser) and logs in with the user it gives
     * through user/third-login; the server makes an account for a platform user it has not seen.
     */
    public static void thirdLogin(final Context context, String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener must be set before showUser, or the outcome would reach no handler.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // After authorization completes, the platform's local store holds the user's id,
                // name and icon.
                PlatformDb db = platform.getDb();
                Map<String, Object> params = new HashMap<>();
                params.put("thirdPartyType", platform.getName());
                params.put("openId", db.getUserId());
                // Read by key, unlike the other values. The entry holds whatever get returns when
                // the store has no unionid.
                params.put("unionId", db.get("unionid"));
                params.put("nickname", db.getUserName());
                params.put("avatar", db.getUserIcon());
                // No password and no button: the account is not added to the saved accounts, and
                // no button is re-enabled afterwards.
                RetrofitClient.create(AccountApi.class).thirdLogin(params).enqueue(loggedIn(null, null));
            }

            @Override
            public void onError(Platform platform, int action, Throwable error) {
                // An authorization error never reaches the server; only the toast is shown.
                toast(context, R.string.acc3_authorize_failed);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                toast(context, R.string.acc3_authorize_cancelled);
            }
        });
        // Starts the authorization; its outcome arrives in the listener set above.
        platform.showUser(null);
    }

    /** ShareSDK may report on its own thread: the toast shows on the main one. */
    private static void toast(final Context context, final int text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Lists the countries of user/national-mobile; the one chosen gives the phone's calling code. */
    public final void chooseNational() {
        // The list is fetched again each time the label is tapped; nothing is cached.
        RetrofitClient.create(AccountApi.class).getNationalMobiles().enqueue(new QfCallback<BaseEntity<List<SelectCountryEntity.CountryDataEntity>>>() {
            @Override
            public void onSuc(BaseEntity<List<SelectCountryEntity.CountryDataEntity>> response) {
                final List<SelectCountryEntity.CountryDataEntity> countries = response.getData();
                // labels is filled index for index from countries, so which in the click handler
                // picks the matching country.
                String[] labels = new String[countries.size()];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = countries.get(i).getCountry() + " " + countries.get(i).getIntelcode();
                }
                new AlertDialog.Builder(context).setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Changing intelcode here changes what phoneWithCode returns for the next
                        // send or login, even if a code was already sent under the old code.
                        intelcode = countries.get(which).getIntelcode();
                        nationalText.setText(countries.get(which).getCountry() + " " + intelcode);
                    }
                }).show();
            }

            // Other reply codes and failures open no dialog and leave intelcode as it was.
            @Override
            public void onOtherRet(BaseEntity<List<SelectCountryEntity.CountryDataEntity>> response, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<List<SelectCountryEntity.CountryDataEntity>>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /** The phone as the server keys it: "+86 13800000000" where a calling code is chosen. */
    private String phoneWithCode() {
        String phone = phoneInput.getText().toString().trim();
        // With intelcode null the bare number is returned, e.g. "13800000000".
        return intelcode == null ? phone : intelcode + " " + phone;
    }

    /** Asks the server to send a login code to the phone (user/send-verify-code). */
    public final void sendCode() {
        String phone = phoneInput.getText().toString().trim();
        // Text that is empty after trimming counts as empty.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, R.string.screens_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The number is checked against the calling code only where one is chosen. Without a code,
        // any non-empty text is sent.
        if (intelcode != null && !AccountValidator.isValidAccount(intelcode, phone)) {
            Toast.makeText(context, R.string.acc3_phone_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phoneWithCode());
        params.put("type", "login");
        // The button is passed along with the request, so LoginHelper can act on it.
        LoginHelper.sendVerifyCode(context, params, sendCodeButton);
    }

    /** Logs in with the phone and the code sent to it (user/verifycode-login). */
    public final void codeLogin() {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        // A missing code shows the same empty-phone message as a missing phone.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            Toast.makeText(context, R.string.screens_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays disabled until loggedIn's onAfter turns it back on, so a second tap cannot send a
        // second request in the meantime.
        codeLoginButton.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phoneWithCode());
        params.put("code", code);
        // password is null, so an SMS login is not added to the saved accounts.
        RetrofitClient.create(AccountApi.class).verifyCodeLogin(params).enqueue(loggedIn(null, codeLoginButton));
    }

    public final void login() {
        final String username = usernameInput.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are part of it; only the name
        // is trimmed.
        final String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Toast.makeText(context, R.string.screens_login_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Turned back on in loggedIn's onAfter.
        loginButton.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        // Passing the password makes loggedIn save the account with it.
        RetrofitClient.create(AccountApi.class).login(params).enqueue(loggedIn(password, loginButton));
    }

    /**
     * A login's answer: the account is saved when it came with a password, the session is the
     * user's and the login screen is told; the button (if any) is on again once it answers.
     */
    public static QfCallback<BaseEntity<UserDataEntity>> loggedIn(final String password, final View button) {
        return new QfCallback<BaseEntity<UserDataEntity>>() {
            @Override
            public void onSuc(BaseEntity<UserDataEntity> response) {
                // Only the name-and-password path gives a password; SMS and third-party logins
                // skip saving.
                if (password != null) {
                    LoginHelper.saveAccount(response.getData(), password);
                }
                // afterLogin runs before the event is posted, so listeners of LoginSuccessEvent
                // see the state it leaves.
                LoginHelper.afterLogin(response.getData());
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
                // button is null for third-party logins, which have no button to restore.
                if (button != null) {
                    button.setEnabled(true);
                }
            }
        };
    }
}
