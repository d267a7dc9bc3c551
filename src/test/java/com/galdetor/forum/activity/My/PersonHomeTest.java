package com.galdetor.forum.activity.My;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.Chat.CompanyChatActivity;
import com.galdetor.forum.activity.Chat.JoinGroupConfirmActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.js.upload.AppUtils;
import app.net.endpoint.ApiPaths;
import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.text;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Someone's home page as a user finds it through the user link: the profile and posts, follow, say hi and a gift. */
public class PersonHomeTest extends ScreenTest {

    @Test
    public void aUserTheServerLacksIsRefusedWithItsTextAndShareWaitsForThePage() throws Exception {
        // -5 is a uid the test server has no user for, so the page must end by showing the
        // server's refusal text.
        PersonHomeActivity home = open(PersonHomeActivity.class, link(-5));
        // Before the page loads there is nothing to share.
        home.findViewById(R.id.rl_share).performClick();
        // The refusal text is searched for across the whole window's view tree.
        waitUntil(() -> texts(home.getWindow().getDecorView()).contains("用户不存在"));
        idle(1);
    }

    @Test
    public void theHomePageShowsTheProfileAndPostsAndFollows() throws Exception {
        // threadBy leaves nobody logged in, so the visitor's login has to come after it.
        int uid = threadBy("home_author", "Author's first thread");
        TestDevice.logIn("home_visitor", "secret");
        PersonHomeActivity home = open(PersonHomeActivity.class, link(uid));
        waitUntil(() -> "home_author".equals(text(home, R.id.tv_title_username))
                && texts(home.findViewById(R.id.viewpager)).contains("Author's first thread"));

        // Follow: the server keeps it and the page shows the unfollow control, also when it loads again.
        waitUntil(() -> home.shareBean != null);
        // Share is pressed only after the page load has set shareBean. The sheet is dismissed
        // before the follow control is clicked.
        home.findViewById(R.id.rl_share).performClick();
        waitUntil(() -> home.shareDialog != null && home.shareDialog.isShowing());
        home.shareDialog.dismiss();
        idle(1);
        // Following hides the follow control and shows ll_unfollow_operation, which the wait
        // checks.
        home.findViewById(R.id.ll_follow_operation).performClick();
        waitUntil(() -> home.findViewById(R.id.ll_unfollow_operation).getVisibility() == View.VISIBLE);
        idle(1);
        // The share sheet opened before now offers to unfollow.
        home.findViewById(R.id.rl_share).performClick();
        // The sheet opened after following has to reflect the new follow state.
        waitUntil(() -> texts(home.shareDialog.getWindow().getDecorView()).contains("取消关注"));
        idle(1);
        PersonHomeActivity again = open(PersonHomeActivity.class, link(uid));
        // A fresh page instance reads isFollow 1 from the server, showing the follow persisted.
        waitUntil(() -> again.isFollow == 1 && again.findViewById(R.id.ll_unfollow_operation).getVisibility() == View.VISIBLE);
        idle(1);
    }

