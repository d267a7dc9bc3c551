package com.galdetor.forum.activity.My;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdetor.forum.R;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.Setting.AccountLogoutActivity;
import com.galdetor.forum.activity.SettingActivity;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.api.AccountApi;
import common.net.RetrofitClient;
import lib.app.forum.util.LoginHelper;
import lib.common.account.session.UserSession;
import stubserver.ApiStubServer;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Privacy from the settings hub: a choice is stored and ticked on reopening; deleting the account logs out for good. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAndDeletionTest {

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
    public void aPrivacyChoiceIsStoredAndDeletingTheAccountLogsOutForGood() throws Exception {
        UserDataEntity user = TestDevice.logIn("private_person", "secret");
        LoginHelper.saveAccount(user, "secret");
        SettingActivity settings = open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.rl_setting_private).performClick();
        Intent intent = waitForStartedActivity(settings, SetPrivateInfoActivity.class);
        SetPrivateInfoActivity privacy = open(SetPrivateInfoActivity.class, intent);
        privacy.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> server.accountSecurity.privacy(user.getUser_id()).getIntValue("user_list_who") == 1);
        SetPrivateInfoActivity again = open(SetPrivateInfoActivity.class, intent);
        waitUntil(() -> ((TextView) again.findViewById(R.id.tv_login)).getCompoundDrawables()[2] != null);
        assertNull(((TextView) again.findViewById(R.id.tv_all_user)).getCompoundDrawables()[2]);

        again.findViewById(R.id.btn_logout).performClick();
        AccountLogoutActivity logout = open(AccountLogoutActivity.class, waitForStartedActivity(again, AccountLogoutActivity.class));
        ViewGroup root = (ViewGroup) ((ViewGroup) logout.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !UserSession.getInstance().isLogin());
        idle(1);
        Map<String, Object> params = new HashMap<>();
        params.put("username", "private_person");
        params.put("password", "secret");
        assertEquals(1, RetrofitClient.create(AccountApi.class).login(params).execute().body().getRet());
    }

    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle(3);
        return controller.get();
    }
}
