package com.galdetor.forum;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.base.ApiRequest;
import app.config.AppConstants;
import app.config.BaseResultCallback;
import app.js.upload.LoginManager;
import app.js.upload.SiteSettings;
import app.net.endpoint.ApiBase;
import app.network.api.AccountApi;
import common.net.RetrofitClient;
import lib.common.account.session.UserSession;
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

    /** The host of the test class's server stand-in, null when none runs. */
    private static String serverHost;

    /**
     * Starts a server stand-in on a free port, at which {@link #setUp} points the app (the app's
     * host setting needs the application, which each test gets anew); stop it with {@link #stopServer}.
     */
    public static ApiStubServer startServer() throws Exception {
        ApiStubServer server = ApiStubServer.start(0);
        serverHost = "http://127.0.0.1:" + server.port() + "/";
        return server;
    }

    /** Stops the server; the next tests' setUp points the app back at the host setting. */
    public static void stopServer(ApiStubServer server) {
        server.stop();
        serverHost = null;
    }

    /**
     * The device as a user has it, the app pointed at the server stand-in, in a new process (no
     * screen of an earlier test counted as alive); consent to the privacy policy given unless
     * consent is false.
     */
    public static void setUp(boolean consent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field alive = LoginManager.class.getDeclaredField("activities");
        alive.setAccessible(true);
        ((java.util.List<?>) alive.get(LoginManager.getInstance())).clear();
        // and ButterKnife's clicks on, which a click at the end of an earlier test leaves off
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // and no site settings of an earlier test's server, whose login_status would log this test's user out
        SiteSettings.getInstance().setSettings(null);
        // and a new event bus, so a screen an earlier test left open hears none of this test's events
        com.galdetor.forum.MyApplication.eventBus = null;
        // and no admin rights that an earlier test's user left in the process
        com.galdetor.forum.MyApplication.isAdmin = -1;
        // and the device's storage where the app's folders on it were fixed at their first use
        // (AppConstants), as a device's doesn't move: the file provider's root is read there too
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(AppConstants.externalStorageRoot));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ApiBase.saveHost(serverHost != null ? serverHost : app.getString(R.string.host));
        common.storage.PreferenceHelper.getInstance().put("log_error_url", (serverHost != null ? serverHost : app.getString(R.string.host)) + "logger/app");
        if (consent) {
            common.storage.PreferenceHelper.getInstance().putBoolean("checkIsAgreePrivacyPolicy", true);
        }
    }

    /**
     * Registers the name as a new user does (user/register; a name already taken stays as it is),
     * then logs in as the app's login screen does (user/login), and the session keeps the account
     * the server issued.
     */
    public static UserDataEntity logIn(String username, String password) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        RetrofitClient.create(AccountApi.class).register(params).execute();
        UserDataEntity user = RetrofitClient.create(AccountApi.class).login(params).execute().body().getData();
        UserSession.getInstance().login(user, password);
        return user;
    }

    /**
     * Lets the main looper's clock and the server's answers run until the condition holds (30 s at
     * most, for slow machines). A condition that reads a view or fragment not there yet (a
     * NullPointerException) waits for it, and fails with that exception if it never comes.
     */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 600 && !holds(condition); i++) {
            idle(1);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (NullPointerException notThereYet) {
            return false;
        }
    }

    /** Lets the clock and the server run until the activity starts one of the given class; that intent. */
    public static Intent waitForStartedActivity(Activity from, Class<? extends Activity> screen) {
        for (int i = 0; i < 600; i++) {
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

    /** The view and its row at that position, laid out on a 720 x 1280 screen. */
    public static View row(RecyclerView list, int position) {
        texts(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts shown under the view, in order, once its screen is laid out at 720 x 1280. */
    public static List<String> texts(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return textsUnder(view);
    }

    private static List<String> textsUnder(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textsUnder(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The text of the screen's text view. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks each text view under the view that shows the text. */
    public static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Posts as the app's own requests do, as the logged-in user; the answer's data as text. */
    public static String post(String path, JSONObject params) {
        String[] data = new String[1];
        new ApiRequest<BaseEntity<Object>>() {
        }.post(path, params, new BaseResultCallback<BaseEntity<Object>>() {
            @Override
            public void onSuccess(BaseEntity<Object> response) {
                data[0] = String.valueOf(response.getData());
            }
        });
        waitUntil(() -> data[0] != null);
        return data[0];
    }

    /** Puts the photo and the video (paths, null for none) in the device's media store, as the pickers query it. */
    public static void mediaStore(String photo, String video) {
        DeviceMedia.photo = photo;
        DeviceMedia.video = video;
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    /** The device's media store, holding the photo and the video that mediaStore put there. */
    public static class DeviceMedia extends ContentProvider {
        static String photo;
        static String video;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String path = uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? video : photo;
            MatrixCursor cursor = new MatrixCursor(projection);
            if (path != null) {
                // The columns asked for; its id and date added are 1.
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = MediaStore.MediaColumns.DATA.equals(projection[i]) ? path : 1;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? "video/mp4" : "image/gif";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
