/*
 * Exercises the account-security screens against the shared local server, which both issues the
 * codes and records the bindings the tests read back. Each flow types into the real screens and
 * polls for the server's code or the resulting toast. It then checks the server or a fresh login,
 * with direct AccountApi calls where a second user must be refused. bindByTheCodeSent always tries
 * a wrong code before the right one, bindPhone binds through the API without any screen, and open
 * gives every screen three idle steps.
 */
package com.galdetor.forum.activity.Setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.Forum.ForumPlateActivity;
import com.galdetor.forum.activity.Forum.ForumPublishActivity;
import com.galdetor.forum.activity.My.BindPhoneActivity;
import com.galdetor.forum.activity.My.VerifyBindPhoneActivity;
import com.galdetor.forum.activity.SettingActivity;
import com.galdetor.forum.entity.home.BaseSettingEntity;
import com.galdetor.forum.fragment.forum.ForumPlateFragment;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.config.BaseResultCallback;
import app.forum.api.ApiLoader;
import app.js.upload.AppUtils;
import app.js.upload.SiteSettings;
import app.network.api.AccountApi;
import app.widget.ConfirmDialog3;
import cn.sharesdk.framework.Platform;
import common.net.RetrofitClient;
import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.text;
import static com.galdetor.forum.TestDevice.texts;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Account security from the settings hub: a phone bound by the code sent to it (a wrong code refused),
 * an email bound by its code, the login password changed, a third-party account bound through its authorization, an action that needs a bound phone, and a
 * bound phone verified before it is changed.
 */
public class AccountBindingTest extends ScreenTest {

    @After
    public void resetTheServer() {
        server.accountSecurity.requireBoundPhone(false);
    }

    @Test
    public void aPhoneIsBoundByTheCodeSentToIt() throws Exception {
        TestDevice.logIn("phone_binder", "secret");
        SettingActivity settings = open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.rl_setting_account).performClick();
        Intent intent = waitForStartedActivity(settings, SettingAccountActivity.class);
        SettingAccountActivity account = open(SettingAccountActivity.class, intent);
        assertEquals(account.getString(R.string.account2_phone_unbound), ((TextView) account.findViewById(R.id.tv_phone)).getText().toString());
        account.findViewById(R.id.rl_bind_phone).performClick();
        BindPhoneActivity bind = open(BindPhoneActivity.class, waitForStartedActivity(account, BindPhoneActivity.class));
        bindByTheCodeSent(bind, "13800138000", server.accountSecurity::bindPhoneCode);
        // Called directly so the account screen refreshes its rows after the bind screen finished;
        // the masked number is expected right after.
        account.onResume();
        assertEquals(AppUtils.maskPhone("13800138000"), ((TextView) account.findViewById(R.id.tv_phone)).getText().toString());
        // A fresh login reads the phone back from the server, showing the binding was stored there
        // and not only displayed.
        assertEquals("13800138000", TestDevice.logIn("phone_binder", "secret").getPhone());

