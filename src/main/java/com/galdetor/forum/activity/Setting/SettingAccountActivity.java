/*
 * Shows and edits the logged-in user's account settings, reading every value from UserSession.
 * initData wires the rows once. The phone row opens the verify or the bind screen. The password
 * row toggles an inline form whose button calls changePassword. Each platform row calls authorize,
 * whose success callback runs bindPlatform on the UI thread. onResume redraws the phone, email and
 * platform texts from the session, and bindPlatform calls it again after a bind so the new
 * nickname shows.
 */
package com.galdetor.forum.activity.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.BindPhoneActivity;
import com.galdetor.forum.activity.My.VerifyBindPhoneActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.HashMap;
import java.util.Map;

import app.js.upload.AppUtils;
import app.network.api.AccountApi;
import app.network.api.WalletApi;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import common.net.RetrofitClient;
import lib.app.forum.util.LoginHelper;
import lib.common.account.session.UserSession;
import retrofit2.Call;

/**
 * Account and security screen of the logged-in user: shows the account's user name and bound phone;
 * the phone row binds a phone, or changes the bound one after verifying it. The email row binds an
 * email, the password row changes the login password given the old one, and the third-party rows
 * bind the account that the platform's authorization hands.
 */
public class SettingAccountActivity extends BaseActivity {

