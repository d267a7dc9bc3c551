/*
 * Posts a thread and a side post to the fake server and reads each through its detail screen,
 * opened from a galdetor link. It then checks that the history screen lists both newest first, and
 * that tapping the thread row starts the post screen again with its tid. The thread's title
 * reaches the app only through a call the page's script makes into it, which Robolectric's WebView
 * does not run. So pageParams fetches the page the WebView was told to load, finds that call, and
 * makes it through the JavaScript interface by reflection.
 */
package com.galdetor.forum.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.Forum.PostActivity;
import com.galdetor.forum.activity.Pai.PaiDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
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

import app.database.core.DatabaseManager;
import app.js.upload.AppUtils;
import app.net.endpoint.ApiPaths;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.post;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading history: a thread and a side post read are listed newest first, and a row opens its item again. */
public class ViewHistoryTest extends ScreenTest {

    @Before
    public void setUp() throws Exception {
        // The database stays open across the JVM's tests, whose servers hand out the same uids.
        DatabaseManager.getViewHistoryHelper().deleteAll();
    }

    @Test
    public void aThreadAndASidePostReadAreListedNewestFirstAndOpenAgain() throws Exception {
        TestDevice.logIn("history_reader", "secret");
        JSONObject thread = new JSONObject();
        thread.put("fid", 2);
        thread.put("title", "A thread to read");
        thread.put("content", "Its text");
        String tid = post(ApiPaths.postNewThread, thread);
        JSONObject side = new JSONObject();
        side.put("content", "A side post to read");
        int sid = JSON.parseObject(post(ApiPaths.sideCreate, side)).getIntValue("id");

        PostActivity reading = open(PostActivity.class, AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://thread?tid=" + tid, null));
        // Without this call the thread screen has no title to put in its history entry.
        pageParams(reading);
        open(PaiDetailActivity.class, AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://side?sid=" + sid, null));
        // One entry per item read; the side post screen records its own.
        waitUntil(() -> DatabaseManager.getViewHistoryHelper().count() == 2);

        ViewHistoryActivity history = open(ViewHistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), ViewHistoryActivity.class));
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        // Waits until the list has laid out both rows.
        waitUntil(() -> rows.getChildCount() == 2);
        // The side post, read last, comes first; each row's text begins with the item's title, a
        // newline and its kind.
        assertTrue(row(rows, 0).startsWith("A side post to read\n动态"));
        assertTrue(row(rows, 1).startsWith("A thread to read\n帖子"));
        rows.getChildAt(1).performClick();
        Intent again = waitForStartedActivity(history, PostActivity.class);
        assertEquals(tid, again.getStringExtra("tid"));
        idle(1);
    }

    /**
     * The argument list is taken up to the first ')', so the page's arguments must not contain
     * one.
     */
    private static final Pattern PARAMS = Pattern.compile("QfWapJsScope\\.client_get_params4Android\\(([^)]*)\\)");
    /**
     * Each argument is either a single-quoted string, with backslash escapes kept as written, or
     * an optionally negative integer; for "'a\'b', -3" group 1 gives a\'b, then group 2 gives -3.
     */
    private static final Pattern ARG = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'|(-?\\d+)");

    /** Makes the thread page's call that hands its parameters (title among them) to the app, as its script does. */
    private static void pageParams(PostActivity post) throws Exception {
        ShadowWebView web = shadowOf(post.webView);
        // The page is fetched again over HTTP with the extra headers the WebView got, since the
        // shadow only records what it was asked to load.
        HttpURLConnection connection = (HttpURLConnection) new URL(web.getLastLoadedUrl()).openConnection();
        web.getLastAdditionalHttpHeaders().forEach(connection::setRequestProperty);
        String html;
        try (InputStream in = connection.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher call = PARAMS.matcher(html);
        assertTrue(call.find());
        List<String> args = new ArrayList<>();
        Matcher arg = ARG.matcher(call.group(1));
        while (arg.find()) {
            // Quoted arguments go in without their quotes, numbers as their digits.
            args.add(arg.group(1) != null ? arg.group(1) : arg.group(2));
        }
        Object bridge = web.getJavascriptInterface(PostActivity.JS_NAME);
        // Every public method of that name with a matching parameter count is invoked, not only
        // the first.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals("client_get_params4Android") && method.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    // Int parameters get the parsed number and all others the string; a
                    // non-numeric argument in an int slot throws NumberFormatException.
                    values[i] = method.getParameterTypes()[i] == int.class ? Integer.parseInt(args.get(i)) : args.get(i);
                }
                method.invoke(bridge, values);
            }
        }
        idle(1);
    }

    private static String row(RecyclerView rows, int position) {
        // Each row's item view must itself be a TextView for this cast to hold.
        return ((TextView) rows.getChildAt(position)).getText().toString();
    }
}
