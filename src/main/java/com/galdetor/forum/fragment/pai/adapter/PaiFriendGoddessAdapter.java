/*
 * Shows a list of users followed by one footer row, so the item count is always the list size plus
 * one and the footer sits at index items.size(). The adapter keeps the list it is given; the owner
 * adds to it, and clearData empties it. Taps reach the owner only through the handler, as message
 * codes the owner must handle.
 */
package com.galdetor.forum.fragment.pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.entity.pai.PaiFriendRecommendEntity;

import java.util.List;

/**
 * Recommended users of one kind in a two-column grid (PaiFriendGoddessFragment, PaiFriendManFragment);
 * it shows the list the fragment fills.
 * Each row shows a user's avatar and name (a tap opens their home page) with a "say hi" button that
 * sends message 0 with the user's id in arg1 to the handler. The footer (view type 3, a full row)
 * shows the load state: 1103 loading, 1104 more to load, 1105 no more, 1106 failed (a tap sends
 * message 1103 to load again).
 */
public class PaiFriendGoddessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The same list object the caller passed in; changes made to it elsewhere show only after a
     * notify call.
     */
    public List<PaiFriendRecommendEntity.PaiFriendRecommendData> items;
    public Handler handler;
    /**
     * Starts at 1104, which shows none of the footer's three views.
     */
    public int footerState = 1104;

    public PaiFriendGoddessAdapter(Context context, List<PaiFriendRecommendEntity.PaiFriendRecommendData> items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer's position equals the list size, e.g. with 20 users it is row 20, so only
        // that row redraws.
        notifyItemChanged(items.size());
    }

    public void clearData() {
        items.clear();
        // Redraws every row, since all user positions are gone.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is type 3; every other row is type 0.
        return position == items.size() ? 3 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false));
        }
        return new UserViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_friend_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            // At most one of the three views is visible per state; 1104 hides all three and leaves
            // an empty footer row.
            footer.progress.setVisibility(footerState == 1103 ? View.VISIBLE : View.GONE);
            footer.noMore.setVisibility(footerState == 1105 ? View.VISIBLE : View.GONE);
            footer.retry.setVisibility(footerState == 1106 ? View.VISIBLE : View.GONE);
            footer.retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows loading at once, then asks the owner to load again with message 1103.
                    setFooterState(1103);
                    handler.sendEmptyMessage(1103);
                }
            });
            return;
        }
        UserViewHolder row = (UserViewHolder) holder;
        final PaiFriendRecommendEntity.PaiFriendRecommendData user = items.get(position);
        // The layout is shared with the nearby list, which shows no avatar.
        row.avatar.setVisibility(View.VISIBLE);
        row.avatar.setImageURI(user.getAvatar() == null ? "" : user.getAvatar());
        row.name.setText(user.getUsername());
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                // The uid is sent as a string extra.
                intent.putExtra("uid", String.valueOf(user.getUid()));
                context.startActivity(intent);
            }
        });
        row.hi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what = 0;
                // The user's id goes in arg1 of a pooled message whose what is 0; the owner
                // decides what to do with it.
                message.arg1 = user.getUid();
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Holds the views of R.layout.item_pai_friend_user.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView avatar;
        public TextView name;
        public TextView hi;

        public UserViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            avatar = itemView.findViewById(R.id.sdv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            hi = itemView.findViewById(R.id.tv_hi);
        }
    }

    /**
     * Holds the state views of R.layout.item_footer.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progress;
        public TextView noMore;
        public TextView retry;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.pro_footer);
            noMore = itemView.findViewById(R.id.tv_footer_nomore);
            retry = itemView.findViewById(R.id.tv_footer_again);
        }
    }
}
