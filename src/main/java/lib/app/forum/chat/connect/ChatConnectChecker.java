/*
 * Returns true only when ChatManager reports it is initialized and the connectivity service shows
 * an active, connected network.
 */
package lib.app.forum.chat.connect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.chat.ChatManager;

/**
 * Whether the app can connect to the chat server now: the chat client is set up and the device
 * is online.
 */
public class ChatConnectChecker {

    public static boolean check(Context context) {
        if (!ChatManager.getInstance().initialized) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
