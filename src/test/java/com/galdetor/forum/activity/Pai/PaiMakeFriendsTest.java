/*
 * Tests the make-friends screens under Robolectric against the test server. Setup data is created
 * with call(), which posts to the server's /v4_0/ API as any user with that user's token, and
 * like() wraps the meet/choice call made through it. The screens are then built as the device's
 * current user, the one logged in last. Checks read views, and in one case also the greeting the
 * server stored. Lists that sit in nested fragments are reached by walking the fragment managers,
 * and recommended rows are found by the exact name they show.
 */
package com.galdetor.forum.activity.Pai;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.My.MyLikeActiivty;
import com.galdetor.forum.activity.My.MyLikeStrangerActiivty;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.fragment.person.DataListFragment;
import com.galdetor.forum.fragment.pai.PaiFriendFragment;
import com.galdetor.forum.fragment.pai.PaiFriendRecommendFragment;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.js.upload.AppUtils;
import app.state.RefreshEvent2;
import app.ui.dialog.RecommendDialog;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Making friends: saying hi to a recommended user, a mutual like, who likes a user, and a home page's make-friends profile, open or private. */
public class PaiMakeFriendsTest extends ScreenTest {

    /** A call that user uid's own app makes (what gives them a profile or a like). */
    static void call(int uid, String path, JSONObject params) throws Exception {
        // The call's parameters are wrapped under a "params" key before being sent as the form's
        // data field.
        JSONObject data = new JSONObject();
        data.put("params", params);
        // The URL is built from the server's port and the fixed /v4_0/ prefix.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/v4_0/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("user_id=" + uid + "&login_token=" + server.token(uid) + "&data=" + URLEncoder.encode(data.toJSONString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Only the HTTP status is checked; the answer's body is not read.
        assertEquals(200, c.getResponseCode());
    }

    static void like(int from, int to) throws Exception {
        JSONObject params = new JSONObject();
        params.put("user_id", to);
        // Choice 1 is the value every like in these tests sends.
        params.put("choice", 1);
        call(from, "meet/choice", params);
    }

