/*
 * Drives the main screen's extra home features under Robolectric against the test server, as a
 * newly logged-in user with four posts. The @Before posts through the app's own ApiRequest and
 * keeps the ids, which the tests later expect as "tid" or "sid" extras of started intents and in
 * the server's logs. Each test opens a screen, finds views by exact shown text, taps them and
 * checks which activity was started with which extra. Some tests append modules to the live
 * ConfigProvider skin before the main screen is built, so @After resets it. Both finders ignore
 * anything not shown, so a match means a user could see it.
 */
package com.galdetor.forum;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.activity.Forum.ForumPlateActivity;
import com.galdetor.forum.activity.Forum.ForumSearchActivity;
import com.galdetor.forum.activity.HomeActivityActivity;
import com.galdetor.forum.activity.HomeSpecialTopicActivity;
import com.galdetor.forum.activity.Forum.PostActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import app.config.BaseResultCallback;
import com.galdetor.forum.fragment.discover.DiscoveryFragment;
import com.galdetor.forum.fragment.home.HomeSpecialTopicFragment;
import com.galdetor.forum.fragment.home.MultiHomeActivityFragment;
import com.galdetor.forum.wedgit.MainTabBar.MainTabBar;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.samluys.tablib.QFBottomTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import app.base.ApiRequest;
import app.forum.core.util.ClipboardHelper;
import app.forum.core.widget.AdDialog;
import app.forum.core.widget.ShareWordDialog;
import app.js.upload.AppUtils;
import app.net.endpoint.ApiPaths;
import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home beyond its columns, as a new user with two threads and two side posts finds it: a
 * special topic, the events, the discover page, the popup ad, a share word on the clipboard and
 * the search.
 */
public class HomeExtrasTest extends ScreenTest {

    /** Ids of the posts made: threads in the local forum (3) and the default forum, side posts with and without #本地生活#. */
    private int localThread, otherThread, topicSide;

    @Before
    public void aUserWithTwoThreadsAndTwoSidePosts() throws Exception {
        MyApplication.setmGlobalAdRunning(false);
        // The nanoTime suffix gives every run its own account, so only the four posts below belong
        // to this user.
        TestDevice.logIn("home_extras_" + System.nanoTime(), "secret");
        // The thread in forum 3 is the one the topic lists and the discover page's forum entry
        // leads to (that tap must carry fid "3"). The forum 2 thread must stay out of the topic
        // and the search.
        localThread = post(ApiPaths.postNewThread, "{\"fid\":\"3\",\"title\":\"河边新开的面馆\",\"content\":\"面馆味道不错\"}");
        otherThread = post(ApiPaths.postNewThread, "{\"fid\":\"2\",\"title\":\"闲聊一下天气\",\"content\":\"今天下雨\"}");
        // Only the tagged side post is expected under the topic, in the search results and behind
        // the share word. The untagged one below is checked only as absent from the search.
        topicSide = post(ApiPaths.sideCreate, "{\"content\":\"#本地生活# 周末去河边散步\"}");
        post(ApiPaths.sideCreate, "{\"content\":\"今天加班\"}");
    }

