/*
 * Keeps a growing list of nearby people and always adds one footer row after them. addData appends
 * a page and announces only the inserted range, so rows already on screen are not rebound.
 * setFooterState redraws just the footer, whose three views are shown or hidden by the state
 * value. The footer's retry text sends message 1204 to the caller's handler.
 */
package com.galdetor.forum.activity.Chat.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.entity.chat.NearbyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * People near the user (PaiNearPersonFragment): name and distance per row, then a footer row.
 * Footer states: 5 loading, 6 more to load, 7 no more, 8 failed (a tap sends message 1204 to the
 * handler to retry).
 */
public class ChatNearbyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public Handler handler;
    public List<NearbyEntity.DataEntity> items = new ArrayList<>();
    /**
     * Starts at 6, which shows none of the three footer views until another state is set.
     */
    public int footerState = 6;

    public ChatNearbyAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is at index items.size(), so only that row is rebound.
        notifyItemChanged(items.size());
    }

    public void addData(List<NearbyEntity.DataEntity> data) {
        // start is the old size, which is also the footer's old index. Example: with 10 items and
        // a page of 5, rows 10 to 14 are inserted and the footer moves to index 15.
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the footer and 0 marks a person row.
        return position == items.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false));
        }
        return new PersonViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_friend_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            // Each footer view is visible for exactly one state, so any other state, such as 6,
            // hides all three.
            footer.progress.setVisibility(footerState == 5 ? View.VISIBLE : View.GONE);
            footer.noMore.setVisibility(footerState == 7 ? View.VISIBLE : View.GONE);
            footer.retry.setVisibility(footerState == 8 ? View.VISIBLE : View.GONE);
            // The listener is set on every bind, but a GONE view cannot be tapped, so retry only
            // fires in state 8.
            footer.retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(1204);
                }
            });
            return;
        }
        PersonViewHolder row = (PersonViewHolder) holder;
        // position is below items.size() here, because the footer case has already returned.
        NearbyEntity.DataEntity person = items.get(position);
        row.name.setText(person.getUsername());
        row.distance.setText(person.getDistance());
    }

    /**
     * Holds the views of R.layout.item_pai_friend_user.
     */
    public static class PersonViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView distance;

        public PersonViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            // The distance goes into the view with the id tv_hi.
            distance = itemView.findViewById(R.id.tv_hi);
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
