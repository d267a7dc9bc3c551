/*
 * Exercises the login fragment and the screens it opens against the test's server: code login,
 * password login with the account saved, password reset by phone, and the first step of
 * registering. Each flow first enters a wrong code or password and waits for the server's error
 * toast, then enters the right one and waits for its effect. Codes are read back from the server
 * by phone number or picture session key, and the wrong value is whichever of two fixed strings
 * differs from the real one. Each test starts logged out and destroys its controllers at the end.
 */
package com.galdetor.forum.activity.login;

import android.content.Intent;

import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.fragment.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The login screen: by password (the account is saved), by the SMS code the server sent, and its link to reset the password. */
public class LoginTest extends ScreenTest {

    @Before
    public void deviceAsAUserHasIt() throws Exception {
        // Starts each test logged out, so the isLogin checks begin from false.
        UserSession.getInstance().logout();
    }

    @Test
    public void aPhoneLogsInWithTheCodeTheServerSentAndNotWithAWrongOne() throws Exception {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        // The login form is the fragment placed in fl_container; the tests type into its fields
        // and click its buttons directly.
        LoginFragment login = (LoginFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fl_container);
        login.phoneInput.setText("13800000001");
        login.sendCodeButton.performClick();
        // The code exists only after the server has handled the send request, so it is polled
        // before it is read.
        waitUntil(() -> server.verifyCode("13800000001") != null);
        String code = server.verifyCode("13800000001");

        // Picks a code certain to be wrong: if the server sent 000000, 111111 is typed; otherwise
        // 000000 is.
        login.codeInput.setText(code.equals("000000") ? "111111" : "000000");
        login.codeLoginButton.performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave the session logged out.
        assertFalse(UserSession.getInstance().isLogin());

        login.codeInput.setText(code);
        login.codeLoginButton.performClick();
        waitUntil(() -> UserSession.getInstance().isLogin());
        // The phone had no account, and the session's username must be 手机用户 followed by the
        // number.
        assertEquals("手机用户13800000001", UserSession.getInstance().getUserData().getUsername());
        // The login screen closes itself once the login succeeds.
        waitUntil(() -> screen.get().isFinishing());
        idle(1);
        screen.pause().stop().destroy();
    }

    @Test
    public void aPasswordLoginSavesTheAccountAndAnUnknownNameIsRefused() throws Exception {
        // Makes saved_user exist on the server with password secret, then logs out so that the
        // screen opens logged out.
        TestDevice.logIn("saved_user", "secret");
        UserSession.getInstance().logout();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginFragment login = (LoginFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fl_container);
        login.usernameInput.setText("nobody_here");
        login.passwordInput.setText("secret");
        login.loginButton.performClick();
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.getInstance().isLogin());

        // Only the name changes here; the password field still holds secret from the refused
        // attempt.
        login.usernameInput.setText("saved_user");
        login.loginButton.performClick();
        waitUntil(() -> UserSession.getInstance().isLogin());
        // A saved login entity for the new session's uid shows the password login stored the
        // account.
        assertNotNull(LoginHelper.getLoginEntity(UserSession.getInstance().getUid()));
        // The app's preferences don't hold the password.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("forum_preferences", 0).getAll().containsValue("secret"));
        assertTrue(screen.get().isFinishing());
        idle(1);
        screen.pause().stop().destroy();
    }
    @Test
    public void aPasswordResetByPhoneLogsInAndTheOldOneDoesNot() throws Exception {
        // An account registered with its phone, as the register screen sends it.
        Map<String, Object> account = new HashMap<>();
        account.put("username", "forgetful");
        account.put("password", "old_secret");
        account.put("phone", "13900000002");
        // execute() runs the register call synchronously, so the account exists on the server
        // before the screen opens.
        RetrofitClient.create(AccountApi.class).register(account).execute();

        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginFragment login = (LoginFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fl_container);
        login.getView().findViewById(R.id.tv_forget_password).performClick();
        Intent next = waitForStartedActivity(screen.get(), FindPasswordByPhoneActivity.class);
        // The page is built from the Intent the login screen started, so it gets the same extras.
        ActivityController<FindPasswordByPhoneActivity> find = Robolectric.buildActivity(FindPasswordByPhoneActivity.class, next).setup();
        FindPasswordByPhoneActivity page = find.get();
        page.phoneInput.setText("13900000002");
        page.sendCodeButton.performClick();
        waitUntil(() -> server.verifyCode("13900000002") != null);
        String code = server.verifyCode("13900000002");
        page.passwordInput.setText("new_secret");
        // The same wrong-code choice as the code login: 111111 if the real code is 000000, else
        // 000000.
        page.codeInput.setText(code.equals("000000") ? "111111" : "000000");
        page.submitButton.performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        page.codeInput.setText(code);
        page.submitButton.performClick();
        // The reset page finishes once the server accepts the new password.
        waitUntil(page::isFinishing);
        idle(1);
        find.pause().stop().destroy();

        // Back on the still-open login fragment: the old password must be refused before the new
        // one logs in.
        login.usernameInput.setText("forgetful");
        login.passwordInput.setText("old_secret");
        login.loginButton.performClick();
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login.passwordInput.setText("new_secret");
        login.loginButton.performClick();
        waitUntil(() -> UserSession.getInstance().isLogin());
        assertEquals("forgetful", UserSession.getInstance().getUserData().getUsername());
        idle(1);
        screen.pause().stop().destroy();
    }
    @Test
    public void registeringAsksForThePictureCodeThenTheSmsCodeAndGoesOnWithThePhone() throws Exception {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginFragment login = (LoginFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fl_container);
        login.getView().findViewById(R.id.tv_register).performClick();
        Intent next = waitForStartedActivity(screen.get(), RegistIdentifyPhoneActivity.class);
        ActivityController<RegistIdentifyPhoneActivity> identify = Robolectric.buildActivity(RegistIdentifyPhoneActivity.class, next).setup();
        RegistIdentifyPhoneActivity page = identify.get();
        // The picture code is issued for the page's session key, so it is read only once the
        // picture has loaded.
        waitUntil(() -> page.pictureView.getDrawable() != null);
        String picture = server.pictureCode(page.sessKey);

        page.phoneInput.setText("13700000003");
        // Picks a picture code certain to be wrong: 1111 if the real one is 0000, else 0000.
        page.pictureCodeInput.setText(picture.equals("0000") ? "1111" : "0000");
        page.sendCodeButton.performClick();
        waitUntil(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused picture code the server has issued no SMS code for the phone.
        assertEquals(null, server.verifyCode("13700000003"));

        // The picture code is read from the server again, waiting until one exists, rather than
        // reusing the value read before the refused attempt.
        waitUntil(() -> server.pictureCode(page.sessKey) != null);
        page.pictureCodeInput.setText(server.pictureCode(page.sessKey));
        page.sendCodeButton.performClick();
        waitUntil(() -> server.verifyCode("13700000003") != null);
        page.codeInput.setText(server.verifyCode("13700000003"));
        page.nextButton.performClick();
        Intent info = waitForStartedActivity(page, RegistUserInfoActivity.class);
        // The user-info step receives the verified phone under regist_key_phone_number.
        assertEquals("13700000003", info.getStringExtra("regist_key_phone_number"));
        idle(1);
        identify.pause().stop().destroy();
        screen.pause().stop().destroy();
    }
}
