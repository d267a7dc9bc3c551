// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: a chat message,
// kept in memory by EMChatManager.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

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

    public enum Type { TXT, FILE }

    private final String msgId = UUID.randomUUID().toString();
    private final Direct direct;
    private final Type type;
    private final Map<String, String> attributes = new HashMap<>();
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private EMMessageBody body;
    private EMCallBack statusCallback;
    private volatile boolean unread = true;

    private EMMessage(Direct direct, Type type) {
        this.direct = direct;
        this.type = type;
    }

    /** A text message from the logged-in user to a user or group, for EMChatManager.sendMessage. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage(Direct.SEND, Type.TXT);
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /** An empty message as it arrives from someone else; fill it and hand it to EMChatManager.saveMessage. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(Direct.RECEIVE, type);
        message.to = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public Direct direct() {
        return direct;
    }

    public Type getType() {
        return type;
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

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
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

    /** Hears how sending this message went. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return statusCallback;
    }

    /** The peer for a one-to-one chat, else the group or room id. */
    String conversationId() {
        if (chatType == ChatType.Chat) {
            return direct == Direct.SEND ? to : from;
        }
        return to;
    }
}
