/*
 * Stateless static helper that builds a chat SDK text message, tags it with string attributes and
 * hands it to the SDK's chat manager for sending.
 */
package app.forum.core.chat.helper;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import lib.common.account.session.UserSession;

/**
 * Builds and sends the app's special chat messages.
 */
public class ChatMessageHelper {

    /**
     * Sends a red packet message: a text message whose attributes carry the packet (its pay id,
     * greeting, state) and the sender's and receiver's names and avatars for the chat lists; a
     * group's name and avatar also as its groupname and groupimage, under which the note of a taken
     * packet is sent (ChatRedPacketDialog).
     */
    public static void sendRedPacket(String text, EMMessage.ChatType chatType, String toChatUsername,
                                     String toNickname, String toHeadImageName, int packetStatus,
                                     int packetType, boolean opened, int packetId, String packetMsg) {
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        message.setChatType(chatType);
        // The sender's name and avatar are read from the session at the moment of sending;
        // prefixing with "" turns a null into the text "null".
        message.setAttribute("nickname", "" + UserSession.getInstance().getUsername());
        message.setAttribute("headimagename", "" + UserSession.getInstance().getAvatar());
        message.setAttribute("to_nickname", "" + toNickname);
        message.setAttribute("to_headimagename", "" + toHeadImageName);
        // Only group messages get groupname and groupimage, copied from the same values as the to_
        // attributes.
        if (chatType == EMMessage.ChatType.GroupChat) {
            message.setAttribute("groupname", "" + toNickname);
            message.setAttribute("groupimage", "" + toHeadImageName);
        }
        // Every attribute is a String: ints go through String.valueOf, so packetId 57 becomes
        // "57", and opened becomes "true" or "false".
        message.setAttribute("red_packet", "1");
        message.setAttribute("red_packet_id", String.valueOf(packetId));
        message.setAttribute("red_packet_msg", "" + packetMsg);
        message.setAttribute("red_packet_status", String.valueOf(packetStatus));
        message.setAttribute("red_packet_type", String.valueOf(packetType));
        message.setAttribute("red_packet_opened", String.valueOf(opened));
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
