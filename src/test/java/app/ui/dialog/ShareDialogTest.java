package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.WebviewActivity;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.activity.Pai.PaiDetailActivity;
import com.galdetor.forum.webviewlibrary.SystemWebviewActivity;
import com.galdetor.forum.wedgit.dialog.ChatRedPacketDialog;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import app.js.upload.AppUtils;
import app.net.endpoint.ApiPaths;
import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.clickText;
import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share sheet of a side post, opened from the post's page: a share is reported to the server, 举报 opens the report page (of a home page's user, from a home page), and the admin's 管理 the post's admin page. */
public class ShareDialogTest extends ScreenTest {

    /** The side post's author, a user the server makes on first sight. */
    private static final int AUTHOR = 31;

    @Before
    public void setUp() throws Exception {
        // Every test acts as reader, a user other than AUTHOR, while AUTHOR's posts and payments
        // go straight to the server.
        TestDevice.logIn("reader", "secret");
    }

    @Test
    public void aShareToWechatIsReportedToTheServerAndAFailedOneIsNot() throws Exception {
        int sideId = postSide("Sunset over the lake");
        // before is taken after the post is made, so only shares made in this test are counted.
        int before = server.shareArea.shares().size();
        shareSheet(sideId);
        tapShareTarget("微信");
        waitUntil(() -> server.shareArea.shares().size() == before + 1);

        JSONObject share = server.shareArea.shares().get(before);
        assertEquals(String.valueOf(sideId), share.getString("tid"));
        assertEquals(2, share.getIntValue("share_type"));
        assertEquals(1, share.getIntValue("source_type"));
        assertTrue(share.getString("link").endsWith("wap/view-side?side_id=" + sideId));
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        // No Weibo app here: the share fails and nothing is reported.
        shareSheet(sideId);
        // With no Weibo app the share fails before anything is reported; after idle, the toast
        // names the failure and the count must still be before + 1.
        tapShareTarget("新浪微博");
        idle(5);
        assertEquals("分享失败，未安装微博客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.shareArea.shares().size());
    }

    @Test
    public void aSharedPostsPaidShareRedPacketOpensAfterTheShareAndIsTaken() throws Exception {
        int sideId = postSide("Lanterns in the old town");
        // AUTHOR pays for the packet from this 10.00 balance, using the pay password set on the
        // next line, all directly on the server.
        server.wallet.setBalance(AUTHOR, new java.math.BigDecimal("10.00"));
        asAuthor("wallet/set-payment-key", "{\"new_pwd\":\"123456\"}");
        // package/send makes a packet of 2.00 in 2 shares on this side post with the message 分享有礼.
        // The order_id in its answer is then paid from the balance with pay_type 2 and the pay
        // password.
        int packet = JSON.parseObject(asAuthor("package/send", "{\"type\":1,\"num\":2,\"sum\":\"2.00\",\"source\":2,\"source_id\":"
                + sideId + ",\"msg\":\"分享有礼\"}")).getJSONObject("data").getIntValue("order_id");
        asAuthor("order/pay-order", "{\"order_id\":" + packet + ",\"pay_type\":2,\"password\":\"123456\"}");

        shareSheet(sideId);
        // The post's page is the screen opened last, by shareSheet, and the packet dialog is
        // looked up on its fragment manager.
        PaiDetailActivity page = (PaiDetailActivity) opened.get(opened.size() - 1).get();
        tapShareTarget("微信");
        ChatRedPacketDialog[] dialog = new ChatRedPacketDialog[1];
        // The wait needs the fragment and also its bound views, because tvWishesBig is read right
        // after.
        waitUntil(() -> (dialog[0] = (ChatRedPacketDialog) page.getSupportFragmentManager().findFragmentByTag("ChatRedPacketDialog")) != null
                && dialog[0].tvWishesBig != null);
        assertEquals("分享有礼", dialog[0].tvWishesBig.getText().toString());
        // Robolectric's MediaPlayer needs media info for a data source before it can play it. The
        // coin sound is registered as 500 ms long with no preparation delay, so the tap below can
        // play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + page.getPackageName() + "/" + R.raw.gold),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        dialog[0].goldRotationView.performClick();
        // Taking the packet shows 1.00元: the 2.00 sum over its 2 shares.
        waitUntil(() -> "1.00元".equals(dialog[0].tvMoney.getText().toString()));
        idle(1);
    }

    @Test
    public void theSheetsReportOpensTheReportPageOfThePostAndAPostedReportIsKept() throws Exception {
        int sideId = postSide("Cheap watches here");
        ShareDialog sheet = shareSheet(sideId);
        // Tapping 举报 starts the report screen, and it is read below from the application's record
        // of started screens.
        clickText(sheet.getWindow().getDecorView(), "举报");
        idle(1);

        Application app = RuntimeEnvironment.getApplication();
        // The expected URL is apiBase followed directly by the query: belong_type 2, the post's id
        // as belong_id, AUTHOR as user_id and type 1, ending in &.
        String url = ApiPaths.apiBase() + "belong_type=2&belong_id=" + sideId + "&user_id=" + AUTHOR + "&type=1&";
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(url, report.getStringExtra("url"));
        WebviewActivity link = open(WebviewActivity.class, report);
        // WebviewActivity hands the URL on to SystemWebviewActivity, whose WebView must load it
        // unchanged.
        SystemWebviewActivity web = open(SystemWebviewActivity.class, waitForStartedActivity(link, SystemWebviewActivity.class));
        waitUntil(() -> url.equals(shadowOf(web.webFragment.webView).getLastLoadedUrl()));

        // The page the WebView loads names the post; its form posts what the page would post.
        String page = request(url, null);
        // Robolectric's WebView only records the URL, so the page is fetched directly; it must
        // name the post and carry a form that posts to report/add.
        assertTrue(page, page.contains("动态：Cheap watches here") && page.contains("action=\"/v4_0/report/add\""));
        String fields = "belong_type=2&belong_id=" + sideId + "&user_id=" + AUTHOR + "&type=1&extend_id=0";
        // The form's fields without a reason are refused with 请选择举报原因. With a URL-encoded reason
        // the report is kept, and the last stored report must match it.
        JSONObject refused = JSON.parseObject(request(ApiPaths.apiUrl("report/add"), fields));
        assertEquals("请选择举报原因", refused.getString("text"));
        JSONObject kept = JSON.parseObject(request(ApiPaths.apiUrl("report/add"), fields + "&reason=" + URLEncoder.encode("垃圾广告", "UTF-8")));
        assertEquals(0, kept.getIntValue("ret"));
        JSONObject stored = server.shareArea.reports().get(server.shareArea.reports().size() - 1);
        assertEquals(sideId, stored.getIntValue("belong_id"));
        assertEquals(AUTHOR, stored.getIntValue("user_id"));
        assertEquals("垃圾广告", stored.getString("reason"));
    }

    @Test
    public void theSheetsManageOpensThePostsAdminPageForTheAdminWhoseFormDeletesIt() throws Exception {
        int sideId = postSide("Fake prizes here");
        // The site's admin (the settings' admin_uid), whose rights the main screen takes from the site settings.
        UserDataEntity admin = new UserDataEntity();
        // User 1 is signed in with a server token directly through UserSession, with no login
        // screen involved.
        admin.user_id = 1;
        admin.setToken(server.token(1));
        UserSession.getInstance().login(admin, "");
        open(MainTabActivity.class, new Intent());
        // Waiting on getIsAdmin puts the admin rights in place before the sheet is built.
        waitUntil(MyApplication::getIsAdmin);

        clickText(shareSheet(sideId).getWindow().getDecorView(), "管理");
        Intent manage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // 管理 starts the admin screen on adminSide's URL, with the post id as id.
        assertEquals(ApiPaths.apiUrl(ApiPaths.adminSide) + "?id=" + sideId, manage.getStringExtra("url"));
        WebviewActivity link = open(WebviewActivity.class, manage);
        ShadowWebView web = shadowOf(open(SystemWebviewActivity.class, waitForStartedActivity(link, SystemWebviewActivity.class)).webFragment.webView);

        // The page the WebView loads, with the user it sends, shows the post and hands the user on to its form by cookies.
        HttpURLConnection page = (HttpURLConnection) new URL(web.getLastLoadedUrl()).openConnection();
        // getLastAdditionalHttpHeaders holds what the screen passed to loadUrl besides the URL, so
        // copying them onto the request reproduces that load.
        web.getLastAdditionalHttpHeaders().forEach(page::setRequestProperty);
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("Fake prizes here") && html.contains("删除动态"));
        // Each Set-Cookie value is cut to its name=value part before the first ';', and the parts
        // are joined with '; ' as a Cookie header expects. For example, a=1; Path=/ and b=2 give
        // a=1; b=2.
        String cookies = page.getHeaderFields().entrySet().stream().filter(h -> "Set-Cookie".equalsIgnoreCase(h.getKey()))
                .flatMap(h -> h.getValue().stream()).map(c -> c.split(";")[0]).collect(Collectors.joining("; "));
        String form = "id=" + sideId + "&action=delete";
        // Without cookies the delete form is refused; with them it succeeds, and the reloaded page
        // then reports the post gone.
        assertEquals("只有管理员可以进行此操作", JSON.parseObject(request(ApiPaths.apiUrl(ApiPaths.adminSide), form, null)).getString("text"));
        assertEquals(0, JSON.parseObject(request(ApiPaths.apiUrl(ApiPaths.adminSide), form, cookies)).getIntValue("ret"));
        assertTrue(request(web.getLastLoadedUrl(), null, cookies).contains("内容不存在或已被删除"));
        idle(1);
    }

