package com.galdetor.forum.activity.Pai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.fragment.pai.PaiDetailImageFragment;
import com.galdetor.forum.fragment.pai.PaiDetailVideoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.js.upload.AppUtils;
import app.net.endpoint.ApiPaths;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A side post's page, opened from its link: it shows the post, is liked, gets a comment that is listed, and a video post plays on its own page. */
public class PaiDetailTest extends ScreenTest {

    /** The posts' author, a user the server makes on first sight. */
    private static final int AUTHOR = 41;

    @Test
    public void aPostIsLikedAndGetsACommentThatIsListed() throws Exception {
        // The device's user is the liker, while postSide creates the post as AUTHOR, so the like
        // and the comment come from someone other than the post's author.
        TestDevice.logIn("liker", "secret");
        // postSide wraps this one image object in the images array, and that single image is why
        // ll_images is expected to hold exactly one child below.
        int sideId = postSide("Lanterns at #夜市# tonight", "{\"url\":\"http://127.0.0.1/files/a.jpg\",\"w\":400,\"h\":300}");
        PaiDetailActivity page = openPost(sideId);
        // The list is read on each try: the post's fragment holding it comes with the server's answer.
        waitUntil(() -> hasText(page.findViewById(R.id.rv_content), "Lanterns at #夜市# tonight")
                && hasText(page.findViewById(R.id.rv_content), "#夜市#"));
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.ll_images)).getChildCount());
        // Nobody has liked the post yet, so the likers row is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ll_likers).getVisibility());

        // Like: the count shows 1 and the post names its liker; the server kept it.
        page.findViewById(R.id.rl_pai_detail_like).performClick();
        // The wait also needs the like button to be enabled again, so the test moves on only once
        // the button takes clicks again and before the page is reopened.
        waitUntil(() -> "1".equals(((TextView) page.findViewById(R.id.pai_zan_num)).getText().toString())
                && page.findViewById(R.id.rl_pai_detail_like).isEnabled());
        // A fresh page loads the like from the server, not from the first page's local state.
        PaiDetailActivity again = openPost(sideId);
        waitUntil(() -> hasText(again.findViewById(R.id.rv_content), "1 人点赞") && hasText(again.findViewById(R.id.rv_content), "liker"));
        again.findViewById(R.id.ll_likers).performClick();
        // waitForStartedActivity gives back the started Intent, not an activity; open() then
        // builds the screen from it.
        Intent likers = waitForStartedActivity(again, PaiLikeListActivity.class);
        // TARGET_ID is read as a string extra, so the id is compared as its decimal text.
        assertEquals(String.valueOf(sideId), likers.getStringExtra(PaiLikeListActivity.TARGET_ID));
        PaiLikeListActivity likeList = open(PaiLikeListActivity.class, likers);
        waitUntil(() -> hasText(likeList.findViewById(R.id.recyclerView_participate_list), "liker"));

        // A comment: the reply box sends it, the list shows it, and the post lists it when opened again.
        again.findViewById(R.id.ll_write_comment).performClick();
        // The idle lets the reply box fragment be committed before replyBox looks it up by its
        // tag.
        idle(2);
        Dialog box = replyBox(again);
        ((EditText) box.findViewById(R.id.et_reply)).setText("Lovely lights");
        box.findViewById(R.id.btn_reply_send).performClick();
        waitUntil(() -> endOfListHas(again, "Lovely lights"));
        // The post had no comments before, so one sent comment makes the count 1.
        assertEquals("1", ((TextView) again.findViewById(R.id.pai_comment_num)).getText().toString());
        // A third opening shows that the server kept the comment.
        PaiDetailActivity third = openPost(sideId);
        waitUntil(() -> endOfListHas(third, "Lovely lights"));

        // Unlike takes the like back.
        third.findViewById(R.id.rl_pai_detail_like).performClick();
        waitUntil(() -> "0".equals(((TextView) third.findViewById(R.id.pai_zan_num)).getText().toString())
                && third.findViewById(R.id.rl_pai_detail_like).isEnabled());
        PaiDetailActivity fourth = openPost(sideId);
        waitUntil(() -> endOfListHas(fourth, "Lovely lights"));
        ((RecyclerView) fourth.findViewById(R.id.rv_content)).scrollToPosition(0);
        idle(2);
        assertEquals(View.GONE, fourth.findViewById(R.id.ll_likers).getVisibility());
    }

    @Test
    public void aReplyBoxThatTheSystemRecreatesCloses() throws Exception {
        TestDevice.logIn("turner", "secret");
        int sideId = postSide("Phone turned", null);
        // Built by hand rather than through open(), because recreate() below needs the
        // ActivityController.
        ActivityController<PaiDetailActivity> page = Robolectric.buildActivity(PaiDetailActivity.class,
                AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://side?sid=" + sideId, null)).setup();
        // Added to opened, as every hand-built controller in these tests is.
        opened.add(page);
        waitUntil(() -> hasText(page.get().findViewById(R.id.rv_content), "Phone turned"));
        page.get().findViewById(R.id.ll_write_comment).performClick();
        idle(2);
        // replyBox casts the content fragment to PaiDetailImageFragment, so it works only on image
        // or text posts like this one.
        assertTrue(replyBox(page.get()).isShowing());

        // Recreated, as when the device turns, the page keeps no box that would reply to another post.
        page.recreate();
        // After recreate() the controller's get() returns the new activity instance, which loads
        // the post again.
        waitUntil(() -> hasText(page.get().findViewById(R.id.rv_content), "Phone turned"));
        idle(2);
        // The fragment is looked up on the new instance; any reference taken before recreate()
        // belongs to the destroyed one.
        PaiDetailImageFragment detail = (PaiDetailImageFragment) page.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertNull(detail.getChildFragmentManager().findFragmentByTag("pai_reply"));
    }

    @Test
    public void aReplysAuthorDeletesItFromItsSheet() throws Exception {
        // logIn returns the user entity, and its id lets reply() post as this same user.
        int me = TestDevice.logIn("replier", "secret").getUser_id();
        int sideId = postSide("Rainy street", null);
        // Both replies are sent straight to the server, one by the device's user and one by
        // AUTHOR, so the page shows them on its first load.
        reply(me, sideId, "Mine to delete");
        reply(AUTHOR, sideId, "Author's own words");
        PaiDetailActivity page = openPost(sideId);
        waitUntil(() -> endOfListHas(page, "Mine to delete") && endOfListHas(page, "Author's own words"));

        // Another's reply offers a report, one's own a delete.
        rowWithText(page.findViewById(R.id.rv_content), "Author's own words").performLongClick();
        idle(1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The same report view carries the sheet's one action; its text depends on whether the
        // reply belongs to the viewer.
        assertEquals("举报", ((TextView) sheet.findViewById(R.id.report)).getText().toString());
        // The first sheet is closed before the next long press opens another.
        sheet.findViewById(R.id.cancel).performClick();
        idle(1);
        rowWithText(page.findViewById(R.id.rv_content), "Mine to delete").performLongClick();
        idle(1);
        Dialog own = ShadowDialog.getLatestDialog();
        assertEquals("删除", ((TextView) own.findViewById(R.id.report)).getText().toString());
        own.findViewById(R.id.report).performClick();
        // The wait needs both the sheet closed and the deleted row gone from the list.
        waitUntil(() -> !own.isShowing() && !endOfListHas(page, "Mine to delete"));
        // Two replies minus the deleted one leaves a count of 1.
        assertEquals("1", ((TextView) page.findViewById(R.id.pai_comment_num)).getText().toString());
        PaiDetailActivity again = openPost(sideId);
        waitUntil(() -> endOfListHas(again, "Author's own words"));
        assertFalse(endOfListHas(again, "Mine to delete"));
    }

    @Test
    public void aVisitorIsSentToLoginAndAMissingPostSaysSo() throws Exception {
        // No logIn here, so the page is seen by a visitor.
        int sideId = postSide("Quiet morning", null);
        PaiDetailActivity page = openPost(sideId);
        waitUntil(() -> hasText(page.findViewById(R.id.rv_content), "Quiet morning"));
        // A visitor's like opens the login screen instead of sending the like.
        page.findViewById(R.id.rl_pai_detail_like).performClick();
        waitForStartedActivity(page, LoginActivity.class);
        idle(6);
        page.findViewById(R.id.ll_write_comment).performClick();
        waitForStartedActivity(page, LoginActivity.class);

        // An id well past the post just made, which the test expects the server not to have.
        PaiDetailActivity missing = openPost(sideId + 1000);
        // The message is searched across the whole window rather than in rv_content.
        waitUntil(() -> hasText(missing.getWindow().getDecorView(), "动态不存在或已被删除"));
    }

    @Test
    public void aVideoPostOpensItsVideoPageWithTheSameLikesAndComments() throws Exception {
        // postVideo creates a post with type 2 and a video object.
        int sideId = postVideo("A short clip");
        PaiDetailActivity page = openPost(sideId);
        waitUntil(() -> hasText(page.findViewById(R.id.rv_content), "A short clip"));
        // The page picks its content fragment by the post's kind; a video post gets
        // PaiDetailVideoFragment.
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(shown instanceof PaiDetailVideoFragment);
        assertTrue(page.findViewById(R.id.video_view) != null && page.findViewById(R.id.rl_pai_detail_like) != null);
        // Nobody liked this post, so no likers line is shown.
        assertFalse(hasText(page.findViewById(R.id.rv_content), "1 人点赞"));
    }

    /**
     * Finds the detail fragment in fl_content and the reply DialogFragment tagged "pai_reply" in
     * its child manager; the box must already be shown, or the lookup returns null and getDialog()
     * fails.
     */
    private Dialog replyBox(Activity page) {
        PaiDetailImageFragment detail = (PaiDetailImageFragment) ((PaiDetailActivity) page).getSupportFragmentManager().findFragmentById(R.id.fl_content);
        DialogFragment box = (DialogFragment) detail.getChildFragmentManager().findFragmentByTag("pai_reply");
        return box.getDialog();
    }

    /**
     * Builds the same deep-link intent the app builds for a side link, with the post id as sid.
     */
    private PaiDetailActivity openPost(int sideId) {
        Intent intent = AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://side?sid=" + sideId, null);
        return open(PaiDetailActivity.class, intent);
    }

    /**
     * Idles once after every open so that the new screen's first queued work runs before a test
     * reads it.
     */
    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = super.open(screen, intent);
        idle(1);
        return activity;
    }

    /** Scrolls the post's list to its end; whether the text shows there. */
    private static boolean endOfListHas(PaiDetailActivity page, String text) {
        RecyclerView list = page.findViewById(R.id.rv_content);
        // An empty or unset adapter is skipped, because scrolling to itemCount - 1 would otherwise
        // target position -1.
        if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        // The idle lets the scroll lay out the last rows before they are searched.
        idle(1);
        return hasText(list, text);
    }

    /** The list's row that shows the text. */
    private static View rowWithText(RecyclerView list, String text) {
        // Walks only the list's attached children, not every adapter position.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test, naming the text, when no attached row shows it.
        throw new AssertionError(text + " is not listed");
    }

    private static boolean hasText(View view, String text) {
        // The match is a substring check, so "#夜市#" is found inside the full post text; a view
        // that is not shown never counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return true;
        }
        // Searches depth-first through every child of a group until one matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A side post by AUTHOR, posted as the app posts one (side/create); its id. */
    private static int postSide(String content, String image) throws Exception {
        // A null image gives an empty array; an image object gives a one-element array holding it.
        String images = image == null ? "[]" : "[" + image + "]";
        return create("{\"params\":{\"content\":\"" + content + "\",\"images\":" + images + "}}");
    }

    /** A side post by AUTHOR with a video, as the upload service posts one; its id. */
    private static int postVideo(String content) throws Exception {
        return create("{\"params\":{\"content\":\"" + content + "\",\"type\":2,\"video\":{\"url\":\"http://127.0.0.1/files/clip.mp4\",\"w\":720,\"h\":1280}}}");
    }

    /**
     * Every post these tests create is made by AUTHOR.
     */
    private static int create(String data) throws Exception {
        return post(ApiPaths.sideCreate, AUTHOR, data);
    }

    /** A reply by user uid to the post, as the reply box sends it (side/reply). */
    private static void reply(int uid, int sideId, String content) throws Exception {
        post(ApiPaths.sideReply, uid, "{\"params\":{\"side_id\":" + sideId + ",\"reply_id\":0,\"content\":\"" + content + "\"}}");
    }

    /** A form post of the app to the path as user uid; the id in the answer's data. */
    private static int post(String path, int uid, String data) throws Exception {
        // Sends a form POST: user_id, that user's login_token from the test server, and the JSON
        // data URL-encoded.
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiPaths.apiUrl(path)).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("user_id=" + uid + "&login_token=" + server.token(uid) + "&data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JSONObject answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONObject item = answer.getJSONObject("data");
            // The id sits either directly in the answer's data or one level deeper in data.data;
            // the direct key is checked first.
            return item.containsKey("id") ? item.getIntValue("id") : item.getJSONObject("data").getIntValue("id");
        }
    }
}