    @After
    public void resetTheConfig() {
        // Idles once before the reset, so work the test left queued still runs against the config
        // it started with.
        idle(1);
        ConfigProvider.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    @Test
    public void aSpecialTopicListsWhatIsFiledUnderIt() {
        MainTabActivity main = open(MainTabActivity.class, null);
        clickText(main.getWindow().getDecorView(), "专题");
        // The column's fragment is attached after the tap, so the lookup is polled rather than
        // read once.
        waitUntil(() -> fragment(main.getSupportFragmentManager(), HomeSpecialTopicFragment.class) != null);
        View column = fragment(main.getSupportFragmentManager(), HomeSpecialTopicFragment.class).getView();
        waitUntil(() -> findText(column, "河边新开的面馆") != null);
        assertNotNull(findText(column, "#本地生活# 周末去河边散步"));
        // The forum 2 thread being absent shows the topic lists only what is filed under it, not
        // every thread.
        assertNull(findText(column, "闲聊一下天气"));

        // Its link opens the topic's own screen, which lists the same, and a tapped thread opens.
        AppUtils.openRoute(main, "galdetor://zhuanti?sid=1", false);
        // openRoute only asks main to start the screen, so the started intent is taken from main
        // and the activity is built from it.
        HomeSpecialTopicActivity topic = open(HomeSpecialTopicActivity.class, waitForStartedActivity(main, HomeSpecialTopicActivity.class));
        View root = topic.getWindow().getDecorView();
        waitUntil(() -> findText(root, "河边新开的面馆") != null);
        assertEquals("本地生活专题", ((TextView) topic.findViewById(R.id.tv_toolbar_title)).getText().toString());
        clickText(root, "河边新开的面馆");
        // The thread id travels as a String extra, hence the String.valueOf on the int id.
        assertEquals(String.valueOf(localThread), waitForStartedActivity(topic, PostActivity.class).getStringExtra("tid"));

        // A topic the site doesn't have shows the server's word.
        Intent missing = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("galdetor://zhuanti?sid=99"));
        // The intent is built straight from the link's URI, with no route call, so sid 99 reaches
        // the screen unchanged.
        HomeSpecialTopicActivity none = open(HomeSpecialTopicActivity.class, missing);
        waitUntil(() -> findText(none.getWindow().getDecorView(), "专题不存在或已关闭") != null);
    }

    @Test
    public void theEventsListShowsTheSitesEvents() {
        MainTabActivity main = open(MainTabActivity.class, null);
        clickText(main.getWindow().getDecorView(), "活动");
        waitUntil(() -> fragment(main.getSupportFragmentManager(), MultiHomeActivityFragment.class) != null);
        View column = fragment(main.getSupportFragmentManager(), MultiHomeActivityFragment.class).getView();
        waitUntil(() -> findText(column, "周末城市徒步") != null);
        assertNotNull(findText(column, "社区读书会"));

        // The events screen that the app's MobLink path opens lists them as well.
        Intent intent = new Intent(main, HomeActivityActivity.class).putExtra("isGoToMain", true);
        // Opened directly with the "isGoToMain" extra rather than through a tab, so it shows the
        // same events on its own screen.
        HomeActivityActivity events = open(HomeActivityActivity.class, intent);
        waitUntil(() -> findText(events.getWindow().getDecorView(), "社区读书会") != null);
        assertNotNull(findText(events.getWindow().getDecorView(), "周末城市徒步"));
    }

