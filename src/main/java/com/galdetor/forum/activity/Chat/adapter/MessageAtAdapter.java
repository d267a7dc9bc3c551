/*
 * Mention rows for the shared message list, which handles layout, the footer and avatar taps; this
 * class only supplies the line under each name.
 */
package com.galdetor.forum.activity.Chat.adapter;

import android.content.Context;
import android.os.Handler;

import com.galdetor.forum.entity.chat.ChatMessageEntity;

import java.util.List;

/**
 * List of the mentions of the current user in posts, with a footer row.
 */
public class MessageAtAdapter extends MessageListAdapter {

    public MessageAtAdapter(Context context, List<ChatMessageEntity.ChatMessageData> messages, Handler handler) {
        super(context, messages, handler);
    }

    @Override
    protected String describe(ChatMessageEntity.ChatMessageData message) {
        // Shows "提到了你：" ("mentioned you:") followed by the message content.
        return "提到了你：" + message.getContent();
    }
}
