/*
 * Builds every row in code and keeps one footer after the data. The count is always the data size
 * plus one, so even an empty list shows the footer. The screen replaces the list with setData for
 * the first page and appends later pages with addData. It switches the footer text with
 * setFooterState. Ranks come from positions, not from the data, so the entries must arrive in rank
 * order, and the first entry is shown as rank 4.
 */
package com.galdetor.forum.activity.Forum.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.entity.forum.RankDetailEntity;

import java.util.ArrayList;
import java.util.List;

import app.js.upload.ImageLoader;

/**
 * The reward ranking below the podium (from rank 4 on): rank, avatar, name and amount per row,
 * and a footer row saying whether more is loading (state 1) or the list has ended (state 2).
 */
public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    public Context context;
    public List<RankDetailEntity> dataList = new ArrayList<>();
    /**
     * Starts at 1, which shows the loading text. Any other value shows the end text.
     */
    public int footerState = 1;

    public RankAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RankDetailEntity> list) {
        // Clearing first makes a refresh replace the list rather than add to it, so the ranks
        // start again from 4.
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<RankDetailEntity> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // Only the footer row is redrawn. getItemCount() - 1 is always the footer, because the
        // count is the data size plus one.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the size is one past the last item. For example, with 3 items,
        // positions 0 to 2 are rows and position 3 is the footer.
        return position == dataList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(context);
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 30, 0, 30);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(footer);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(30, 20, 30, 20);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView rank = new TextView(context);
        // The rank column has a fixed width of 80 pixels, so avatars and names line up for
        // one-digit and two-digit ranks alike.
        layout.addView(rank, new LinearLayout.LayoutParams(80, ViewGroup.LayoutParams.WRAP_CONTENT));
        SimpleDraweeView avatar = new SimpleDraweeView(context);
        layout.addView(avatar, new LinearLayout.LayoutParams(100, 100));
        TextView name = new TextView(context);
        name.setPadding(20, 0, 20, 0);
        // A width of 0 with weight 1 lets the name take the space left over after rank, avatar and
        // amount, which pushes the amount to the right end.
        layout.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView amount = new TextView(context);
        layout.addView(amount);
        return new ItemViewHolder(layout, rank, avatar, name, amount);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is checked first because dataList.get at the footer's position, which equals
        // the size, would throw.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).textView.setText(footerState == 1 ? "正在加载..." : "已显示全部");
            return;
        }
        RankDetailEntity entity = dataList.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Ranks 1 to 3 are on the podium, so position 0 shows 4 and position 10 shows 14.
        itemHolder.rank.setText(String.valueOf(position + 4));
        ImageLoader.load(context, itemHolder.avatar, entity.getAvatar());
        itemHolder.name.setText(entity.getUsername());
        itemHolder.amount.setText(entity.getAmount());
    }

    /** A ranked user: rank, avatar, name and amount. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView rank;
        public SimpleDraweeView avatar;
        public TextView name;
        public TextView amount;

        public ItemViewHolder(View itemView, TextView rank, SimpleDraweeView avatar, TextView name, TextView amount) {
            super(itemView);
            this.rank = rank;
            this.avatar = avatar;
            this.name = name;
            this.amount = amount;
        }
    }

    /** The footer line. */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public FooterViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
