// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: a chat message,
// kept in memory by EMChatManager.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One chat message: who sent it to whom, its content and string attributes. A message counts as
 * unread until its conversation is marked read.
 */
public class EMMessage {

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    private final String msgId = UUID.randomUUID().toString();
    private final Direct direct;
    private final Map<String, String> attributes = new HashMap<>();
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private EMMessageBody body;
    private volatile boolean unread = true;

    private EMMessage(Direct direct) {
        this.direct = direct;
    }

    /** A text message from the logged-in user to a user or group, for EMChatManager.sendMessage. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage(Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public Direct direct() {
        return direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** The peer of a sent message, or its group or room id. */
    String conversationId() {
        return to;
    }
}
