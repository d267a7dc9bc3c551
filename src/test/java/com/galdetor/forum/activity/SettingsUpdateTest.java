/*
 * Exercises the settings screen's update check against a fake server whose latest version each
 * test sets. A fresh settings screen is built before each test and destroyed after it. While
 * checking, the screen shows a ProgressDialog, so the tests tell that dialog apart from the offer
 * dialog by its type.
 */
package com.galdetor.forum.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings' update check offers a newer version the server has, and nothing when the app is the newest. */
public class SettingsUpdateTest extends ScreenTest {

    private ActivityController<SettingActivity> screen;

    @Before
    public void setUp() throws Exception {
        screen = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup();
        idle(3);
    }

    @After
    public void closeTheScreen() {
        screen.pause().stop().destroy();
    }

    @Test
    public void settingsOffersANewerVersion() {
        // Version code 2, against the code 1 used in the newest-version case, is what makes an
        // offer expected.
        server.setLatestVersion("2.0.0", 2, "http://127.0.0.1/forum.apk");
        screen.get().findViewById(R.id.setting_update).performClick();
        // ProgressDialog is itself an AlertDialog, so the wait passes over it until a plain dialog
        // is the latest one.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("发现新版本 2.0.0", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void theNewestVersionIsOfferedNothing() {
        server.setLatestVersion("1.0.0", 1, "");
        screen.get().findViewById(R.id.setting_update).performClick();
        // With no newer version the latest dialog stays the progress dialog, and the wait ends
        // once it is dismissed.
        waitUntil(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }
}
