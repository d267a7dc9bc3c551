/*
 * Checks the avatar step at the end of registering. The first test registers through the user info
 * screen, then picks and crops a picture. It waits for the session's avatar to point at the
 * server's files and checks that the server saved and serves that address. It also checks that
 * finishing starts the main screen. The second test logs in and replaces the session token with
 * one the server refuses. The upload must then fail with a toast, the step stays open and no
 * avatar is saved. pickAndCrop acts out the picker and crop screens by handing their results to
 * the step.
 */
package com.galdetor.forum.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.My.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.js.upload.SiteSettings;
import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The last step of registering: the new user's picked picture is uploaded and saved as the avatar. */
public class RegisterAvatarTest extends ScreenTest {

    @Before
    public void setUp() throws Exception {
        // Registering makes the session, so each test starts logged out.
        UserSession.getInstance().logout();
    }

    @Test
    public void aNewUsersPickedPictureIsUploadedAndSavedAsTheAvatar() throws Exception {
        // The main screen stays behind the registration, as when the user goes from it to the login.
        open(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        idle(1);
        // The user info step, as the phone step opens it.
        RegistUserInfoActivity info = open(RegistUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistUserInfoActivity.class).putExtra("regist_key_phone_number", "13700000011"));
        info.mUsernameEditText.setText("avatar_newcomer");
        info.mPasswordEditText.setText("secret123");
        // Next registers the account and starts the avatar step; the uid read after it comes from
        // the new session.
        info.btn_next.performClick();
        RegistUploadAvatarActivity step = open(RegistUploadAvatarActivity.class, waitForStartedActivity(info, RegistUploadAvatarActivity.class));
        int uid = UserSession.getInstance().getUid();

        pickAndCrop(step);
        // Waiting for "/files/" in the avatar ensures it is the server's uploaded file address,
        // not an earlier value.
        waitUntil(() -> UserSession.getInstance().getAvatar() != null && UserSession.getInstance().getAvatar().contains("/files/"));
        String avatar = UserSession.getInstance().getAvatar();
        // The server's stored avatar for the uid must be the same string the session holds.
        assertEquals(avatar, server.profileArea.avatar(uid));
        // The main screen, told of the change, fetches the settings for the new user, who stays logged in.
        waitUntil(() -> !SiteSettings.getInstance().isSetupIncomplete());
        assertEquals(uid, UserSession.getInstance().getUid());
        // Fetching the address checks the server actually serves bytes for it.
        HttpURLConnection served = (HttpURLConnection) new URL(avatar).openConnection();
        try (InputStream in = served.getInputStream()) {
            assertEquals(200, served.getResponseCode());
            assertTrue(in.readAllBytes().length > 0);
        }

        step.findViewById(R.id.btn_finish_regist).performClick();
        // Finishing the step must start the main screen.
        waitForStartedActivity(step, MainTabActivity.class);
        idle(1);
    }

    @Test
    public void aRefusedUploadTokenShowsAMessageAndTheStepStays() throws Exception {
        int uid = TestDevice.logIn("avatar_stale", "secret123").getUser_id();
        // The login was replaced elsewhere: the server refuses this session's token.
        UserSession.getInstance().updateToken("stale");
        RegistUploadAvatarActivity step = open(RegistUploadAvatarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistUploadAvatarActivity.class).putExtra("regist_key_gender", 2));

        pickAndCrop(step);
        waitUntil(() -> step.getString(R.string.profile_avatar_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(step.isFinishing());
        // An empty string means no avatar was saved for the uid.
        assertEquals("", server.profileArea.avatar(uid));
        idle(1);
    }

    /** Taps the change-avatar row, picks a picture in the picker and crops it. */
    private void pickAndCrop(RegistUploadAvatarActivity step) throws Exception {
        step.findViewById(R.id.rl_change_avatar).performClick();
        // The change-avatar row starts a picker for a result; its intent is taken from the shadow
        // rather than run.
        ShadowActivity.IntentForResult pick = shadowOf(step).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "new_user_picture.png");
        // A 400 by 400 solid green PNG in the cache directory is the picture the picker hands
        // back.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering the picker's result makes the step start the crop screen for a result, which
        // is taken next.
        shadowOf(step).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(step).getNextStartedActivityForResult();
        CropImageActivity cropper = open(CropImageActivity.class, crop.intent);
        idle(1);
        // The crop screen's OK is tapped so it does its work; then an OK result with no data goes
        // back to the step, which starts the upload.
        cropper.findViewById(R.id.btn_ok).performClick();
        shadowOf(step).receiveResult(crop.intent, Activity.RESULT_OK, null);
    }
}
