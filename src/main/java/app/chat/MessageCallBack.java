/*
 * Extends the SDK's callback with a hook that reports an updated message.
 */
package app.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

public interface MessageCallBack extends EMCallBack {
	void onMessageUpdate(EMMessage message);
}
