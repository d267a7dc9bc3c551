/*
 * Checks the radar and the meet cards end to end against the test server. The other user is first
 * set up by a direct API post sent as that user: a near-list call for the radar, or a meet/list
 * call for the cards. The test then logs in as a second user and opens the screen through open,
 * which idles once after ScreenTest's open. notice finds the first-use dialog, so the radar test
 * goes on whether or not that dialog appears.
 */
package com.galdetor.forum.activity.Pai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.Chat.RadarActivity;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;

/** A radar mark opens that person's home page; the meet cards passed on come back when looked at again. */
public class PaiRadarAndMeetTest extends ScreenTest {

    @Test
    public void aRadarMarkOpensThatPersonsHomePage() throws Exception {
        UserDataEntity other = TestDevice.logIn("雷达标记的人", "secret1");
        TestDevice.logIn("扫雷达", "secret1");
        JSONObject place = new JSONObject();
        place.put("latitude", "39.9050");
        place.put("longitude", "116.4080");
        // This near-list call, made as the other user, stores that user's position, and that is
        // what puts them on the radar.
        post("user/near-list", other.getUser_id(), place);

        RadarActivity radar = open(RadarActivity.class, new Intent());
        // The first use tells what the radar shows; the scan goes on once it is read.
        waitUntil(() -> notice() != null || radar.rlBottom.getVisibility() == View.VISIBLE);
        // The notice is dismissed only if it is present, so the test still passes when no notice
        // is shown.
        if (notice() != null) {
            notice().findViewById(R.id.dialog_button).performClick();
        }
        // Exactly one mark is expected, for the placed user. Any other stored position makes the
        // count differ, and the wait never succeeds.
        waitUntil(() -> radar.radarView.usersLayout.getChildCount() == 1);
        radar.radarView.usersLayout.getChildAt(0).performClick();
        Intent home = waitForStartedActivity(radar, PersonHomeActivity.class);
        // The home page intent carries uid as a string extra.
        assertEquals(String.valueOf(other.getUser_id()), home.getStringExtra("uid"));
        idle(1);
    }

    @Test
    public void thePeoplePassedOnComeBackWhenLookedAtAgain() throws Exception {
        UserDataEntity other = TestDevice.logIn("被跳过的人", "secret1");
        // The other user calls meet/list first, so that user is among the cards offered to the
        // user who logs in next.
        post("meet/list", other.getUser_id(), new JSONObject());
        TestDevice.logIn("看卡片的人", "secret1");

        PaiFriendMeetActivity meet = open(PaiFriendMeetActivity.class, new Intent());
        // The wait needs both the card's name and an enabled button, so the click lands on a
        // loaded card.
        waitUntil(() -> "被跳过的人".equals(meet.tv_tips.getText().toString()) && meet.btn_dislike.isEnabled());
        meet.btn_dislike.performClick();
        idle(1);
        // Passing on the only card leaves none, so the no-data panel shows.
        assertEquals(View.VISIBLE, meet.rl_nodata.getVisibility());

        // Opened again, the one passed on is not offered until the user looks again.
        PaiFriendMeetActivity later = open(PaiFriendMeetActivity.class, new Intent());
        // A fresh screen also shows no data, because the card passed on is not offered again on
        // its own.
        waitUntil(() -> later.rl_nodata.getVisibility() == View.VISIBLE);
        // btn_again fetches the cards anew and brings back the one passed on.
        later.btn_again.performClick();
        waitUntil(() -> later.rl_nodata.getVisibility() == View.GONE);
        assertEquals("被跳过的人", later.tv_tips.getText().toString());

        // With the session logged out, the same button only shows the 请先登录 toast.
        UserSession.getInstance().logout();
        later.btn_again.performClick();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        idle(1);
    }

    private static Dialog notice() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog that contains dialog_button counts as the notice. Any other latest
        // dialog gives null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_button) != null ? dialog : null;
    }

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Idling once after ScreenTest's open lets the new screen's first queued work run before
        // the test reads it.
        T activity = super.open(screen, intent);
        idle(1);
        return activity;
    }

    /** A call of the API made from that user's own device. */
    private static void post(String path, int uid, JSONObject params) throws Exception {
        JSONObject data = new JSONObject();
        data.put("params", params);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/v4_0/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            // Same form body as PaiNearbyTest.post: user_id, the server-issued login_token, and
            // data as URL-encoded JSON under params.
            out.write(("user_id=" + uid + "&login_token=" + server.token(uid) + "&data=" + URLEncoder.encode(data.toJSONString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Only the status is checked, and reading it waits for the server to handle the call.
        assertEquals(200, c.getResponseCode());
    }
}
