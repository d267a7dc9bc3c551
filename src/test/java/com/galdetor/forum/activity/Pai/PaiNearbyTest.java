/*
 * Drives the nearby screens against the local test server. Other users are placed, and their side
 * posts made, through direct API posts sent as those users. Robolectric then builds
 * PaiNearActivity or RadarActivity, and each test waits for the lists to fill before it checks the
 * order, the distance text and what the server has stored. placeUser and post share one request
 * format. row, distanceOf and texts read what a RecyclerView currently shows by walking its
 * laid-out children. Each built controller is added to opened from ScreenTest.
 */
package com.galdetor.forum.activity.Pai;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.Chat.RadarActivity;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.fragment.pai.PaiNearDynamicFragment;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.widget.ConfirmDialog3;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Nearby people with their distances, nearby posts, the radar, and clearing one's position. */
public class PaiNearbyTest extends ScreenTest {

    /** A user's nearby call made from their own device at a place (what places them). */
    static void placeUser(int uid, double latitude, double longitude) throws Exception {
        // Coordinates are sent as decimal strings, so 39.9142 becomes "39.9142". Placing a user is
        // a side effect of that user asking for their own nearby list.
        JSONObject params = new JSONObject();
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        post("user/near-list", uid, params);
    }

    private static void post(String path, int uid, JSONObject params) throws Exception {
        JSONObject data = new JSONObject();
        data.put("params", params);
        // The form body holds user_id, login_token from server.token(uid), and data, which is the
        // JSON {"params": …} URL-encoded as UTF-8. It is posted to /v4_0/<path> on the test
        // server's loopback port.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/v4_0/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("user_id=" + uid + "&login_token=" + server.token(uid) + "&data=" + URLEncoder.encode(data.toJSONString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Only the HTTP status is checked, not the body's ret. Reading the status also waits for
        // the server to finish the call, so the next step sees its effect.
        assertEquals(200, c.getResponseCode());
    }

    /** The row that shows the user's name, -1 when none. */
    private static int row(RecyclerView list, String name) {
        // Only the attached children are searched, so a row scrolled out of view is not found. The
        // index is a child position, not an adapter position.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            if (text != null && name.equals(text.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private static String distanceOf(RecyclerView list, String name) {
        int row = row(list, name);
        // tv_hi of the matching row holds the distance, such as "1.11km". The result is null when
        // the name is not listed, and the first test's wait treats that as not yet loaded.
        return row < 0 ? null : ((TextView) list.getChildAt(row).findViewById(R.id.tv_hi)).getText().toString();
    }

    @Test
    public void nearbyPeopleShowTheirDistanceAndClearingMyPositionHidesMe() throws Exception {
        UserDataEntity other = TestDevice.logIn("近处的人", "secret1");
        UserDataEntity far = TestDevice.logIn("远处的人", "secret1");
        // me logs in last and is the user whose stored position is checked and cleared below.
        UserDataEntity me = TestDevice.logIn("找附近", "secret1");
        // About 1.11 km north of the fixed place the location stand-in reports, and one in Shanghai.
        placeUser(other.getUser_id(), 39.9142, 116.4074);
        placeUser(far.getUser_id(), 31.2304, 121.4737);

        ActivityController<PaiNearActivity> controller = Robolectric.buildActivity(PaiNearActivity.class).setup();
        opened.add(controller);
        PaiNearActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.nearby_recyclerView);
        // The far user is expected in the last row, so waiting for that row means both rows are
        // bound before any distance is read.
        waitUntil(() -> distanceOf(list, "远处的人") != null);
        // One degree of latitude is about 111 km, so the 0.01° offset gives 1.11 km, shown with
        // two decimals and a km suffix.
        assertEquals("1.11km", distanceOf(list, "近处的人"));
        assertTrue(distanceOf(list, "远处的人").endsWith("km"));
        // Rows are ordered nearest first, so the 1.11 km row sits above the one more than a
        // thousand km away.
        assertTrue(row(list, "近处的人") < row(list, "远处的人"));
        // Opening the screen sent me's own nearby request, which stored the position that is
        // cleared below.
        assertTrue(server.paiFriendArea.hasPosition(me.getUser_id()));

