// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: a chat message,
// kept in memory by EMChatManager.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One chat message: who sent it to whom, when, its content and string attributes. A received
 * message counts as unread until its conversation is marked read; a sent one is read.
 */
public class EMMessage {

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    private String msgId = UUID.randomUUID().toString();
    private long msgTime = System.currentTimeMillis();
    private final Direct direct;
    private final Map<String, String> attributes = new HashMap<>();
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private EMMessageBody body;
    private volatile boolean unread;

    private EMMessage(Direct direct) {
        this.direct = direct;
        unread = direct == Direct.RECEIVE;
    }

    /** A text message from the logged-in user to a user or group, for EMChatManager.sendMessage. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage(Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /** A place (address and coordinates) from the logged-in user to a user or group. */
    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String to) {
        EMMessage message = new EMMessage(Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        message.body = new EMLocationMessageBody(locationAddress, latitude, longitude);
        return message;
    }

    /** A file from the logged-in user to a user or group; the chat server keeps a copy once it is sent. */
    public static EMMessage createFileSendMessage(String filePath, String to) {
        EMMessage message = new EMMessage(Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        message.body = new EMNormalFileMessageBody(new java.io.File(filePath));
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /** What the body holds: TXT, LOCATION or FILE here. */
    public Type getType() {
        if (body instanceof EMLocationMessageBody) {
            return Type.LOCATION;
        }
        return body instanceof EMFileMessageBody ? Type.FILE : Type.TXT;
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

    /**
     * Only string attributes are kept here; the SDK also offers int, long, boolean and JSON
     * overloads with matching getters.
     */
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

    /** The conversation it belongs to: the group or room id, else the peer (the receiver of a sent message, the sender of a received one). */
    String conversationId() {
        return chatType == ChatType.Chat && direct == Direct.RECEIVE ? from : to;
    }

    /** The receiver's copy of a sent message, as the chat server hands it on: same id, time and content, unread. */
    EMMessage received() {
        EMMessage copy = new EMMessage(Direct.RECEIVE);
        copy.msgId = msgId;
        copy.msgTime = msgTime;
        copy.chatType = chatType;
        copy.from = from;
        copy.to = to;
        // A file's copy is downloaded by the receiver to a place of its own.
        copy.body = body instanceof EMNormalFileMessageBody ? ((EMNormalFileMessageBody) body).forReceiver(msgId) : body;
        copy.attributes.putAll(attributes);
        return copy;
    }
}
