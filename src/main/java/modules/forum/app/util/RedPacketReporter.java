/*
 * Marks a chat red packet message as opened, and stores its status and any failure text as
 * attributes of the chat message.
 */
package modules.forum.app.util;

import com.galdetor.forum.entity.chat.ChatRedPacketEntity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * Writes the state a chat red packet reached when opened, and the text that tells it, back into
 * its chat message, so the chat shows it opened.
 */
public class RedPacketReporter {

    public static void report(ChatRedPacketEntity entity) {
        // Without a message id there is nothing to update, so it returns silently.
        if (entity == null || entity.getEmMessageId() == null) {
            return;
        }
        // This looks up the message in the chat SDK's local store; it returns null when the
        // message is not there.
        EMMessage message = EMClient.getInstance().chatManager().getMessage(entity.getEmMessageId());
        if (message == null) {
            return;
        }
        message.setAttribute("red_packet_status", String.valueOf(entity.getStatus()));
        // A null failure message is stored as an empty string, so readers never get a missing
        // attribute for it.
        message.setAttribute("red_packet_failure_msg", entity.getFailureMsg() == null ? "" : entity.getFailureMsg());
        message.setAttribute("red_packet_opened", "true");
        // The changed attributes take effect only when the message is saved back.
        EMClient.getInstance().chatManager().saveMessage(message);
    }
}