        // The clear icon does not clear at once. It shows a ConfirmDialog3, and only that dialog's
        // positive button sends the clear.
        activity.findViewById(R.id.iv_clear_address).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog3 && confirm.isShowing());
        ((ConfirmDialog3) confirm).getPositiveButton().performClick();
        // The activity finishes once the clear has succeeded, so waiting for isFinishing also
        // waits for the server to drop the position.
        waitUntil(activity::isFinishing);
        assertFalse(server.paiFriendArea.hasPosition(me.getUser_id()));
        assertEquals("清除地理位置成功", ShadowToast.getTextOfLatestToast());
        idle(1);
    }

    @Test
    public void theNearbyPostsTabOpensThePostsNearestFirst() throws Exception {
        UserDataEntity near = TestDevice.logIn("近处发动态", "secret1");
        UserDataEntity far = TestDevice.logIn("远处发动态", "secret1");
        UserDataEntity me = TestDevice.logIn("看附近动态", "secret1");
        // The posts are created after their authors are placed. The nearby posts tab must list the
        // Beijing post above the Shanghai one.
        placeUser(near.getUser_id(), 39.9142, 116.4074);
        placeUser(far.getUser_id(), 31.2304, 121.4737);
        // One params object is reused, and only content changes between the two side/create calls.
        JSONObject side = new JSONObject();
        side.put("content", "北京的动态");
        post("side/create", near.getUser_id(), side);
        side.put("content", "上海的动态");
        post("side/create", far.getUser_id(), side);

        ActivityController<PaiNearActivity> controller = Robolectric.buildActivity(PaiNearActivity.class).setup();
        opened.add(controller);
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        // Tab 1 of the pager holds the nearby posts. Its fragment is found by type among the
        // support fragments, and get() throws if none is attached.
        PaiNearDynamicFragment tab = (PaiNearDynamicFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PaiNearDynamicFragment).findFirst().get();
        // recyclerView is null until the fragment's view exists, hence the null check inside the
        // wait. The wait is on the far post, so both posts are listed.
        waitUntil(() -> tab.recyclerView != null && texts(tab.recyclerView).contains("上海的动态"));
        RecyclerView list = tab.recyclerView;
        assertTrue(texts(list).indexOf("北京的动态") < texts(list).indexOf("上海的动态"));
        // A row opens its post.
        for (int i = 0; i < list.getChildCount(); i++) {
            // texts lays out the whole window before each read. Every row whose texts include the
            // Beijing post gets a click.
            if (texts(list.getChildAt(i)).contains("北京的动态")) {
                list.getChildAt(i).performClick();
            }
        }
        Intent detail = waitForStartedActivity(controller.get(), PaiDetailActivity.class);
        // The id comes from the adapter's items, not the screen, and is compared with the sid
        // extra, which the detail intent carries as a string.
        int beijing = tab.adapter.items.stream().filter(p -> "北京的动态".equals(p.getContent())).findFirst().get().getId();
        assertEquals(String.valueOf(beijing), detail.getStringExtra("sid"));
        // Off the nearby lists of the other tests again.
        for (UserDataEntity user : List.of(near, far, me)) {
            // del-lbs-info with empty params drops each user's stored position.
            post("user/del-lbs-info", user.getUser_id(), new JSONObject());
        }
    }

    /** The texts shown in the list, in order, once it is laid out. */
    private static List<String> texts(View view) {
        // The whole window is measured and laid out at exactly 720×1280, so the RecyclerView has
        // attached and bound the rows it shows before they are read.
        view.getRootView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.getRootView().layout(0, 0, 720, 1280);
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

    @Test
    public void theRadarMarksWhoIsNear() throws Exception {
        UserDataEntity other = TestDevice.logIn("雷达上的人", "secret1");
        TestDevice.logIn("开雷达", "secret1");
        // This user's own nearby call stores a position close to where the radar user is.
        placeUser(other.getUser_id(), 39.9050, 116.4080);

        ActivityController<RadarActivity> controller = Robolectric.buildActivity(RadarActivity.class).setup();
        opened.add(controller);
        RadarActivity activity = controller.get();
        // The first use tells what the radar shows; the scan goes on once it is read.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();
        // rlBottom becoming visible marks the scan's end, and only then are the marks counted. At
        // least one is expected, for the placed user.
        waitUntil(() -> activity.rlBottom.getVisibility() == View.VISIBLE);
        assertTrue(activity.radarView.usersLayout.getChildCount() >= 1);
        idle(1);
    }

    @Test
    public void aVisitorIsSentToLogIn() {
        ActivityController<PaiNearActivity> controller = Robolectric.buildActivity(PaiNearActivity.class).setup();
        opened.add(controller);
        // With no one logged in, the screen starts LoginActivity and finishes itself.
        waitForStartedActivity(controller.get(), LoginActivity.class);
        assertTrue(controller.get().isFinishing());
    }
}
