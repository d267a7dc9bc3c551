/*
 * Tests the login screen's WeChat button and the code login's country picker. The WeChat path
 * cannot reach a real WeChat app. So logInWithWechat fills ShareSDK's WeChat platform store with
 * an open id and nickname, calls the platform's listener as ShareSDK does on success, and waits
 * for the app's login with that user. The country test turns on the fake server's national-phone
 * option and reloads site settings so the screen shows the picker. It turns the option back off in
 * finally.
 */
package com.galdetor.forum.activity.login;

import android.app.AlertDialog;
import android.view.View;

import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.fragment.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import app.js.upload.SiteSettings;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's WeChat button (ShareSDK's authorization, user/third-login) and the code login's country codes (user/national-mobile). */
public class PlatformAndCountryLoginTest extends ScreenTest {

    @Before
    public void deviceAsAUserHasIt() throws Exception {
        UserSession.getInstance().logout();
    }

    /** Taps the WeChat button; once it asked, WeChat's app answers with its user, as ShareSDK hands it on. */
    private int logInWithWechat(boolean answered) {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginFragment login = (LoginFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fl_container);
        login.getView().findViewById(R.id.btn_login_wechat).performClick();
        if (!answered) {
            // No WeChat app is installed here: the authorization fails.
            waitUntil(() -> screen.get().getString(R.string.acc3_authorize_failed).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(UserSession.getInstance().isLogin());
        }
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Both logins use the same open id, which is what lets the second reach the account the
        // first one made.
        wechat.getDb().putUserId("wx-open-1");
        wechat.getDb().put("nickname", "微信网友");
        // Calls the listener the button set on the platform, with an empty result map; the user
        // comes from the platform store filled above.
        wechat.getPlatformActionListener().onComplete(wechat, Platform.ACTION_USER_INFOR, new HashMap<String, Object>());
        waitUntil(() -> UserSession.getInstance().isLogin());
        assertEquals("微信网友", UserSession.getInstance().getUserData().getUsername());
        waitUntil(() -> screen.get().isFinishing());
        idle(1);
        screen.pause().stop().destroy();
        return UserSession.getInstance().getUid();
    }

    @Test
    public void aWechatUserLogsInThroughItsAuthorizationIntoTheAccountItMadeFirst() throws Exception {
        int uid = logInWithWechat(false);
        UserSession.getInstance().logout();
        // The second login, answered at once, must land on the same uid as the first.
        assertEquals(uid, logInWithWechat(true));
    }

    @Test
    public void theCodeLoginTakesAPhoneOfTheCountryChosen() throws Exception {
        server.setOpenNational(true);
        try {
            SiteSettings.getInstance().loadSettings();
            // The screen reads the national option from the loaded settings, so it is built only
            // after they arrive.
            waitUntil(() -> SiteSettings.settings != null);
            ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
            LoginFragment login = (LoginFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fl_container);
            assertEquals(View.VISIBLE, login.nationalText.getVisibility());
            // The default country shown before any pick.
            assertEquals("中国 +86", login.nationalText.getText().toString());
            login.phoneInput.setText("9012345678");
            login.sendCodeButton.performClick();
            // This number is refused as a phone of the default country, so no code is sent under
            // +86.
            waitUntil(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(server.verifyCode("+86 9012345678"));

            login.nationalText.performClick();
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog countries = ShadowAlertDialog.getLatestAlertDialog();
            // The picker's fourth item is the country asserted here; clicking it changes the
            // country shown on the screen.
            assertEquals("日本 +81", countries.getListView().getAdapter().getItem(3).toString());
            shadowOf(countries).clickOnItem(3);
            assertEquals("日本 +81", login.nationalText.getText().toString());
            login.sendCodeButton.performClick();
            // Codes are kept by country code and number joined by a space, as in this lookup.
            waitUntil(() -> server.verifyCode("+81 9012345678") != null);
            login.codeInput.setText(server.verifyCode("+81 9012345678"));
            login.codeLoginButton.performClick();
            waitUntil(() -> UserSession.getInstance().isLogin());
            // The username is built from the number alone, without the country code.
            assertEquals("手机用户9012345678", UserSession.getInstance().getUserData().getUsername());
            waitUntil(() -> screen.get().isFinishing());
            idle(1);
            screen.pause().stop().destroy();
        } finally {
            // Turned off even when an assertion fails, so the option does not carry into other
            // tests.
            server.setOpenNational(false);
        }
    }
}
