package com.galdetor.forum.activity.Pai.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.galdetor.forum.entity.pai.newpai.PaiReplyEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Pai posts near a place (Pai_NearDynamicActivity): author, text and reply count per row, then a
 * footer row. Footer states: 1 more to load, 2 no more, 3 failed (a tap sends message 1, TRYAGAIN,
 * to the handler). Rows turned off through changeItemEnabled are drawn half transparent.
 */
public class Pai_NearDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public List<InfoFlowPaiEntity> items;
    public Handler handler;
    public int footerState = 1;
    public Set<Integer> disabled = new HashSet<>();

    public Pai_NearDynamicAdapter(Activity activity, List<InfoFlowPaiEntity> items, Handler handler, FragmentManager fragmentManager) {
        this.activity = activity;
        this.items = items;
        this.handler = handler;
    }

    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(items.size());
    }

    /**
     * Appends the posts after those shown; position is the adapter's count before, footer
     * included.
     */
    public void addData(List<InfoFlowPaiEntity> data, int position) {
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clear() {
        items.clear();
        disabled.clear();
        notifyDataSetChanged();
    }

    public void changeItemEnabled(int position, boolean enabled) {
        if (enabled) {
            disabled.remove(position);
        } else {
            disabled.add(position);
        }
        notifyItemChanged(position);
    }

    public void updateCommentCount(int position, int count) {
        if (position >= 0 && position < items.size()) {
            items.get(position).setReply_num(count);
        }
    }

    /**
     * Counts a reply sent to the post at this position on another screen and redraws its row.
     */
    public void updateItemState(int position, PaiReplyEntity reply) {
        if (position >= 0 && position < items.size()) {
            InfoFlowPaiEntity item = items.get(position);
            item.setReply_num(item.getReply_num() + 1);
            notifyItemChanged(position);
        }
    }

    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new FooterViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_footer, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_infoflow_pai_tag_new, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            footer.progress.setVisibility(footerState == 1 ? View.VISIBLE : View.GONE);
            footer.noMore.setVisibility(footerState == 2 ? View.VISIBLE : View.GONE);
            footer.retry.setVisibility(footerState == 3 ? View.VISIBLE : View.GONE);
            footer.retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(1);
                }
            });
            return;
        }
        ItemViewHolder item = (ItemViewHolder) holder;
        InfoFlowPaiEntity entity = items.get(position);
        item.itemView.setAlpha(disabled.contains(position) ? 0.5f : 1f);
        item.name.setText(entity.getNickname());
        item.content.setText(entity.getContent());
        item.replyNum.setText(activity.getString(R.string.infoflow_reply_num, entity.getReply_num()));
    }

    /**
     * Holds the views of R.layout.item_infoflow_pai_tag_new.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView content;
        public TextView replyNum;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
            replyNum = itemView.findViewById(R.id.tv_desc);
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
