/*
 * Robolectric tests that reach the user centre through the app's route link, against the test
 * server that TestDevice logs users into. Every test starts logged out. A test may log in and seed
 * server data with real API calls, then opens the centre through openUserCenter and waits for the
 * asynchronous load before asserting. The checks cover the name and counts shown, the intent each
 * entry starts, the two lists of MyPublishActivity, the empty state when logged out and the
 * failure state when the server refuses the session.
 */
package com.galdetor.forum.fragment;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.My.MyCollectionActivity;
import com.galdetor.forum.activity.My.MyDraftActivity;
import com.galdetor.forum.activity.My.MyPublishActivity;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.activity.My.UserCenterActivity;
import com.galdetor.forum.activity.My.gift.GiftIncomeActivity;
import com.galdetor.forum.activity.My.gift.MyGiftActivity;
import com.galdetor.forum.activity.My.myFriends.MyFriendActivity;
import com.galdetor.forum.activity.SettingActivity;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.js.upload.AppUtils;
import app.net.endpoint.ApiPaths;
import app.network.api.SocialApi;
import common.net.RetrofitClient;
import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.post;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre opened by its link: the user from the server, its entries, and its login and failure states. */
public class UserCenterTest extends ScreenTest {

    @Before
    public void deviceAsAUserHasIt() throws Exception {
        // Every test begins without a session and logs in itself if it needs to;
        // loggedOutItAsksForLogin depends on no login being left over from an earlier test.
        UserSession.getInstance().logout();
    }

    @Test
    public void showsTheLoggedInUserFromTheServerAndOpensEachEntry() throws Exception {
        // The returned entity is kept so its user id can be compared with the extra that the user
        // row passes on.
        UserDataEntity user = TestDevice.logIn("centre_user", "secret");
        // The follow request runs synchronously through execute(), so the server already counts
        // one follow before the centre loads; the expected "1\n关注" depends on this, and fans stay
        // at 0 because nobody follows this new user.
        Map<String, Object> follow = new HashMap<>();
        follow.put("follower_id", "1");
        follow.put("follow", 1);
        RetrofitClient.create(SocialApi.class).followUser(follow).execute();
        UserCenterActivity centre = openUserCenter();
        TextView name = centre.findViewById(R.id.tv_name);

        // The name is filled only after the server answers, so the test waits for it before
        // reading the counts.
        waitUntil(() -> "centre_user".equals(name.getText().toString()));
        // Each count and its label share one TextView, joined by a newline.
        assertEquals("1\n关注", ((TextView) centre.findViewById(R.id.tv_follows)).getText().toString());
        assertEquals("0\n粉丝", ((TextView) centre.findViewById(R.id.tv_fans)).getText().toString());

        centre.findViewById(R.id.ll_user).performClick();
        // The user row passes the user's id to PersonHomeActivity as the string extra "uid".
        assertEquals(String.valueOf(user.getUser_id()), waitForStartedActivity(centre, PersonHomeActivity.class).getStringExtra("uid"));
        centre.findViewById(R.id.tv_follows).performClick();
        // Follows and fans both open MyFriendActivity and differ only in toFans; each default is
        // set opposite to the expected value, so a missing extra fails the assertion.
        assertFalse(waitForStartedActivity(centre, MyFriendActivity.class).getBooleanExtra("toFans", true));
        centre.findViewById(R.id.tv_fans).performClick();
        assertTrue(waitForStartedActivity(centre, MyFriendActivity.class).getBooleanExtra("toFans", false));
        centre.findViewById(R.id.tv_collection).performClick();
        waitForStartedActivity(centre, MyCollectionActivity.class);
        centre.findViewById(R.id.tv_gift).performClick();
        waitForStartedActivity(centre, MyGiftActivity.class);
        centre.findViewById(R.id.tv_gift_income).performClick();
        waitForStartedActivity(centre, GiftIncomeActivity.class);
        centre.findViewById(R.id.tv_draft).performClick();
        waitForStartedActivity(centre, MyDraftActivity.class);
        centre.findViewById(R.id.tv_setting).performClick();
        waitForStartedActivity(centre, SettingActivity.class);
        idle(1);
    }