    @Test
    public void aHomePagesSheetReportsItsUser() throws Exception {
        // The post makes the server create AUTHOR, so the home page has a user to show.
        postSide("A post so the author has a page");
        Intent link = AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://user?uid=" + AUTHOR, null);
        PersonHomeActivity home = open(PersonHomeActivity.class, link);
        // shareBean is filled once the home page's data has loaded, and the share button is tapped
        // only after that.
        waitUntil(() -> home.shareBean != null);
        home.findViewById(R.id.rl_share).performClick();
        idle(1);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        Intent report = waitForStartedActivity(home, WebviewActivity.class);
        // From a home page the report names the user: belong_type 3, with AUTHOR as both belong_id
        // and user_id.
        assertEquals(ApiPaths.apiBase() + "belong_type=3&belong_id=" + AUTHOR + "&user_id=" + AUTHOR + "&type=1&", report.getStringExtra("url"));
    }

    /** Opens the side post as its link does and taps the page's share button; the sheet that shows. */
    private ShareDialog shareSheet(int sideId) {
        Intent intent = AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://side?sid=" + sideId, null);
        PaiDetailActivity page = open(PaiDetailActivity.class, intent);
        View[] share = new View[1];
        // The share button is looked up again on every check, so a button built late is still
        // found; idle then lets the page settle before the tap.
        waitUntil(() -> (share[0] = page.findViewById(R.id.rl_share)) != null && share[0].getVisibility() == View.VISIBLE);
        idle(1);
        share[0].performClick();
        idle(1);
        // The latest dialog must be the ShareDialog, or the cast fails.
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private void tapShareTarget(String name) {
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        // Only the RecyclerView's attached children are scanned, so a target must be laid out to
        // be found. The match is on the text_title label, and the tap goes to icon_share.
        RecyclerView targets = find(sheet.getWindow().getDecorView(), RecyclerView.class);
        idle(1);
        for (int i = 0; i < targets.getChildCount(); i++) {
            View item = targets.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.text_title)).getText().toString())) {
                item.findViewById(R.id.icon_share).performClick();
                idle(1);
                return;
            }
        }
        // Reached only when no shown target carries the name.
        throw new AssertionError(name + " is not in the sheet");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first, checking the view itself before its children. The first view of
        // the type wins, and null comes back when there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = super.open(screen, intent);
        // One idle after every open lets the work the new screen posts run before the test goes
        // on.
        idle(1);
        return activity;
    }

    /** A side post by AUTHOR, posted as the app posts one (side/create); its id. */
    private static int postSide(String content) throws Exception {
        // The content is pasted into the JSON as it is, so it must hold no quote or backslash. The
        // JSON travels URL-encoded in the data field, beside user_id and login_token.
        String data = "{\"params\":{\"content\":\"" + content + "\"}}";
        JSONObject answer = JSON.parseObject(request(ApiPaths.apiUrl(ApiPaths.sideCreate),
                "user_id=" + AUTHOR + "&login_token=" + server.token(AUTHOR) + "&data=" + URLEncoder.encode(data, "UTF-8")));
        // The new post's id comes from data.id in the answer.
        return answer.getJSONObject("data").getIntValue("id");
    }

    /** A form post of the app's kind as AUTHOR, with the params given as JSON; the answer's text. */
    private static String asAuthor(String path, String params) throws Exception {
        // The params are wrapped in a params object, the same shape postSide sends, and the answer
        // comes back as raw text for the caller to parse.
        return request(ApiPaths.apiUrl(path), "user_id=" + AUTHOR + "&login_token=" + server.token(AUTHOR)
                + "&data=" + URLEncoder.encode("{\"params\":" + params + "}", "UTF-8"));
    }

    /** A GET, or a form POST when form is given, to the server; the answer's text. */
    private static String request(String url, String form) throws Exception {
        return request(url, form, null);
    }

    /** The same, sending the cookies given (none for null) as a web page's form does. */
    private static String request(String url, String form, String cookies) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (cookies != null) {
            connection.setRequestProperty("Cookie", cookies);
        }
        // The form must already be URL-encoded. Writing it as the body makes HttpURLConnection
        // send a POST.
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // From status 400 up, getInputStream throws, so the error stream is read instead; that way
        // a refusal's body is returned as text too.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        try (InputStream body = in) {
            return new String(body.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
