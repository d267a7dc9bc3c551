package com.galdetor.forum;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.activity.WebviewActivity;
import com.galdetor.forum.webviewlibrary.SystemWebviewActivity;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.js.upload.LinkOpener;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page's "pos" link hands the page the device's location; an uncaught error opens the crash screen. */
public class LocationAndCrashTest extends ScreenTest {

    @Test
    public void aPosLinkOnAWebPageHandsThePageTheLocation() {
        SystemWebviewActivity web = openWebPage();
        WebView page = web.webFragment.webView;

        // true means the client took the link itself instead of loading it, and the screen that
        // gets the location is started.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "galdetor://pos"));
        open(MainTabActivity.class, waitForStartedActivity(web, MainTabActivity.class));

        String[] script = new String[1];
        // The assignment sits inside String.valueOf, so a null script reads as "null" rather than
        // throwing. The last script seen is left in script[0] for parsing.
        waitUntil(() -> String.valueOf(script[0] = shadowOf(page).getLastEvaluatedJavascript()).contains("onAppLocation("));
        // Keeps what lies between "onAppLocation(" and the final character. "onAppLocation({...})"
        // yields "{...}", so the script must end with the closing parenthesis.
        JSONObject location = JSON.parseObject(script[0].substring(script[0].indexOf("onAppLocation(") + "onAppLocation(".length(), script[0].length() - 1));
        assertEquals("Beijing", location.getString("city"));
        assertEquals(39.9042, location.getDoubleValue("latitude"), 1e-6);
        assertEquals(116.4074, location.getDoubleValue("longitude"), 1e-6);
    }

    @Test
    public void withoutTheLocationPermissionThePageGetsNoLocation() {
        // Denied before the page opens, so the main screen finds no permission and has to ask for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SystemWebviewActivity web = openWebPage();
        WebView page = web.webFragment.webView;

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "galdetor://pos");
        MainTabActivity main = open(MainTabActivity.class, waitForStartedActivity(web, MainTabActivity.class));
        // The user refuses the location permission that the main screen asks for (request 124).
        main.onRequestPermissionsResult(124, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertEquals("没有定位权限无法进行操作哦", ShadowToast.getTextOfLatestToast());
        idle(5);
        // null means no script at all reached the page, not only no location.
        assertNull(shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void anUncaughtErrorOpensTheCrashScreenWithItsText() {
        // The handler that the app's handler passes the error on to stands in for the runtime's,
        // which would end the process.
        List<Throwable> passedOn = new ArrayList<>();
        // Order matters: the lambda must already be the default when CrashReport starts, so the
        // handler it installs passes errors on to the lambda. Otherwise the runtime's handler
        // would end the process.
        CrashReport.closeCrashReport();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        CrashReport.startCrashReport();
        IllegalStateException error = new IllegalStateException("帖子列表读不出来");

        // Calls the installed handler directly on the test thread instead of throwing, so the test
        // runs on after it.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);

        // The crash screen is started from the application, so the intent is read from the
        // application's shadow.
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowErrorActivity.class.getName(), crash.getComponent().getClassName());
        ShowErrorActivity screen = open(ShowErrorActivity.class, crash);
        assertEquals("java.lang.IllegalStateException: 帖子列表读不出来", screen.tvError.getText().toString());
        // The stack trace is filled in where the exception is constructed, so the shown location
        // names this test method.
        assertTrue(screen.tvErrorLocation.getText().toString().contains("LocationAndCrashTest.anUncaughtErrorOpensTheCrashScreenWithItsText"));
        // The error is passed on exactly once, and as the same object.
        assertEquals(List.of(error), passedOn);
    }

    /** A web page opened as the app opens a web link: WebviewActivity hands it on to SystemWebviewActivity. */
    private SystemWebviewActivity openWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The service-agreement page is served by the test server, so the web screens load a real
        // address.
        LinkOpener.openUrl(app, "http://127.0.0.1:" + server.port() + "/v4_0/wap/service-agreement", null);
        WebviewActivity link = open(WebviewActivity.class, shadowOf(app).getNextStartedActivity());
        return open(SystemWebviewActivity.class, waitForStartedActivity(link, SystemWebviewActivity.class));
    }

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // One idle after each screen is enough here, since every step that follows waits on its
        // own.
        T activity = super.open(screen, intent);
        idle(1);
        return activity;
    }
}
