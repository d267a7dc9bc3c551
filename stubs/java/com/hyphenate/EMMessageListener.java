// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: message listener.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Hears messages arriving at the chat client; the stand-in calls only onMessageReceived. */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageRecalled(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
