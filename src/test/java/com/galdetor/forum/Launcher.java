/*
 * Launches the app under Robolectric from a plain main method and follows the screens it opens,
 * for inspection outside a test report. main runs Start through JUnitCore, and start resolves the
 * package's launch intent, starts ApiStubServer on the port of R.string.host, and seeds a
 * preference and ANDROID_ID. It then grants every requested permission and follows at most five
 * screens. Each screen is polled until it starts another activity or finishes, with any showing
 * AlertDialog accepted on the way. It is then printed and saved, and its started intent becomes
 * the next screen.
 */
package com.galdetor.forum;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ApiStubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric: starts the API server stand-in on the host that R.string.host
 * names, opens the launcher activity as a launcher would (with the app's permissions granted and a
 * first-run consent dialog accepted, as a person would), follows the screens that it starts, prints
 * each screen's view tree and writes a PNG of it under target/screens.
 * Run with: mvn -q test-compile exec:java
 */
public class Launcher {

    /**
     * Prints each failure's trace, then exits with 0 on success and 1 otherwise, so a calling
     * build sees the result.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics makes view.draw paint real pixels, without which the PNGs would be blank.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {

        @Test
        public void start() throws Exception {
            android.app.Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launch intent is null when the manifest declares no launcher activity, and the
            // run then ends without starting the server.
            if (intent == null) {
                System.out.println("No launcher activity in the build yet.");
                return;
            }
            ApiStubServer server = ApiStubServer.start(
                    android.net.Uri.parse(app.getString(R.string.host)).getPort());
            // the help screen's error-log upload goes to the server stand-in's log path
            common.storage.PreferenceHelper.getInstance().put("log_error_url", app.getString(R.string.host) + "logger/app");
            // a device has an ANDROID_ID; Robolectric's settings hold none
            android.provider.Settings.Secure.putString(app.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests none.
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
            // Stops after five screens or as soon as a screen starts nothing, so a loop between
            // screens cannot run forever.
            for (int screen = 1; intent != null && screen <= 5; screen++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                Intent next = null;
                // Up to one hundred rounds, each moving the looper clock 100 ms, gives every
                // screen about ten seconds of app time. A splash with a two-second timer would
                // start its next screen around round twenty.
                for (int wait = 0; wait < 100 && next == null && !activity.isFinishing(); wait++) {
                    // the main looper's clock moves with the wait, so timers on it run as on a device
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog instanceof AlertDialog && dialog.isShowing()) {
                        System.out.println("== dialog on screen " + screen + ": accepting it");
                        print(dialog.getWindow().getDecorView(), "");
                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                        // Dismissed after the click as well, so a dialog the click leaves open is
                        // not found again next round.
                        dialog.dismiss();
                    }
                    next = shadowOf(activity).getNextStartedActivity();
                    if (next == null) {
                        // The real sleep gives background threads, such as requests to the server,
                        // time to answer while no next screen is known.
                        Thread.sleep(100);
                    }
                }
                // One more idle lets queued layout and drawing work finish before the tree is
                // printed.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                View decor = activity.getWindow().getDecorView();
                System.out.println("== screen " + screen + ": " + activity.getClass().getName());
                print(decor, "");
                save(decor, new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png"));
                // A screen started during the final idle still counts as the next one.
                intent = next != null ? next : shadowOf(activity).getNextStartedActivity();
            }
            server.stop();
        }

        private static void print(View view, String indent) {
            // Views without an id (getId() <= 0) print no name.
            String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
            String text = view instanceof android.widget.TextView
                    ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + text
                    + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }

        private static void save(View view, File file) throws Exception {
            // A view never laid out has zero size, so a 1080 by 1920 bitmap is used instead.
            int width = view.getWidth() > 0 ? view.getWidth() : 1080;
            int height = view.getHeight() > 0 ? view.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // Creates target/screens under the working directory on first use.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + file);
        }
    }
}
