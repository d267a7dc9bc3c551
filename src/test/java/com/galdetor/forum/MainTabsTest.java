/*
 * Checks that MainTabActivity builds one bottom tab per skin module, and that tapping each tab
 * shows the fragment class tied to that module's type. The server is started once for the class.
 * The test logs in and appends four modules to the live config before the activity is built, so
 * the tab bar reflects them. @After resets ConfigProvider so later tests see the app's own skin.
 */
package com.galdetor.forum;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.galdetor.forum.fragment.ChatFragment;
import com.galdetor.forum.fragment.HomeFragment;
import com.galdetor.forum.fragment.Pai_WeekorMonthHotWithChooseFragment;
import com.galdetor.forum.fragment.UserCenterFragment;
import com.galdetor.forum.fragment.discover.DiscoveryFragment;
import com.galdetor.forum.fragment.home.HomePaiFragment;
import com.galdetor.forum.fragment.home.HomeAllForumFragment;
import com.galdetor.forum.fragment.pai.ShortVideoHomeFragment;
import com.galdetor.forum.webviewlibrary.SystemWebViewFragment;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.samluys.tablib.QFBottomTabLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.ApiStubServer;

import static com.galdetor.forum.TestDevice.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each bottom tab of the main screen shows its own page, for every tab type a skin can name. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestDevice.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestDevice.stopServer(server);
    }

    @After
    public void backToTheAppsOwnSkin() {
        ConfigProvider.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    @Test
    public void eachTabShowsThePageOfItsType() throws Exception {
        TestDevice.setUp(true);
        TestDevice.logIn("tabs_user", "secret");
        // The app's skin (home, community, publish, message, my, dynamic) and a skin's other tab types after it.
        List<Module> modules = ConfigProvider.getInstance(RuntimeEnvironment.getApplication()).getConfig().getLayout_setting().getModules();
        // The list belongs to the config the activity reads when it is built below, so appending
        // here adds the tabs.
        modules.add(tab("quanzi", ""));
        modules.add(tab("tiny_video", ""));
        // A "define" tab with direct type 1 shows the given address, here the server's privacy
        // page, in a SystemWebViewFragment.
        modules.add(tab("define", ",\"define_direct_type\":1,\"define_direct_url\":\"http://127.0.0.1:" + server.port() + "/v4_0/wap/privacy-policy\""));
        modules.add(tab("discover", ""));
        // Indexed like the modules. The null entry is the publish tab, which shows no page of its
        // own and is skipped.
        Class<?>[] pages = {HomeFragment.class, HomeAllForumFragment.class, null, ChatFragment.class, UserCenterFragment.class,
                HomePaiFragment.class, Pai_WeekorMonthHotWithChooseFragment.class, ShortVideoHomeFragment.class, SystemWebViewFragment.class, DiscoveryFragment.class};

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle(10);
        QFBottomTabLayout tabs = main.findViewById(R.id.bottomTabLayout);
        // Every module gets a tab, publish included, so the count matches the array's length.
        assertEquals(pages.length, tabs.getChildCount());
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] == null) {
                continue;
            }
            tabs.getChildAt(i).performClick();
            idle(2);
            Fragment page = tabs.getCurrentFragment();
            // The module's type is the failure message, which names the tab that showed the wrong
            // page.
            assertEquals(modules.get(i).getType(), pages[i], page.getClass());
            assertTrue(page.isVisible());
        }
        idle(1);
    }

    /**
     * Gives every tab the same icons, status bar colour and centred title, with tab_name and title
     * set to the type. more is spliced raw before the closing brace, so it must be empty or start
     * with a comma: tab("quanzi", "") ends with "...\"title_color\":\"#222222\"}}".
     */
    private static Module tab(String type, String more) {
        return JSON.parseObject("{\"type\":\"" + type + "\",\"tab_name\":\"" + type + "\","
                + "\"tab_icon\":{\"select\":\"skin_tab_selected\",\"unselect\":\"skin_tab_unselected\"},"
                + "\"statusbar_icon_color\":\"black\",\"show_publish\":0,\"left\":{\"left_option\":0},"
                + "\"center\":{\"center_option\":1,\"title\":\"" + type + "\",\"title_color\":\"#222222\"}" + more + "}", Module.class);
    }
}
