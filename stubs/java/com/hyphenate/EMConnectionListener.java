// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: connection listener.
package com.hyphenate;

/** Hears the chat client's connection to the chat server come and go (see EMClient.reportDisconnected). */
public interface EMConnectionListener {
    void onConnected();

    /** The connection ended; errorCode is EMError.USER_LOGIN_ANOTHER_DEVICE, USER_REMOVED or another EMError code. */
    void onDisconnected(int errorCode);
}
