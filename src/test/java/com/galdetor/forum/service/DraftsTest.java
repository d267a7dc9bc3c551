/*
 * Tests that a pai photo post or a forum thread whose publish fails is stored in the local draft
 * tables and can be reopened from MyDraftActivity into its publish screen. setUp empties both
 * draft DAOs so row counts start from zero. failedPublish writes the picture bytes to a cache file
 * and publishes while logged out, which forces the failure and the ConfirmDialog offering the
 * draft box. After logging in, a test reopens the draft and publishes it, then checks success
 * through the server's side listing or through the started PostActivity. rows reads the draft
 * titles after forcing a layout.
 */
package com.galdetor.forum.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.Forum.ForumPublishActivity;
import com.galdetor.forum.activity.Forum.PostActivity;
import com.galdetor.forum.activity.My.MyDraftActivity;
import com.galdetor.forum.activity.Pai.PaiPublishActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.common.data.DbManager;
import app.database.core.DatabaseManager;
import app.forum.core.dialog.ConfirmDialog;
import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pai post or a thread whose publish failed is kept in the draft box, whose row opens it again in its publish screen. */
public class DraftsTest extends ScreenTest {

    /** A 1x1 GIF. */
    private static final byte[] PICTURE = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0, 0, 0, 0,
            44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59};

    /**
     * The draft tables live in the database the app keeps between tests, so both are cleared
     * before each test.
     */
    @Before
    public void setUp() throws Exception {
        // The draft box starts empty.
        DatabaseManager.getInstance().getDaoSession().getPai_PublishEntityDao().deleteAll();
        DatabaseManager.getInstance().getDaoSession().getForum_PublishEntityDao().deleteAll();
    }

    @Test
    public void aFailedPhotoPostIsKeptAsADraftAndReopenedFromTheDraftBoxToBePublished() throws Exception {
        // Logged out, the upload token is refused: the post is kept and the draft box offered.
        PaiPublishActivity publish = failedPublish("草稿箱里的照片");
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // The dialog's confirm button starts MyDraftActivity, and its intent is kept to build the
        // box.
        Intent drafts = waitForStartedActivity(publish, MyDraftActivity.class);

        // Logging in now lets the publish from the draft succeed.
        TestDevice.logIn("draft_writer", "secret");
        // The controller is kept for the lifecycle cycle at the end, and it is added to opened so
        // it is torn down like the other screens.
        ActivityController<MyDraftActivity> boxScreen = Robolectric.buildActivity(MyDraftActivity.class, drafts).setup();
        opened.add(boxScreen);
        MyDraftActivity box = boxScreen.get();
        // The single row's title is the post's content.
        assertEquals(List.of("草稿箱里的照片"), rows(box));
        box.recyclerView.getChildAt(0).performClick();
        PaiPublishActivity again = open(PaiPublishActivity.class, waitForStartedActivity(box, PaiPublishActivity.class));
        assertEquals("草稿箱里的照片", again.paiPublishEtInput.getText().toString());
        // The reopened draft still holds its one photo.
        assertEquals(1, again.photoGrid.getAdapter().getCount());

        again.btnPublish.performClick();
        // The publish screen finishing is taken as the sign that the publish succeeded.
        waitUntil(again::isFinishing);
        assertTrue(sides().contains("草稿箱里的照片"));
        // The listing is searched for a file URL on the test server at any port, which is where
        // the uploaded picture should be.
        java.util.regex.Matcher picture = java.util.regex.Pattern.compile("http://127\\.0\\.0\\.1:\\d+/files/[^\"]+").matcher(sides());
        assertTrue(picture.find());
        try (InputStream in = new URL(picture.group()).openStream()) {
            // The served bytes must equal the written ones, which proves the upload carried the
            // picture unchanged.
            assertTrue(java.util.Arrays.equals(PICTURE, in.readAllBytes()));
        }
        // Back in the draft box, the published draft has left it.
        boxScreen.pause().stop().restart().start().resume();
        assertTrue(rows(box).isEmpty());
        idle(1);
    }

    @Test
    public void aReopenedDraftWhosePublishFailsAgainStaysInTheDraftBoxOnce() throws Exception {
        failedPublish("又没发出去");
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        // The first dialog is kept so the wait below can tell a new dialog from it.
        first.dismiss();
        MyDraftActivity box = open(MyDraftActivity.class, new Intent());
        box.recyclerView.getChildAt(0).performClick();
        PaiPublishActivity again = open(PaiPublishActivity.class, waitForStartedActivity(box, PaiPublishActivity.class));
        again.paiPublishEtInput.setText("又没发出去，改过了");
        again.btnPublish.performClick();

        // A new dialog that is showing marks the second failed publish.
        waitUntil(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        // A single row with the edited text shows that the draft is updated in place, not added a
        // second time.
        assertEquals(List.of("又没发出去，改过了"), rows(open(MyDraftActivity.class, new Intent())));
        // Per the single row above, list().get(0) is the only pai draft, and its stored state is
        // checked.
        assertEquals(4, DbManager.getInstance().getPaiPublishQueryBuilder().list().get(0).getState());
        idle(1);
    }

    @Test
    public void aFailedThreadIsKeptAsADraftAndReopenedInItsBoardToBePublished() throws Exception {
        TestDevice.logIn("thread_drafter", "secret");
        // fid and fname name the board; the reopened draft must show fname again in forumRow.
        ForumPublishActivity publish = open(ForumPublishActivity.class, new Intent().putExtra("fid", "2").putExtra("fname", "综合讨论"));
        chooseType(publish);
        publish.titleInput.setText("没发出去的帖子");
        publish.contentInput.setText("帖子的内容");
        // Logged out meanwhile, the server refuses it: it is kept and the draft box offered.
        UserSession.getInstance().logout();
        publish.publishButton.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        // Tried again and refused again, it is kept once.
        ShadowDialog.getLatestDialog().dismiss();
        // A second refused publish must not add a second draft, as the one-row check below
        // confirms.
        publish.publishButton.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        Intent drafts = waitForStartedActivity(publish, MyDraftActivity.class);

        // Logging in again lets the reopened thread publish.
        TestDevice.logIn("thread_drafter", "secret");
        MyDraftActivity box = open(MyDraftActivity.class, drafts);
        assertEquals(List.of("没发出去的帖子"), rows(box));
        box.recyclerView.getChildAt(0).performClick();
        ForumPublishActivity again = open(ForumPublishActivity.class, waitForStartedActivity(box, ForumPublishActivity.class));
        assertEquals("综合讨论", again.forumRow.getText().toString());
        assertEquals("没发出去的帖子", again.titleInput.getText().toString());
        assertEquals("帖子的内容", again.contentInput.getText().toString());
        chooseType(again);
        again.publishButton.performClick();
        // A successful thread publish starts PostActivity.
        waitForStartedActivity(again, PostActivity.class);
        assertTrue(rows(open(MyDraftActivity.class, new Intent())).isEmpty());
    }

    /** Picks the board's first thread type, once the board's setup has come. */
    private static void chooseType(ForumPublishActivity publish) {
        // The type row becomes visible only once the board's setup has arrived; clicking it opens
        // an AlertDialog list, from which the first item is chosen.
        waitUntil(() -> publish.typeRow.getVisibility() == View.VISIBLE);
        publish.typeRow.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    /** Publishes a photo post while logged out; the screen, once it shows the draft dialog. */
    private PaiPublishActivity failedPublish(String content) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "draft.gif");
        Files.write(photo.toPath(), PICTURE);
        // The photo is passed as a file Uri string in the photo_list extra, and content fills the
        // text box.
        ArrayList<String> picked = new ArrayList<>(List.of(Uri.fromFile(photo).toString()));
        PaiPublishActivity publish = open(PaiPublishActivity.class, new Intent().putExtra("content", content).putStringArrayListExtra("photo_list", picked));
        publish.btnPublish.performClick();
        // Publishing fails while logged out, and the draft offer appears as a showing
        // ConfirmDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        return publish;
    }

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = super.open(screen, intent);
        idle(1);
        return activity;
    }

    private static List<String> rows(MyDraftActivity box) {
        View root = box.getWindow().getDecorView();
        // Measuring and laying out the whole window at a fixed size makes the RecyclerView attach
        // its rows; without a layout pass getChildCount can be 0.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < box.recyclerView.getChildCount(); i++) {
            // Each row's title is read from its tv_title view.
            rows.add(((TextView) box.recyclerView.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return rows;
    }

    /** The server's newest side posts. */
    private static String sides() {
        // The listing is fetched straight from the test server on its port, not through the app.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/v4_0/side/index").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // The IOException is rethrown as an AssertionError so sides() can be used inside
            // expressions without a throws clause.
            throw new AssertionError(e);
        }
    }
}