    @Test
    public void aDiscoverItemOpensItsScreen() {
        // The list is the config's own, so the added discover module becomes the last bottom tab
        // of the main screen built next. That is why the tab at index size() - 1 is tapped.
        List<Module> modules = ConfigProvider.getInstance(RuntimeEnvironment.getApplication()).getConfig().getLayout_setting().getModules();
        modules.add(JSON.parseObject("{\"type\":\"discover\",\"tab_name\":\"发现\",\"tab_icon\":{\"select\":\"skin_tab_selected\","
                + "\"unselect\":\"skin_tab_unselected\"},\"statusbar_icon_color\":\"black\",\"show_publish\":0,\"left\":{\"left_option\":0},"
                + "\"center\":{\"center_option\":1,\"title\":\"发现\",\"title_color\":\"#222222\"}}", Module.class));
        MainTabActivity main = open(MainTabActivity.class, null);
        QFBottomTabLayout tabs = main.findViewById(R.id.bottomTabLayout);
        tabs.getChildAt(modules.size() - 1).performClick();
        // Gives the tab switch time to attach its fragment before getCurrentFragment is read.
        idle(2);
        Fragment page = tabs.getCurrentFragment();
        assertTrue(page instanceof DiscoveryFragment);
        View root = page.getView();
        // Waits for both the forum entry and the thread, since the page fills in from the server
        // after it shows.
        waitUntil(() -> findText(root, "本地生活") != null && findText(root, "闲聊一下天气") != null);

        clickText(root, "本地生活");
        assertEquals("3", waitForStartedActivity(main, ForumPlateActivity.class).getStringExtra("fid"));
        // A finger's tap on the thread opens it and is logged.
        RecyclerView list = ((DiscoveryFragment) page).recyclerView;
        // A real DOWN and UP pair is sent to the list instead of performClick, so the list's own
        // touch handling runs, which is what opens the thread and writes the log. Both positions
        // are window coordinates, and the difference gives the point inside the list. Text at (40,
        // 300) in a list at (0, 200) is hit at (41, 101), one pixel inside the text's corner.
        int[] at = new int[2], listAt = new int[2];
        findText(root, "闲聊一下天气").getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] - listAt[0] + 1, at[1] - listAt[1] + 1, 0));
        }
        assertEquals(String.valueOf(otherThread), waitForStartedActivity(main, PostActivity.class).getStringExtra("tid"));
        // The server records the tap as "log/discover <tid> 1", so the wait proves the thread id
        // reached the log.
        waitUntil(() -> server.homeExtra.logs.contains("log/discover " + otherThread + " 1"));
    }

    @Test
    public void thePopupAdShowsOnceAndATapOpensItsLink() {
        // Built with a controller rather than open, so the test can pause and resume it later. It
        // is kept in opened like other screens.
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        opened.add(controller);
        MainTabActivity main = controller.get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AdDialog && ShadowDialog.getLatestDialog().isShowing());
        AdDialog ad = (AdDialog) ShadowDialog.getLatestDialog();
        // Tapping the ad view must both start the ad's link target and close the dialog.
        ad.getAdView().performClick();
        waitForStartedActivity(main, HomeSpecialTopicActivity.class);
        assertFalse(ad.isShowing());

        // Back on the main screen the same day, it doesn't show again.
        controller.pause().resume();
        // After pause and resume and thirty idles, the latest dialog may still be the old ad. It
        // may also be something other than an AdDialog, but never a second ad.
        idle(30);
        assertFalse(ShadowDialog.getLatestDialog() != ad && ShadowDialog.getLatestDialog() instanceof AdDialog);
    }

    @Test
    public void aShareWordOnTheClipboardOpensItsDialogAndOtherTextDoesNot() {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        opened.add(controller);
        MainTabActivity main = controller.get();
        // Lets start-up work settle, so before captures whatever dialog start-up left showing.
        idle(30);

        // Unrelated text, and a word of the site's pattern that the site never issued: no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // Neither plain text nor a well-formed word the server never issued may raise a dialog.
        // Any new dialog would replace getLatestDialog, so the identity check below covers both
        // copies.
        backFromTheBackground(controller, "今天天气不错");
        backFromTheBackground(controller, "【随便】￥abcd1234￥复制这条信息，打开论坛查看");
        idle(10);
        assertTrue(ShadowDialog.getLatestDialog() == before);

        // server.shareWord gives a word the server itself issued for the tagged side post, so this
        // copy alone should raise the dialog.
        backFromTheBackground(controller, server.shareWord(topicSide));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareWordDialog && ShadowDialog.getLatestDialog().isShowing());
        ShareWordDialog dialog = (ShareWordDialog) ShadowDialog.getLatestDialog();
        assertEquals("#本地生活# 周末去河边散步", shadowOf(dialog).getTitle().toString());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(2);
        // The positive button starts the side post's screen from main, so the next started
        // activity carries its "sid".
        Intent side = shadowOf(main).getNextStartedActivity();
        assertEquals(String.valueOf(topicSide), side.getStringExtra("sid"));
    }

    @Test
    public void aSearchListsMatchesAndAnEmptyKeywordIsRefused() throws Exception {
        MainTabActivity main = open(MainTabActivity.class, null);
        // The site's settings open search; the home page's bar then shows its entry.
        MainTabBar bar = main.findViewById(R.id.mainTabBar);
        // The search entry appears only once the site's settings arrive, so the wait needs it both
        // attached and shown.
        waitUntil(() -> bar.searchView.getParent() != null && bar.searchView.isShown());
        bar.searchView.performClick();
        ForumSearchActivity search = open(ForumSearchActivity.class, waitForStartedActivity(main, ForumSearchActivity.class));
        EditText input = search.findViewById(R.id.et_search);
        WebView web = search.findViewById(R.id.system_webview);

        // With the box empty, a tap must only toast and never load the WebView.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容……", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getLastLoadedUrl());

        input.setText("河边");
        search.findViewById(R.id.tv_search).performClick();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/v4_0/wap/search?keyword="));
        String page;
        // Robolectric's WebView renders nothing, so the page behind the loaded URL is fetched
        // directly to check what it lists.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("河边新开的面馆") && page.contains("#本地生活# 周末去河边散步"));
        assertFalse(page.contains("闲聊一下天气") || page.contains("今天加班"));

        // A result's link opens its thread, as the page's tap on it would.
        String link = "galdetor://thread?tid=" + localThread;
        // The result's link is checked in the page's markup, then handed to the WebView client the
        // way a tap on it would be.
        assertTrue(page.contains("href=\"" + link + "\""));
        // A true result means the app took the link itself instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(String.valueOf(localThread), waitForStartedActivity(search, PostActivity.class).getStringExtra("tid"));
    }

    /** The app goes to the background with the text copied, and comes back. */
    private static void backFromTheBackground(ActivityController<MainTabActivity> controller, String copied) {
        // The order matters. The process is marked cached before stop and foreground before
        // restart, and the clipboard changes while the screen is stopped. So when the screen
        // resumes, the app sees a return from the background with new clipboard text.
        controller.pause();
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        controller.stop();
        ClipboardHelper.setClipText(null, copied);
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        controller.restart().resume();
        idle(5);
    }

    private static void appImportance(int importance) {
        // Replaces the ActivityManager's process list with one entry for this package at the given
        // importance, so any check of running processes sees only that value.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = RuntimeEnvironment.getApplication().getPackageName();
        process.importance = importance;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(process));
    }

    /** The shown fragment of that class, among the activity's and their children. */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // Depth first: each fragment is tested before its children, and the first visible instance
        // wins.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
            // Only added fragments are searched further, because a detached fragment cannot hand
            // out a child manager.
            T child = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Posts as the app's publish screens do; the new post's id. */
    private static int post(String path, String params) {
        // A one-element array lets the callback store the id, since a local the anonymous class
        // captures cannot be reassigned.
        Object[] id = new Object[1];
        new ApiRequest<BaseEntity<Object>>() {
        }.post(path, JSONObject.parseObject(params), new BaseResultCallback<BaseEntity<Object>>() {
            @Override
            public void onSuccess(BaseEntity<Object> response) {
                super.onSuccess(response);
                Object data = response.getData();
                // The server may answer with an object holding "id" or with the id alone. Both end
                // up as a number or numeric string, so the parse below handles {"id":17} and 17
                // alike.
                id[0] = data instanceof JSONObject ? ((JSONObject) data).get("id") : data;
            }
        });
        waitUntil(() -> id[0] != null);
        // Checked after the answer, so a post that went through with the session lost still fails
        // here.
        assertTrue(UserSession.getInstance().isLogin());
        return Integer.parseInt(String.valueOf(id[0]));
    }

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Every screen this class opens is idled five times before use, so its first server calls
        // can answer.
        T activity = super.open(screen, intent);
        idle(5);
        return activity;
    }

    /** The shown view whose text is exactly text, or null. */
    private static TextView findText(View view, String text) {
        // Only an exact match of the shown text counts. Hidden views are skipped even when their
        // text matches, and the first match in child order is returned.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text's nearest view that takes taps, as a finger would. */
    private static void clickText(View root, String text) {
        // Waits for the text, then climbs to the first clickable ancestor, so a label inside a
        // list item taps the item. If no ancestor is clickable, the top view is clicked.
        waitUntil(() -> findText(root, text) != null);
        View view = findText(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(2);
    }
}
