/*
 * Base for Robolectric screen tests. One stub server serves each test class: it starts before the
 * class's first test and stops after its last. The device is reset with consent before every test.
 * Screens opened through open are recorded and closed after each test, before the session logs out
 * and the looper idles a tenth of a second.
 */
package com.galdetor.forum;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import lib.common.account.session.UserSession;
import stubserver.ApiStubServer;

/**
 * What the screen tests share: the class's server stand-in, the device set up before each test,
 * and the screens a test opened closed after it, the user logged out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected static ApiStubServer server;
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestDevice.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestDevice.stopServer(server);
    }

    @Before
    public void setUpDevice() throws Exception {
        TestDevice.setUp(true);
    }

    @After
    public void closeTheScreens() {
        for (ActivityController<?> screen : opened) {
            // Each screen is taken down pause, stop, destroy in order, so its teardown code runs
            // while the session still holds the user, before the logout below.
            screen.pause().stop().destroy();
        }
        UserSession.getInstance().logout();
        TestDevice.idle(1);
    }

    /** Opens the screen as the app starts it, closed after the test. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup drives create, start, resume and visible in turn, as a real launch does, so the
        // returned screen is already showing.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
