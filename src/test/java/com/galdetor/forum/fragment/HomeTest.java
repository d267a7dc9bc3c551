/*
 * Checks the home tab as a logged-in user sees it. It covers the column panel and its two
 * sections, the weather row of the main feed, the ordering of today's hot threads opened by a deep
 * link, columns added from the panel, and the publish entries in the bottom panel and the floating
 * menu. Data reaches the server through post, which sends the app's own requests. The tests then
 * wait for the screens to show that data. Panel and feed views are found by position or by walking
 * the view tree, so the helpers depend on the layout's shape.
 */
package com.galdetor.forum.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.Forum.ForumPublishActivity;
import com.galdetor.forum.activity.Forum.HomeHotActivity;
import com.galdetor.forum.activity.Pai.PaiPublishActivity;
import com.galdetor.forum.activity.StartActivity;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowWeatherAdapter;
import com.galdetor.forum.activity.weather.WeatherDetailActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.fragment.home.HomeForumHotFragment;
import com.galdetor.forum.fragment.home.HomeMainFragment;
import com.galdetor.forum.fragment.home.HomeTopicFragment;
import com.galdetor.forum.wedgit.dialog.PublishListDialog;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.mob.moblink.Scene;
import com.samluys.tablib.QFBottomTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiPaths;
import common.storage.PreferenceHelper;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home tab's jobs: its column panel, the main feed's weather, today's hot threads, the added columns and the publish entries. */
public class HomeTest extends ScreenTest {

    @Before
    public void deviceAsAUserHasIt() throws Exception {
        // Logs in before every test, so post and the home tab both run as this user.
        TestDevice.logIn("home_user", "secret");
    }

    @Test
    public void aColumnRemovedInThePanelStaysRemovedWhenThePanelReopens() {
        HomeFragment home = openHome();
        // The home tab begins with five columns.
        waitUntil(() -> home.tabLayout.getTabCount() == 5);

        // crossButton opens and closes the column panel, and btn_edit switches it to editing,
        // where a tap on a column in section 0 removes it.
        home.crossButton.performClick();
        home.btn_edit.performClick();
        idle(1);
        panelSection(home, 0).get("论坛").performClick();
        home.crossButton.performClick();
        // Closing the panel applies the change: 5 columns less 论坛 leaves 4.
        idle(2);
        assertEquals(4, home.tabLayout.getTabCount());

        home.crossButton.performClick();
        idle(1);
        // The reopened panel must still lack the removed column, which has moved to the end of
        // section 1.
        assertEquals("[推荐, 动态, 专题, 活动]", panelSection(home, 0).keySet().toString());
        assertEquals("[热门, 话题, 论坛]", panelSection(home, 1).keySet().toString());
        // The panel is closed again so the test ends with it shut.
        home.crossButton.performClick();
        idle(1);
    }

    @Test
    public void theWeatherChipShowsTheServersWeatherForTheLocatedCityAndNoneForACityItDoesNotKnow() {
        HomeMainFragment main = homePage(openHome());
        // Polls until the weather row is attached; until then weatherChipText returns null.
        waitUntil(() -> "Beijing".equals(weatherChipText(main, R.id.tv_title)));
        assertEquals("晴 12℃~25℃", weatherChipText(main, R.id.tv_desc));
        weatherChip(main).performClick();
        assertEquals("Beijing", waitForStartedActivity(main.getActivity(), WeatherDetailActivity.class).getStringExtra("city_name"));

        // A city the server doesn't know is saved as the selected one, and a freshly opened feed
        // must then have no weather row.
        PreferenceHelper.getInstance().putString("select_name", "Atlantis");
        try {
            HomeMainFragment elsewhere = homePage(openHome());
            // Waits for the feed to hold more than one item, so a missing weather row doesn't just
            // mean the feed hasn't loaded yet.
            waitUntil(() -> elsewhere.infoFlowAdapter.getItemCount() > 1);
            assertTrue(elsewhere.infoFlowAdapter.getAdaptersOfClass(InfoFlowWeatherAdapter.class).isEmpty());
        } finally {
            // Resetting in finally keeps the chosen city out of later tests, even when an
            // assertion fails.
            PreferenceHelper.getInstance().putString("select_name", "");
        }
    }

