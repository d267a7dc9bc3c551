package com.galdetor.forum.activity.Chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.fragment.chat.ChatAllHistoryFragment;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.samluys.tablib.QFBottomTabLayout;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import lib.common.account.session.UserSession;
import lib.forum.base.util.AccountHelper;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-to-one chats between two users: the message tab, a chat with text and a place, chat details' blocking, a session ended by the chat server. */
public class ChatTest extends ScreenTest {

    /**
     * Destroys this test's screens, clears opened and then logs out, so the next test starts with
     * no screen and no session. Tests take the main screen as the last entry of opened, which
     * relies on that clearing.
     */
    @After
    public void tearDown() {
        closeScreens();
        logOut();
    }

    @Test
    public void theMessageTabListsAReceivedMessageWithItsUnreadCount() throws Exception {
        // alice writes to bob; bob then connects on his own main screen and opens the message tab
        // to find her message.
        UserDataEntity alice = logInAndConnect("tab_alice");
        UserDataEntity bob = register("tab_bob");
        ChatActivity chat = chat(bob);
        type(chat, "晚上一起吃饭吗");
        waitUntil(() -> texts(chat.messageList).contains("晚上一起吃饭吗"));
        switchTo("tab_bob");

        // switchTo ends by opening the main screen, so it is the last controller in opened.
        MainTabActivity main = (MainTabActivity) opened.get(opened.size() - 1).get();
        QFBottomTabLayout tabs = main.findViewById(R.id.bottomTabLayout);
        // Child 3 of the bottom tab bar is the message tab; idle(3) lets its fragment attach
        // before findHistory looks for it.
        tabs.getChildAt(3).performClick();
        idle(3);
        ChatAllHistoryFragment history = findHistory(main);
        View row = conversationRow(history, "tab_alice");
        List<String> shown = texts(row);
        assertTrue(shown.toString(), shown.contains("tab_alice"));
        assertTrue(shown.contains("晚上一起吃饭吗"));
        // One unread message shows as "1" on the conversation row, and the tab bar shows the same
        // count.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());
        assertTrue(texts(tabs).contains("1"));

        // A tap opens the chat with alice, which reads the message, and the tab's badge drops the count.
        row.performClick();
        Intent open = waitForStartedActivity(main, ChatActivity.class);
        assertEquals(String.valueOf(alice.getUser_id()), open.getStringExtra("uid"));
        ChatActivity withAlice = open(ChatActivity.class, open);
        assertTrue(texts(withAlice.messageList).contains("晚上一起吃饭吗"));
        // Opening the conversation marks it read in the chat client, so its unread count is 0.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(open.getStringExtra("uid"), null).getUnreadMsgCount());
        waitUntil(() -> !texts(tabs).contains("1"));
        idle(1);
    }

    @Test
    public void theMessageTabListsAnEntryPerKindThatOpensItsList() throws Exception {
        UserDataEntity owner = register("entry_owner");
        UserDataEntity fan = register("entry_fan");
        // The fan pings the owner's new thread, starts a chat and applies to join the group, and
        // each call must answer ret "0". Together they give the owner one item under each of the
        // three entries checked below.
        int gid = server.groupArea.addGroup(owner.getUser_id(), "周末登山群", List.of());
        // post-new-thread returns the new thread's id in its data field.
        String tid = com.alibaba.fastjson.JSON.parseObject(call("forum/post-new-thread?fid=2&title=abc&content=abc", owner)).getString("data");
        assertEquals("0", ret(call("forum/ping-thread?tid=" + tid, fan)));
        assertEquals("0", ret(call("message/chat-init?type=1&uid=" + owner.getUser_id(), fan)));
        assertEquals("0", ret(call("group/apply-add?reason=abc&group_id=" + gid, fan)));

        logInAndConnect("entry_owner");
        MainTabActivity main = (MainTabActivity) opened.get(opened.size() - 1).get();
        ChatAllHistoryFragment history = messageTab(main);
        // The entries appear only after the list loads from the server, hence the wait before
        // reading their badges.
        waitUntil(() -> texts(history.recyclerView).containsAll(List.of("赞", "交友消息", "群通知")));
        for (String kind : List.of("赞", "交友消息", "群通知")) {
            assertEquals(kind, "1", ((TextView) entryRow(history, kind).findViewById(R.id.tv_unread)).getText().toString());
        }
        // The make-friends entry previews the latest message as sender name, a full-width colon,
        // then the text.
        assertTrue(texts(entryRow(history, "交友消息")).contains("entry_fan：你好，很高兴认识你"));

        entryRow(history, "交友消息").performClick();
        ChatFriendActivity friends = open(ChatFriendActivity.class, waitForStartedActivity(main, ChatFriendActivity.class));
        waitUntil(() -> texts(friends.recyclerView).contains("entry_fan"));
        entryRow(history, "群通知").performClick();
        GroupInformActivity informs = open(GroupInformActivity.class, waitForStartedActivity(main, GroupInformActivity.class));
        waitUntil(() -> texts(informs.rv_content).contains("entry_fan申请加入群聊"));
        // Opened lists are read.
        history.loadConversations();
        // An entry with nothing unread hides its badge as GONE rather than showing 0.
        waitUntil(() -> entryRow(history, "交友消息").findViewById(R.id.tv_unread).getVisibility() == View.GONE
                && entryRow(history, "群通知").findViewById(R.id.tv_unread).getVisibility() == View.GONE);
        idle(1);
    }