        // Another user can't bind that phone.
        TestDevice.logIn("phone_taker", "secret");
        Map<String, Object> params = new HashMap<>();
        params.put("phone", "13800138000");
        params.put("type", "bind");
        // The code is requested and read exactly as for a real bind, so the refusal can only come
        // from the phone already belonging to phone_binder.
        RetrofitClient.create(AccountApi.class).sendVerifyCode(params).execute();
        params.put("code", server.accountSecurity.bindPhoneCode("13800138000"));
        assertEquals("该手机号已绑定其他账号", RetrofitClient.create(AccountApi.class).changeMobile(params).execute().body().getText());
    }

    @Test
    public void anEmailIsBoundByTheCodeSentToIt() throws Exception {
        TestDevice.logIn("email_binder", "secret");
        SettingAccountActivity account = open(SettingAccountActivity.class, new Intent());
        assertEquals("未绑定", text(account, R.id.tv_email));
        account.findViewById(R.id.rl_bind_email).performClick();
        BindPhoneActivity bind = open(BindPhoneActivity.class, waitForStartedActivity(account, BindPhoneActivity.class));
        bindByTheCodeSent(bind, "binder@example.com", server.accountSecurity::emailCode);
        account.onResume();
        assertEquals(AppUtils.maskEmail("binder@example.com"), text(account, R.id.tv_email));
        assertEquals("binder@example.com", TestDevice.logIn("email_binder", "secret").getEmail());
    }

    @Test
    public void theLoginPasswordChangesGivenTheOldOne() throws Exception {
        TestDevice.logIn("password_changer", "secret");
        SettingAccountActivity account = open(SettingAccountActivity.class, new Intent());
        account.findViewById(R.id.rl_change_pwd).performClick();
        ((EditText) account.findViewById(R.id.et_old_pwd)).setText("wrong");
        ((EditText) account.findViewById(R.id.et_new_pwd)).setText("newsecret");
        account.findViewById(R.id.btn_change_pwd).performClick();
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) account.findViewById(R.id.et_old_pwd)).setText("secret");
        account.findViewById(R.id.btn_change_pwd).performClick();
        waitUntil(() -> "密码已修改".equals(ShadowToast.getTextOfLatestToast()));
        idle(1);
        // After the change the session holds the new password, and the login API gives ret 1 for
        // the old one and 0, the value bindPhone treats as success, for the new one.
        assertEquals("newsecret", UserSession.getInstance().getPassword());
        assertEquals(1, login("password_changer", "secret"));
        assertEquals(0, login("password_changer", "newsecret"));
    }

    @Test
    public void aThirdPartyAccountIsBoundThroughItsAuthorization() throws Exception {
        UserDataEntity first = TestDevice.logIn("wechat_binder", "secret");
        SettingAccountActivity account = open(SettingAccountActivity.class, new Intent());
        assertEquals("未绑定", text(account, R.id.tv_wechat));
        account.findViewById(R.id.rl_bind_wechat).performClick();
        // Platform.agreeAs answers the authorization the tap opened, with open id wx-open-1 and
        // the name the WeChat row is then expected to show.
        Platform.agreeAs("wx-open-1", "微信好友");
        waitUntil(() -> "微信好友".equals(text(account, R.id.tv_wechat)));
        // The server maps the Wechat open id to the first user's id, the mapping the login at the
        // end relies on.
        assertEquals(Integer.valueOf(first.getUser_id()), server.accountSecurity.platformUser("Wechat", "wx-open-1"));
        idle(1);

        // Another user can't bind the same WeChat account.
        UserSession.getInstance().logout();
        TestDevice.logIn("wechat_other", "secret");
        SettingAccountActivity other = open(SettingAccountActivity.class, new Intent());
        other.findViewById(R.id.rl_bind_wechat).performClick();
        Platform.agreeAs("wx-open-1", "微信好友");
        waitUntil(() -> "该账号已绑定其他用户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", text(other, R.id.tv_wechat));
        // The refused bind must leave the mapping on the first user.
        assertEquals(Integer.valueOf(first.getUser_id()), server.accountSecurity.platformUser("Wechat", "wx-open-1"));
        idle(1);

        // The bound WeChat account logs into its user.
        Map<String, Object> login = new HashMap<>();
        login.put("thirdPartyType", "Wechat");
        login.put("openId", "wx-open-1");
        // thirdLogin with the bound open id returns the first user's data, not a new account.
        assertEquals(first.getUser_id(), RetrofitClient.create(AccountApi.class).thirdLogin(login).execute().body().getData().getUser_id());
    }

    @Test
    public void postingWhereTheSiteAsksForABoundPhoneAsksToBindOneFirst() throws Exception {
        server.accountSecurity.requireBoundPhone(true);
        TestDevice.logIn("unbound_poster", "secret");
        // The site settings are fetched and stored by hand so SiteSettings knows the phone limit
        // before the board opens; the wait below needs its post value to be 1.
        new ApiLoader<BaseSettingEntity>().load(new BaseResultCallback<BaseSettingEntity>() {
            @Override
            public void onSuccess(BaseSettingEntity entity) {
                SiteSettings.getInstance().setSettings(entity.getData());
            }
        });
        waitUntil(() -> SiteSettings.getInstance().getPhoneLimit() != null && SiteSettings.getInstance().getPhoneLimit().post == 1);
        ForumPlateActivity board = open(ForumPlateActivity.class, new Intent().putExtra("fid", "2").putExtra("FNAME", "综合讨论"));
        ForumPlateFragment page = fragment(board, ForumPlateFragment.class);
        waitUntil(() -> page.theme != null);
        page.iv_publish.performClick();
        idle(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog3 && dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("为了您的帐号安全，请先绑定手机号"));
        // No activity may start before the dialog is confirmed; the check pops nothing because the
        // queue is empty.
        assertNull(org.robolectric.Shadows.shadowOf(board).getNextStartedActivity());
        ((ConfirmDialog3) dialog).getPositiveButton().performClick();
        waitForStartedActivity(board, BindPhoneActivity.class);

        // With a phone bound the publish screen opens.
        bindPhone("unbound_poster", "13900139000");
        page.iv_publish.performClick();
        waitForStartedActivity(board, ForumPublishActivity.class);
        idle(1);
    }

    @Test
    public void changingABoundPhoneFirstVerifiesItByTheCodeSentToIt() throws Exception {
        bindPhone("phone_changer", "13700137000");
        SettingAccountActivity account = open(SettingAccountActivity.class, new Intent());
        account.findViewById(R.id.rl_bind_phone).performClick();
        VerifyBindPhoneActivity verify = open(VerifyBindPhoneActivity.class, waitForStartedActivity(account, VerifyBindPhoneActivity.class));
        assertEquals(AppUtils.maskPhone("13700137000"), text(verify, R.id.tv_phone));
        // The verify screen first needs the picture code the server issued for its sessKey;
        // polling waits for that code to exist.
        waitUntil(() -> server.pictureCode(verify.sessKey) != null);
        ((EditText) verify.findViewById(R.id.et_pic_code)).setText(server.pictureCode(verify.sessKey));
        verify.findViewById(R.id.btn_send_sms).performClick();
        waitUntil(() -> server.accountSecurity.bindPhoneCode("13700137000") != null);
        String code = server.accountSecurity.bindPhoneCode("13700137000");
        ((EditText) verify.findViewById(R.id.et_sms_code)).setText("000000".equals(code) ? "000001" : "000000");
        verify.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        ((EditText) verify.findViewById(R.id.et_sms_code)).setText(code);
        verify.findViewById(R.id.btn_next).performClick();
        // The right code moves on to BindPhoneActivity and closes the verify screen.
        waitForStartedActivity(verify, BindPhoneActivity.class);
        assertTrue(verify.isFinishing());
        idle(1);
    }

    /** Logs the user in with the phone bound (through the server, as binding one does). */
    private static void bindPhone(String username, String phone) throws Exception {
        // The first login gives the session the API calls below run under.
        TestDevice.logIn(username, "secret");
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "bind");
        RetrofitClient.create(AccountApi.class).sendVerifyCode(params).execute();
        params.put("code", server.accountSecurity.bindPhoneCode(phone));
        // The code was read from the server, so a non-zero ret can only mean the bind itself
        // failed.
        assertEquals(0, RetrofitClient.create(AccountApi.class).changeMobile(params).execute().body().getRet());
        // Logging in again loads the user with the new phone, which the session from the first
        // login lacks.
        TestDevice.logIn(username, "secret");
    }

    private static int login(String username, String password) throws Exception {
        // Calls the login API directly, without any screen, and returns only its ret.
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        return RetrofitClient.create(AccountApi.class).login(params).execute().body().getRet();
    }

    /** Sends a code to the phone or email, where sentCode reads it; a wrong code is refused and the screen stays; the code sent binds it. */
    private static void bindByTheCodeSent(BindPhoneActivity bind, String target, java.util.function.Function<String, String> sentCode) {
        ((EditText) bind.findViewById(R.id.et_phone)).setText(target);
        bind.findViewById(R.id.btn_send_code).performClick();
        // sentCode gives null until the server has issued a code for target, so this polls for the
        // send to arrive.
        waitUntil(() -> sentCode.apply(target) != null);
        String code = sentCode.apply(target);
        ((EditText) bind.findViewById(R.id.et_code)).setText("000000".equals(code) ? "000001" : "000000");
        bind.findViewById(R.id.btn_bind).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        ((EditText) bind.findViewById(R.id.et_code)).setText(code);
        bind.findViewById(R.id.btn_bind).performClick();
        // Success is the bind screen finishing itself.
        waitUntil(bind::isFinishing);
        idle(1);
    }

    private static <F extends Fragment> F fragment(androidx.fragment.app.FragmentActivity activity, Class<F> type) {
        // Looks only at the activity's top-level fragments and returns the first of the type;
        // child fragments are not searched, and finding none fails the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = super.open(screen, intent);
        // Every screen opened here, also those reached through waitForStartedActivity, gets three
        // idle steps before the test reads it.
        idle(3);
        return activity;
    }
}