    @Test
    public void todayHotOpenedByItsLinkListsTheThreadsMostViewedFirst() throws Exception {
        post(ApiPaths.postNewThread, "title", "Seldom read", "content", "Nobody looks");
        // The second thread's id is kept so its page can be read.
        String read = post(ApiPaths.postNewThread, "title", "Often read", "content", "Everybody looks");
        // Fetching its page twice gives this thread more views than the other one.
        for (int i = 0; i < 2; i++) {
            try (InputStream page = new URL(ApiPaths.apiUrl("wap/view-thread") + "?tid=" + read).openStream()) {
                page.readAllBytes();
            }
        }
        // StartActivity is only created; the deep-link scene is handed to it by hand, as a
        // returned link scene would be.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).create().get();
        Scene scene = new Scene();
        scene.path = "/qianfan/todayhot";
        start.onReturnSceneData(scene);
        start.openDeepLinkRoute();
        Intent route = waitForStartedActivity(start, HomeHotActivity.class);

        HomeHotActivity hot = open(HomeHotActivity.class, route);
        RecyclerView list = findRecycler(hot.findViewById(R.id.fl_container));
        // The less-read thread is awaited because it is listed after the other one.
        waitUntil(() -> texts(list).contains("Seldom read"));
        List<String> shown = texts(list);
        assertTrue(shown.indexOf("Often read") < shown.indexOf("Seldom read"));
    }

    @Test
    public void theHotThreadsAndTopicColumnsAddedInThePanelListWhatTheServerHolds() throws Exception {
        post(ApiPaths.postNewThread, "title", "A hot thread", "content", "Read it");
        // Two posts in the same 周末 topic; the second one is newer.
        post(ApiPaths.sideCreate, "content", "#周末# 去爬山");
        post(ApiPaths.sideCreate, "content", "#周末# 去看海");
        HomeFragment home = openHome();
        waitUntil(() -> home.tabLayout.getTabCount() == 5);
        home.crossButton.performClick();
        home.btn_edit.performClick();
        idle(1);
        // Adding two columns from the others section takes the count from 5 to 7.
        panelSection(home, 1).get("热门").performClick();
        panelSection(home, 1).get("话题").performClick();
        home.crossButton.performClick();
        idle(2);
        assertEquals(7, home.tabLayout.getTabCount());

        // Added columns go at the end, at indexes 5 and 6.
        home.tabLayout.getTabAt(5).select();
        HomeForumHotFragment hot = (HomeForumHotFragment) home.getCurrentFragment();
        waitUntil(() -> hot.recyclerView != null && texts(hot.recyclerView).contains("A hot thread"));

        home.tabLayout.getTabAt(6).select();
        HomeTopicFragment topic = (HomeTopicFragment) home.getCurrentFragment();
        waitUntil(() -> topic.getView() != null && texts(topic.getView()).contains("#周末# 去看海"));
        List<String> shown = texts(topic.getView());
        // The topic with two posts reports two participants.
        assertTrue(shown.contains("周末") && shown.contains("2人参与"));
        // The newer post comes first.
        assertTrue(shown.indexOf("#周末# 去看海") < shown.indexOf("#周末# 去爬山"));
    }

    @Test
    public void eachEntryOfThePublishPanelAndOfTheFloatingButtonsOpensItsPublishScreen() {
        MainTabActivity main = open(MainTabActivity.class, null);
        QFBottomTabLayout tabs = main.findViewById(R.id.bottomTabLayout);
        // Parallel arrays: the entry at index i must open screens[i].
        String[] entries = {"发帖", "发动态"};
        Class<?>[] screens = {ForumPublishActivity.class, PaiPublishActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Settles the previous screen before tapping again.
            idle(4);
            // The third bottom tab opens the publish panel as a dialog fragment.
            tabs.getChildAt(2).performClick();
            idle(2);
            PublishListDialog panel = (PublishListDialog) main.getSupportFragmentManager()
                    .findFragmentByTag(PublishListDialog.class.getSimpleName());
            // The panel's list is measured and laid out by hand so that its rows exist before they
            // are searched.
            panel.mRcList.measure(0, 0);
            panel.mRcList.layout(0, 0, 1000, 1000);
            clickable(panel.mRcList, entries[i]).performClick();
            waitForStartedActivity(main, (Class) screens[i]);
        }

        HomeMainFragment page = homePage((HomeFragment) tabs.getCurrentFragment());
        waitUntil(() -> page.getView() != null && findMenu(page.getView()) != null);
        FloatingActionsMenu menu = findMenu(page.getView());
        for (int i = 0; i < screens.length; i++) {
            idle(4);
            // The menu's last child is tapped to open it, then child i, which must open
            // screens[i].
            menu.getChildAt(menu.getChildCount() - 1).performClick();
            menu.getChildAt(i).performClick();
            waitForStartedActivity(main, (Class) screens[i]);
        }
        idle(1);
    }