    @Test
    public void sayingHiOnTheHomePageSendsTheGreetingOnce() throws Exception {
        int uid = threadBy("hi_target", "Hi target's thread");
        int me = TestDevice.logIn("hi_sender", "secret").getUser_id();
        PersonHomeActivity home = open(PersonHomeActivity.class, link(uid));
        waitUntil(() -> home.findViewById(R.id.ll_sayhi).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.ll_sayhi).performClick();
        // The greeting dialog loads its greetings, and at least one row must exist before the
        // first is clicked.
        waitUntil(() -> home.greetDialog != null && home.greetDialog.isShowing() && home.greetDialog.recyclerView.getChildCount() > 0);
        TextView first = (TextView) home.greetDialog.recyclerView.getChildAt(0);
        String greeting = first.getText().toString();
        // Clicking a greeting sends it. Afterwards, the server's greeting from me to uid must
        // equal that row's text.
        first.performClick();
        waitUntil(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(home.greetDialog.isShowing());
        assertEquals(greeting, server.paiFriendArea.greeting(me, uid));

        // Again: refused (1561), so no greetings are offered and the progress closes.
        home.greetDialog = null;
        // greetDialog was cleared just before, so its staying null proves this second press built
        // no dialog.
        home.findViewById(R.id.ll_sayhi).performClick();
        // The progress dialog shown while asking the server must close even though the request is
        // refused.
        waitUntil(() -> !home.paiGreetProgressDialog.isShowing());
        assertEquals(null, home.greetDialog);
        idle(1);
    }

    @Test
    public void aUserBlockedOnTheirPageIsListedAndUnblocked() throws Exception {
        int uid = threadBy("blocked_one", "Blocked one's thread");
        TestDevice.logIn("blocker", "secret");
        PersonHomeActivity home = open(PersonHomeActivity.class, link(uid));
        // inBlacklist 0 together with the username confirms the page has loaded before the block.
        waitUntil(() -> home.inBlacklist == 0 && "blocked_one".equals(text(home, R.id.tv_title_username)));
        // What the share menu's block entry does once confirmed; the page loads again blocked.
        home.updateBlacklist(0, String.valueOf(uid));
        waitUntil(() -> home.inBlacklist == 1);

        BlackListActivity list = open(BlackListActivity.class, new Intent(RuntimeEnvironment.getApplication(), BlackListActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Exactly one blocked user is listed: the one blocked above.
        waitUntil(() -> list.adapter.badMen.size() == 1 && texts(rows).contains("blocked_one"));
        assertEquals("黑名单", text(list, R.id.tv_toolbar_title));
        // The button is identified by its content description, which changes from 移除 to 拉黑 when
        // the row is removed.
        assertEquals("移除", rows.getChildAt(0).findViewById(R.id.btn_remove).getContentDescription());
        rows.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        // Removing keeps the row in the list; the entry is marked isRemove and its button turns to
        // 拉黑.
        waitUntil(() -> list.adapter.badMen.get(0).isRemove() && "拉黑".equals(rows.getChildAt(0).findViewById(R.id.btn_remove).getContentDescription()));
        PersonHomeActivity again = open(PersonHomeActivity.class, link(uid));
        waitUntil(() -> "blocked_one".equals(text(again, R.id.tv_title_username)));
        // A fresh page shows the unblock reached the server.
        assertEquals(0, again.inBlacklist);
        idle(1);
    }

    @Test
    public void theBlacklistAsksALoggedOutUserToLogIn() {
        BlackListActivity list = open(BlackListActivity.class, new Intent(RuntimeEnvironment.getApplication(), BlackListActivity.class));
        // Logged out, the blacklist screen starts LoginActivity and finishes itself.
        waitForStartedActivity(list, com.galdetor.forum.activity.LoginActivity.class);
        assertTrue(list.isFinishing());
    }

    @Test
    public void myHomePageLinksMyGroupWhichOthersSeeAndOpen() throws Exception {
        int owner = TestDevice.logIn("group_linker", "secret").getUser_id();
        // The group is created on the server with no members. Its id is what the visitor's join
        // screen must receive later.
        int gid = server.groupArea.addGroup(owner, "周末骑行群", java.util.List.of());
        PersonHomeActivity home = open(PersonHomeActivity.class, link(owner));
        // On my own page, the link-group control shows and the group row does not, because no
        // group is linked yet.
        waitUntil(() -> home.findViewById(R.id.tv_link_group).isShown());
        assertFalse(home.findViewById(R.id.tv_chat_group).isShown());
        home.findViewById(R.id.tv_link_group).performClick();
        CompanyChatActivity groups = open(CompanyChatActivity.class, waitForStartedActivity(home, CompanyChatActivity.class));
        waitUntil(() -> texts(groups.recyclerView).contains("周末骑行群"));
        // Relating the first group links it to my page, and the row then shows 已关联.
        groups.recyclerView.getChildAt(0).findViewById(R.id.tv_relate).performClick();
        waitUntil(() -> texts(groups.recyclerView).contains("已关联"));
        // Back on my page, the group shows.
        opened.get(0).pause().stop().restart().start().resume();
        waitUntil(() -> "群聊：周末骑行群".equals(text(home, R.id.tv_chat_group)));

        // Another user viewing the owner's page sees the group row instead of the link control.
        TestDevice.logIn("group_visitor", "secret");
        PersonHomeActivity theirs = open(PersonHomeActivity.class, link(owner));
        waitUntil(() -> theirs.findViewById(R.id.tv_chat_group).isShown());
        assertFalse(theirs.findViewById(R.id.tv_link_group).isShown());
        theirs.findViewById(R.id.tv_chat_group).performClick();
        // Tapping the group starts JoinGroupConfirmActivity with the group id as "gid".
        assertEquals(gid, waitForStartedActivity(theirs, JoinGroupConfirmActivity.class).getIntExtra("gid", 0));
        idle(1);
    }

    /** A thread posted by that user, as the publish screen posts it; the author's uid. */
    static int threadBy(String author, String title) throws Exception {
        TestDevice.setUp(true);
        int uid = TestDevice.logIn(author, "secret").getUser_id();
        JSONObject params = new JSONObject();
        params.put("fid", 2);
        params.put("title", title);
        params.put("content", title + " content");
        String[] tid = new String[1];
        // Posts through ApiRequest with the publish screen's fields, then blocks until the
        // callback stores the thread id carried as the response data.
        new ApiRequest<BaseEntity<String>>() {
        }.post(ApiPaths.postNewThread, params, new BaseResultCallback<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> response) {
                tid[0] = response.getData();
            }
        });
        waitUntil(() -> tid[0] != null);
        // Logs the author out so the caller can log in as a visitor. The author's uid is returned
        // because link needs it.
        UserSession.getInstance().logout();
        return uid;
    }

    static Intent link(int uid) {
        // The intent is built by resolving the deep link with the uid as a query parameter, so the
        // page opens the way a tapped user link opens it.
        return AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://user?uid=" + uid, null);
    }

    /** Every text shown under the view. */
    static String texts(View view) {
        // A TextView adds its text plus a newline only when it is VISIBLE. Containers are not
        // checked for visibility, so text inside a hidden group is still collected.
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "\n" : "";
        }
        StringBuilder b = new StringBuilder();
        // Views that are neither text nor groups add nothing. Groups are walked depth-first in
        // child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
