/*
 * Shows the friends list passed in by the caller, followed by one footer row drawn by
 * FooterHolder. The list is kept by reference, not copied, so the caller changes it directly and
 * must notify the adapter itself. The footer state is held here and pushed into FooterHolder on
 * each bind, together with the caller's handler for retry taps.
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
import com.galdetor.forum.entity.chat.ChatFriendEntity;

import app.js.upload.ImageLoader;

import java.util.List;

/**
 * List of the users the current user has chatted with, with a footer row (view type 1203). A tap
 * on a row opens that user's home page.
 */
public class ChatFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<ChatFriendEntity.ChatFriendData> friends;
    private final Handler handler;
    /**
     * Starts at 1104, which FooterHolder shows as the load-more text.
     */
    private int footerState = 1104;

    public ChatFriendAdapter(Context context, List<ChatFriendEntity.ChatFriendData> friends, Handler handler) {
        this.context = context;
        this.friends = friends;
        this.handler = handler;
    }

    /**
     * Only the footer is redrawn, since getItemCount() - 1 equals friends.size().
     */
    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty friends list still shows it.
        return friends.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index friends.size(), after the last friend; every other row uses
        // view type 1204.
        return position == friends.size() ? FooterHolder.TYPE_FOOTER : 1204;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FooterHolder.TYPE_FOOTER) {
            return new FooterHolder(parent);
        }
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer is recognised by its holder class before friends is read, because
        // friends.get(friends.size()) would be out of range.
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind(footerState, handler);
            return;
        }
        final ChatFriendEntity.ChatFriendData friend = friends.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        ImageLoader.load(context, itemHolder.avatar, friend.getAvatar());
        itemHolder.name.setText(friend.getUsername());
        itemHolder.time.setText(friend.getTime());
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                // The uid is sent as a String under the "uid" key.
                intent.putExtra("uid", String.valueOf(friend.getUid()));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Caches the avatar, name and time views of item_chat_friend.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView name;
        final TextView time;

        ItemHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.sdv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
