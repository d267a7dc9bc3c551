/*
 * Drives the forum's board screens against the local server: the all-boards list and its favourite
 * button, a board page with its three tabs, and the publish screen with its category, picture and
 * board picker. Lists are read by laying the whole screen out at 720x1280 and collecting every
 * TextView's text in order (texts). Rows come from the RecyclerView after that layout (row), and
 * fragments are looked up among the activity's support fragments. Seeded threads are posted
 * straight to the server in the app's form format, and a published thread is checked through the
 * board feed endpoint.
 */
package com.galdetor.forum.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.Forum.ForumPlateActivity;
import com.galdetor.forum.activity.Forum.ForumPublishActivity;
import com.galdetor.forum.activity.Forum.ForumPublishSelectActivity;
import com.galdetor.forum.activity.Forum.Forum_AllActivity;
import com.galdetor.forum.activity.Forum.PostActivity;
import com.galdetor.forum.fragment.forum.ForumPlateFragment;
import com.galdetor.forum.fragment.forum.ForumPlateHotFragment;
import com.galdetor.forum.fragment.forum.ForumPlatePublishFragment;
import com.galdetor.forum.fragment.forum.ForumPlateReplyFragment;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forum boards as a new user finds them: all boards, a board's page and its tabs, and publishing a thread. */
public class ForumBoardsTest extends ScreenTest {