    @Test
    public void aDeletedEntryLeavesTheMessageTab() throws Exception {
        UserDataEntity owner = register("gone_owner");
        UserDataEntity fan = register("gone_fan");
        // The owner posts a thread and the fan pings it, which gives the owner an entry that the
        // test then deletes.
        String tid = com.alibaba.fastjson.JSON.parseObject(call("forum/post-new-thread?fid=2&title=abc&content=abc", owner)).getString("data");
        assertEquals("0", ret(call("forum/ping-thread?tid=" + tid, fan)));

        logInAndConnect("gone_owner");
        ChatAllHistoryFragment history = messageTab((MainTabActivity) opened.get(opened.size() - 1).get());
        waitUntil(() -> texts(history.recyclerView).contains("赞"));
        // A long click asks for confirmation in a ConfirmDialog, whose text names the entry.
        entryRow(history, "赞").performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("删除“赞”？"));
        ((app.forum.core.dialog.ConfirmDialog) confirm).getConfirmButton().performClick();
        waitUntil(() -> !texts(history.recyclerView).contains("赞"));
        // The entity still carries the token from register's login. It takes the token the server
        // now holds for the user, since logInAndConnect has logged in as the owner again.
        owner.setToken(server.token(owner.getUser_id()));
        // The deleted entry must be gone on the server too, not only from the list.
        assertFalse(call("message/message-list", owner).contains("\"type\":0"));
        idle(1);
    }

    @Test
    public void aChatSendsTextAndAPlaceAndTheOtherUserHasBoth() throws Exception {
        UserDataEntity alice = logInAndConnect("place_alice");
        UserDataEntity bob = register("place_bob");
        ChatActivity chat = chat(bob);
        type(chat, "我到了");
        waitUntil(() -> texts(chat.messageList).contains("我到了"));

        // The location button starts the place search with the current city as an extra.
        chat.locationButton.performClick();
        Intent pick = waitForStartedActivity(chat, MapAddrSearchActivity.class);
        assertEquals("Beijing", pick.getStringExtra("CURRENT_CITY"));
        MapAddrSearchActivity search = open(MapAddrSearchActivity.class, pick);
        // A query with no result shows a toast; a query with exactly one result fills the list
        // with one row.
        search.searchForumBar.getSearchEditText().setText("没有这个地方");
        waitUntil(() -> "未找到结果".equals(ShadowToast.getTextOfLatestToast()));
        search.searchForumBar.getSearchEditText().setText("故宫");
        waitUntil(() -> search.recyclerView.getAdapter().getItemCount() == 1);
        // Called only for its layout pass, so the RecyclerView has bound row 0 before
        // findViewByPosition asks for it.
        texts(search.recyclerView);
        search.recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        // Picking a place finishes the search screen at once, and the chat then shows the place as
        // a message with its address.
        assertTrue(search.isFinishing());
        waitUntil(() -> texts(chat.messageList).contains("[位置] 北京市东城区景山前街4号"));

        switchTo("place_bob");
        ChatActivity withAlice = chat(alice);
        List<String> shown = texts(withAlice.messageList);
        // bob's copy holds exactly the two messages: the text and the place.
        assertEquals(shown.toString(), 2, withAlice.adapter.getItemCount());
        assertTrue(shown.contains("我到了"));
        assertTrue(shown.contains("[位置] 北京市东城区景山前街4号"));
        idle(1);
    }

    @Test
    public void aGroupMessageReachesTheOtherMembersButNotTheSender() throws Exception {
        UserDataEntity carol = register("group_carol");
        UserDataEntity owner = logInAndConnect("group_owner");
        // The group is created on the server with the owner and carol as its member.
        int gid = server.groupArea.addGroup(owner.getUser_id(), "周末读书会", java.util.Collections.singletonList(carol.getUser_id()));
        // The chat id of a group is EID_BASE plus the group id; group 7, for example, gets
        // EID_BASE + 7.
        String eid = String.valueOf(stubserver.GroupArea.EID_BASE + gid);
        // As a group's "enter" opens it.
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("chatType", 2).putExtra("uid", eid)
                .putExtra("nickname", "周末读书会").putExtra("headimagename", "group_avatar.png"));
        type(chat, "这周读哪本");
        waitUntil(() -> texts(chat.messageList).contains("这周读哪本"));
        // The sender's own list holds the message once.
        assertEquals(1, chat.adapter.getItemCount());

        switchTo("group_carol");
        MainTabActivity main = (MainTabActivity) opened.get(opened.size() - 1).get();
        QFBottomTabLayout tabs = main.findViewById(R.id.bottomTabLayout);
        tabs.getChildAt(3).performClick();
        idle(3);
        ChatAllHistoryFragment history = findHistory(main);
        // conversationRow waits until carol has exactly one conversation, and it shows the group
        // message.
        View row = conversationRow(history, "这周读哪本");
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());
        // The row is named after the group, and the tab's title bar offers the room list.
        assertTrue(texts(row).contains("周末读书会"));
        assertTrue(texts(history.getParentFragment().getView()).contains("聊天室列表"));
        row.performClick();
        Intent open = waitForStartedActivity(main, ChatActivity.class);
        assertEquals(eid, open.getStringExtra("uid"));
        // chatType 2 marks a group chat; 1 is only the default if the extra were missing.
        assertEquals(2, open.getIntExtra("chatType", 1));
        // It carries the group's avatar, not its last sender's.
        assertEquals("group_avatar.png", open.getStringExtra("headimagename"));
        ChatActivity inGroup = open(ChatActivity.class, open);
        assertTrue(texts(inGroup.messageList).contains("这周读哪本"));
        // Inside the group chat the sender's name is shown with the message.
        assertTrue(texts(inGroup.messageList).contains("group_owner"));
        idle(1);
    }

    @Test
    public void aMessageTheServerRefusesShowsItsTextAndIsNotSent() throws Exception {
        logInAndConnect("refused_alice");
        ChatActivity chat = chat(register("refused_bob"));
        // The login has ended on the server: the check is refused.
        UserSession.getInstance().getUserData().setToken("ended");
        type(chat, "在吗");
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused check adds nothing to the chat's list.
        assertEquals(0, chat.adapter.getItemCount());
        idle(1);
    }

    @Test
    public void aFileFromAnotherClientShowsInTheChatAndOpens() throws Exception {
        UserDataEntity bob = logInAndConnect("file_bob");
        UserDataEntity alice = register("file_alice");
        java.io.File notes = java.io.File.createTempFile("notes", ".txt");
        java.nio.file.Files.writeString(notes.toPath(), "会议纪要");
        // bob's chat client sends alice a file message directly, as another client would, without
        // going through the chat screen.
        EMClient.getInstance().chatManager().sendMessage(com.hyphenate.chat.EMMessage.createFileSendMessage(notes.getPath(), String.valueOf(alice.getUser_id())));

        switchTo("file_alice");
        ChatActivity chat = chat(bob);
        assertTrue(texts(chat.messageList).contains("[文件]"));
        // The file is the newest message, so it is the last row; tapping its message view opens
        // the file screen.
        TestDevice.row(chat.messageList, chat.adapter.getItemCount() - 1).findViewById(R.id.tv_message).performClick();
        ShowNormalFileActivity file = open(ShowNormalFileActivity.class, waitForStartedActivity(chat, ShowNormalFileActivity.class));
        // The file screen hands the file on to a viewer and finishes itself.
        waitUntil(file::isFinishing);
        Intent view = shadowOf(file).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Another app gets it as the app's content, which it is allowed to read.
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver shows that the URI resolves to the written file,
        // with its text intact.
        try (java.io.InputStream in = file.getContentResolver().openInputStream(view.getData())) {
            assertEquals("会议纪要", new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }
        idle(1);
    }

    @Test
    public void blockingFromChatDetailsIsKeptAndStopsTheChat() throws Exception {
        UserDataEntity alice = logInAndConnect("block_alice");
        UserDataEntity bob = register("block_bob");
        ChatActivity chat = chat(bob);
        chat.detailButton.performClick();
        Intent details = waitForStartedActivity(chat, ChatDetailActivity.class);
        assertEquals(String.valueOf(bob.getUser_id()), details.getStringExtra("uid"));
        ChatDetailActivity detail = open(ChatDetailActivity.class, details);
        // imv_open is INVISIBLE while bob is not blocked; imv_close becomes VISIBLE once a block
        // is lifted.
        assertEquals(View.INVISIBLE, detail.imv_open.getVisibility());

        // A tap on the blacklist row blocks bob on the server, and the details screen then shows
        // imv_open.
        detail.rel_black.performClick();
        waitUntil(() -> detail.imv_open.getVisibility() == View.VISIBLE);
        assertTrue(server.chatArea.hasBlocked(alice.getUser_id(), bob.getUser_id()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Move_into_blacklist_success), ShadowToast.getTextOfLatestToast());
        idle(1);

        // Bob no longer takes alice's messages: the chat says so and sends nothing.
        type(chat, "在吗");
        waitUntil(() -> "对方在您的黑名单中，请先移出黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, chat.adapter.getItemCount());

        // Opened again, the details show the block, and a tap lifts it.
        ChatDetailActivity again = open(ChatDetailActivity.class, details);
        assertEquals(View.VISIBLE, again.imv_open.getVisibility());
        again.rel_black.performClick();
        waitUntil(() -> again.imv_close.getVisibility() == View.VISIBLE);
        assertFalse(server.chatArea.hasBlocked(alice.getUser_id(), bob.getUser_id()));
        idle(1);

        // Bob's privacy settings take messages from nobody: refused too.
        server.accountSecurity.privacy(bob.getUser_id()).put("chat_privacy_status", 9);
        type(chat, "在吗");
        waitUntil(() -> "对方设置了隐私，不接收你的消息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, chat.adapter.getItemCount());
    }

    @Test
    public void aConflictReportedByTheChatServerLogsOutAndAsksForLogin() throws Exception {
        logInAndConnect("conflict_alice");
        MainTabActivity main = (MainTabActivity) opened.get(opened.size() - 1).get();
        // Started activities still queued are dropped, so the next one read is the one the
        // disconnect causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Reported as the chat server does when the same user logs in on another device.
        EMClient.getInstance().reportDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
        idle(1);
        // The disconnect starts the main screen again with the extra conflict set to true.
        Intent conflict = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), conflict.getComponent().getClassName());
        assertTrue(conflict.getBooleanExtra("conflict", false));
        @SuppressWarnings("unchecked")
        ActivityController<MainTabActivity> controller = (ActivityController<MainTabActivity>) opened.get(opened.size() - 1);
        // Robolectric records started activities but does not deliver them, so the intent is
        // handed to the running main screen's controller as a new intent.
        controller.newIntent(conflict);
        idle(2);

        // Both the site session and the chat client's login are ended.
        assertFalse(UserSession.getInstance().isLogin());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("下线通知"));
        app.widget.ConfirmDialog3 offline = (app.widget.ConfirmDialog3) dialog;
        // The dialog's negative button leads to the login screen.
        offline.getNegativeButton().performClick();
        waitForStartedActivity(main, LoginActivity.class);
        idle(1);
    }

    // ---- helpers ----

    /**
     * Logs in and brings up the main screen, which connects to the chat server as that user; an
     * earlier user (of this JVM's other tests too) logs out first, as the settings' logout does.
     */
    private UserDataEntity logInAndConnect(String name) throws Exception {
        logOut();
        UserDataEntity user = TestDevice.logIn(name, "secret");
        open(MainTabActivity.class, null);
        // The chat client connects asynchronously, so the wait ends only when its current user is
        // this user's id.
        waitUntil(() -> String.valueOf(user.getUser_id()).equals(EMClient.getInstance().getCurrentUser()));
        return user;
    }

    /** An account of the site (made by its first login), with the current session kept. */
    private UserDataEntity register(String name) throws Exception {
        // TestDevice.logIn replaces the session, so the current username and password are saved
        // first and used to log back in afterwards.
        String password = UserSession.getInstance().getPassword();
        String me = UserSession.getInstance().getUsername();
        UserDataEntity other = TestDevice.logIn(name, "secret");
        TestDevice.logIn(me, password);
        return other;
    }

    /** Logs out as the settings do and in as another user, whose main screen connects to chat. */
    private void switchTo(String name) throws Exception {
        closeScreens();
        logInAndConnect(name);
    }

    private void logOut() {
        // The callbacks are empty: logout's outcome is neither awaited nor checked.
        AccountHelper.logout(new AccountHelper.LogoutCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
    }

    /** The chat with a user as a person's page opens it. */
    private ChatActivity chat(UserDataEntity with) {
        // The chat screen reads the other user's id, nickname and avatar from these extras.
        Intent intent = new Intent();
        intent.putExtra("uid", String.valueOf(with.getUser_id()));
        intent.putExtra("nickname", with.getUsername());
        intent.putExtra("headimagename", with.getAvatar());
        return open(ChatActivity.class, intent);
    }

    /**
     * Sending runs asynchronously, so callers wait for the text or a toast rather than checking
     * right away.
     */
    private static void type(ChatActivity chat, String text) {
        EditText input = chat.messageInput;
        input.setText(text);
        chat.sendButton.performClick();
    }

    /**
     * Searches one level down, the child fragments of each top-level fragment, since the message
     * page sits inside its tab's fragment. Throws AssertionError if no page is found.
     */
    private static ChatAllHistoryFragment findHistory(MainTabActivity main) {
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof ChatAllHistoryFragment) {
                    return (ChatAllHistoryFragment) page;
                }
            }
        }
        throw new AssertionError("no message page");
    }

    /** The message tab of the main screen, once shown. */
    private static ChatAllHistoryFragment messageTab(MainTabActivity main) {
        QFBottomTabLayout tabs = main.findViewById(R.id.bottomTabLayout);
        tabs.getChildAt(3).performClick();
        idle(3);
        ChatAllHistoryFragment history = findHistory(main);
        // The page's view is created after the tab click, so the wait ends only when its
        // RecyclerView exists.
        waitUntil(() -> history.recyclerView != null);
        return history;
    }

    /** The row of the server's entry with the title. */
    private static View entryRow(ChatAllHistoryFragment history, String title) {
        // Entries come first in the list, so an entry's index in the adapter's entries is also its
        // row position.
        for (int i = 0; i < history.adapter.entries.size(); i++) {
            if (title.equals(history.adapter.entries.get(i).getTitle())) {
                return TestDevice.row(history.recyclerView, i);
            }
        }
        throw new AssertionError("no entry " + title);
    }

    /** A call to the server as the user, with the user's token. */
    private static String call(String path, UserDataEntity user) throws Exception {
        // Calls the server directly over HTTP with the user's id and token headers, bypassing the
        // app. The whole body is returned; an error status throws from getInputStream.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.port() + "/v4_0/" + path).openConnection();
        connection.setRequestProperty("user-id", String.valueOf(user.getUser_id()));
        connection.setRequestProperty("Authorization", user.getToken());
        try {
            return new String(connection.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads the ret field of a JSON answer as a string; the tests expect "0" from successful
     * calls.
     */
    private static String ret(String answer) {
        return com.alibaba.fastjson.JSON.parseObject(answer).getString("ret");
    }

    /** The one conversation's row, below the server's entries, once it shows the text. */
    private static View conversationRow(ChatAllHistoryFragment history, String text) {
        // Conversation rows follow the entries, so the only conversation sits at position
        // entries.size(); with three entries, for example, it is row 3.
        waitUntil(() -> history.recyclerView != null && history.adapter.conversations.size() == 1 && texts(history.recyclerView).contains(text));
        return TestDevice.row(history.recyclerView, history.adapter.entries.size());
    }

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Copies the intent and points it at the screen class, so an intent captured from a start
        // can be replayed as it was; null stays null. idle(2) lets the screen's start-up work
        // settle.
        T activity = super.open(screen, intent == null ? null
                : new Intent(intent).setClassName(RuntimeEnvironment.getApplication(), screen.getName()));
        idle(2);
        return activity;
    }

    private void closeScreens() {
        // Screens already destroyed are skipped; every controller is then removed from opened.
        for (ActivityController<?> screen : opened) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    private static List<String> texts(View view) {
        // The whole window is measured and laid out first so that RecyclerViews bind their rows
        // before the text is read. A null view yields an empty list.
        View root = view == null ? null : view.getRootView();
        if (root != null) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        return textsUnder(view);
    }

    private static List<String> textsUnder(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView, EditText included, adds its own text and is not descended into; a
        // ViewGroup's children are walked in order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textsUnder(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
