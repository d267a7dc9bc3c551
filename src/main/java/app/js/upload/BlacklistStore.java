/*
 * Wraps the chat client singleton for blacklisting, unread counts and logout; every call goes
 * straight to EMClient.getInstance(), so the client must be initialised before these methods do
 * anything useful, and no state is kept here.
 */
package app.js.upload;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

/**
 * The chat client's side of the user's blacklist and session: blacklisted users are kept in the
 * chat client's local blacklist, so their messages are no longer received.
 */
public class BlacklistStore {

    public static void add(String userId) {
        // Any failure is only printed, so the caller never learns whether the user was
        // blacklisted.
        try {
            EMClient.getInstance().contactManager().addUserToBlackList(userId, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void add(int userId) {
        // Int ids become their decimal text, so add(42) blacklists "42".
        add(String.valueOf(userId));
    }

    public static void remove(String userId) {
        try {
            EMClient.getInstance().contactManager().removeUserFromBlackList(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void remove(int userId) {
        remove(String.valueOf(userId));
    }

    /** Unread chat messages over all conversations. */
    public static int getUnreadCount() {
        int count = 0;
        // Sums over every conversation the client holds; with none the count is 0.
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Logs out of the chat server; unbindToken also stops pushes to this device. */
    public static void logout(boolean unbindToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindToken, callback);
    }
}