    /** A 1x1 GIF, the picture a user picks. */
    private static final byte[] PICTURE = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0, 0, 0, 0,
            44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59};

    @Test
    public void allBoardsListTheBoardsAndATappedBoardOpensAndIsKeptAsFavourite() throws Exception {
        TestDevice.logIn("boards_user", "secret");
        Forum_AllActivity all = open(Forum_AllActivity.class, null);
        RecyclerView boards = all.findViewById(R.id.child_forum_recyclerview);
        // Both boards must be bound before row 1, the second board, is tapped.
        waitUntil(() -> texts(boards).contains("综合讨论") && texts(boards).contains("本地生活"));

        row(boards, 1).performClick();
        Intent board = waitForStartedActivity(all, ForumPlateActivity.class);
        // The board screen gets its fid and name as string extras under "fid" and "FNAME".
        assertEquals("3", board.getStringExtra("fid"));
        assertEquals("本地生活", board.getStringExtra("FNAME"));

        // The favourite button is the row's third child. Its label changes only once the server
        // answers, so the test waits for it.
        Button favourite = (Button) ((ViewGroup) row(boards, 1)).getChildAt(2);
        favourite.performClick();
        waitUntil(() -> texts(row(boards, 1)).contains("已收藏"));
        idle(1);
        // The server keeps it: the board is a favourite on the next visit.
        Forum_AllActivity again = open(Forum_AllActivity.class, null);
        RecyclerView boardsAgain = again.findViewById(R.id.child_forum_recyclerview);
        // The reopened list holds exactly two boards, and only the second is a favourite.
        waitUntil(() -> boardsAgain.getAdapter().getItemCount() == 2 && texts(row(boardsAgain, 1)).contains("已收藏"));
        assertFalse(texts(row(boardsAgain, 0)).contains("已收藏"));

        // A visitor is asked to log in.
        UserSession.getInstance().logout();
        ((ViewGroup) row(boardsAgain, 0)).getChildAt(2).performClick();
        waitForStartedActivity(again, LoginActivity.class);
    }

    @Test
    public void eachTabOfABoardListsItsThreadsNewestFirst() throws Exception {
        UserDataEntity user = TestDevice.logIn("tabs_reader", "secret");
        // Board 2 gets two threads with categories 1 and 2, and board 3 gets one that must stay
        // out of board 2's tabs. The second board-2 thread is posted last.
        postThread(user, 2, 1, "第一个帖子");
        postThread(user, 3, 0, "别的版块的帖子");
        postThread(user, 2, 2, "第二个帖子");

        ForumPlateActivity board = open(ForumPlateActivity.class, new Intent().putExtra("fid", "2").putExtra("FNAME", "综合讨论"));
        // For each tab the test waits for the first thread and then requires the second to come
        // before it in screen order; texts keeps layout order, so indexOf compares positions.
        for (Class<? extends Fragment> tab : List.of(ForumPlateReplyFragment.class, ForumPlatePublishFragment.class, ForumPlateHotFragment.class)) {
            waitUntil(() -> texts(fragment(board, tab).getView()).contains("第一个帖子"));
            List<String> shown = texts(fragment(board, tab).getView());
            assertTrue(tab.getSimpleName(), shown.indexOf("第二个帖子") < shown.indexOf("第一个帖子"));
            assertFalse(shown.contains("别的版块的帖子"));
        }
        // The page fragment shows the name passed as FNAME and three tabs, the second titled
        // "最新发表".
        ForumPlateFragment page = fragment(board, ForumPlateFragment.class);
        assertEquals("综合讨论", page.tv_forum_name.getText().toString());
        assertEquals(3, page.pagerAdapter.getCount());
        assertEquals("最新发表", page.pagerAdapter.getPageTitle(1).toString());
    }

    @Test
    public void aThreadPublishedFromItsBoardWithACategoryAndAPictureIsListedInTheBoard() throws Exception {
        TestDevice.logIn("board_writer", "secret");
        ForumPlateActivity board = open(ForumPlateActivity.class, new Intent().putExtra("fid", "2").putExtra("FNAME", "综合讨论"));
        ForumPlateFragment page = fragment(board, ForumPlateFragment.class);
        // The publish button is pressed only once the board's theme has loaded.
        waitUntil(() -> page.theme != null);
        page.iv_publish.performClick();
        Intent compose = waitForStartedActivity(board, ForumPublishActivity.class);

        ForumPublishActivity publish = open(ForumPublishActivity.class, compose);
        assertEquals("综合讨论", publish.forumRow.getText().toString());
        // The feed query below finds the thread under typeid=2, the category that this dialog row
        // (index 1) stands for.
        publish.typeRow.performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(types).clickOnItem(1);
        assertEquals("求助", publish.typeRow.getText().toString());
        publish.titleInput.setText("带图的求助帖");
        publish.contentInput.setText("这是帖子的内容");

        // The picker is answered as a picker would answer: the GIF bytes are registered under a
        // content URI, and that URI comes back in the "photo_list" extra.
        publish.photoButton.performClick();
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(PICTURE));
        ArrayList<String> picked = new ArrayList<>(List.of(photo.toString()));
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photo_list", picked));
        publish.publishButton.performClick();
        // Publishing starts the new thread's PostActivity and finishes the compose screen; the tid
        // extra is compared with the first feed item below.
        Intent thread = waitForStartedActivity(publish, PostActivity.class);
        assertTrue(publish.isFinishing());
        idle(1);

        // Listed in its board, under its category, with its picture.
        JSONObject listed = JSON.parseObject(get("forum/forum-index?page=1&tabid=2&fid=2&typeid=2")).getJSONObject("data")
                .getJSONArray("feed").getJSONObject(0).getJSONObject("data");
        // The feed query is page 1, tabid 2, board 2, category 2; its first item must be this
        // thread. Its first attachment's URL is then fetched and must return exactly
        // PICTURE.length bytes.
        assertEquals(thread.getStringExtra("tid"), listed.getString("id"));
        assertEquals("带图的求助帖", listed.getString("title"));
        String picture = listed.getJSONArray("attaches").getJSONObject(0).getString("url");
        try (InputStream in = new URL(picture).openStream()) {
            assertEquals(PICTURE.length, in.readAllBytes().length);
        }
        // A freshly opened board lists the thread in its publish tab.
        ForumPlateActivity reopened = open(ForumPlateActivity.class, new Intent().putExtra("fid", "2").putExtra("FNAME", "综合讨论"));
        waitUntil(() -> texts(fragment(reopened, ForumPlatePublishFragment.class).getView()).contains("带图的求助帖"));
    }

    @Test
    public void publishingAsksForATitleACategoryABoardAndALogin() throws Exception {
        TestDevice.logIn("careless_writer", "secret");
        ForumPublishActivity publish = open(ForumPublishActivity.class, new Intent().putExtra("fid", "2").putExtra("fname", "综合讨论"));
        waitUntil(() -> publish.typeRow.getVisibility() == View.VISIBLE);
        publish.contentInput.setText("只有内容");
        // Both toasts are checked right after the click, with no wait: an empty title gives the
        // empty-publish string, and a title with no category gives "请选择分类".
        publish.publishButton.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.screens_forum_publish_empty), ShadowToast.getTextOfLatestToast());
        publish.titleInput.setText("有标题了");
        publish.publishButton.performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        idle(1);

        // Without a board (the shortcut, the publish button), the board picker opens first.
        ForumPublishActivity noBoard = open(ForumPublishActivity.class, new Intent());
        // With no fid extra the board picker opens first. Choosing row 0 writes the board's name
        // and fid "2" back onto the waiting publish screen.
        Intent pickerIntent = waitForStartedActivity(noBoard, ForumPublishSelectActivity.class);
        ForumPublishSelectActivity picker = open(ForumPublishSelectActivity.class, pickerIntent);
        RecyclerView boards = picker.findViewById(R.id.child_forum_recyclerview);
        waitUntil(() -> texts(boards).contains("综合讨论"));
        row(boards, 0).performClick();
        idle(1);
        assertEquals("综合讨论", noBoard.forumRow.getText().toString());
        assertEquals("2", noBoard.fid);

        UserSession.getInstance().logout();
        // Logged out, the publish screen starts LoginActivity and finishes itself.
        ForumPublishActivity loggedOut = open(ForumPublishActivity.class, new Intent().putExtra("fid", "2"));
        waitForStartedActivity(loggedOut, LoginActivity.class);
        assertTrue(loggedOut.isFinishing());
    }

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent is passed on as null for screens opened without extras; any other intent
        // is made explicit for the class. idle(2) then lets first loads run.
        T activity = super.open(screen, intent == null ? null
                : intent.setClassName(RuntimeEnvironment.getApplication(), screen.getName()));
        idle(2);
        return activity;
    }

    private static <F extends Fragment> F fragment(androidx.fragment.app.FragmentActivity activity, Class<F> type) {
        // Only the activity's own support fragments are searched, and the first instance of the
        // type wins. The method fails with the type's name when none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static View row(RecyclerView list, int position) {
        // Called only for its layout: findViewHolderForAdapterPosition finds holders only for rows
        // that are laid out. A position that is not bound gives null here and a
        // NullPointerException on itemView.
        texts(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts shown under a view, in order, once its screen is laid out. */
    private static List<String> texts(View view) {
        // Measuring and laying out the whole root at exactly 720x1280 makes RecyclerViews bind
        // their visible rows before reading. A null view gives an empty list.
        View root = view == null ? null : view.getRootView();
        if (root != null) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        return textsUnder(view);
    }

    /**
     * Depth-first in child index order. Visibility is not checked, so hidden texts are included;
     * views that are neither a TextView nor a group add nothing.
     */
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

    /** A thread posted by user as the app's own form post does. */
    private static void postThread(UserDataEntity user, int fid, int typeid, String title) throws Exception {
        // The app's form format: user_id, login_token and data, where data is the URL-encoded JSON
        // object with fid, typeid, title and content wrapped under "params". The server must
        // answer ret 0, or the test fails.
        JSONObject params = new JSONObject();
        params.put("fid", fid);
        params.put("typeid", typeid);
        params.put("title", title);
        params.put("content", title + "的内容");
        JSONObject data = new JSONObject();
        data.put("params", params);
        HttpURLConnection http = (HttpURLConnection) new URL(base() + "forum/post-new-thread").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("user_id=" + user.getUser_id() + "&login_token=" + user.getToken() + "&data=" + URLEncoder.encode(data.toJSONString(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(0, JSON.parseObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getIntValue("ret"));
        // Pauses briefly after each post, so consecutive threads are posted at distinct moments.
        Thread.sleep(5);
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(base() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The base ends in "/v4_0/", so paths passed to get and postThread have no leading slash.
     */
    private static String base() {
        return "http://127.0.0.1:" + server.port() + "/v4_0/";
    }
}
