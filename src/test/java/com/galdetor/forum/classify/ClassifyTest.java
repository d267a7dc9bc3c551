/*
 * One user publishes a classified info through the publish link. Another user finds it in a
 * category tab added to the home layout and contacts the seller, and the info then appears on the
 * seller's home page. A second test shows a guest being sent to log in. Users change by logging in
 * again. The layout config that is changed to add the tab is reset after each test, so later tests
 * get the usual tabs. find locates rows by the start of their text.
 */
package com.galdetor.forum.classify;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.Chat.ChatActivity;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.WebviewActivity;
import com.galdetor.forum.classify.activity.ClassifyInfoActivity;
import com.galdetor.forum.classify.activity.ClassifyPublishActivity;
import com.galdetor.forum.classify.activity.SelectUserStatusAtivity;
import com.galdetor.forum.classify.fragment.ClassifyFragment;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.samluys.tablib.QFBottomTabLayout;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.js.upload.AppUtils;
import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Classified infos: one published through the publishclassify link, listed in its tab and on its seller's home page, and its seller contacted. */
public class ClassifyTest extends ScreenTest {

    @After
    public void resetTheConfig() {
        // Idles first so that screens still using the config finish before it is reset.
        idle(1);
        // Undoes the module the first test appends to the layout.
        ConfigProvider.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    @Test
    public void anInfoPublishedListedAndItsSellerContacted() throws Exception {
        UserDataEntity seller = TestDevice.logIn("classify_seller", "secret");
        ClassifyPublishActivity picker = open(ClassifyPublishActivity.class, link("galdetor://publishclassify"));
        // The category list loads later, so its row is polled for before the tap.
        waitUntil(() -> find(picker.fieldList, "招聘求职") != null);
        find(picker.fieldList, "招聘求职").performClick();

        // The category asks for an identity first.
        SelectUserStatusAtivity identity = open(SelectUserStatusAtivity.class, waitForStartedActivity(picker, SelectUserStatusAtivity.class));
        // The identity choices load the same way and are polled for as well.
        waitUntil(() -> find(identity.groupList, "企业") != null);
        find(identity.groupList, "企业").performClick();
        // Choosing an identity opens the form and closes the identity screen.
        ClassifyPublishActivity form = open(ClassifyPublishActivity.class, waitForStartedActivity(identity, ClassifyPublishActivity.class));
        assertTrue(identity.isFinishing());
        // The form has three fields, filled in order as title, detail and, later, the phone.
        waitUntil(() -> form.fieldList.getChildCount() == 3);
        ((EditText) form.fieldList.getChildAt(0)).setText("招聘店员");
        ((EditText) form.fieldList.getChildAt(1)).setText("周末兼职，时薪30");
        // Without the phone, publishing is refused with a toast naming the missing field, and the
        // form stays open.
        form.findViewById(R.id.btn_publish).performClick();
        waitUntil(() -> "请填写联系电话".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.fieldList.getChildAt(2)).setText("13800000000");
        form.findViewById(R.id.btn_publish).performClick();
        // With the phone filled in, the form closes, and the toast confirms the info was
        // published.
        waitUntil(form::isFinishing);
        assertEquals(form.getString(R.string.classify_published), ShadowToast.getTextOfLatestToast());

        // Another user finds it in the classified tab and contacts the seller.
        TestDevice.logIn("classify_buyer", "secret");
        // A category module is appended before the main screen opens, so its tab is built among
        // the bottom tabs.
        List<Module> modules = ConfigProvider.getInstance(RuntimeEnvironment.getApplication()).getConfig().getLayout_setting().getModules();
        modules.add(JSON.parseObject("{\"type\":\"category_message\",\"tab_name\":\"分类\","
                + "\"tab_icon\":{\"select\":\"skin_tab_selected\",\"unselect\":\"skin_tab_unselected\"},"
                + "\"statusbar_icon_color\":\"black\",\"show_publish\":0,\"left\":{\"left_option\":0},"
                + "\"center\":{\"center_option\":1,\"title\":\"分类\",\"title_color\":\"#222222\"}}", Module.class));
        MainTabActivity main = open(MainTabActivity.class, new Intent());
        idle(5);
        QFBottomTabLayout tabs = main.findViewById(R.id.bottomTabLayout);
        // The appended module is the last one, so its tab is the child at modules.size() - 1.
        tabs.getChildAt(modules.size() - 1).performClick();
        idle(2);
        // The tab's fragment is read only after idling, once the click has switched tabs.
        ClassifyFragment page = (ClassifyFragment) tabs.getCurrentFragment();
        waitUntil(() -> find(page.categoryBar, "招聘求职") != null);
        find(page.categoryBar, "招聘求职").performClick();
        waitUntil(() -> find(page.infoList, "招聘店员") != null);
        find(page.infoList, "招聘店员").performClick();

        ClassifyInfoActivity info = open(ClassifyInfoActivity.class, waitForStartedActivity(main, ClassifyInfoActivity.class));
        assertEquals("招聘店员", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        // The detail view puts the detail and the phone on labelled lines.
        assertEquals("详情：周末兼职，时薪30\n联系电话：13800000000", ((TextView) info.findViewById(R.id.tv_detail)).getText().toString());
        info.findViewById(R.id.btn_contact).performClick();
        Intent chat = waitForStartedActivity(info, ChatActivity.class);
        // The chat opens on the seller's id and name.
        assertEquals(String.valueOf(seller.getUser_id()), chat.getStringExtra("uid"));
        assertEquals("classify_seller", chat.getStringExtra("nickname"));

        // The seller can't message themself.
        TestDevice.logIn("classify_seller", "secret");
        // On the same info screen, with the seller now logged in, contact shows a toast instead of
        // starting a chat.
        info.findViewById(R.id.btn_contact).performClick();
        idle(1);
        assertEquals("不能给自己发消息", ShadowToast.getTextOfLatestToast());

        // The seller's home page lists it in a tab of their infos.
        PersonHomeActivity home = open(PersonHomeActivity.class, link("galdetor://user?uid=" + seller.getUser_id()));
        // The seller's infos make three tabs, and theirs is the third, at index 2.
        waitUntil(() -> home.tabs.size() == 3 && home.mViewPager.getAdapter() != null);
        assertEquals("分类信息", home.mViewPager.getAdapter().getPageTitle(2));
        home.mViewPager.setCurrentItem(2);
        waitUntil(() -> TestDevice.texts(home.mViewPager).contains("招聘店员"));
        // A tap on its row opens its page, which the server stand-in serves.
        ((View) find(home.mViewPager, "招聘店员").getParent()).performClick();
        // The web screen's url is fetched here directly, and its body must hold the phone line.
        String infoPage = waitForStartedActivity(home, WebviewActivity.class).getStringExtra("url");
        try (java.io.InputStream in = new java.net.URL(infoPage).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("联系电话：13800000000"));
        }
        idle(1);
    }

    @Test
    public void publishingAsksAGuestToLogIn() {
        UserSession.getInstance().logout();
        ClassifyPublishActivity picker = open(ClassifyPublishActivity.class, link("galdetor://publishclassify"));
        // A guest is sent to login, and the picker finishes instead of showing its list.
        assertNotNull(waitForStartedActivity(picker, LoginActivity.class));
        assertTrue(picker.isFinishing());
    }

    private static Intent link(String direct) {
        return AppUtils.createIntent(RuntimeEnvironment.getApplication(), direct, null);
    }

    /** The view under root that shows text (a row whose text starts with it). */
    private static View find(View root, String text) {
        // startsWith lets a shorter text match a longer row; the first match in depth-first order
        // wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
