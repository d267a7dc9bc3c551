package modules.forum.app.chat.message;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import lib.common.account.session.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a text message into a chat; the sender's and the receiver's names and avatars, the message's status, type
 * and tip flag, a fallback for clients that can't show it and its link attributes travel as
 * message attributes.
 */
public class ChatMessageSender {

    public static void send(String text, EMMessage.ChatType chatType, String chatId, String toNickname,
                            String toHeadImageName, int status, int type, boolean tip,
                            JSONObject fallback, JSONArray attrs) {
        EMMessage message = EMMessage.createTxtSendMessage(text, chatId);
        message.setChatType(chatType);
        message.setAttribute("nickname", "" + UserSession.getInstance().getUsername());
        message.setAttribute("headimagename", "" + UserSession.getInstance().getAvatar());
        message.setAttribute("to_nickname", "" + toNickname);
        message.setAttribute("to_headimagename", "" + toHeadImageName);
        message.setAttribute("msg_status", String.valueOf(status));
        message.setAttribute("msg_type", String.valueOf(type));
        message.setAttribute("msg_tip", String.valueOf(tip));
        if (fallback != null) {
            message.setAttribute("fallback", fallback.toString());
        }
        if (attrs != null) {
            message.setAttribute("attrs", attrs.toString());
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
