/*
 * Specialises SubforumListAdapter for choosing where to publish. The base class builds the rows
 * and the load-more button. This class supplies the holder type and binds the logo, the name and a
 * tap that reports the sub forum to OnForumClickListener. A load-more tap still reaches the
 * handler as message what 2 from the base class, while a forum tap goes only to the listener, so a
 * screen needs both to handle the whole list.
 */
package com.galdetor.forum.activity.Forum.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.entity.forum.ResultAllForumEntity;
import com.galdetor.forum.entity.forum.ThemeTypeEntity;

/**
 * The right column of the choose-a-forum-to-publish screen: the sub forums of the selected
 * parent, and with showExtra 1 a last row whose button loads more (handler message what 2). A tap
 * on a sub forum tells the listener its id, name, is_sort and post types.
 */
public class Publish_ChildForumSelectAdapter extends SubforumListAdapter {

    public OnForumClickListener onForumClickListener;

    public Publish_ChildForumSelectAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    public void clearData() {
        // Unlike addData, this leaves showExtra unchanged. If the load-more row was showing, it
        // stays and becomes the only row.
        dataList.clear();
        notifyDataSetChanged();
    }

    /** Applies a state (for example enabled) to the load-more button, when it is shown. */
    public void setOnButtonStateListener(OnButtonStateListener listener) {
        // moreButton is set only once the base class has created the load-more row. Before that,
        // the listener is never called and the state is not kept for later.
        if (moreButton != null) listener.onButtonState(moreButton);
    }

    public void setOnForumClickListener(OnForumClickListener onForumClickListener) {
        this.onForumClickListener = onForumClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(LinearLayout layout, SimpleDraweeView logo, TextView name) {
        // The row layout becomes itemView, so a tap anywhere on the row counts. The logo and name
        // are kept for binding.
        return new ItemViewHolder(layout, logo, name);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The load-more row has a MoreViewHolder with nothing to bind. Its click listener was
        // already set when it was created.
        if (!(holder instanceof ItemViewHolder)) return;
        final ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity entity = dataList.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.logo.setImageURI(entity.getLogo());
        itemHolder.name.setText(entity.getName());
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onForumClickListener != null) {
                    // getIs_sort is passed as the listener's type argument, and the
                    // ThemeTypeEntity from getType is passed on unchanged.
                    onForumClickListener.onForumClick(entity.getFid(), entity.getName(), entity.getIs_sort(), entity.getType());
                }
            }
        });
    }

    /** Applies a state to the load-more button. */
    public interface OnButtonStateListener {
        void onButtonState(Button button);
    }

    /** A sub forum was chosen: its id, name, is_sort (0 no sort types) and post types. */
    public interface OnForumClickListener {
        void onForumClick(String forumId, String forumName, int type, ThemeTypeEntity themeType);
    }

    /** A sub forum: its logo and name. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView logo;
        public TextView name;

        public ItemViewHolder(View itemView, SimpleDraweeView logo, TextView name) {
            super(itemView);
            this.logo = logo;
            this.name = name;
        }
    }
}
