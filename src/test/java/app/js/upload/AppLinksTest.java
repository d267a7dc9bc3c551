package app.js.upload;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.Forum.ForumPlateActivity;
import com.galdetor.forum.activity.Forum.ForumPublishActivity;
import com.galdetor.forum.activity.Forum.PostActivity;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.activity.Pai.PaiPublishActivity;
import com.galdetor.forum.activity.Setting.SettingEMChatActivity;
import com.galdetor.forum.activity.WebviewActivity;
import com.galdetor.forum.activity.photo.CaptureActivity;
import com.galdetor.forum.activity.redpacket.RedPacketDetailsActivity;
import com.galdetor.forum.fragment.forum.ForumPlateFragment;
import com.galdetor.forum.webviewlibrary.SystemWebviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import app.net.endpoint.ApiPaths;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's links (galdetor://host?params), opened through AppUtils.openRoute, reach their screens. */
public class AppLinksTest extends ScreenTest {

    @Test
    public void aThreadPostedThroughTheAppsLinksOpensFromTheHomeFeedAndBoardAndUserLinksOpenTheirScreens() throws Exception {
        // Registers the name if it is free and stores the account in UserSession, so the publish
        // request goes out as this user.
        TestDevice.logIn("poster", "secret");
        MainTabActivity main = open(MainTabActivity.class, null);

        AppUtils.openRoute(main, "galdetor://forumpublish?fid=2&fname=board", true);
        // Intents started before ForumPublishActivity are taken off the queue and dropped.
        Intent compose = waitForStartedActivity(main, ForumPublishActivity.class);
        ForumPublishActivity publish = open(ForumPublishActivity.class, compose);
        // The board has thread types: one is chosen.
        waitUntil(() -> publish.typeRow.getVisibility() == View.VISIBLE);
        publish.typeRow.performClick();
        // Picks the first thread type in the dialog that the row click just opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditText) publish.findViewById(R.id.et_title)).setText("Links work");
        ((EditText) publish.findViewById(R.id.et_content)).setText("Opened from a link");
        publish.findViewById(R.id.btn_publish).performClick();
        // The thread id comes from the PostActivity intent that publishing starts; the feed's link
        // is compared against it.
        String tid = waitForStartedActivity(publish, PostActivity.class).getStringExtra("tid");

        // The home feed lists the thread with the server's direct; a tap opens it.
        MainTabActivity home = open(MainTabActivity.class, null);
        // A one-slot array lets the lambda hand back the found view, because captured locals must
        // be effectively final.
        View[] item = new View[1];
        // The feed loads asynchronously, so the search is repeated until the item appears.
        waitUntil(() -> (item[0] = clickableWithText(home.getWindow().getDecorView(), "Links work")) != null);
        item[0].performClick();
        Intent thread = waitForStartedActivity(home, PostActivity.class);
        assertEquals("galdetor://thread?tid=" + tid, thread.getDataString());
        assertEquals(tid, thread.getStringExtra("tid"));
        PostActivity post = open(PostActivity.class, thread);
        // String.valueOf turns a not-yet-loaded null into "null", so the condition is simply false
        // until the page loads.
        waitUntil(() -> String.valueOf(shadowOf(post.webView).getLastLoadedUrl()).endsWith("view-thread?tid=" + tid));

        AppUtils.openRoute(main, "galdetor://threadforum?fid=2", false);
        Intent board = waitForStartedActivity(main, ForumPlateActivity.class);
        ForumPlateActivity plate = open(ForumPlateActivity.class, board);
        // Half a second of looper time lets the fragment attach before its fid is read.
        idle(5);
        assertEquals("2", ((ForumPlateFragment) plate.getSupportFragmentManager().findFragmentById(R.id.fl_container)).fid);

        AppUtils.openRoute(main, "galdetor://user?uid=21", false);
        Intent person = waitForStartedActivity(main, PersonHomeActivity.class);
        assertEquals("21", person.getData().getQueryParameter("uid"));
        PersonHomeActivity personHome = open(PersonHomeActivity.class, person);
        idle(10);
        // After a second, the screen has not finished itself, so it accepted the uid.
        assertFalse(personHome.isFinishing());
    }

    @Test
    public void eachHostStartsItsScreenAndAnUnknownHostStartsNothing() throws Exception {
        MainTabActivity main = open(MainTabActivity.class, null);
        idle(10);
        // Clears the intents that main started while opening, so each getNextStartedActivity below
        // returns only the link's own intent.
        shadowOf(main).clearNextStartedActivities();
        Object[][] links = {
                {"galdetor://paipublishvideo?photo_first=false", PaiPublishActivity.class},
                {"galdetor://scan", CaptureActivity.class},
                {"galdetor://chatsetting?need_login=true", SettingEMChatActivity.class},
                {"galdetor://packetdetail/?pid=5", RedPacketDetailsActivity.class},
                {"galdetor://pos", MainTabActivity.class},
        };
        for (Object[] link : links) {
            AppUtils.openRoute(main, (String) link[0], false);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) link[1]).getName(), started.getComponent().getClassName());
            // The started screen receives the whole link as its data, not just the host.
            assertEquals(Uri.parse((String) link[0]), started.getData());
        }

        AppUtils.openRoute(main, "http://127.0.0.1/page", false);
        // An http address is passed on in the "url" extra rather than as intent data.
        assertEquals("http://127.0.0.1/page", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        AppUtils.openRoute(main, "galdetor://nosuchscreen?id=1", false);
        // Null means openRoute started no intent at all.
        assertNull(shadowOf(main).getNextStartedActivity());

        // A web link from outside the app opens a page of the site's own host, and no other.
        String own = ApiPaths.apiBase() + "wap/service-agreement";
        assertEquals(own, pageOfWebLink(own));
        // A link to another host starts no page screen, so waitForStartedActivity must not throw
        // here for the assertion to pass.
        assertNull(pageOfWebLink("https://elsewhere.example/page"));
    }

    /** The address that the web page screen gets for a galdetor://webview/?url= link. */
    private String pageOfWebLink(String url) {
        // The address is appended without encoding, so it must contain no characters that change
        // the link's query.
        WebviewActivity link = open(WebviewActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("galdetor://webview/?url=" + url)));
        return waitForStartedActivity(link, SystemWebviewActivity.class).getStringExtra("url");
    }

    /** The view that takes the tap for the item showing the text, or null while none shows it. */
    private static View clickableWithText(View view, String text) {
        // On a text match, it climbs the parents to the first view with a click listener; it
        // returns null if none is found up to the root.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View v = view;
            while (v != null && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v;
        }
        // The search is depth-first, and the first match in child order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
