/*
 * Exercises the thread screen against the local server. Each test seeds a thread with threadBy and
 * opens it from its link. page() fetches the HTML the web view last loaded, with the same headers,
 * and runPageCalls finds QfWapJsScope calls in that HTML and invokes the methods of the same name
 * on the registered bridge object by reflection. The test then checks the native bar, dialogs and
 * started activities. A fresh page() fetch shows what the server now renders for the same user.
 */
package com.galdetor.forum.activity.Forum;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.WebviewActivity;
import com.galdetor.forum.activity.Pai.RewardActivity;
import com.galdetor.forum.js.WapAppInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.js.upload.AppUtils;
import app.net.endpoint.ApiPaths;
import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.clickText;
import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.post;
import static com.galdetor.forum.TestDevice.text;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A thread opened from its link (galdetor://thread?tid=N), in two boards: the page's bridge calls
 * (made here as the page makes them, since Robolectric's WebView runs no JavaScript) drive the
 * screen; replies, likes, favourites, deletion and rewards reach the server and show on the page.
 */
public class PostActivityTest extends ScreenTest {

    @Test
    public void thePagesBridgeCallsFillTheBarAndLikeFollowAndOpenTheRanking() throws Exception {
        // threadBy leaves bridge_author logged in, so bridge_reader logs in next and views the
        // thread as someone other than its author.
        int tid = threadBy("bridge_author", 3, "Board three thread");
        TestDevice.logIn("bridge_reader", "secret");
        PostActivity post = open(PostActivity.class, link(tid));

        // Running both calls fills the bar: params4Android supplies the like label and the reply
        // count and hides delete for a reader who is not the author, and totalpage supplies the
        // page indicator.
        runPageCalls(post, "client_get_params4Android", "client_get_totalpage");
        assertEquals("赞", text(post, R.id.tv_like));
        assertEquals("0回复", text(post, R.id.tv_reply_num));
        assertEquals("1/1页", text(post, R.id.tv_page));
        assertEquals(View.GONE, post.findViewById(R.id.tv_delete).getVisibility());

        // The like label flips only once the server answers, so the test waits for it. The
        // reloaded page then counts one like, and the screen reports back to the page by
        // evaluating onPinged().
        runPageCalls(post, "client_ping_thread");
        waitUntil(() -> "已赞".equals(text(post, R.id.tv_like)));
        assertTrue(page(post).contains("赞 1</a>"));
        assertEquals("onPinged()", shadowOf(post.webView).getLastEvaluatedJavascript());

        runPageCalls(post, "client_follow_user");
        waitUntil(() -> "onFollowed()".equals(shadowOf(post.webView).getLastEvaluatedJavascript()));

        // The ranking is only captured as a started intent here, carrying the thread's tid and
        // type 1.
        runPageCalls(post, "rewardTopList");
        Intent ranking = waitForStartedActivity(post, RankListActivity.class);
        assertEquals(tid, ranking.getIntExtra("tid", 0));
        assertEquals(1, ranking.getIntExtra("type", 0));
        idle(1);
    }

    @Test
    public void aReplyIsStoredAndShowsWhenThePageReloadsAndTheCommentLinkAnswersIt() throws Exception {
        int tid = threadBy("reply_author", 3, "Thread to reply to");
        TestDevice.logIn("replier", "secret");
        PostActivity post = open(PostActivity.class, link(tid));

        // Tapping reply shows the reply bar. Sending hides the bar once the reply is stored, and
        // the reloaded page contains it.
        post.findViewById(R.id.tv_reply).performClick();
        assertEquals(View.VISIBLE, post.findViewById(R.id.ll_reply).getVisibility());
        ((EditText) post.findViewById(R.id.et_reply)).setText("First reply here");
        post.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> post.findViewById(R.id.ll_reply).getVisibility() == View.GONE);
        assertTrue(page(post).contains("First reply here"));

        // The page's first comment link targets the first reply, whose author is replier. So the
        // bar reopens with a "回复 replier" hint, and the next reply is stored as an answer to it.
        runPageCalls(post, "client_comment_user");
        assertEquals(View.VISIBLE, post.findViewById(R.id.ll_reply).getVisibility());
        assertEquals("回复 replier", ((EditText) post.findViewById(R.id.et_reply)).getHint().toString());
        ((EditText) post.findViewById(R.id.et_reply)).setText("Answering myself");
        post.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> post.findViewById(R.id.ll_reply).getVisibility() == View.GONE);
        String html = page(post);
        assertTrue(html.contains("replier 回复 replier</p><p class=\"content\">Answering myself"));

        // A fresh params call counts both replies, the answer included: 2回复.
        runPageCalls(post, "client_get_params4Android");
        assertEquals("2回复", text(post, R.id.tv_reply_num));
        idle(1);
    }

    @Test
    public void aReplyReportedFromThePageAndTheThreadFromTheShareSheetOpenTheirReportPages() throws Exception {
        int tid = threadBy("reported_author", 3, "Thread to report");
        TestDevice.logIn("reporter", "secret");
        PostActivity post = open(PostActivity.class, link(tid));
        post.findViewById(R.id.tv_reply).performClick();
        ((EditText) post.findViewById(R.id.et_reply)).setText("Buy cheap watches");
        post.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> post.findViewById(R.id.ll_reply).getVisibility() == View.GONE);

        // Reporting the reply opens WebviewActivity on a report URL with belong_type 1, the tid,
        // type 2 and the reply's extend_id. Fetching that URL shows the thread title and the reply
        // text.
        runPageCalls(post, "client_report_userping");
        String replyPage = waitForStartedActivity(post, WebviewActivity.class).getStringExtra("url");
        assertTrue(replyPage, replyPage.startsWith(ApiPaths.apiBase() + "belong_type=1&belong_id=" + tid + "&user_id=") && replyPage.contains("&type=2&extend_id="));
        assertTrue(fetch(replyPage).contains("帖子：Thread to report（回复：Buy cheap watches）"));

        // Run again so that post.params holds the author id that the expected URL below is built
        // from. The report entry is then clicked by its text inside the share dialog's decor view.
        runPageCalls(post, "client_get_params4Android");
        post.findViewById(R.id.tv_share).performClick();
        idle(1);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        String threadPage = waitForStartedActivity(post, WebviewActivity.class).getStringExtra("url");
        // Unlike the reply's report, the thread's report uses type 1 and ends in '&' with no
        // extend_id.
        assertEquals(ApiPaths.apiBase() + "belong_type=1&belong_id=" + tid + "&user_id=" + post.params.authorId + "&type=1&", threadPage);
        assertTrue(fetch(threadPage).contains("帖子：Thread to report"));
        idle(1);
    }

    @Test
    public void theAuthorFavouritesAndDeletesTheThread() throws Exception {
        // threadBy leaves fav_author logged in, so the author opens the thread and the delete
        // button shows.
        int tid = threadBy("fav_author", 2, "Board two thread");
        PostActivity post = open(PostActivity.class, link(tid));
        runPageCalls(post, "client_get_params4Android");
        assertEquals(View.VISIBLE, post.findViewById(R.id.tv_delete).getVisibility());

        // The favourite is kept by the server: once the label changes, the page's data for the
        // thread carries the expected argument list.
        post.findViewById(R.id.tv_collect).performClick();
        waitUntil(() -> "已收藏".equals(text(post, R.id.tv_collect)));
        assertTrue(page(post).contains("'Board two thread',0,1,1,"));

        // Deleting finishes the screen, and reloading the last page URL then gives the not-found
        // page; page() reads error responses too.
        post.findViewById(R.id.tv_delete).performClick();
        waitUntil(post::isFinishing);
        assertTrue(page(post).contains("帖子不存在"));
        // A link whose tid is no number shows the same page.
        assertTrue(page(open(PostActivity.class, AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://thread?tid=abc", null))).contains("帖子不存在"));
        idle(1);
    }

    @Test
    public void aRewardFromTheRankingIsGivenAndRankedAndAShortBalanceShowsTheServersText() throws Exception {
        int tid = threadBy("reward_author", 2, "Thread to reward");
        // The rewarder logs in last, so the thread is viewed as rewarder, with 100.00 in the
        // server wallet.
        server.wallet.setBalance(TestDevice.logIn("rewarder", "secret").getUser_id(), new java.math.BigDecimal("100.00"));
        PostActivity post = open(PostActivity.class, link(tid));
        runPageCalls(post, "rewardTopList");
        RankListActivity ranking = open(RankListActivity.class, waitForStartedActivity(post, RankListActivity.class));
        // With no rewards yet the ranking shows its empty state; its reward button leads to
        // RewardActivity.
        waitUntil(() -> ranking.ll_no_reward.getVisibility() == View.VISIBLE);

        ranking.tv_reward.performClick();
        Intent rewardIntent = waitForStartedActivity(post, RewardActivity.class);
        RewardActivity reward = open(RewardActivity.class, rewardIntent);
        waitUntil(() -> "打赏给 reward_author".equals(text(reward, R.id.tv_name)));
        assertEquals("余额 100.00 元", text(reward, R.id.tv_balance));
        ((EditText) reward.findViewById(R.id.et_amount)).setText("5");
        reward.findViewById(R.id.btn_reward).performClick();
        waitUntil(reward::isFinishing);
        // After the reward of 5 the open ranking refreshes by itself, listing rewarder first with
        // 5.00元.
        waitUntil(() -> "rewarder".equals(ranking.tv_no1_title.getText().toString()));
        assertEquals("5.00元", ranking.tv_no1_follow.getText().toString());

        // Reopening with the same intent reads the balance again: 100.00 - 5 = 95.00. Asking for
        // 1000 exceeds that, and the toast carries the server's message with the current balance.
        RewardActivity again = open(RewardActivity.class, rewardIntent);
        waitUntil(() -> "余额 95.00 元".equals(text(again, R.id.tv_balance)));
        ((EditText) again.findViewById(R.id.et_amount)).setText("1000");
        again.findViewById(R.id.btn_reward).performClick();
        waitUntil(() -> "余额不足，当前余额95.00元".equals(ShadowToast.getTextOfLatestToast()));
        idle(1);
    }

    @Test
    public void loggedOutThePagesCommentAsksForLogin() throws Exception {
        int tid = threadBy("visited_author", 3, "Thread for visitors");
        // Logged out, the bridge's comment method is called directly with five strings, not
        // through runPageCalls. It sends the visitor to LoginActivity and leaves the reply bar
        // hidden.
        UserSession.getInstance().logout();
        PostActivity post = open(PostActivity.class, link(tid));
        ((WapAppInterface) shadowOf(post.webView).getJavascriptInterface(PostActivity.JS_NAME))
                .client_comment_user("1", "2", "someone", "", "");
        waitForStartedActivity(post, LoginActivity.class);
        assertEquals(View.GONE, post.findViewById(R.id.ll_reply).getVisibility());
    }

    /** A thread posted in board fid by that user, as the publish screen posts it; its tid. The author stays logged in. */
    private static int threadBy(String author, int fid, String title) throws Exception {
        // The new thread's content is its title plus " content". The response body of
        // ApiPaths.postNewThread is parsed as the tid, so an answer that is not a number fails
        // with NumberFormatException.
        TestDevice.logIn(author, "secret");
        JSONObject params = new JSONObject();
        params.put("fid", fid);
        params.put("title", title);
        params.put("content", title + " content");
        return Integer.parseInt(post(ApiPaths.postNewThread, params));
    }

    /** The screen that the thread's link from a feed item opens. */
    private static Intent link(int tid) {
        // createIntent resolves the link to its screen; open then makes the intent explicit for
        // the class.
        return AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://thread?tid=" + tid, null);
    }

    /**
     * A plain GET with no headers; openStream throws for an error status.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The page as the screen's web view last loaded it, with the headers it sent. */
    private static String page(PostActivity post) throws Exception {
        // Replays the last URL with the same extra headers the web view sent, so the server
        // renders the page for the same session. For a status of 400 or more the error stream is
        // read instead of throwing, so a not-found page, as after deletion, can still be checked.
        ShadowWebView web = shadowOf(post.webView);
        HttpURLConnection connection = (HttpURLConnection) new URL(web.getLastLoadedUrl()).openConnection();
        web.getLastAdditionalHttpHeaders().forEach(connection::setRequestProperty);
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Group 1 is the method name and group 2 the raw argument text, which runs up to the first
     * ')'.
     */
    private static final Pattern CALL = Pattern.compile("QfWapJsScope\\.(\\w+)\\(([^)]*)\\)");
    /**
     * Group 1 is a single-quoted string that may contain backslash escapes, and group 2 is an
     * optionally negative integer. For example, the argument text 'a\'b', -3 yields a\'b and -3.
     */
    private static final Pattern ARG = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'|(-?\\d+)");

    /** Makes the page's first bridge call of each name (its script's or a link's), as its JavaScript would. */
    private static void runPageCalls(PostActivity post, String... names) throws Exception {
        // The page is fetched once, so every named call is taken from the same HTML, even if an
        // earlier call changes what the server would now render.
        String html = page(post);
        Object bridge = shadowOf(post.webView).getJavascriptInterface(PostActivity.JS_NAME);
        for (String name : names) {
            Matcher call = CALL.matcher(html);
            boolean found;
            // The empty body is deliberate: find advances the matcher until the name matches, so
            // the first call in page order wins. found is false when the page runs out, and the
            // assertion then fails with the name as its message.
            while ((found = call.find()) && !call.group(1).equals(name)) {
            }
            assertTrue(name, found);
            List<String> args = new ArrayList<>();
            Matcher arg = ARG.matcher(call.group(2));
            while (arg.find()) {
                // Quoted strings get \' and the two entities undone, with &amp; last, so
                // "&amp;quot;" becomes "&quot;" and not a quote mark.
                args.add(arg.group(1) != null ? arg.group(1).replace("\\'", "'").replace("&quot;", "\"").replace("&amp;", "&") : arg.group(2));
            }
            // Every public method with that name and that number of arguments is invoked. If none
            // matches, nothing happens and the test goes on.
            for (Method method : bridge.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.size()) {
                    Object[] values = new Object[args.size()];
                    for (int i = 0; i < values.length; i++) {
                        // Int parameters get the parsed number and all others the string; a quoted
                        // argument meeting an int parameter fails in parseInt.
                        values[i] = method.getParameterTypes()[i] == int.class ? Integer.parseInt(args.get(i)) : args.get(i);
                    }
                    method.invoke(bridge, values);
                }
            }
            idle(1);
        }
    }
}
