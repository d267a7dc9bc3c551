/*
 * Writes a chat entity into the chat client's local store as an outgoing text message to its uid.
 * A null entity is ignored.
 */
package lib.base.core.store.chat;

import com.galdetor.forum.entity.pai.PaiChatEntity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * Keeps a greeting sent through the server in the local chat with its user, so it shows in the
 * conversation.
 */
public class ChatStore {

    public static void save(PaiChatEntity.PaiChatData chat) {
        if (chat == null) {
            return;
        }
        // createTxtSendMessage builds a sent text message addressed to the uid, turned into a
        // string.
        EMMessage message = EMMessage.createTxtSendMessage(chat.getMessage(), String.valueOf(chat.getUid()));
        EMClient.getInstance().chatManager().saveMessage(message);
    }
}
