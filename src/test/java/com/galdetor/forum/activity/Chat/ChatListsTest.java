/*
 * End-to-end tests of chat screens against the stub server: a share to a group, a group linked to
 * the profile, the like and comment notifications, and a service account page. Each test logs in a
 * fresh name and seeds data through server.groupArea or through call, which sends HTTP requests
 * straight to the server as a given user. It then opens the screen with open and waits for the
 * expected texts in its list. open makes each intent explicit and lets the first loads run for 0.2
 * s.
 */
package com.galdetor.forum.activity.Chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.entity.webview.ShareEntity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.js.upload.AppUtils;
import app.js.upload.LinkOpener;
import stubserver.GroupArea;

import static com.galdetor.forum.TestDevice.row;
import static com.galdetor.forum.TestDevice.texts;
import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing into a group chat, a group linked to the profile, the notification lists and a service account page. */
public class ChatListsTest extends ScreenTest {

    @Test
    public void aShareReachesThePickedGroupChat() throws Exception {
        UserDataEntity user = TestDevice.logIn("share_user", "secret");
        // On the chat side the group is known by EID_BASE plus the server's group id; the
        // conversation below is looked up by that.
        String eid = eid(server.groupArea.addGroup(user.getUser_id(), "分享群", List.of()));
        ShareEntity share = new ShareEntity("7", "好文章", "http://127.0.0.1/a", "值得一读", "", 0, 0, 0, 0, "");
        LinkOpener.shareToChat(RuntimeEnvironment.getApplication(), share);
        // shareToChat only starts the group picker; its intent is taken from the application and
        // opened as a screen.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShareGroupActivity groups = open(ShareGroupActivity.class, picker);
        waitUntil(() -> texts(groups.recyclerView).contains("分享群"));
        // Picking the only group sends the share and finishes the picker.
        row(groups.recyclerView, 0).performClick();
        waitUntil(groups::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        EMConversation chat = EMClient.getInstance().chatManager().getConversation(eid, EMConversation.EMConversationType.GroupChat);
        // The last message of the group conversation must be the share, sent as group chat text
        // that contains the title.
        EMMessage sent = chat.getAllMessages().get(chat.getAllMessages().size() - 1);
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        assertTrue(((EMTextMessageBody) sent.getBody()).getMessage().contains("好文章"));
        idle(1);
    }

    @Test
    public void aGroupIsLinkedToTheProfile() throws Exception {
        UserDataEntity owner = TestDevice.logIn("profile_owner", "secret");
        server.groupArea.addGroup(owner.getUser_id(), "第一个群", List.of());
        server.groupArea.addGroup(owner.getUser_id(), "第二个群", List.of());
        CompanyChatActivity linking = open(CompanyChatActivity.class, new Intent());
        waitUntil(() -> texts(linking.recyclerView).contains("第二个群"));
        // Row 1 is the second group, in the order added; its relate button links it to the
        // profile.
        row(linking.recyclerView, 1).findViewById(R.id.tv_relate).performClick();
        waitUntil(() -> ((TextView) row(linking.recyclerView, 1).findViewById(R.id.tv_relate)).getText().toString().equals("已关联"));
        // Reads the server's own record over HTTP, so the link must be stored and not only shown:
        // list item 1 must be the second group with relate 1.
        JSONObject stored = JSON.parseObject(call("user/profile-chatgroup?page=1", owner)).getJSONObject("data")
                .getJSONArray("list").getJSONObject(1);
        assertEquals("第二个群", stored.getString("name"));
        assertEquals(1, stored.getIntValue("relate"));
        idle(1);
    }

    @Test
    public void theNotificationListsShowALikeAndAComment() throws Exception {
        UserDataEntity fan = TestDevice.logIn("thread_fan", "secret");
        // The author logs in last, so the app's session, whose notifications the screens show, is
        // the author's; the fan acts only through call with its own id and token.
        UserDataEntity author = TestDevice.logIn("thread_author", "secret");
        // The new thread's id is the answer's data; the title and content are URL-encoded in the
        // query.
        String tid = JSON.parseObject(call("forum/post-new-thread?fid=2&title=%E6%88%91%E7%9A%84%E5%B8%96%E5%AD%90&content=abc", author)).getString("data");
        // The like and the reply must each answer with ret 0 before the lists are opened.
        assertEquals(0, JSON.parseObject(call("forum/ping-thread?tid=" + tid, fan)).getIntValue("ret"));
        assertEquals(0, JSON.parseObject(call("forum/reply-thread?content=%E5%86%99%E5%BE%97%E5%A5%BD&tid=" + tid, fan)).getIntValue("ret"));

        MessageLikeActivity likes = open(MessageLikeActivity.class, new Intent());
        waitUntil(() -> texts(likes.recyclerView).contains("thread_fan"));
        MessageCommentActivity comments = open(MessageCommentActivity.class, new Intent());
        waitUntil(() -> texts(comments.recyclerView).contains("评论了你：写得好"));
        idle(1);
    }

    @Test
    public void aServiceAccountPageShowsItsMessages() throws Exception {
        TestDevice.logIn("service_reader", "secret");
        ServiceDetailActivity service = open(ServiceDetailActivity.class, AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://servicedetail?sid=1", null));
        // Both messages of sid 1 must be listed; the name check below runs only once they are in.
        waitUntil(() -> texts(service.recyclerView).contains("本周活动") && texts(service.recyclerView).contains("欢迎来到社区"));
        assertTrue(texts(service.recyclerView).contains("社区小助手"));

        // An unknown sid must leave the loading view showing its error text instead of messages.
        ServiceDetailActivity missing = open(ServiceDetailActivity.class, AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://servicedetail?sid=99", null));
        waitUntil(() -> texts(missing.loadingView).contains("无法请求到数据，休息一会再试试(1)"));
        idle(1);
    }

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClassName changes the passed intent in place and makes it explicit for the given
        // screen, overriding any component it named; idle(2) then gives the first loads 0.2 s.
        T activity = super.open(screen, intent.setClassName(RuntimeEnvironment.getApplication(), screen.getName()));
        idle(2);
        return activity;
    }

    /** The screen that the app link opens, as AppUtils finds it. */
    private static Intent route(String link) {
        Intent intent = AppUtils.createIntent(RuntimeEnvironment.getApplication(), link, null);
        assertTrue(intent.getComponent() != null);
        return intent;
    }

    private static String eid(int gid) {
        // For example, gid 3 gives EID_BASE + 3 as text.
        return String.valueOf(GroupArea.EID_BASE + gid);
    }

    private static String call(String path, UserDataEntity user) throws Exception {
        // Goes straight to the server's v4_0 path, past the app's client, so a test can act as any
        // user, not only the session's.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/v4_0/" + path).openConnection();
        connection.setRequestProperty("user-id", String.valueOf(user.getUser_id()));
        // The user's identity travels in these two headers.
        connection.setRequestProperty("Authorization", user.getToken());
        try {
            // Read as UTF-8 so texts in the answers compare equal. An error status makes
            // getInputStream throw and fails the test, and the connection is closed either way.
            return new String(connection.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
