package com.galdetor.forum.activity.Setting.help;

import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.log.Logger;
import common.storage.PreferenceHelper;
import stubserver.ApiStubServer;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertTrue;

/** Help: the app's error log is uploaded to the log server; an upload the log server refuses says so. */
@RunWith(RobolectricTestRunner.class)
public class HelpUploadLogTest {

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
    }

    @Test
    public void theErrorLogReachesTheLogServer() {
        Logger.error("HelpUploadLogTest", "something went wrong here");
        HelpActivity help = openHelp();
        help.findViewById(R.id.rl_upload_error).performClick();
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.accountSecurity.uploadedLogs().get(0).contains("E/HelpUploadLogTest: something went wrong here"));
        idle(1);
    }

    @Test
    public void aRefusedUploadSaysItFailed() {
        String url = PreferenceHelper.getInstance().getString("log_error_url", null);
        PreferenceHelper.getInstance().put("log_error_url", url.replace("logger/app", "logger/none"));
        HelpActivity help = openHelp();
        help.findViewById(R.id.rl_upload_error).performClick();
        waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        idle(1);
    }

    private HelpActivity openHelp() {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.rl_setting_help).performClick();
        return open(HelpActivity.class, waitForStartedActivity(settings, HelpActivity.class));
    }

    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle(3);
        return controller.get();
    }
}
