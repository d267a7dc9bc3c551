/*
 * Checks the friends screen's follows and fans tabs against the test server, including a remark
 * name set from a home page's share sheet and following a fan back from the fans tab. State is
 * built by logging in as each user in turn. follow makes the current session user follow someone
 * and waits for its success callback. tab finds each tab's recycler by fragment class, and texts
 * flattens visible TextViews into newline-ended lines that the assertions search. A second test
 * checks that a logged-out user is sent to the login screen.
 */
package com.galdetor.forum.activity.My.myFriends;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.My.PersonHomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.js.upload.AppUtils;

import static com.galdetor.forum.TestDevice.clickText;
import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertTrue;

/** Follows and fans from the user centre's friends screen, with the remark name given on a home page. */
public class MyFriendsTest extends ScreenTest {

    @Test
    public void followsAndFansAreListedWithRemarkNamesAndAFanIsFollowedBack() throws Exception {
        // Each login switches the session; the ids are kept, and the last login decides who acts
        // next.
        int me = TestDevice.logIn("friends_me", "secret").getUser_id();
        int friend = TestDevice.logIn("old_friend", "secret").getUser_id();
        TestDevice.logIn("new_fan", "secret");
        // new_fan follows friends_me, which gives the fans tab its one row.
        follow(me);
        TestDevice.logIn("friends_me", "secret");

        // On the friend's page: follow, then give a remark name through the share sheet's 备注.
        PersonHomeActivity home = open(PersonHomeActivity.class, AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://user?uid=" + friend, null));
        waitUntil(() -> "old_friend".equals(((TextView) home.findViewById(R.id.tv_title_username)).getText().toString()));
        // Following swaps the follow control for the unfollow one; the wait proves the follow took
        // effect before the remark is set.
        home.findViewById(R.id.ll_follow_operation).performClick();
        waitUntil(() -> home.findViewById(R.id.ll_unfollow_operation).getVisibility() == View.VISIBLE);
        idle(1);
        home.findViewById(R.id.rl_share).performClick();
        // The remark entry is found by its visible text inside the share sheet.
        clickText(home.shareDialog.getWindow().getDecorView(), "备注");
        AlertDialog remark = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) findEditText(remark.getWindow().getDecorView())).setText("老同学");
        remark.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once saved, the page shows the remark in full-width brackets.
        waitUntil(() -> "（老同学）".equals(home.tv_title_bakname.getText().toString()));

        MyFriendActivity friends = open(MyFriendActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyFriendActivity.class).putExtra("toFans", true));
        // texts ends each line with a newline, so the name and the line under it can be matched as
        // one string.
        waitUntil(() -> texts(tab(friends, 0)).contains("old_friend\n备注：老同学")
                && texts(tab(friends, 1)).contains("new_fan\n回关"));
        // Only old_friend is followed at this point, so the follows tab label counts 1.
        waitUntil(() -> texts(friends.findViewById(R.id.tabLayout)).contains("关注（1）"));
        // Follow the fan back: the row shows it, and the follows list has it too when it loads again.
        clickText(tab(friends, 1), "回关");
        waitUntil(() -> texts(tab(friends, 1)).contains("new_fan\n已关注"));
        // A second screen loads the follows list again from the server, where new_fan now appears.
        MyFriendActivity again = open(MyFriendActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyFriendActivity.class));
        waitUntil(() -> texts(tab(again, 0)).contains("new_fan"));
        idle(1);
    }

    @Test
    public void aLoggedOutUserIsAskedToLogIn() {
        MyFriendActivity friends = open(MyFriendActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyFriendActivity.class));
        // Fails if no login screen is started; the friends screen must also finish itself.
        waitForStartedActivity(friends, LoginActivity.class);
        assertTrue(friends.isFinishing());
    }

    /** Follows the user as a home page's follow does. */
    private static void follow(int uid) {
        boolean[] done = new boolean[1];
        // Only onSuc sets done, so any other outcome leaves waitUntil polling.
        new app.forum.api.ForumApiRepository<>().followUser(String.valueOf(uid), 1, new com.galdetor.forum.base.retrofit.QfCallback<com.galdetor.forum.base.retrofit.BaseEntity<String>>() {
            @Override
            public void onSuc(com.galdetor.forum.base.retrofit.BaseEntity<String> object) {
                done[0] = true;
            }

            @Override
            public void onOtherRet(com.galdetor.forum.base.retrofit.BaseEntity<String> object, int code) {
            }

            @Override
            public void onFail(retrofit2.Call<com.galdetor.forum.base.retrofit.BaseEntity<String>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        });
        waitUntil(() -> done[0]);
    }

    private static View tab(MyFriendActivity screen, int index) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Index 0 picks MyFollowsFragment and any other index MyFansFragment; the result is
            // null until that fragment has a view.
            if ((index == 0 ? f instanceof MyFollowsFragment : f instanceof MyFansFragment) && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null if the tree has
     * none.
     */
    private static View findEditText(View view) {
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A null view gives an empty string. Hidden TextViews add nothing, but a visible TextView
     * inside a hidden parent still counts, since only the TextView's own visibility is checked.
     */
    static String texts(View view) {
        if (view == null) {
            return "";
        }
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "\n" : "";
        }
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
