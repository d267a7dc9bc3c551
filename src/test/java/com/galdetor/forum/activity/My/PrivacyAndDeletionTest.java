/*
 * Checks the privacy settings and account deletion against the test server. The first test goes
 * from SettingActivity to SetPrivateInfoActivity and picks an option. It checks that the server
 * stores the option and that a fresh screen ticks it. It then deletes the account from
 * AccountLogoutActivity and checks that password login is refused and the saved credentials are
 * gone. The second test logs in by SMS code, deletes the account, and shows that the same phone
 * then logs in as a different user. open is overridden so every screen idles before use.
 */
package com.galdetor.forum.activity.My;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.Setting.AccountLogoutActivity;
import com.galdetor.forum.activity.SettingActivity;
import com.galdetor.forum.fragment.LoginFragment;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import app.network.api.AccountApi;
import common.net.RetrofitClient;
import lib.app.forum.util.LoginHelper;
import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Privacy from the settings hub: a choice is stored and ticked on reopening; deleting the account logs out for good. */
public class PrivacyAndDeletionTest extends ScreenTest {

    @Test
    public void aPrivacyChoiceIsStoredAndDeletingTheAccountLogsOutForGood() throws Exception {
        UserDataEntity user = TestDevice.logIn("private_person", "secret");
        // Credentials are saved locally so the last assertion can show that deletion removes them.
        LoginHelper.saveAccount(user, "secret");
        SettingActivity settings = open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.rl_setting_private).performClick();
        Intent intent = waitForStartedActivity(settings, SetPrivateInfoActivity.class);
        SetPrivateInfoActivity privacy = open(SetPrivateInfoActivity.class, intent);
        // Tapping tv_login picks the option the server stores as user_list_who 1.
        privacy.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> server.accountSecurity.privacy(user.getUser_id()).getIntValue("user_list_who") == 1);
        SetPrivateInfoActivity again = open(SetPrivateInfoActivity.class, intent);
        // The tick is the right-hand compound drawable at index 2: the chosen row has one and
        // tv_all_user has none.
        waitUntil(() -> ((TextView) again.findViewById(R.id.tv_login)).getCompoundDrawables()[2] != null);
        assertNull(((TextView) again.findViewById(R.id.tv_all_user)).getCompoundDrawables()[2]);

        again.findViewById(R.id.btn_logout).performClick();
        AccountLogoutActivity logout = open(AccountLogoutActivity.class, waitForStartedActivity(again, AccountLogoutActivity.class));
        // The delete control is reached by position: the second child of the root layout inside
        // the content view.
        ViewGroup root = (ViewGroup) ((ViewGroup) logout.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !UserSession.getInstance().isLogin());
        idle(1);
        Map<String, Object> params = new HashMap<>();
        params.put("username", "private_person");
        params.put("password", "secret");
        // After deletion, the old username and password get ret 1 from the login endpoint instead
        // of logging in.
        assertEquals(1, RetrofitClient.create(AccountApi.class).login(params).execute().body().getRet());
        // Deletion also removes the locally saved login entry for that uid.
        assertNull(LoginHelper.getLoginEntity(user.getUser_id()));
    }

    @Test
    public void aUserLoggedInBySmsCodeIsLoggedOutByDeletingTheAccountAndItsPhoneIsFree() throws Exception {
        // The login screen's own callback is used, so the session is set up as after a real SMS
        // login.
        RetrofitClient.create(AccountApi.class).verifyCodeLogin(code("13600000025")).enqueue(LoginFragment.loggedIn(null, null));
        waitUntil(() -> UserSession.getInstance().isLogin());
        int uid = UserSession.getInstance().getUid();
        AccountLogoutActivity logout = open(AccountLogoutActivity.class, new Intent());
        ((ViewGroup) ((ViewGroup) logout.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !UserSession.getInstance().isLogin());
        // A new code login with the same phone succeeds but yields a different user id, so the
        // phone is no longer tied to the deleted account.
        assertNotEquals(uid, RetrofitClient.create(AccountApi.class).verifyCodeLogin(code("13600000025")).execute().body().getData().getUser_id());
    }

    /** The phone and the code the server sent it, as the login screen sends them. */
    private static Map<String, Object> code(String phone) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // Requesting a code makes the test server generate one for this phone, and that code is
        // read back from the server.
        RetrofitClient.create(AccountApi.class).sendVerifyCode(params).execute();
        params.put("code", server.verifyCode(phone));
        return params;
    }

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Every screen opened in this class gets idle(3) before it is returned, giving its
        // start-up requests time to finish.
        T activity = super.open(screen, intent);
        idle(3);
        return activity;
    }
}
