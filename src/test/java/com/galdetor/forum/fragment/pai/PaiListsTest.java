/*
 * Tests for the side-post hot list and the short-video tab's follow page, driven by form-encoded
 * HTTP requests to the test server. The post and like helpers act as any uid by taking that user's
 * token from the server, so many users can post and like without logging in through the app.
 * Screens go through the overridden open, which idles one step after each. The short-video tab is
 * reached by appending a tiny_video module to the shared skin config and opening MainTabActivity,
 * and @After resets that config. rows and hasText read what is on screen by walking the view tree.
 */
package com.galdetor.forum.fragment.pai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.activity.Pai.New_Pai_WeekorMonthHotWithChooseActivity;
import com.galdetor.forum.activity.Pai.PaiDetailActivity;
import com.samluys.tablib.QFBottomTabLayout;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Module;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.js.upload.AppUtils;
import app.net.endpoint.ApiPaths;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;

/** The hot list of side posts, ranked by their likes, and the short video tab's follow list. */
public class PaiListsTest extends ScreenTest {

    @After
    public void resetTheConfig() {
        // videoTab changes the module list of the shared ConfigProvider instance in place, so the
        // reset keeps the extra tab from reaching other tests.
        ConfigProvider.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    @Test
    public void theHotListRanksPostsByTheirLikes() throws Exception {
        // Nothing liked yet: today's hot list is empty.
        Activity today = open(New_Pai_WeekorMonthHotWithChooseActivity.class, link("galdetor://paihot?type=1"));
        // The wait passes only once the loading_empty text is visible in today's list.
        waitUntil(() -> hasText(today.getWindow().getDecorView(), today.getString(R.string.loading_empty)));

        // Each post has its own author, whose id shows in the row as 用户 followed by the uid.
        int bridge = post(51, "{\"content\":\"Old bridge\"}");
        int harbour = post(52, "{\"content\":\"Harbour at dusk\"}");
        post(53, "{\"content\":\"Nobody likes me\"}");
        // Likes so far: bridge by 61; harbour by 61, 62 and 63.
        like(61, bridge);
        like(61, harbour);
        like(62, harbour);
        like(63, harbour);
        // A second like by the same user takes it back.
        like(62, bridge);
        // User 62's second like cancels the first, so bridge ends with 1 like, harbour with 3, and
        // the unliked third post is expected to be missing from the list.
        like(62, bridge);

        // type=2 opens the weekly list, which is expected to contain the posts just made.
        Activity week = open(New_Pai_WeekorMonthHotWithChooseActivity.class, link("galdetor://paihot?type=2"));
        RecyclerView list = week.findViewById(R.id.recyclerView);
        // rows counts only rows that contain a heart, so this waits until both liked posts are
        // laid out.
        waitUntil(() -> rows(list).size() == 2);
        List<String> rows = rows(list);
        // Harbour has 3 likes against bridge's 1, so it ranks first.
        assertEquals("Harbour at dusk 用户52  ♥3", rows.get(0));
        assertEquals("Old bridge 用户51  ♥1", rows.get(1));

        // A row opens its post.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = waitForStartedActivity(week, PaiDetailActivity.class);
        // The detail screen gets a side link carrying harbour's id.
        assertEquals("galdetor://side?sid=" + harbour, detail.getDataString());
    }

    @Test
    public void theShortVideoFollowListShowsTheVideosOfFollowedUsers() throws Exception {
        // Users 71 and 72 each post a video (type 2 with a video object), and 71 also posts plain
        // text; only 71's video should reach the follow page.
        post(71, "{\"content\":\"Followed clip\",\"type\":2,\"video\":{\"url\":\"http://127.0.0.1/files/a.mp4\",\"w\":720,\"h\":1280}}");
        post(72, "{\"content\":\"Stranger clip\",\"type\":2,\"video\":{\"url\":\"http://127.0.0.1/files/b.mp4\",\"w\":720,\"h\":1280}}");
        post(71, "{\"content\":\"Followed text only\"}");

        // Logged out, the follow page asks for login.
        ShortVideoHomeFragment visitor = videoTab();
        ViewPager visitorPager = visitor.getRootView().findViewById(R.id.viewpager);
        // Page 0 of the pager is the follow page.
        visitorPager.setCurrentItem(0);
        // hasText returns false while the page's view is null, so the wait keeps polling until the
        // page exists.
        waitUntil(() -> hasText(visitor.pages[0].getView(), visitor.getString(R.string.pai_friend_dynamic_not_loading)));

        // The visitor leaves the app (its main screen keeps the visitor's site settings while it lives).
        for (ActivityController<?> screen : opened) {
            // Each screen is destroyed so that the next MainTabActivity is created fresh, after
            // login; the list is then cleared because these controllers are finished.
            screen.pause().stop().destroy();
        }
        opened.clear();
        int viewer = TestDevice.logIn("video_fan", "secret").getUser_id();
        // The follow goes straight to the server as the viewer. The request names user 71 in
        // follower_id, and the follow page is then expected to show 71's video.
        request(ApiPaths.apiUrl("user/follow"), "user_id=" + viewer + "&login_token=" + server.token(viewer) + "&data="
                + URLEncoder.encode("{\"params\":{\"follower_id\":71,\"follow\":1}}", "UTF-8"));
        ShortVideoHomeFragment tab = videoTab();
        ViewPager pager = tab.getRootView().findViewById(R.id.viewpager);
        // The recommend page shows first, with every video.
        waitUntil(() -> hasText(tab.pages[1].getView(), "Stranger clip") && hasText(tab.pages[1].getView(), "Followed clip"));
        pager.setCurrentItem(0);
        waitUntil(() -> hasText(tab.pages[0].getView(), "Followed clip"));
        // Neither the stranger's video nor the followed user's text-only post may show on the
        // follow page.
        assertEquals(false, hasText(tab.pages[0].getView(), "Stranger clip"));
        assertEquals(false, hasText(tab.pages[0].getView(), "Followed text only"));
    }

    /** The main screen with a short video tab added to its skin, that tab shown. */
    private ShortVideoHomeFragment videoTab() {
        List<Module> modules = ConfigProvider.getInstance(RuntimeEnvironment.getApplication()).getConfig().getLayout_setting().getModules();
        // The module is appended only when the last one is not already tiny_video, so calling this
        // twice in one test does not add a second tab.
        if (!"tiny_video".equals(modules.get(modules.size() - 1).getType())) {
            modules.add(JSON.parseObject("{\"type\":\"tiny_video\",\"tab_name\":\"小视频\","
                    + "\"tab_icon\":{\"select\":\"skin_tab_selected\",\"unselect\":\"skin_tab_unselected\"},"
                    + "\"statusbar_icon_color\":\"black\",\"show_publish\":0,\"left\":{\"left_option\":0},"
                    + "\"center\":{\"center_option\":1,\"title\":\"小视频\",\"title_color\":\"#222222\"}}", Module.class));
        }
        MainTabActivity main = open(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        idle(10);
        QFBottomTabLayout tabs = main.findViewById(R.id.bottomTabLayout);
        // The added module is last in the list, so its tab is the last child of the bottom tab
        // layout.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        idle(2);
        // The selected tab's fragment is the short-video home.
        return (ShortVideoHomeFragment) tabs.getCurrentFragment();
    }

    /** The texts of the list's rows in their order, each row's texts joined by a space. */
    private static List<String> rows(RecyclerView list) {
        // Keying by adapter position sorts the rows into list order whatever order the children
        // are attached in.
        TreeMap<Integer, String> rows = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            StringBuilder text = new StringBuilder();
            collect(row, text);
            // Only rows whose text contains a heart are kept; any row without one, or with no
            // text, is dropped.
            if (text.length() > 0 && text.indexOf("♥") >= 0) {
                rows.put(list.getChildAdapterPosition(row), text.toString().trim());
            }
        }
        return new ArrayList<>(rows.values());
    }

    private static void collect(View view, StringBuilder text) {
        // Non-empty TextView texts are appended depth-first, with a space before each one except
        // the first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(text.length() == 0 ? "" : " ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static boolean hasText(View view, String text) {
        // A missing view counts as no text, so waits on pages that are not built yet keep polling
        // instead of throwing.
        if (view == null) {
            return false;
        }
        // isShown is false if the view or any ancestor is hidden, so text that is present but not
        // visible does not count.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Intent link(String url) {
        // createIntent builds the intent for the route without starting anything.
        return AppUtils.createIntent(RuntimeEnvironment.getApplication(), url, null);
    }

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Every screen opened here gets one idle step before the test uses it.
        T activity = super.open(screen, intent);
        idle(1);
        return activity;
    }

