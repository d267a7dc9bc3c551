package com.galdetor.forum;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.net.endpoint.ApiBase;
import stubserver.ApiStubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the device as a user has it (an ANDROID_ID, the app's permissions granted,
 * the first-run consent given), the API server stand-in on a free port with the app pointed at it,
 * and waits by condition while the main looper's clock and the server's answers run.
 */
public final class TestDevice {

    private TestDevice() {
    }

    /** The host of the running server stand-in, which {@link #setUp} points the app at. */
    private static String serverHost;

    /**
     * Starts a server stand-in on a free port, which each test's {@link #setUp} points the app at (in
     * a class's set-up the application does not exist yet); stop it with {@link #stopServer}.
     */
    public static ApiStubServer startServer() throws Exception {
        ApiStubServer server = ApiStubServer.start(0);
        serverHost = "http://127.0.0.1:" + server.port() + "/";
        return server;
    }

    /** Stops the server and points the app back at the host setting. */
    public static void stopServer(ApiStubServer server) {
        serverHost = null;
        server.stop();
        ApiBase.saveHost(RuntimeEnvironment.getApplication().getString(R.string.host));
    }

    /**
     * The device as a user has it, pointed at the running server stand-in; consent to the privacy
     * policy given unless consent is false.
     */
    public static void setUp(boolean consent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        if (consent) {
            common.storage.PreferenceHelper.getInstance().putBoolean("checkIsAgreePrivacyPolicy", true);
        }
        if (serverHost != null) {
            ApiBase.saveHost(serverHost);
        }
    }

    /** Lets the main looper's clock and the server's answers run until the condition holds (15 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle(1);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the clock and the server run until the activity starts one of the given class; that intent. */
    public static Intent waitForStartedActivity(Activity from, Class<? extends Activity> screen) {
        for (int i = 0; i < 300; i++) {
            idle(1);
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** Moves the main looper's clock by tenths of a second, giving the server's answers time to come. */
    public static void idle(int tenthsOfASecond) {
        for (int i = 0; i < tenthsOfASecond; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
