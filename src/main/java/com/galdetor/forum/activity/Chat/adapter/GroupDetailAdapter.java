/*
 * Builds the grid from the members plus up to two action cells, all sharing one layout and holder.
 * setMembers replaces the whole state, including the admin flag and the group id the action cells
 * send. addMembers and removeMembers change only the members and the full flag. Item count and
 * view type are both derived from members.size(), full and admin, so the two always agree after a
 * notify.
 */
package com.galdetor.forum.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.GroupMemberAddActivity;
import com.galdetor.forum.activity.Chat.GroupMemberDeleteActivity;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.entity.chat.ContactsDetailEntity;

import app.js.upload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Member grid of the group settings screen. After the members come an add cell (unless the group
 * is full) and, for the admin, a remove cell; both open their screens with the group id.
 */
public class GroupDetailAdapter extends RecyclerView.Adapter<GroupDetailAdapter.ItemHolder> {

    private static final int TYPE_MEMBER = 0;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_REMOVE = 2;

    private final Context context;
    private final List<ContactsDetailEntity> members = new ArrayList<>();
    /**
     * When true, the add cell is left out.
     */
    private boolean full;
    /**
     * When true, a remove cell follows the members and the add cell, if there is one.
     */
    private boolean admin;
    /**
     * Group id put into the intents of both action cells; only setMembers sets it, so call
     * setMembers before those cells can be tapped.
     */
    private int gid;

    public GroupDetailAdapter(Context context) {
        this.context = context;
    }

    /** Shows the members; isAdmin is 1 for the group admin. */
    public void setMembers(List<ContactsDetailEntity> users, boolean full, int isAdmin, int gid) {
        members.clear();
        // A null users list leaves the grid with only the action cells.
        if (users != null) {
            members.addAll(users);
        }
        this.full = full;
        this.admin = isAdmin == 1;
        this.gid = gid;
        notifyDataSetChanged();
    }

    /**
     * users must be non-null. Unlike setMembers, this keeps the admin flag and gid as they are.
     */
    public void addMembers(List<ContactsDetailEntity> users, boolean full) {
        members.addAll(users);
        this.full = full;
        notifyDataSetChanged();
    }

    /** Removes the members with the same uid as the given ones. */
    public void removeMembers(List<ContactsDetailEntity> users) {
        for (ContactsDetailEntity user : users) {
            // Walks backwards so a removal does not shift the indices still to be checked; every
            // member with a matching uid is removed, duplicates included.
            for (int i = members.size() - 1; i >= 0; i--) {
                if (members.get(i).getUid() == user.getUid()) {
                    members.remove(i);
                }
            }
        }
        // After any removal the group counts as not full, so the add cell comes back.
        full = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 5 members, not full and admin gives 5 + 1 + 1 = 7 cells; 5 members, full and
        // not admin gives 5.
        return members.size() + (full ? 0 : 1) + (admin ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < members.size()) {
            return TYPE_MEMBER;
        }
        // Index members.size() is the add cell when the group is not full; when it is full, that
        // index is the remove cell. Example: 5 members, not full, admin: index 5 is add and index
        // 6 is remove.
        return position == members.size() && !full ? TYPE_ADD : TYPE_REMOVE;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_group_detail_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_MEMBER) {
            final ContactsDetailEntity member = members.get(position);
            ImageLoader.load(context, holder.avatar, member.getAvatar());
            holder.name.setText(member.getNickname());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", String.valueOf(member.getUid()));
                    context.startActivity(intent);
                }
            });
            return;
        }
        // Action cells reuse the member layout with an icon; the name is cleared because a
        // recycled holder may still show a member's name.
        holder.avatar.setActualImageResource(type == TYPE_ADD ? R.mipmap.icon_group_member_add : R.mipmap.icon_group_member_remove);
        holder.name.setText("");
        // Both action cells open their screen with the same groupId extra.
        final Class<?> target = type == TYPE_ADD ? GroupMemberAddActivity.class : GroupMemberDeleteActivity.class;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, target);
                intent.putExtra("groupId", gid);
                context.startActivity(intent);
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView name;

        ItemHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.sdv_avatar);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