    // ---- the app as a user has it ----

    private HomeFragment openHome() {
        MainTabActivity main = open(MainTabActivity.class, null);
        QFBottomTabLayout tabs = main.findViewById(R.id.bottomTabLayout);
        // Gives the bottom tabs time to create the current fragment.
        idle(2);
        return (HomeFragment) tabs.getCurrentFragment();
    }

    /** The main page of the home tab once it shows. */
    private static HomeMainFragment homePage(HomeFragment home) {
        // Polls until the pager has pages and its current page is the main feed with its adapter
        // ready.
        waitUntil(() -> home.pagerAdapter.getCount() > 0 && home.getCurrentFragment() instanceof HomeMainFragment
                && ((HomeMainFragment) home.getCurrentFragment()).infoFlowAdapter != null);
        return (HomeMainFragment) home.getCurrentFragment();
    }

    /** The posts a logged-in user makes through the app's own request; the post's id (or data). */
    private static String post(String path, String... keyValues) {
        // Keys and values alternate, so an odd count throws at keyValues[i + 1].
        JSONObject params = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // A one-element array, so the anonymous callback can store the result that the method
        // reads afterwards.
        String[] data = new String[1];
        new ApiRequest<BaseEntity<String>>() {
        }.post(path, params, new BaseResultCallback<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> response) {
                // Any ret other than 0 fails the test inside the callback.
                assertEquals(0, response.getRet());
                data[0] = response.getData();
            }
        });
        // If onSuccess never runs, the value stays null and the poll never sees it.
        waitUntil(() -> data[0] != null);
        return data[0];
    }

    /** The panel's columns of one section (0 mine, 1 the others), by name, in order. */
    private static java.util.LinkedHashMap<String, View> panelSection(HomeFragment home, int section) {
        // Section titles and grids alternate under the panel content, so section 0's grid is child
        // 1 and section 1's is child 3, that is section * 2 + 1.
        ViewGroup content = (ViewGroup) ((ViewGroup) home.channelPopup.getContentView()).getChildAt(0);
        GridLayout grid = (GridLayout) content.getChildAt(section * 2 + 1);
        // LinkedHashMap keeps grid order, so keySet prints the columns as the panel lists them; a
        // duplicate name would keep only the last view.
        java.util.LinkedHashMap<String, View> columns = new java.util.LinkedHashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            columns.put(((TextView) grid.getChildAt(i)).getText().toString(), grid.getChildAt(i));
        }
        return columns;
    }

    /** The text of a view of the weather row, or null while none shows. */
    private static String weatherChipText(HomeMainFragment page, int id) {
        View chip = weatherChip(page);
        return chip == null ? null : ((TextView) chip.findViewById(id)).getText().toString();
    }

    /** The weather row, or null while none shows. */
    private static View weatherChip(HomeMainFragment page) {
        // Only rows that are attached are checked, so a weather row scrolled out of view also
        // gives null.
        for (int i = 0; i < page.home_recyclerview.getChildCount(); i++) {
            if (page.home_recyclerview.getChildViewHolder(page.home_recyclerview.getChildAt(i)) instanceof InfoFlowWeatherAdapter.ViewHolder) {
                return page.home_recyclerview.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Gathers the texts depth-first in tree order, which lets callers compare indexes as on-screen
     * order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The view that takes the tap for the item showing the text. */
    private static View clickable(View root, String text) {
        // Needs an exact text match, then climbs through the parents to the first view with a
        // click listener, or null if none has one.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (v != null && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first RecyclerView found depth-first under the view.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first FloatingActionsMenu found depth-first, or null while the page has none.
     */
    private static FloatingActionsMenu findMenu(View view) {
        if (view instanceof FloatingActionsMenu) {
            return (FloatingActionsMenu) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FloatingActionsMenu found = findMenu(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
