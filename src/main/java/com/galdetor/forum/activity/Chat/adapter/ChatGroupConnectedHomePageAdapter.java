/*
 * Keeps its own list of group chats, which setData fills either as a fresh page or by appending.
 * Each row shows a cover, a name and a relate button. The button is disabled on rows whose relate
 * value is 1, so only unlinked groups can be tapped. A tap is forwarded with the row position and
 * chatroom id, and what happens next is left to the listener.
 */
package com.galdetor.forum.activity.Chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.entity.chat.ChatGroupConnectedHomePageEntity;

import app.js.upload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * List of group chats that can be linked to the home page; each row has a button that reports
 * its position and chatroom id to the relate listener, and reads "已关联" on the linked one.
 */
public class ChatGroupConnectedHomePageAdapter extends RecyclerView.Adapter<ChatGroupConnectedHomePageAdapter.ItemHolder> {

    private final Context context;
    /**
     * Owned by the adapter, but getDataList hands out this same list, so a caller can edit an
     * entry and then notify.
     */
    private final List<ChatGroupConnectedHomePageEntity.ListEntity> dataList = new ArrayList<>();
    private OnRelateClickListener onRelateClickListener;

    public ChatGroupConnectedHomePageAdapter(Context context) {
        this.context = context;
    }

    /** Appends the rows, or replaces the list when append is false. */
    public void setData(List<ChatGroupConnectedHomePageEntity.ListEntity> data, boolean append) {
        // With append false the new page replaces the old rows; with true it goes after them.
        // Either way data must be non-null, and the whole list is redrawn.
        if (!append) {
            dataList.clear();
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public List<ChatGroupConnectedHomePageEntity.ListEntity> getDataList() {
        return dataList;
    }

    public void setOnRelateClickListener(OnRelateClickListener onRelateClickListener) {
        this.onRelateClickListener = onRelateClickListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_group_connected, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final ChatGroupConnectedHomePageEntity.ListEntity entity = dataList.get(position);
        // The listener gets the position the row had when it was last bound.
        final int index = position;
        ImageLoader.load(context, holder.cover, entity.getCover());
        holder.name.setText(entity.getName());
        // Only a relate value of exactly 1 counts as linked; any other value shows the active
        // button.
        boolean related = entity.getRelate() == 1;
        holder.relate.setText(related ? "已关联" : "关联");
        // A disabled button does not deliver clicks, so the listener only hears about unlinked
        // groups.
        holder.relate.setEnabled(!related);
        holder.relate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRelateClickListener != null) {
                    onRelateClickListener.onRelateClick(index, entity.getChatroom_id());
                }
            }
        });
    }

    /**
     * Receives the row position and the group's chatroom id when an unlinked row's button is
     * tapped.
     */
    public interface OnRelateClickListener {
        void onRelateClick(int position, int chatroomId);
    }

    /**
     * Holds the cover, name and relate views of item_chat_group_connected; the cover is found
     * under the id sdv_avatar.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView cover;
        final TextView name;
        final TextView relate;

        ItemHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.sdv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            relate = itemView.findViewById(R.id.tv_relate);
        }
    }
}
