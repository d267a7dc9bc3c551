/*
 * Covers a push tapped while the app was not running. MiPushActivity receives the message, starts
 * MainTabActivity and finishes. The test then builds MainTabActivity from that very intent, since
 * Robolectric does not launch started activities itself. The main screen shows an UmengDialog with
 * the message's title and text, and confirming it opens PostActivity for the message's id.
 */
package com.galdetor.forum.activity;

import android.app.Dialog;
import android.content.Intent;

import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.activity.Forum.PostActivity;
import com.galdetor.forum.wedgit.dialog.UmengDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A push message tapped while the app was not running: the push trampoline starts the main screen, which offers the message. */
public class PushTest extends ScreenTest {

    @Test
    public void aPushMessageOpensItsDialogWhenTheAppWasNotRunning() {
        ActivityController<MiPushActivity> push = Robolectric.buildActivity(MiPushActivity.class).setup();
        // The body extra is a JSON string: its body object gives the dialog title and text, and
        // extra.id 7 becomes the tid of the opened post.
        push.get().onMessage(new Intent().putExtra("body",
                "{\"body\":{\"title\":\"新帖推荐\",\"text\":\"周末去爬山\"},\"extra\":{\"type\":\"10\",\"id\":\"7\"}}"));
        Intent main = waitForStartedActivity(push.get(), MainTabActivity.class);
        waitUntil(() -> push.get().isFinishing());

        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class, main).setup();
        idle(5);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(UmengDialog.class, shown.getClass());
        UmengDialog dialog = (UmengDialog) shown;
        assertEquals("新帖推荐", dialog.titleView.getText().toString());
        assertEquals("周末去爬山", dialog.contentView.getText().toString());

        dialog.confirmView.performClick();
        assertEquals("7", waitForStartedActivity(tabs.get(), PostActivity.class).getStringExtra("tid"));
        assertFalse(dialog.isShowing());
        idle(1);
        // Both controllers are torn down so no screen outlives the test.
        tabs.pause().stop().destroy();
        push.destroy();
    }
}
