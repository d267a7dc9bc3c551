/*
 * Comment rows for the shared message list, which handles layout, the footer and avatar taps; only
 * the line under each name differs.
 */
package com.galdetor.forum.activity.Chat.adapter;

import android.content.Context;
import android.os.Handler;

import com.galdetor.forum.entity.chat.ChatMessageEntity;

import java.util.List;

/**
 * List of the comments of the current user's posts, with a footer row.
 */
public class MessageCommentAdapter extends MessageListAdapter {

    public MessageCommentAdapter(Context context, List<ChatMessageEntity.ChatMessageData> messages, Handler handler) {
        super(context, messages, handler);
    }

    @Override
    protected String describe(ChatMessageEntity.ChatMessageData message) {
        // Shows "评论了你：" ("commented on you:") followed by the comment's content.
        return "评论了你：" + message.getContent();
    }
}
