/*
 * Drives the saved-accounts screen under Robolectric: two accounts are logged in and saved, the
 * main tabs are set up so the chat client logs in as the current account, and then the account
 * list is checked, tapped and swiped. The tick and row helpers find a row by the text of its
 * username, laying the list out first so that its view holders exist. The one test shares the
 * app's session, saved-account store and chat client with other tests, so it ends by deleting the
 * saved accounts and logging out.
 */
package com.galdetor.forum.activity.Setting;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.LoginActivity;
import com.hyphenate.chat.EMClient;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import lib.app.forum.util.LoginHelper;
import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The saved accounts: the logged-in one is ticked, a tap on another switches to it (the chat too), and a swipe removes one. */
public class ManagerAccountTest extends ScreenTest {

    @Before
    public void deviceAsAUserHasIt() throws Exception {
    }

    @Test
    public void theLoggedInAccountIsTickedATapSwitchesToAnotherWithItsChatAndASwipeRemovesOne() throws Exception {
        // Two accounts logged in on this device, as the login screen saves them; the second is logged in, its chat too.
        EMClient.getInstance().logout(true, null);
        // Each login is followed by saving that account with its password; the later login leaves
        // the second account as the session user, which the tick assertions below rely on.
        UserDataEntity first = TestDevice.logIn("first_account", "secret1");
        LoginHelper.saveAccount(first, "secret1");
        UserDataEntity second = TestDevice.logIn("second_account", "secret2");
        LoginHelper.saveAccount(second, "secret2");
        // The main tabs are set up before the wait below, which passes only once the chat client's
        // current user equals the second account's id written as a string.
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        waitUntil(() -> String.valueOf(second.getUser_id()).equals(EMClient.getInstance().getCurrentUser()));

        ActivityController<ManagerAccountActivity> screen = Robolectric.buildActivity(ManagerAccountActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        // Lets pending work run so the rows hold the saved accounts before they are read.
        idle(1);
        assertEquals(View.VISIBLE, tick(list, second.getUsername()));
        assertEquals(View.GONE, tick(list, first.getUsername()));
        // The first row adds an account: the login screen opens although a user is logged in.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_add_account).performClick();
        // The default of true given to getBooleanExtra makes the assertion fail when the login
        // Intent lacks check_login, as well as when it is true.
        assertEquals(false, TestDevice.waitForStartedActivity(screen.get(), LoginActivity.class).getBooleanExtra("check_login", true));

        row(list, first.getUsername()).findViewById(R.id.rl_choose_account).performClick();
        // The switch completes asynchronously, so each effect is polled: first the session uid,
        // then the tick moving to the first account, then the chat user.
        waitUntil(() -> UserSession.getInstance().getUid() == first.getUser_id());
        waitUntil(() -> tick(list, first.getUsername()) == View.VISIBLE);
        assertEquals(View.GONE, tick(list, second.getUsername()));
        waitUntil(() -> String.valueOf(first.getUser_id()).equals(EMClient.getInstance().getCurrentUser()));

        // Swiped left, the other account's row offers 删除, which forgets that account.
        View other = row(list, second.getUsername());
        // getTop is relative to the list, so this is the row's vertical centre in the list's own
        // coordinates; for example, top 200 and height 100 give y = 250.
        float y = other.getTop() + other.getHeight() / 2f;
        // Down at x 900, a move to x 600 and an up at the same x, over 100 ms at a fixed y, make a
        // 300 px leftward drag across that row.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 900, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 600, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 600, y, 0));
        // The delete action is read as the first child of the most recent popup window's content
        // view.
        TextView delete = (TextView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // Two rows remain: the add-account row at position 0 and the one saved account left.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(null, LoginHelper.getLoginEntity(second.getUser_id()));
        assertEquals(View.VISIBLE, tick(list, first.getUsername()));
        idle(1);
        screen.pause().stop().destroy();
        main.pause().stop().destroy();
        // The saved accounts belong to this test's server: none stays for later tests.
        app.common.data.DbManager.getDao().deleteAll();
        UserSession.getInstance().logout();
    }

    /**
     * Returns the visibility constant of the row's imv_choose view, compared against VISIBLE or
     * GONE by the test.
     */
    private static int tick(RecyclerView list, String username) {
        return row(list, username).findViewById(R.id.imv_choose).getVisibility();
    }

    private static View row(RecyclerView list, String username) {
        // Measuring and laying out the list at 1000 by 2000 px binds its visible view holders, so
        // rows can be read by position without a real window.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Starts at 1 because position 0 is the add-account row, which has no username.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            android.widget.TextView name = row.findViewById(R.id.tv_username);
            if (username.equals(name.getText().toString())) {
                return row;
            }
        }
        // Fails the test when no bound row shows that username.
        throw new AssertionError(username + " is not listed");
    }
}
