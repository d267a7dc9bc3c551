/*
 * The subforum column of the all-forums screen. It reuses the row building of SubforumListAdapter
 * and adds a favourite button to each row. A tap opens the subforum's board, or, for a subforum
 * set to skip, its link. A favourite tap toggles the state on the server, updates the row and
 * reports to the handler with what 1, arg1 the position and arg2 the new state. Visitors are sent
 * to login instead.
 */
package com.galdetor.forum.activity.Forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.activity.Forum.ForumPlateActivity;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.forum.ResultAllForumEntity;

import app.config.BaseResultCallback;
import app.js.upload.AppUtils;
import app.net.http.HttpRequest;
import lib.common.account.session.UserSession;

/**
 * The right column of the all-forums screen: the subforums of the selected parent, each with a
 * favourite button, and with showExtra 1 a last row whose button loads more subforums. A tap opens
 * the subforum's page (or its link, for one that skips to a link); a visitor's favourite asks to
 * log in. The handler gets what 1 (arg1 position, arg2 new favourite state) after a favourite
 * changes, and what 2 for more subforums.
 */
public class ChildForumAdapter extends SubforumListAdapter {

    public ChildForumAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /** Sets the favourite state of the subforum at position. */
    public void setFavor(int position, int isFavor) {
        // A position outside the list is ignored, so a late result after clear() changes nothing.
        if (position < 0 || position >= dataList.size()) return;
        dataList.get(position).setIsfavor(isFavor);
        notifyItemChanged(position);
    }

    /** Applies a state (for example enabled) to the load-more button, when it is shown. */
    public void applyButtonState(ButtonStateListener listener) {
        // The listener runs only while moreButton is not null, and does nothing otherwise.
        if (moreButton != null) listener.apply(moreButton);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(LinearLayout layout, SimpleDraweeView logo, TextView name) {
        // The favourite button is added last to the row built by the superclass, so it sits after
        // the logo and name.
        Button favor = new Button(context);
        layout.addView(favor);
        return new ItemViewHolder(layout, logo, name, favor);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows that are not subforum rows are skipped here.
        if (!(holder instanceof ItemViewHolder)) return;
        final ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity entity = dataList.get(position);
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.logo.setImageURI(entity.getLogo());
        itemHolder.name.setText(entity.getName());
        // The label follows getIsfavor: 1 shows the favourite-set text, and any other value shows
        // the plain one.
        itemHolder.favor.setText(entity.getIsfavor() == 1 ? "已收藏" : "收藏");
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A subforum with is_skip 1 and a non-empty URL opens that link. With is_skip 1
                // but no URL, it falls through to the board screen.
                if (entity.getIs_skip() == 1 && !TextUtils.isEmpty(entity.getUrl())) {
                    AppUtils.openRoute(context, entity.getUrl(), false);
                    return;
                }
                Intent intent = new Intent(context, ForumPlateActivity.class);
                intent.putExtra("fid", entity.getFid());
                intent.putExtra("FNAME", entity.getName());
                intent.putExtra("from_source_by_allplat", true);
                // The board screen gets the fid, the name, a flag for the all-boards source and
                // this row's position.
                intent.putExtra("f_child_plat_index", position);
                context.startActivity(intent);
            }
        });
        itemHolder.favor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visitors are sent to login, and no request is made.
                if (!UserSession.getInstance().isLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // The new state is the flip of the current one: 1 becomes 0, and anything else
                // becomes 1.
                final int newState = entity.getIsfavor() == 1 ? 0 : 1;
                // The button stays disabled until onAfter, so repeated taps cannot send
                // overlapping requests for this row.
                itemHolder.favor.setEnabled(false);
                new HttpRequest<BaseEntity<Object>>().collectForum(entity.getFid(), newState, new BaseResultCallback<BaseEntity<Object>>() {
                    @Override
                    public void onSuccess(BaseEntity<Object> response) {
                        // Only a non-null response with ret 0 changes the row and notifies the
                        // handler. Any other result leaves the state as it was.
                        if (response != null && response.getRet() == 0) {
                            setFavor(position, newState);
                            // The handler gets what 1, arg1 the position and arg2 the new state.
                            // For example, setting the favourite on row 3 sends arg1 3 and arg2 1.
                            Message message = handler.obtainMessage(1);
                            message.arg1 = position;
                            message.arg2 = newState;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // Re-enabled here whatever the result, after success or failure alike.
                        itemHolder.favor.setEnabled(true);
                    }
                });
            }
        });
    }

    /** Applies a state to a button. */
    public interface ButtonStateListener {
        void apply(Button button);
    }

    /** A subforum: its logo, name and favourite button. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView logo;
        public TextView name;
        public Button favor;

        public ItemViewHolder(View itemView, SimpleDraweeView logo, TextView name, Button favor) {
            super(itemView);
            this.logo = logo;
            this.name = name;
            this.favor = favor;
        }
    }
}
