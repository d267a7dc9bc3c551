/*
 * Opens MainTabActivity in two states that should raise a confirm dialog, then checks what the
 * dialog shows and where its confirm button leads. shownDialog looks through every dialog
 * Robolectric recorded as shown and keeps the one of the wanted type that is still on screen,
 * failing if there are two. text reads one of the dialog's views as a string.
 */
package com.galdetor.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.My.MyDraftActivity;
import com.galdetor.forum.service.UpLoadService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.forum.core.dialog.ConfirmDialog;
import app.widget.ConfirmDialog3;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The confirm dialogs that their callers fill with setContent show on screen. */
public class ConfirmDialogTest extends ScreenTest {

    @Before
    public void deviceAsAUserHasIt() throws Exception {
    }

    @Test
    public void aRemovedAccountIsToldSoOnceAndItsButtonOpensTheLogin() {
        // StartActivity passes the flag on to the main screen when the chat account was removed.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent().putExtra("account_removed", true)).setup().get();
        // Gives the main screen's posted work time to show the dialog.
        idle(5);

        Dialog removed = shownDialog(ConfirmDialog3.class);
        assertNotNull(removed);
        assertEquals("帐号已被移除", text(removed, R.id.dialog_title));
        assertEquals("您的帐号已被移除，请重新登录", text(removed, R.id.dialog_content));
        assertEquals("去登录", text(removed, R.id.dialog_confirm));

        removed.findViewById(R.id.dialog_confirm).performClick();
        waitForStartedActivity(main, LoginActivity.class);
        // The confirm button also closes the dialog.
        assertFalse(removed.isShowing());
    }

    @Test
    public void aFailedUploadOffersTheDraftBox() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle(5);
        // Created but never started: only its uiHandler is used, to post the message the test
        // expects to raise the draft dialog.
        UpLoadService service = Robolectric.buildService(UpLoadService.class).create().get();

        service.uiHandler.sendEmptyMessage(1104);
        // The message runs on the looper, so one idle pass lets it show the dialog.
        idle(1);

        Dialog draft = shownDialog(ConfirmDialog.class);
        assertNotNull(draft);
        assertEquals("内容发送失败，您可前往草稿箱查看", text(draft, R.id.dialog_content));
        draft.findViewById(R.id.dialog_confirm).performClick();
        waitForStartedActivity(main, MyDraftActivity.class);
        assertFalse(draft.isShowing());
    }

    private static Dialog shownDialog(Class<? extends Dialog> type) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                // A second dialog of the same type that is still showing fails here, which checks
                // the "once" in the first test's name.
                assertEquals("one dialog, not two", null, found);
                found = dialog;
            }
        }
        // Null when none is showing; callers assert that it is not.
        return found;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
