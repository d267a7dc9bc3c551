/*
 * Drives three less-travelled screens against the local test server. A make-friends video is
 * seeded with raw HTTP posts, opened from a profile's photo row in ViewVideoActivity, and saved to
 * disk. The debug float view's menu opens the Baidu news feed, pointed at the local server. A
 * board above the user's level shows RankLowDialog, which leads on to the user centre. Each test
 * logs in through TestDevice, opens screens through the overridden open, and waits on screen state
 * with waitUntil; notDebuggable clears the debuggable bit the feed test sets.
 */
package com.galdetor.forum.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.Forum.ForumPlateActivity;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.activity.My.UserCenterActivity;
import com.galdetor.forum.activity.baiduinfoflowmodule.BaiduInfoFlowActivity;
import com.galdetor.forum.activity.video.ViewVideoActivity;
import com.galdetor.forum.fragment.person.DataListFragment;
import com.galdetor.forum.wedgit.dialog.RankLowDialog;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.AppConstants;
import app.js.upload.AppUtils;
import common.storage.PreferenceHelper;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.texts;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The extras: a make-friends video played and saved, the news feed of the debug menu, and a board above the user's level. */
public class ExtrasTest extends ScreenTest {

    /**
     * Runs after every test, so a test that sets the debuggable bit need not undo it itself; the
     * and-not clears only that bit and leaves the other application flags as they were.
     */
    @After
    public void notDebuggable() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Makes the intent explicit for the requested class, so an intent built from a deep link
        // or captured from a started activity opens exactly this screen. Unlike the override in
        // ForumBoardsTest, a null intent is not accepted here. idle(2) then lets the screen's
        // first loads run before the caller inspects it.
        T activity = super.open(screen, intent.setClassName(RuntimeEnvironment.getApplication(), screen.getName()));
        idle(2);
        return activity;
    }

    /**
     * Seeds data the app would otherwise create itself: posts as uid with the user-id and
     * Authorization headers and returns the UTF-8 body. getInputStream throws for a status of 400
     * or more, so a refused server call fails the test.
     */
    private static String post(String path, int uid, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("user-id", String.valueOf(uid));
        c.setRequestProperty("Authorization", server.token(uid));
        // The body is always written, even when it is empty as for the upload-token call.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * listFiles gives null while the save directory does not exist yet, as before the first save;
     * an empty array keeps the before-and-after length comparison working.
     */
    private static File[] savedVideos() {
        File[] files = new File(AppConstants.saveVideosDir).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void aVideoOfAMakeFriendsProfilePlaysAndIsSaved() throws Exception {
        UserDataEntity owner = TestDevice.logIn("有交友视频的人", "secret1");
        post("/v4_0/meet/list", owner.getUser_id(), "{}".getBytes(StandardCharsets.UTF_8));
        // The upload token's upload_token is passed as a query parameter on the file upload; the
        // key that comes back, joined to the token's host, is the URL the player will show and
        // download.
        JSONObject token = JSON.parseObject(post("/v4_0/tool/upload-token", owner.getUser_id(), new byte[0])).getJSONObject("data");
        byte[] video = "sample video bytes".getBytes(StandardCharsets.UTF_8);
        String key = JSON.parseObject(post("/files/meet.mp4?token=" + token.getString("upload_token"), owner.getUser_id(), video)).getString("key");
        String videoUrl = token.getString("host") + "/" + key;
        // The seeded photo's picture is the video URL plus ".jpg" and its video is the uploaded
        // file; a second user then logs in, so the profile is viewed by someone other than its
        // owner.
        server.paiFriendArea.addPhoto(owner.getUser_id(), videoUrl + ".jpg", videoUrl);
        TestDevice.logIn("看交友视频的人", "secret1");

        PersonHomeActivity home = open(PersonHomeActivity.class,
                AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://user?uid=" + owner.getUser_id(), null));
        // The pager only gets its adapter after the profile loads; once it holds three pages, page
        // 2 is selected and the DataListFragment is looked up among the attached fragments.
        waitUntil(() -> home.pagerAdapter != null && home.pagerAdapter.getCount() == 3);
        home.mViewPager.setCurrentItem(2);
        idle(1);
        Fragment profile = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DataListFragment).findFirst().orElseThrow();
        RecyclerView photos = profile.getView().findViewById(R.id.rv_jiaoyou_photo);
        waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1);
        // Tapping the only photo starts ViewVideoActivity; the captured intent is then opened as a
        // real activity.
        TestDevice.row(photos, 0).performClick();

        ViewVideoActivity player = open(ViewVideoActivity.class, waitForStartedActivity(home, ViewVideoActivity.class));
        // The player's list holds only this URL, so the indicator reads "1/1" and the pager has
        // one page.
        assertEquals(Arrays.asList(videoUrl), player.videos);
        assertEquals("1/1", player.tvPosition.getText().toString());
        assertEquals(1, player.viewPager.getAdapter().getCount());

        // The new file is found by removing this snapshot from the later listing, so files already
        // in the directory do not disturb the check.
        File[] before = savedVideos();
        player.tvEditRight.performClick();
        waitUntil(() -> savedVideos().length == before.length + 1);
        waitUntil(() -> "视频已保存".equals(ShadowToast.getTextOfLatestToast()));
        List<File> saved = new ArrayList<>(Arrays.asList(savedVideos()));
        saved.removeAll(Arrays.asList(before));
        // The saved bytes must equal the uploaded ones, so the file was downloaded from the server
        // and not written empty.
        assertEquals("sample video bytes", new String(Files.readAllBytes(saved.get(0).toPath()), StandardCharsets.UTF_8));

        // A video the server no longer has is not saved.
        player.videos.set(0, videoUrl + "-gone");
        // Editing the player's list in place makes the next save ask for a URL the server has no
        // file for.
        player.tvEditRight.performClick();
        waitUntil(() -> "视频保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at one more than before: the failed download leaves no file behind.
        assertEquals(before.length + 1, savedVideos().length);
        idle(1);
    }

    @Test
    public void theDebugMenusNewsFeedListsTheFeed() throws Exception {
        // Set before MainTabActivity is built. The feed host preference ends in a slash, and the
        // feed screen reads it.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        PreferenceHelper.getInstance().putString("info_flow_host", "http://127.0.0.1:" + server.port() + "/");
        TestDevice.logIn("看资讯的人", "secret1");
        // Built through Robolectric's controller instead of open; the controller is added to
        // opened alongside the screens this test opens.
        ActivityController<MainTabActivity> mainController = Robolectric.buildActivity(MainTabActivity.class).setup();
        opened.add(mainController);
        MainTabActivity main = mainController.get();
        idle(5);
        main.debugFloatView.performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = menu.getListView();
        // The row is found by its label and not by a fixed index; if several rows match, the last
        // one wins, and if none does, row stays -1.
        int row = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("Baidu信息流".equals(String.valueOf(items.getAdapter().getItem(i)))) {
                row = i;
            }
        }
        shadowOf(menu).clickOnItem(row);

        BaiduInfoFlowActivity feed = open(BaiduInfoFlowActivity.class, waitForStartedActivity(main, BaiduInfoFlowActivity.class));
        // The local feed answers with three items; each row's text is the title and source joined
        // by a newline, as texts reads them.
        waitUntil(() -> feed.items.size() == 3);
        List<String> shown = texts(feed.recyclerView);
        assertTrue(shown.toString(), shown.contains("示例资讯：本地新开一座城市公园\n示例日报"));
        assertTrue(shown.contains("示例资讯：社区图书馆延长开放时间\n示例晚报"));

        // A feed host that does not answer leaves the screen's failure.
        PreferenceHelper.getInstance().putString("info_flow_host", "http://127.0.0.1:1/");
        // Port 1 on localhost is expected to refuse the connection; an empty intent is enough,
        // since open sets the class.
        BaiduInfoFlowActivity unreachable = open(BaiduInfoFlowActivity.class, new Intent());
        waitUntil(() -> unreachable.loadingView.isFailed());
        assertTrue(texts(unreachable.loadingView).contains("资讯加载失败"));
        assertTrue(unreachable.items.isEmpty());
    }

    @Test
    public void aBoardAboveTheUsersLevelOffersToLevelUp() throws Exception {
        // From the dialog text checked below, board 3 is made to need Lv2, while the freshly
        // logged-in user is Lv1.
        server.setForumLevel(3, 2);
        TestDevice.logIn("等级不够的人", "secret1");
        ForumPlateActivity board = open(ForumPlateActivity.class,
                AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://threadforum?fid=3", null));
        // The dialog appears only after the board has loaded, so the test waits for the latest
        // dialog to be a RankLowDialog instead of checking at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RankLowDialog);
        RankLowDialog dialog = (RankLowDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("该版块需要等级达到Lv2才能访问，您当前为Lv1", dialog.tv_des.getText().toString());

        // The right button starts UserCenterActivity and dismisses the dialog.
        dialog.btn_right.performClick();
        waitForStartedActivity(board, UserCenterActivity.class);
        assertTrue(!dialog.isShowing());
        idle(1);
    }
}
