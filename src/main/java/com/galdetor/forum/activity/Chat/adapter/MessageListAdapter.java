/*
 * Shows message rows from a list passed in by the caller, followed by one footer row; subclasses
 * choose the text under each name. Positions 0 to size−1 map directly onto the list and position
 * size is the footer, so every index computation depends on that one extra row. The footer state
 * and the Handler given at construction are only passed through to the footer holder when it
 * binds. Changes to the list go through clear and addData, and both redraw the whole list.
 */
package com.galdetor.forum.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.entity.chat.ChatMessageEntity;

import app.js.upload.ImageLoader;

import java.util.List;

/**
 * Shared list of likes, comments or mentions with a footer row; subclasses say what each row
 * reads. The list is the page's own instance, changed here by clear and addData.
 */
public abstract class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    /**
     * Stored by reference, not copied: clear and addData change the caller's own list, and getIds
     * and getNewestId read that same list.
     */
    protected final List<ChatMessageEntity.ChatMessageData> messages;
    protected final Handler handler;
    /**
     * Passed unchanged to the footer on each bind; setFooterState replaces it.
     */
    private int footerState = 1104;

    public MessageListAdapter(Context context, List<ChatMessageEntity.ChatMessageData> messages, Handler handler) {
        this.context = context;
        this.messages = messages;
        this.handler = handler;
    }

    /** The line shown under the user's name. */
    protected abstract String describe(ChatMessageEntity.ChatMessageData message);

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // The footer is always the last row, at index messages.size(), so only that row is
        // redrawn; with 3 messages it is position 3.
        notifyItemChanged(getItemCount() - 1);
    }

    public void clear() {
        messages.clear();
        // A full redraw, because every row, including the footer, may have changed position.
        notifyDataSetChanged();
    }

    public void addData(List<ChatMessageEntity.ChatMessageData> data) {
        messages.addAll(data);
        notifyDataSetChanged();
    }

    public List<ChatMessageEntity.ChatMessageData> getMessageList() {
        return messages;
    }

    /** The ids of the loaded messages, comma separated. */
    public String getIds() {
        StringBuilder ids = new StringBuilder();
        for (ChatMessageEntity.ChatMessageData message : messages) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            // With ids 12, 9 and 4 the result is "12,9,4"; the separator goes before every id
            // except the first.
            ids.append(message.getId());
        }
        return ids.toString();
    }

    /** The id of the first (newest) message, 0 when the list is empty. */
    public int getNewestId() {
        return messages.isEmpty() ? 0 : messages.get(0).getId();
    }

    @Override
    public int getItemCount() {
        // One more than the number of messages, for the footer, so an empty list still shows the
        // footer alone at position 0.
        return messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // All message rows share view type 0; only the index one past the last message is the
        // footer.
        return position == messages.size() ? FooterHolder.TYPE_FOOTER : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FooterHolder.TYPE_FOOTER) {
            return new FooterHolder(parent);
        }
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_message_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer has no message behind it, so this returns before reading the list, where
        // messages.get(size) would throw.
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind(footerState, handler);
            return;
        }
        // Final so the click listener can capture this row's message; when a recycled holder is
        // bound again, it gets a new listener with the new message.
        final ChatMessageEntity.ChatMessageData message = messages.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        ImageLoader.load(context, itemHolder.avatar, message.getAvatar());
        itemHolder.name.setText(message.getUsername());
        itemHolder.content.setText(describe(message));
        itemHolder.title.setText(message.getTitle());
        itemHolder.time.setText(message.getTime());
        itemHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                // The uid is passed as a String extra.
                intent.putExtra("uid", String.valueOf(message.getUid()));
                context.startActivity(intent);
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView name;
        final TextView content;
        final TextView title;
        final TextView time;

        ItemHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.sdv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            content = itemView.findViewById(R.id.tv_content);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
