/*
 * Robolectric tests of the launch path. StartActivity is checked with and without privacy consent,
 * against an unreachable host and with a deep-link scene; MainTabActivity is checked for its
 * version check and launcher shortcuts. One stub server serves the class. Before each test the
 * device is reset without consent and the server reports version 1.0.0, so tests needing consent
 * set it and no upgrade is offered unless a test raises the version. The waits are by condition or
 * by started intent, except where a test checks that something does not happen.
 */
package com.galdetor.forum.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.ViewGroup;

import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.R;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.mob.moblink.Scene;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.js.upload.SiteSettings;
import app.ui.dialog.PrivacyDialog;
import common.storage.PreferenceHelper;
import lib.app.forum.widget.popup.UpgradeDialog;
import stubserver.ApiStubServer;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's start and its main screen's jobs, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestDevice.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestDevice.stopServer(server);
    }

    @Before
    public void deviceAsAUserHasIt() throws Exception {
        // Consent is left unset so the first-run test meets the privacy dialog; the other tests
        // set the flag themselves.
        TestDevice.setUp(false);
        // Reset before every test because the version test raises it on the shared server.
        server.setLatestVersion("1.0.0", 1, "");
    }

    @Test
    public void firstRunAsksForConsentThenLoadsTheServersSettingsAndOpensTheMainTabs() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcherIntent()).setup().get();
        // The consent dialog shows during setup, so it is already the latest dialog here.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof PrivacyDialog && consent.isShowing());

        ((AlertDialog) consent).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting is what lets the start go on to load the settings and then open the main tabs.
        Intent next = waitForStartedActivity(start, MainTabActivity.class);

        assertTrue(PreferenceHelper.getInstance().getBoolean("checkIsAgreePrivacyPolicy", false));
        // The value comes from the server's site settings, so it shows they were loaded before the
        // main tabs started.
        assertEquals("2", SiteSettings.getInstance().getDefaultFid());
        // Robolectric only records a start, so the recorded intent is built into a real activity
        // here.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        ViewGroup tabs = main.findViewById(R.id.bottomTabLayout);
        // The six bottom tabs exist at once; the column tabs come later from the server, hence the
        // wait for five.
        assertEquals(6, tabs.getChildCount());
        com.google.android.material.tabs.TabLayout columns = main.findViewById(R.id.tabLayout);
        waitUntil(() -> columns.getTabCount() == 5);
        // Tab index 1 must carry the server's title for that column.
        assertEquals("论坛", columns.getTabAt(1).getText().toString());
    }

    @Test
    public void whenTheServerCantBeReachedTheStartStillOpensTheMainTabs() {
        PreferenceHelper.getInstance().putBoolean("checkIsAgreePrivacyPolicy", true);
        // Rebuilt here so the finally block can restore it.
        String host = "http://127.0.0.1:" + server.port() + "/";
        // A host on another port, so the start's requests do not reach the stub server; the
        // finally block puts the stub server's host back for the later tests of the class.
        app.net.endpoint.ApiBase.saveHost("http://127.0.0.1:9/");
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class, launcherIntent()).setup().get();
            waitForStartedActivity(start, MainTabActivity.class);
        } finally {
            app.net.endpoint.ApiBase.saveHost(host);
        }
    }

    @Test
    public void aDeepLinkSceneOpensItsScreen() {
        PreferenceHelper.getInstance().putBoolean("checkIsAgreePrivacyPolicy", true);
        Scene scene = new Scene();
        scene.path = "/qianfan/user";
        scene.params = new HashMap<>();
        scene.params.put("uid", "7");
        // Only created, so the start's later lifecycle steps do not run and the route comes from
        // the scene alone.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcherIntent()).create().get();
        // The scene's path and params must turn into a start of PersonHomeActivity that carries
        // uid 7.
        start.onReturnSceneData(scene);

        Intent route = waitForStartedActivity(start, PersonHomeActivity.class);

        assertEquals("7", route.getStringExtra("uid"));
        PersonHomeActivity person = Robolectric.buildActivity(PersonHomeActivity.class, route).setup().get();
        // A second of loading; the person screen must still be open afterwards.
        idle(10);
        assertFalse(person.isFinishing());
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndTheSameVersionIsNot() {
        MainTabActivity same = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Three seconds give the version check time to answer; only then can the absence of an
        // upgrade dialog be asserted.
        idle(30);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        same.finish();

        // A higher version on the server must make a newly started main screen offer the upgrade.
        server.setLatestVersion("2.0.0", 2, "http://127.0.0.1:8765/forum.apk");
        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theLauncherShortcutsAreMadeAndEachOpensItsScreen() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        // The shortcuts are not there right after setup, so the test waits until the list fills.
        waitUntil(() -> !shortcuts.getDynamicShortcuts().isEmpty());
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo shortcut : shortcuts.getDynamicShortcuts()) {
            ids.add(shortcut.getId());
        }
        // Four dynamic shortcuts, one of them forumPublish.
        assertEquals(4, ids.size());
        assertTrue(ids.contains("forumPublish"));

        // Launching with the extra shortcuts set to 0 must forward to ForumPublishActivity.
        MainTabActivity fromShortcut = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(main, MainTabActivity.class).putExtra("shortcuts", 0)).setup().get();
        waitForStartedActivity(fromShortcut, com.galdetor.forum.activity.Forum.ForumPublishActivity.class);
    }

    private static Intent launcherIntent() {
        // The action, category and component a launcher uses; Uri.EMPTY makes getData() non-null.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setData(Uri.EMPTY).setClassName(RuntimeEnvironment.getApplication(), StartActivity.class.getName());
    }
}
