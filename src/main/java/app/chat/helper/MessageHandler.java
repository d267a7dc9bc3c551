/*
 * Turns a batch of incoming chat messages into one refresh of the chat helper; the messages
 * themselves are not read.
 */
package app.chat.helper;

import com.hyphenate.chat.EMMessage;

import java.util.List;

import app.chat.ChatManager;

/**
 * Handles the chat messages that arrive: the unread counts shown on screen are refreshed.
 */
public class MessageHandler {

    private static final MessageHandler INSTANCE = new MessageHandler();

    public static MessageHandler getInstance() {
        return INSTANCE;
    }

    public void handleMessages(List<EMMessage> messages) {
        // Nothing happens for a null or empty batch, or while ChatManager has no helper.
        if (messages == null || messages.isEmpty() || ChatManager.getInstance().getHelper() == null) {
            return;
        }
        ChatManager.getInstance().getHelper().refresh();
    }
}