    /** A side post by user uid, posted as the app posts one (side/create); its id. */
    private static int post(int uid, String params) throws Exception {
        // The form carries user_id, login_token and data. The data field is the params JSON
        // wrapped under "params" and URL-encoded.
        JSONObject answer = JSON.parseObject(request(ApiPaths.apiUrl(ApiPaths.sideCreate),
                "user_id=" + uid + "&login_token=" + server.token(uid) + "&data=" + URLEncoder.encode("{\"params\":" + params + "}", "UTF-8")));
        // The new post's id is read from the answer's data object.
        return answer.getJSONObject("data").getIntValue("id");
    }

    /** User uid taps like on the post, as the post's page sends it (side/like, like 1). */
    private static void like(int uid, int sideId) throws Exception {
        JSONObject answer = JSON.parseObject(request(ApiPaths.apiUrl(ApiPaths.sideLike),
                "user_id=" + uid + "&login_token=" + server.token(uid) + "&data=" + URLEncoder.encode("{\"params\":{\"side_id\":\"" + sideId + "\",\"like\":1}}", "UTF-8")));
        // A ret of 0 means the server accepted the like, so a refused like fails here rather than
        // showing up later as a wrong ranking.
        assertEquals(0, answer.getIntValue("ret"));
    }

    private static String request(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // With output enabled, HttpURLConnection sends the request as a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a refused request fails the test with
        // an IOException.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
