/*
 * Drives the scan screen without a camera: each test builds CaptureActivity from the app's own
 * scan link, types a code into its text field and taps the open button. It then checks which
 * screen that code leads to, or that the screen stays put with a message. A fresh controller is
 * built before every test and torn down after it, so no screen state carries from one test to the
 * next.
 */
package com.galdetor.forum.activity.photo;

import android.content.Intent;

import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.activity.WebviewActivity;
import com.galdetor.forum.activity.Chat.JoinGroupConfirmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.js.upload.AppUtils;
import app.net.endpoint.ApiPaths;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The scan screen, opened by the app's scan link, with the code's text typed. */
public class ScanTest extends ScreenTest {

    /**
     * Created in openScan before each test and released in closeScan after it; the tests reach the
     * activity through get().
     */
    private ActivityController<CaptureActivity> controller;

    @Before
    public void openScan() throws Exception {
        controller = Robolectric.buildActivity(CaptureActivity.class,
                AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://scan", null)).setup();
    }

    @After
    public void closeScan() {
        // Lets the work posted by the click finish before the activity goes through pause, stop
        // and destroy in that order.
        idle(1);
        controller.pause().stop().destroy();
    }

    @Test
    public void aScannedWebLinkOpensTheWebScreen() {
        CaptureActivity scan = controller.get();
        // Built from the app's own API base, so the web link points at the same host the tests'
        // server answers on.
        String page = ApiPaths.apiUrl("wap/privacy-policy");
        scan.codeInput.setText(page);
        scan.findViewById(R.id.btn_open).performClick();
        Intent web = waitForStartedActivity(scan, WebviewActivity.class);
        assertEquals(page, web.getStringExtra("url"));
        // Once it has passed a recognised link on, the scan screen closes itself.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aScannedGroupCodeOpensTheGroupsJoinScreen() {
        CaptureActivity scan = controller.get();
        // The group link carries gid=3 in its query, and that value must arrive at the join screen
        // as the int extra checked below.
        scan.codeInput.setText("http://127.0.0.1:" + server.port() + "/qianfan/group?gid=3");
        scan.findViewById(R.id.btn_open).performClick();
        assertEquals(3, waitForStartedActivity(scan, JoinGroupConfirmActivity.class).getIntExtra("gid", 0));
    }

    @Test
    public void anUnknownCodeShowsTheMessageAndStays() {
        CaptureActivity scan = controller.get();
        scan.codeInput.setText("galdetor://nowhere?id=1");
        scan.findViewById(R.id.btn_open).performClick();
        // Toasts are posted through the main looper, so it runs once before the latest toast is
        // read.
        idle(1);
        assertEquals(scan.getString(R.string.scan_unknown_code), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }
}
