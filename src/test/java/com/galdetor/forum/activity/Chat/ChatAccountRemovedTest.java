/*
 * Follows the chain from the chat client's USER_REMOVED disconnect to the login screen. The main
 * screen, started for a logged-in user, must restart itself with the account_removed extra and
 * show a confirm dialog with the removal message. Confirming must then open LoginActivity. The
 * test keeps its own controller for the main screen and destroys it after the test, in addition to
 * ScreenTest's teardown.
 */
package com.galdetor.forum.activity.Chat;

import android.content.Intent;
import android.widget.TextView;

import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.LoginActivity;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.widget.ConfirmDialog3;
import lib.forum.base.util.AccountHelper;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat server reports the account removed: the running main screen says so and offers the login. */
public class ChatAccountRemovedTest extends ScreenTest {

    /**
     * Built directly rather than through open, so tearDown below closes it.
     */
    private ActivityController<MainTabActivity> main;

    @After
    public void tearDown() {
        // Runs before ScreenTest's @After, since JUnit runs a subclass's @After methods first, so
        // the screen closes while the user is still logged in.
        main.pause().stop().destroy();
    }

    @Test
    public void aRemovedAccountReportedByTheChatServerIsToldOnTheMainScreen() throws Exception {
        // An earlier chat user of this JVM logs out first, as the settings' logout does.
        AccountHelper.logout(new AccountHelper.LogoutCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
        UserDataEntity user = TestDevice.logIn("removed_bob", "secret");
        main = Robolectric.buildActivity(MainTabActivity.class).setup();
        // Waits until the chat client has logged in under the user's id, so the disconnect below
        // reaches a live session.
        waitUntil(() -> String.valueOf(user.getUser_id()).equals(EMClient.getInstance().getCurrentUser()));
        // Drops the starts made during setup, so the next intent read is the restart the report
        // causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        EMClient.getInstance().reportDisconnected(EMError.USER_REMOVED);
        idle(1);
        // Read from the application; the restart must be an explicit intent to MainTabActivity.
        Intent removed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), removed.getComponent().getClassName());
        assertTrue(removed.getBooleanExtra("account_removed", false));
        // Robolectric does not deliver the restart, so it is handed to the running screen as a new
        // intent.
        main.newIntent(removed);
        idle(2);

        ConfirmDialog3 dialog = (ConfirmDialog3) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.em_user_remove),
                ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        // Confirming must open the login screen and close the dialog.
        dialog.getPositiveButton().performClick();
        waitForStartedActivity(main.get(), LoginActivity.class);
        assertFalse(dialog.isShowing());
        idle(1);
    }
}