    /** The third-party platforms (ShareSDK's names) and the ids of their rows and texts. */
    private static final String[] PLATFORMS = {Wechat.NAME, QQ.NAME, SinaWeibo.NAME};
    /**
     * Parallel to PLATFORMS: initData and onResume index all three arrays with the same i, so they
     * must keep the same length and order.
     */
    private static final int[] PLATFORM_ROWS = {R.id.rl_bind_wechat, R.id.rl_bind_qq, R.id.rl_bind_weibo};
    private static final int[] PLATFORM_TEXTS = {R.id.tv_wechat, R.id.tv_qq, R.id.tv_weibo};

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or those lookups find no views.
        setContentView(R.layout.activity_setting_account);
        setSlidrCanBack();
        ((TextView) findViewById(R.id.tv_account_name)).setText(UserSession.getInstance().getUsername());
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_bind_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty phone counts as unbound. A bound phone is verified first, on
                // VerifyBindPhoneActivity, before it can be changed.
                boolean bound = !TextUtils.isEmpty(UserSession.getInstance().getUserData().getPhone());
                startActivity(new Intent(SettingAccountActivity.this, bound ? VerifyBindPhoneActivity.class : BindPhoneActivity.class));
            }
        });
        findViewById(R.id.rl_bind_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email binding reuses the phone-binding screen with the boolean extra "email" set
                // to true.
                startActivity(new Intent(SettingAccountActivity.this, BindPhoneActivity.class).putExtra("email", true));
            }
        });
        findViewById(R.id.rl_change_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View form = findViewById(R.id.ll_change_pwd);
                // Toggles the form: visible becomes gone, and gone or invisible becomes visible.
                form.setVisibility(form.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        findViewById(R.id.btn_change_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
        for (int i = 0; i < PLATFORMS.length; i++) {
            // Copied into a final local so each listener captures its own platform; the loop
            // variable i changes and cannot be captured.
            final String platform = PLATFORMS[i];
            findViewById(PLATFORM_ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authorize(platform);
                }
            });
        }
    }

    /** Changes the login password from the old one typed to the new one. */
    public final void changePassword() {
        final EditText oldInput = findViewById(R.id.et_old_pwd);
        final EditText newInput = findViewById(R.id.et_new_pwd);
        // Read once and captured, so the success handler stores exactly the password that was
        // sent, even if the field is edited while the request runs.
        final String newPassword = newInput.getText().toString();
        // Both fields must be non-empty or no request is sent. Spaces count as content here.
        if (TextUtils.isEmpty(oldInput.getText()) || TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, R.string.account4_password_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("old_pwd", oldInput.getText().toString());
        params.put("new_pwd", newPassword);
        RetrofitClient.create(WalletApi.class).changePassword(params).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> response) {
                UserDataEntity user = UserSession.getInstance().getUserData();
                // Logs the session in again with the new password, so the session's password
                // matches the one just accepted.
                UserSession.getInstance().login(user, newPassword);
                // Saved login accounts are updated only if this user id already has one; an
                // account that was not saved is not added.
                if (LoginHelper.getLoginEntity(user.getUser_id()) != null) {
                    LoginHelper.saveAccount(user, newPassword);
                }
                oldInput.setText("");
                newInput.setText("");
                findViewById(R.id.ll_change_pwd).setVisibility(View.GONE);
                Toast.makeText(SettingAccountActivity.this, R.string.account4_password_changed, Toast.LENGTH_SHORT).show();
            }

            // For other return codes and failures nothing is shown, and the form stays open with
            // its input intact.
            @Override
            public void onOtherRet(BaseEntity<String> response, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /** Asks the platform to authorize the app, then binds the account it hands to the user. */
    public final void authorize(String name) {
        // The result arrives through the listener, which is set before authorize() is called.
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int action, HashMap<String, Object> result) {
                // Posted to the UI thread, so the bind request and its views run there whatever
                // thread the callback came on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindPlatform(platform);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SettingAccountActivity.this, R.string.account4_authorize_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // Cancelling the authorization shows nothing and binds nothing.
            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        platform.authorize();
    }

    /** Binds the account that the platform authorized to the user (user/bind-platform-account). */
    public final void bindPlatform(final Platform platform) {
        // Nickname and open id come from the platform's local db, which the authorization filled.
        // The nickname is captured for the success handler.
        final String nickname = platform.getDb().getUserName();
        Map<String, Object> params = new HashMap<>();
        params.put("thirdPartyType", platform.getName());
        params.put("openId", platform.getDb().getUserId());
        params.put("nickname", nickname);
        RetrofitClient.create(AccountApi.class).bindPlatformAccount(params).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> response) {
                UserSession session = UserSession.getInstance();
                // The platforms map is created on the first bind. Its key is the ShareSDK name,
                // the same string as in PLATFORMS, so onResume finds the entry.
                if (session.getUserData().platforms == null) {
                    session.getUserData().platforms = new HashMap<>();
                }
                session.getUserData().platforms.put(platform.getName(), nickname);
                // Hands the changed user data back to the session through login, keeping the
                // current password.
                session.login(session.getUserData(), session.getPassword());
                Toast.makeText(SettingAccountActivity.this, R.string.screens_phone_bound, Toast.LENGTH_SHORT).show();
                // Calls onResume directly to redraw the phone, email and platform texts with the
                // new nickname.
                onResume();
            }

            @Override
            public void onOtherRet(BaseEntity<String> response, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or empty phone shows the unbound text; otherwise it is shown through
        // AppUtils.maskPhone.
        String phone = UserSession.getInstance().getUserData().getPhone();
        ((TextView) findViewById(R.id.tv_phone)).setText(TextUtils.isEmpty(phone) ? getString(R.string.account2_phone_unbound) : AppUtils.maskPhone(phone));
        UserDataEntity user = UserSession.getInstance().getUserData();
        ((TextView) findViewById(R.id.tv_email)).setText(TextUtils.isEmpty(user.getEmail()) ? getString(R.string.account2_phone_unbound) : AppUtils.maskEmail(user.getEmail()));
        for (int i = 0; i < PLATFORMS.length; i++) {
            // A null map or a missing key shows the unbound text. For example, with only Wechat
            // bound, the QQ and Weibo rows read unbound.
            String nickname = user.platforms == null ? null : user.platforms.get(PLATFORMS[i]);
            ((TextView) findViewById(PLATFORM_TEXTS[i])).setText(nickname == null ? getString(R.string.account2_phone_unbound) : nickname);
        }
    }

    /**
     * Left empty because all view setup happens in initData.
     */
    @Override
    public void initViews() {
    }
}
