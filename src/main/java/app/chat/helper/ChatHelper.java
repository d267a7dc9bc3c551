/*
 * Moves chat SDK events onto the main thread. init must run first: it keeps the application
 * context and registers a connection listener with EMClient, whose disconnect codes choose an
 * extra for the main screen. refresh and showMainTab both post to a Handler on the main looper.
 * Whatever thread calls them, the bus post and the activity start run on the UI thread.
 */
package app.chat.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.MyApplication;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

import app.chat.model.ChatDraftMarker;

/**
 * Chat helper that the chat manager makes at start-up. refresh() tells the screens that show
 * unread chat counts to read them again (on the main thread, through the app's bus). It listens to
 * the chat connection: when the chat server ends the session because the account logged in on
 * another device or was removed, the main screen is brought up with "conflict" or
 * "account_removed", which log the user out there.
 */
public class ChatHelper {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public void init(Context context) {
        // The application context is kept rather than the caller's, so the helper keeps no
        // activity alive.
        this.context = context.getApplicationContext();
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int errorCode) {
                // Other disconnect codes, such as a network drop, are ignored here.
                if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    showMainTab("conflict");
                } else if (errorCode == EMError.USER_REMOVED) {
                    showMainTab("account_removed");
                }
            }
        });
    }

    public void refresh() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MyApplication.getBus().post(new ChatDraftMarker());
            }
        });
    }

    private void showMainTab(final String reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The running application (the helper is made once per process).
                Context app = MyApplication.mContext != null ? MyApplication.mContext : context;
                Intent intent = new Intent(app, MainTabActivity.class);
                // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP
                // with SINGLE_TOP brings an existing main screen forward and delivers the intent
                // to it, instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The reason becomes a boolean extra, "conflict" or "account_removed", set to
                // true.
                intent.putExtra(reason, true);
                app.startActivity(intent);
            }
        });
    }
}