    @Test
    public void thePostCountOpensMyPostsAndMyRepliesEachOpeningItsPost() throws Exception {
        TestDevice.logIn("sides_writer", "secret");
        JSONObject thread = new JSONObject();
        thread.put("fid", 2);
        thread.put("title", "My own thread");
        thread.put("content", "Its text");
        // The new thread's tid is kept for the link that its row must open later.
        String tid = post(ApiPaths.postNewThread, thread);
        JSONObject side = new JSONObject();
        side.put("content", "My side post");
        // The side post's id from the server's answer is needed both for the reply and for the
        // expected side link.
        int sid = JSON.parseObject(post(ApiPaths.sideCreate, side)).getIntValue("id");
        JSONObject reply = new JSONObject();
        reply.put("side_id", sid);
        reply.put("content", "My reply to it");
        // The user now has one thread, one side post and one reply to their own side post.
        post(ApiPaths.sideReply, reply);
        UserCenterActivity centre = openUserCenter();
        // A count starting with 2 matches the two items the posts list shows below, the side post
        // and the thread.
        waitUntil(() -> ((TextView) centre.findViewById(R.id.tv_posts)).getText().toString().startsWith("2"));
        centre.findViewById(R.id.tv_posts).performClick();
        // Under Robolectric the started intent is only recorded, so the test builds
        // MyPublishActivity from it and runs setup to bring it to the resumed state.
        MyPublishActivity mine = Robolectric.buildActivity(MyPublishActivity.class, waitForStartedActivity(centre, MyPublishActivity.class)).setup().get();

        waitUntil(() -> mine.items.size() == 2);
        // The side post comes first and the thread second, which is why row 1 is clicked for the
        // thread.
        assertEquals("My side post", mine.items.get(0).getTitle());
        TestDevice.row(mine.recyclerView, 1).performClick();
        // The thread row opens a thread link that carries the tid the server gave.
        assertEquals("galdetor://thread?tid=" + tid, shadowOf(mine).getNextStartedActivity().getData().toString());
        // The second tab lists the user's replies instead of posts.
        mine.tabLayout.getTabAt(1).select();
        waitUntil(() -> mine.items.size() == 1 && "My reply to it".equals(mine.items.get(0).getContent()));
        // A reply row also shows the text of the side post it answers.
        assertTrue(TestDevice.texts(mine.recyclerView).get(0).contains("My side post"));
        TestDevice.row(mine.recyclerView, 0).performClick();
        // Clicking the reply opens the side post it answers, not the reply itself.
        assertEquals("galdetor://side?sid=" + sid, shadowOf(mine).getNextStartedActivity().getData().toString());
        idle(1);
    }

    @Test
    public void loggedOutItAsksForLogin() {
        UserCenterActivity centre = openUserCenter();
        // The page fragment sits in fl_container, and its loadingView carries the empty and
        // failure states.
        UserCenterFragment page = (UserCenterFragment) centre.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        idle(2);

        // Without a session the page shows the empty state with the not-logged-in text.
        assertTrue(page.loadingView.isEmpty());
        assertEquals(centre.getString(R.string.user_center_not_login), page.loadingView.getTextEmpty().getText().toString());
        // A tap on that empty layout is what starts LoginActivity.
        page.loadingView.emptyLayout.performClick();
        waitForStartedActivity(centre, LoginActivity.class);
        idle(1);
    }

    @Test
    public void aRefusalOfTheServerShowsTheFailureState() throws Exception {
        TestDevice.logIn("stale_user", "secret");
        // The session is kept but its token is replaced with one the server never issued, so the
        // user request is refused.
        UserSession.getInstance().updateToken("a token the server never issued");
        UserCenterActivity centre = openUserCenter();
        UserCenterFragment page = (UserCenterFragment) centre.getSupportFragmentManager().findFragmentById(R.id.fl_container);

        waitUntil(() -> page.loadingView.isFailed());
        // On failure the name view is left empty.
        assertEquals("", page.nameView.getText().toString());
    }

    /** Opens the link galdetor://usercenter as MainTabActivity's debug menu does, on the screen it resolves to. */
    private static UserCenterActivity openUserCenter() {
        Application app = RuntimeEnvironment.getApplication();
        // openRoute starts an activity from the application; Robolectric only records it, and
        // getNextStartedActivity takes that intent.
        AppUtils.openRoute(app, "galdetor://usercenter", false);
        Intent route = shadowOf(app).getNextStartedActivity();
        // The intent is resolved through the package manager, which checks that the link itself
        // maps to UserCenterActivity.
        assertEquals(UserCenterActivity.class.getName(), route.resolveActivity(app.getPackageManager()).getClassName());
        // The activity is built from the routed intent, so it receives exactly what the link
        // produced.
        return Robolectric.buildActivity(UserCenterActivity.class, route).setup().get();
    }
}
