package com.galdetor.forum.activity.Setting;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.TestDevice;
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

import java.util.ArrayList;
import java.util.List;

import app.js.upload.SiteSettings;
import lib.common.account.session.UserSession;
import stubserver.ApiStubServer;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;

/** The reward text: the row shows when the site has rewards, the text is saved and loaded back with the settings. */
@RunWith(RobolectricTestRunner.class)
public class RewardTextTest {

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
    public void theRewardTextIsSavedAndLoadedWithTheSettings() throws Exception {
        int uid = TestDevice.logIn("reward_writer", "secret").getUser_id();
        open(MainTabActivity.class, new Intent());
        waitUntil(() -> SiteSettings.getInstance().getOpenReward() == 1);
        SettingActivity settings = open(SettingActivity.class, new Intent());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_setting_reward).getVisibility());
        settings.findViewById(R.id.rl_setting_reward).performClick();
        Intent intent = waitForStartedActivity(settings, SettingRewardActivity.class);
        SettingRewardActivity reward = open(SettingRewardActivity.class, intent);
        assertEquals("", ((EditText) reward.findViewById(R.id.reward_content)).getText().toString());
        ((EditText) reward.findViewById(R.id.reward_content)).setText("谢谢老板");
        reward.findViewById(R.id.btn_save).performClick();
        waitUntil(reward::isFinishing);
        assertEquals("谢谢老板", server.accountSecurity.rewardText(uid));

        MyApplication.setRewardTxt(null);
        SiteSettings.getInstance().logout();
        open(MainTabActivity.class, new Intent());
        waitUntil(() -> "谢谢老板".equals(MyApplication.getRewardTxt()));
        SettingRewardActivity again = open(SettingRewardActivity.class, intent);
        assertEquals("谢谢老板", ((EditText) again.findViewById(R.id.reward_content)).getText().toString());
        idle(1);
    }

    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle(3);
        return controller.get();
    }
}
