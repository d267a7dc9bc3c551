package com.galdetor.forum.activity.Setting;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galdetor.forum.R;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.My.BindPhoneActivity;
import com.galdetor.forum.activity.SettingActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.js.upload.AppUtils;
import lib.common.account.session.UserSession;
import stubserver.ApiStubServer;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Account security from the settings hub: a phone is bound by the code sent to it; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestDevice.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestDevice.stopServer(server);
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestDevice.setUp(true);
    }

    @After
    public void closeTheScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        UserSession.getInstance().logout();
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
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13800138000");
        bind.findViewById(R.id.btn_send_code).performClick();
        waitUntil(() -> server.accountSecurity.bindPhoneCode("13800138000") != null);
        String code = server.accountSecurity.bindPhoneCode("13800138000");
        ((EditText) bind.findViewById(R.id.et_code)).setText("000000".equals(code) ? "000001" : "000000");
        bind.findViewById(R.id.btn_bind).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        ((EditText) bind.findViewById(R.id.et_code)).setText(code);
        bind.findViewById(R.id.btn_bind).performClick();
        waitUntil(bind::isFinishing);
        idle(1);
        account.onResume();
        assertEquals(AppUtils.maskPhone("13800138000"), ((TextView) account.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("13800138000", TestDevice.logIn("phone_binder", "secret").getPhone());
    }

    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle(3);
        return controller.get();
    }
}
