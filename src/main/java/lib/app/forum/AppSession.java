/*
 * Process-wide singleton that puts activities on ChatManager's stack on attach and takes them off
 * on detach. It also wraps the chat client's logout and exposes a Tracker that reloads locally
 * stored conversations and groups.
 */
package lib.app.forum;

import android.app.Activity;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import app.chat.ChatManager;

/**
 * The app's chat session: the activities on screen are kept on the chat manager's stack while
 * they are visible, and the chat data can be reloaded and the chat login ended.
 */
public class AppSession {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final AppSession INSTANCE = new AppSession();
    private final Tracker tracker = new Tracker();

    public static AppSession getInstance() {
        return INSTANCE;
    }

    /**
     * Each attach is meant to be paired with a detach for the same activity.
     */
    public void attach(Activity activity) {
        ChatManager.getInstance().addActivity(activity);
    }

    public void detach(Activity activity) {
        ChatManager.getInstance().removeActivity(activity);
    }

    public Tracker getTracker() {
        return tracker;
    }

    /** Logs out of the chat server; unbindToken also stops pushes to this device. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindToken, callback);
    }

    /** Keeps the chat client's conversations and groups loaded from its local store. */
    public static class Tracker {

        public void sync() {
            // Nothing is loaded unless the chat client reports an earlier login.
            if (EMClient.getInstance().isLoggedInBefore()) {
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().groupManager().loadAllGroups();
            }
        }
    }
}
