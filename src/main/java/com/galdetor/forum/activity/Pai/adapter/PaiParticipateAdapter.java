/*
 * Shows a list of participating users with one footer row after them, whose look follows a numeric
 * footer state. getItemViewType marks the last position as the footer (type 1) and every earlier
 * one as a user row (type 0); onCreateViewHolder inflates the matching layout and onBindViewHolder
 * dispatches by holder class. The host appends pages through addData, moves the footer between
 * states with setFooterState, and is told through its Handler with message 1204 when the user taps
 * retry. Tapping a user row opens PersonHomeActivity for that user.
 */
package com.galdetor.forum.activity.Pai.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.entity.pai.PaiParticipateActivityEntity;
import com.galdetor.forum.wedgit.LayerIconsAvatar;
import com.galdetor.forum.wedgit.UserLevelLayout;

import app.forum.api.ForumApiRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PaiParticipateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows and to start PersonHomeActivity from row clicks.
     */
    public Context context;
    /**
     * Receives the retry message sent from the footer in state 8.
     */
    public Handler handler;

    /**
     * User rows only; the footer is never stored here, which is why getItemCount adds one.
     */
    public List<PaiParticipateActivityEntity.DataEntity> items;
    // footer states: 5 loading, 6 load more, 7 no more, 8 load again
    public int footerState = 5;
    /**
     * Built in the constructor with a spinner style and a message from string resources.
     */
    public ProgressDialog progressDialog;

    /**
     * Starts with no users, so the only item is the footer in state 5 (loading).
     */
    public PaiParticipateAdapter(Context context, Handler handler, int footerType) {
        this.context = context;
        this.handler = handler;
        Random random = new Random();
        items = new ArrayList<>();
        new ForumApiRepository<>();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getString(R.string.pai_user_following));
    }

    /**
     * Sets the footer state and refreshes the footer item.
     */
    public void setFooterState(int footerstate) {
        this.footerState = footerstate;
        // The footer is always the last position, getItemCount() - 1, which equals items.size();
        // with 10 users it is position 10.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * One extra item for the footer view.
     */
    @Override
    public int getItemCount() {
        // An empty list still yields 1, so the footer is shown even before any data arrives.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Example: with 3 users the count is 4, so position 3 gives 3 + 1 == 4 and returns the
        // footer type 1.
        if (position + 1 == getItemCount()) {
            return 1;
        } else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            bindItemViewHolder(holder, position);
        } else
            bindFooterViewHolder(holder);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a user row; any other value, in practice 1, gets the footer layout.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_pai_participate, parent, false);
            RecyclerView.ViewHolder viewHolder = new ItemViewHolder(itemView);
            return viewHolder;
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            RecyclerView.ViewHolder viewHolder = new FooterViewHolder(itemView);
            return viewHolder;
        }
    }

    /**
     * Appends data; an empty or null list switches the footer to "no more".
     */
    public void addData(List<PaiParticipateActivityEntity.DataEntity> data) {

        // A null or empty page adds nothing and switches the footer to state 7 (no more).
        if (data != null && data.size() > 0) {
            int positionStart = items.size();

            // The first page refreshes everything; later pages report only the inserted range,
            // e.g. 20 existing plus 10 new notifies positions 20 to 29 and the footer moves from
            // 20 to 30.
            if (positionStart == 0) {
                items.addAll(data);
                notifyDataSetChanged();
            } else {
                items.addAll(items.size(), data);
                notifyItemRangeInserted(positionStart, data.size());
            }

        } else
            setFooterState(7);

    }


    /**
     * Returns the footer state.
     */
    public int getFooterState() {
        return footerState;
    }

    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemholder = (ItemViewHolder) holder;
        // position is below items.size() here because the footer position is routed to
        // bindFooterViewHolder.
        final PaiParticipateActivityEntity.DataEntity item = items.get(position);
        itemholder.name.setText(item.getUser_name());
        itemholder.customAvatar.setAvatarAndIcons(item.getUser_icon(), item.getUser_badges());
        itemholder.userLevelLayout.setTags(item.getTags());

        // A null or empty sign message shows a fixed placeholder text instead.
        if(TextUtils.isEmpty(item.getUser_sign_message())){
            itemholder.number.setText("这人很懒，什么都没有留下...");
        }
        else{
            itemholder.number.setText(item.getUser_sign_message());
        }

        // The listener is replaced on every bind; the user id is sent as a string, and position is
        // the value at bind time.
        itemholder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentPersonHome = new Intent(context, PersonHomeActivity.class);
                intentPersonHome.putExtra("uid", "" + item.getUser_id());
                intentPersonHome.putExtra("active_position", position);
                intentPersonHome.putExtra("enter_from_zan_active", true);
                context.startActivity(intentPersonHome);
            }
        });
    }

    /**
     * Leaves only the footer row; footerState is not reset.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    /**
     * Shows the footer views that match the current footer state.
     */
    public final void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // Each handled state makes exactly one of the four views visible; llFooter is never
        // changed, and an unlisted state leaves the views as last bound.
        switch (footerState) {
            case 5:
                footerViewHolder.proFooter.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterLoadMore.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 6:
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterLoadMore.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 7:
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterLoadMore.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 8:
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterLoadMore.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                // The retry listener is attached only when bound in state 8; the host decides what
                // to do with message 1204.
                footerViewHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ask the host to load again
                        handler.sendEmptyMessage(1204);
                    }
                });
                break;
        }

    }


    /**
     * Its view fields are filled by the generated ItemViewHolder binding during ButterKnife.bind;
     * rootView keeps the whole row so a tap anywhere opens the profile.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public LayerIconsAvatar customAvatar;

        public TextView name;

        public UserLevelLayout userLevelLayout;

        public TextView number;

        public View rootView;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * Its views are filled by the generated FooterViewHolder binding during ButterKnife.bind.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar proFooter;

        public TextView tvFooterNomore;

        public TextView tvFooterAgain;

        public LinearLayout llFooter;

        public TextView tvFooterLoadMore;


        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * position must be a user index from 0 to items.size() - 1, otherwise items.get throws
     * IndexOutOfBoundsException; the row is then rebound.
     */
    public void setFollowState(int position, int followState) {
        items.get(position).setIs_followed(followState);
        this.notifyItemChanged(position);
    }
}