    /**
     * Returns the row's tv_hi view, not the row itself, for the first attached row whose tv_name
     * equals the name exactly; it returns null when none matches, so callers wait for non-null.
     */
    private static TextView rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i).findViewById(R.id.tv_hi);
            }
        }
        return null;
    }

    @Test
    public void sayingHiSendsThePickedGreetingOnce() throws Exception {
        UserDataEntity other = TestDevice.logIn("想认识的人", "secret1");
        // As call's note says, this call is what gives the other user a make-friends profile.
        call(other.getUser_id(), "meet/list", new JSONObject());
        // Logging in again makes the second user the device's user, while the first one stays on
        // the server.
        UserDataEntity me = TestDevice.logIn("来打招呼", "secret1");

        ActivityController<PaiFriendActivity> controller = Robolectric.buildActivity(PaiFriendActivity.class).setup();
        opened.add(controller);
        PaiFriendActivity activity = controller.get();
        // recommendList is null until the nested fragment is attached, so the wait checks it
        // before searching its rows.
        waitUntil(() -> recommendList(activity) != null && rowNamed(recommendList(activity), "想认识的人") != null);
        rowNamed(recommendList(activity), "想认识的人").performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RecommendDialog && ShadowDialog.getLatestDialog().isShowing());
        RecommendDialog greetings = (RecommendDialog) ShadowDialog.getLatestDialog();
        // Three greetings are expected, and the second, at index 1, is the one picked.
        waitUntil(() -> greetings.recyclerView.getChildCount() == 3);
        TextView second = (TextView) greetings.recyclerView.getChildAt(1);
        assertEquals("在吗？想和你交个朋友", second.getText().toString());
        second.performClick();
        waitUntil(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(greetings.isShowing());
        // The server records the greeting sent between the two users, so it is checked there and
        // not only on screen.
        assertEquals("在吗？想和你交个朋友", server.paiFriendArea.greeting(me.getUser_id(), other.getUser_id()));

        // Saying hi again is refused (1561): no greetings are offered.
        ShadowDialog.reset();
        idle(1);
        rowNamed(recommendList(activity), "想认识的人").performClick();
        // A fixed idle stands in for a wait, since the check is for a dialog that must not appear.
        idle(20);
        // The latest dialog counts only if it is a RecommendDialog.
        assertNull(ShadowDialog.getLatestDialog() instanceof RecommendDialog ? ShadowDialog.getLatestDialog() : null);
        // The row opens the user's home page.
        ((android.view.View) rowNamed(recommendList(activity), "想认识的人").getParent()).performClick();
        assertEquals(String.valueOf(other.getUser_id()), waitForStartedActivity(activity, PersonHomeActivity.class).getStringExtra("uid"));
        idle(1);
    }

    /**
     * Walks two levels, from the activity's PaiFriendFragment to its child
     * PaiFriendRecommendFragment, and returns null until both are attached.
     */
    private static RecyclerView recommendList(PaiFriendActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaiFriendFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof PaiFriendRecommendFragment) {
                        return ((PaiFriendRecommendFragment) child).recyclerView;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void aLikeGivenBackOpensTheMatch() throws Exception {
        UserDataEntity admirer = TestDevice.logIn("先喜欢的人", "secret1");
        UserDataEntity me = TestDevice.logIn("后喜欢的人", "secret1");
        // The admirer's like is on the server before the screen loads its cards.
        like(admirer.getUser_id(), me.getUser_id());

        ActivityController<PaiFriendMeetActivity> controller = Robolectric.buildActivity(PaiFriendMeetActivity.class).setup();
        opened.add(controller);
        PaiFriendMeetActivity activity = controller.get();
        // The like button turning enabled is taken as the sign that the cards have loaded.
        waitUntil(() -> activity.btn_like.isEnabled());
        // Dislikes cards until the admirer's name shows; each pass asserts that dislike is
        // enabled, so the loop fails instead of tapping on once the screen disables it.
        while (!"先喜欢的人".equals(activity.tv_tips.getText().toString())) {
            assertTrue(activity.btn_dislike.isEnabled());
            activity.btn_dislike.performClick();
            idle(1);
        }
        // Liking back someone who already liked the user starts the match screen with the
        // admirer's uid and name as extras.
        activity.btn_like.performClick();
        Intent pair = waitForStartedActivity(activity, PaiFriendPairActivity.class);
        assertEquals(admirer.getUser_id(), pair.getIntExtra("uid", 0));
        assertEquals("先喜欢的人", pair.getStringExtra("user_name"));

        // The match screen is built from the intent that the like started.
        ActivityController<PaiFriendPairActivity> match = Robolectric.buildActivity(PaiFriendPairActivity.class, pair).setup();
        opened.add(match);
        assertEquals("先喜欢的人", ((TextView) match.get().findViewById(R.id.tv_name)).getText().toString());
        idle(1);
    }

    @Test
    public void theLikersOfAUserAreListed() throws Exception {
        UserDataEntity liked = TestDevice.logIn("被喜欢的人", "secret1");
        UserDataEntity fan = TestDevice.logIn("喜欢TA的人", "secret1");
        like(fan.getUser_id(), liked.getUser_id());

        // Another user's profile opens who likes them with the owner's uid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLikeStrangerActiivty.class);
        // The owner's uid is passed as an int extra.
        intent.putExtra("uid", liked.getUser_id());
        ActivityController<MyLikeStrangerActiivty> stranger = Robolectric.buildActivity(MyLikeStrangerActiivty.class, intent).setup();
        opened.add(stranger);
        RecyclerView list = stranger.get().findViewById(R.id.recyclerView);
        // Only one user liked the owner, so exactly one row is expected.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("喜欢TA的人", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // The owner's own profile opens theirs.
        TestDevice.logIn("被喜欢的人", "secret1");
        ActivityController<MyLikeActiivty> mine = Robolectric.buildActivity(MyLikeActiivty.class).setup();
        opened.add(mine);
        RecyclerView own = mine.get().findViewById(R.id.recyclerView);
        waitUntil(() -> own.getChildCount() == 1);
        assertEquals("喜欢TA的人", ((TextView) own.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /** Opens the user's home page by its link and turns to its make-friends tab. */
    private Fragment makeFriendsTabOf(UserDataEntity owner) {
        Intent link = AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://user?uid=" + owner.getUser_id(), null);
        ActivityController<PersonHomeActivity> home = Robolectric.buildActivity(PersonHomeActivity.class, link).setup();
        opened.add(home);
        PersonHomeActivity page = home.get();
        // pagerAdapter stays null until the page has loaded, so it is checked before the count.
        waitUntil(() -> page.pagerAdapter != null && page.pagerAdapter.getCount() == 3);
        page.mViewPager.setCurrentItem(2);
        idle(1);
        return page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DataListFragment).findFirst().orElseThrow();
    }

    @Test
    public void aHomePageShowsTheMakeFriendsProfileAndItsLikers() throws Exception {
        UserDataEntity owner = TestDevice.logIn("有交友资料的人", "secret1");
        JSONObject profile = new JSONObject();
        profile.put("declaration", "周末一起去爬山");
        // Gender 2 is the value whose label is asserted below.
        profile.put("gender", 2);
        profile.put("height", "165cm");
        call(owner.getUser_id(), "meet/edit", profile);
        JSONObject tags = new JSONObject();
        // Tag ids 1 and 3 come back as the two labels asserted below, in that order.
        tags.put("tags_id", "1,3");
        call(owner.getUser_id(), "meet/set-tag", tags);
        UserDataEntity fan = TestDevice.logIn("看交友资料的人", "secret1");
        like(fan.getUser_id(), owner.getUser_id());

        Fragment tab = makeFriendsTabOf(owner);
        // One liker gives a count text of 1.
        waitUntil(() -> "共1人".equals(((TextView) tab.getView().findViewById(R.id.tv_like_num)).getText().toString()));
        assertEquals("喜欢TA的人", ((TextView) tab.getView().findViewById(R.id.tv_like_text)).getText().toString());
        assertEquals(1, ((GridView) tab.getView().findViewById(R.id.gv_liker)).getAdapter().getCount());
        // The declaration, gender and tags saved.
        assertEquals("周末一起去爬山", ((TextView) tab.getView().findViewById(R.id.tv_declaration)).getText().toString());
        assertEquals("女", ((TextView) tab.getView().findViewById(R.id.tv_gender)).getText().toString());
        assertEquals(List.of("爱旅行", "吃货"), TestDevice.texts(tab.getView().findViewById(R.id.lbl_label)));
        assertEquals("165cm", ((TextView) tab.getView().findViewById(R.id.tv_stature)).getText().toString());

        // A profile saved since shows when a profile edit of the app's reloads the page.
        profile.put("height", "170cm");
        call(owner.getUser_id(), "meet/edit", profile);
        // Posting RefreshEvent2 on the app's bus makes the open tab load the profile again.
        MyApplication.getBus().post(new RefreshEvent2());
        waitUntil(() -> "170cm".equals(((TextView) tab.getView().findViewById(R.id.tv_stature)).getText().toString()));
    }

    @Test
    public void aStrangerDoesNotSeeAPrivateProfile() throws Exception {
        UserDataEntity owner = TestDevice.logIn("资料私密的人", "secret1");
        JSONObject profile = new JSONObject();
        profile.put("declaration", "只给朋友看");
        profile.put("height", "180cm");
        call(owner.getUser_id(), "meet/edit", profile);
        JSONObject privacy = new JSONObject();
        // Privacy value 2 is the setting this test treats as private.
        privacy.put("val", 2);
        call(owner.getUser_id(), "user/meet-privacy-set", privacy);
        UserDataEntity stranger = TestDevice.logIn("陌生人", "secret1");
        // The stranger gets a profile of their own before viewing the owner's page.
        call(stranger.getUser_id(), "meet/list", new JSONObject());

        // The page is opened as the stranger, who was logged in last.
        Fragment tab = makeFriendsTabOf(owner);
        waitUntil(() -> "只给朋友看".equals(((TextView) tab.getView().findViewById(R.id.tv_declaration)).getText().toString()));
        // The details stay hidden, and asking for more tells why.
        assertNull(tab.getView().findViewById(R.id.tv_stature));
        tab.getView().findViewById(R.id.tv_more).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("对不起，该用户设置了隐私", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        idle(1);
    }
}
