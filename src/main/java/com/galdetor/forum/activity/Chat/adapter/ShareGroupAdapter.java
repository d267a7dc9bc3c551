/*
 * Lists the user's groups for sharing and turns a tap into a ChatRecentlyEntity built from the
 * group's eid, name and cover. The chosen list is shared by reference with the caller, so what is
 * added and removed here is what the caller reads when the handler gets message 1. The groups list
 * is internal and setData replaces it entirely. indexOf decides whether a group is in chosen by
 * comparing each entry's uid with the group's eid.
 */
package com.galdetor.forum.activity.Chat.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.entity.chat.ChatRecentlyEntity;
import com.galdetor.forum.entity.chat.MyGroupEntity;

import app.js.upload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's groups to share to. Single choice: a tap sends message 100 with the group as a
 * ChatRecentlyEntity. Multi choice: a tap toggles the group in the shared chosen list and sends
 * message 1; groups already chosen elsewhere (chosenEntityIds) stay checked, and chooseNum of
 * them count towards the limit of 9.
 */
public class ShareGroupAdapter extends RecyclerView.Adapter<ShareGroupAdapter.ItemHolder> {

    /**
     * Checked against chooseNum plus the number of entries in chosen.
     */
    private static final int MAX_CHOSEN = 9;

    private final Context context;
    private final boolean multiChoose;
    private final Handler handler;
    private final List<ChatRecentlyEntity> chosen;
    /**
     * A null argument becomes an empty list, so contains() below never sees null.
     */
    private final List<String> chosenEntityIds;
    /**
     * Picks made elsewhere that still use up part of MAX_CHOSEN.
     */
    private final int chooseNum;
    private final List<MyGroupEntity.MyGroupList.MyGroupData> groups = new ArrayList<>();

    public ShareGroupAdapter(Context context, boolean multiChoose, Handler handler, List<ChatRecentlyEntity> chosen,
                             ArrayList<String> chosenEntityIds, int chooseNum) {
        this.context = context;
        this.multiChoose = multiChoose;
        this.handler = handler;
        this.chosen = chosen;
        this.chosenEntityIds = chosenEntityIds == null ? new ArrayList<String>() : chosenEntityIds;
        this.chooseNum = chooseNum;
    }

    public void setData(List<MyGroupEntity.MyGroupList.MyGroupData> data) {
        groups.clear();
        // Replaces rather than appends, so calling it twice does not duplicate groups.
        groups.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_share_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final MyGroupEntity.MyGroupList.MyGroupData group = groups.get(position);
        ImageLoader.load(context, holder.avatar, group.getCover());
        holder.name.setText(group.getName());
        // Pre-chosen groups appear checked but with a disabled box, and in multi-choice mode their
        // taps are ignored.
        final boolean preChosen = chosenEntityIds.contains(group.getEid());
        // Single choice hides the box entirely, because a tap sends the group immediately.
        holder.check.setVisibility(multiChoose ? View.VISIBLE : View.GONE);
        holder.check.setEnabled(!preChosen);
        holder.check.setChecked(preChosen || indexOf(group.getEid()) >= 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRecentlyEntity entity = new ChatRecentlyEntity();
                entity.setUid(group.getEid());
                entity.setNickname(group.getName());
                entity.setAvatar(group.getCover());
                entity.setGroup(true);
                // Single choice sends message 100 even for a pre-chosen group, because preChosen
                // is only checked after this.
                if (!multiChoose) {
                    Message message = handler.obtainMessage(100, entity);
                    handler.sendMessage(message);
                    return;
                }
                if (preChosen) {
                    return;
                }
                // Tapping a chosen group again removes it, and the limit never blocks a removal,
                // which goes by index.
                int index = indexOf(group.getEid());
                if (index >= 0) {
                    chosen.remove(index);
                } else if (chooseNum + chosen.size() >= MAX_CHOSEN) {
                    Toast.makeText(context, "最多选择" + MAX_CHOSEN + "个", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    chosen.add(entity);
                }
                // Redraws every row so each checkbox matches the new chosen list, then message 1
                // tells the handler that the list changed.
                notifyDataSetChanged();
                handler.sendEmptyMessage(1);
            }
        });
    }

    private int indexOf(String eid) {
        for (int i = 0; i < chosen.size(); i++) {
            // Entries with a null uid never match; -1 means the group is not chosen.
            if (chosen.get(i).getUid() != null && chosen.get(i).getUid().equals(eid)) {
                return i;
            }
        }
        return -1;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView name;
        final CheckBox check;

        ItemHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.sdv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            check = itemView.findViewById(R.id.cb_select);
        }
    }
}
