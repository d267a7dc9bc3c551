// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: keeps each
// user's conversations and messages in memory and hands a sent message to its receiver, as the
// chat server would, so that what one user sends another lists.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The logged-in user's conversations by id and their messages; every user's conversations are
 * kept, so a message sent to a user is in that user's conversation with the sender once that user
 * logs in. Reached through EMClient.getInstance().chatManager().
 */
public class EMChatManager {
    /** Each user's conversations by conversation id. */
    private final Map<String, Map<String, EMConversation>> users = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The conversation with that id, or null if none has been started. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        // The type is ignored here, so conversations of different types with the same id are one,
        // while the SDK keeps the type in the conversation.
        return conversation(EMClient.getInstance().getCurrentUser(), id, createIfNotExists);
    }

    /** A copy, so callers may delete conversations while walking it. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversationsOf(EMClient.getInstance().getCurrentUser()));
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation conversation = conversationsOf(EMClient.getInstance().getCurrentUser()).remove(id);
        if (conversation != null && deleteMessages) {
            conversation.clearAllMessages();
        }
        return conversation != null;
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversationsOf(EMClient.getInstance().getCurrentUser()).values()) {
            EMMessage message = conversation.findMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Conversations already live in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /**
     * Adds the message to the sender's conversation and hands it to its receiver, or for a group
     * message to every member of the group but the sender (see deliver); a file is first kept by
     * the chat server, whose copy receivers download (a file that can't be read isn't sent).
     */
    public void sendMessage(EMMessage message) {
        // Sending runs here on the caller's thread and nobody hears the outcome: a file that can't
        // be uploaded is dropped without being stored. The SDK sends in the background and reports
        // through the message's status callback.
        if (message.getBody() instanceof EMNormalFileMessageBody) {
            try {
                ((EMNormalFileMessageBody) message.getBody()).upload(message.getMsgId());
            } catch (java.io.IOException e) {
                return;
            }
        }
        store(message.getFrom(), message);
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            deliver(message, message.getTo());
            return;
        }
        EMGroup group = EMClient.getInstance().groupManager().getGroup(message.getTo());
        if (group != null) {
            for (String member : group.getMembers()) {
                if (!member.equals(message.getFrom())) {
                    deliver(message, member);
                }
            }
        }
    }

    /** Keeps the message in the logged-in user's conversation (again, after a change of its attributes). */
    public void saveMessage(EMMessage message) {
        // Nothing is written to storage here, so the message lasts only for the life of the
        // process, while the SDK writes it to its local database.
        store(EMClient.getInstance().getCurrentUser(), message);
    }

    /**
     * Hands a sent message to one receiver as the chat server does: the receiver's copy goes into
     * the receiver's conversation (the sender's, or the group's for a group message), unread,
     * unless the receiver has blacklisted the sender; while the receiver is the logged-in user,
     * the registered listeners hear it.
     */
    void deliver(EMMessage sent, String receiver) {
        if (receiver == null || EMClient.getInstance().contactManager().hasBlocked(receiver, sent.getFrom())) {
            return;
        }
        EMMessage received = sent.received();
        store(receiver, received);
        if (receiver.equals(EMClient.getInstance().getCurrentUser())) {
            List<EMMessage> messages = Collections.singletonList(received);
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(messages);
            }
        }
    }

    /**
     * Downloads remoteUrl to localPath on a worker thread, sending the headers, and reports
     * progress and the outcome to the callback from that thread.
     */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
                             final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(remoteUrl)) {
                    callback.onError(400, "no remote url");
                    return;
                }
                try {
                    // The chat server's files are in its own folder here (file: URLs), other hosts' over HTTP.
                    URLConnection connection = new URL(remoteUrl).openConnection();
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() / 100 != 2) {
                        callback.onError(((HttpURLConnection) connection).getResponseCode(), ((HttpURLConnection) connection).getResponseMessage());
                        return;
                    }
                    long total = connection.getContentLength();
                    long done = 0;
                    File file = new File(localPath);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                callback.onProgress((int) (done * 100 / total), null);
                            }
                        }
                    }
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onError(302, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private synchronized void store(String user, EMMessage message) {
        conversation(user, message.conversationId(), true).addMessage(message);
    }

    private EMConversation conversation(String user, String id, boolean createIfNotExists) {
        Map<String, EMConversation> conversations = conversationsOf(user);
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        return users.computeIfAbsent(String.valueOf(user), k -> new LinkedHashMap<>());
    }
}
