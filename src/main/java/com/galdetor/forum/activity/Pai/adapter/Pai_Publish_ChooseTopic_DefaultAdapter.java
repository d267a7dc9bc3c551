/*
 * Shows topics and a trailing footer in a RecyclerView with sticky group headers. items holds the
 * recent topics followed by the hot ones; getItemCount adds one slot for the footer, and
 * getItemViewType gives that slot type 1. getHeaderId returns each row's topic type, so the header
 * library starts a new header wherever the type changes. A topic tap hands the topic back through
 * the activity's result and closes it, while a tap on the footer's retry view hands reloading to
 * the handler.
 */
package com.galdetor.forum.activity.Pai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.Pai_Publish_ChooseTopicActivity;
import com.galdetor.forum.entity.pai.PaiPublishChooseTopicAdapterEntity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * Topics offered when publishing (Pai_Publish_ChooseTopicActivity): the recently used ones, then
 * the hot ones, each group under a sticky header whose id is the topic type (1 recent, 2 hot). A
 * tap returns the topic to the publishing screen as the result (extras "topic_id" and
 * "topic_name"). Footer states: 1 more to load, 2 no more, 3 failed (a tap sends message 1 to the
 * handler to retry).
 */
public class Pai_Publish_ChooseTopic_DefaultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Used only to inflate the row, header and footer layouts.
     */
    public Activity context;
    /**
     * The caller's list is kept as given, so addData and clear change that same list.
     */
    public List<PaiPublishChooseTopicAdapterEntity> items;
    public Handler handler;
    /**
     * Gets setResult and finish when a topic is tapped.
     */
    public Pai_Publish_ChooseTopicActivity activity;
    /**
     * Starts at 1, so the footer shows its progress bar before the first page arrives.
     */
    public int footerState = 1;

    public Pai_Publish_ChooseTopic_DefaultAdapter(Activity context, List<PaiPublishChooseTopicAdapterEntity> items, Handler handler, Pai_Publish_ChooseTopicActivity activity) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.activity = activity;
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer sits one past the last topic; with 5 topics it is at position 5.
        notifyItemChanged(items.size());
    }

    /**
     * Appends the recent and then the hot topics after those shown; either list may be null.
     * position is the adapter's count before, footer included.
     */
    public void addData(List<PaiPublishChooseTopicAdapterEntity> recently, List<PaiPublishChooseTopicAdapterEntity> hot, int position) {
        // Adding recent before hot keeps rows of equal type next to each other, which the header
        // grouping depends on.
        if (recently != null) {
            items.addAll(recently);
        }
        if (hot != null) {
            items.addAll(hot);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still has a count of 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? 1 : 0;
    }

    @Override
    public long getHeaderId(int position) {
        // The footer gets id -1, apart from the topic types 1 and 2.
        if (position >= items.size()) {
            return -1;
        }
        // Neighbouring rows with the same id share one header; 3 recent then 4 hot give ids
        // 1,1,1,2,2,2,2 and two headers.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Headers use the same layout as topic rows, so both can use HeaderViewHolder.
        return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_topic_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderViewHolder) holder).title.setText(getHeaderId(position) == 1 ? R.string.pai_topic_recently : R.string.pai_topic_hot);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false));
        }
        // Topic rows reuse the header layout and holder; only their text and click handling
        // differ.
        return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_topic_header, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            footer.progress.setVisibility(footerState == 1 ? View.VISIBLE : View.GONE);
            footer.noMore.setVisibility(footerState == 2 ? View.VISIBLE : View.GONE);
            footer.retry.setVisibility(footerState == 3 ? View.VISIBLE : View.GONE);
            // The listener is set on every bind, but the view can only be tapped in state 3, when
            // it is visible.
            footer.retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Message 1 tells the owning screen's handler to load the page again.
                    handler.sendEmptyMessage(1);
                }
            });
            return;
        }
        final PaiPublishChooseTopicAdapterEntity topic = items.get(position);
        HeaderViewHolder row = (HeaderViewHolder) holder;
        // The name is wrapped in # marks, so "cats" shows as "#cats#".
        row.title.setText("#" + topic.getName() + "#");
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("topic_id", topic.getId());
                data.putExtra("topic_name", topic.getName());
                // The result is set before finish so that it is delivered when the screen closes.
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        });
    }

    /**
     * One line of text (R.layout.item_pai_topic_header): a group header or a topic row.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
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
