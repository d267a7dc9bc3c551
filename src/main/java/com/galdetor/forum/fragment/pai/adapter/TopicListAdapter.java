/*
 * Shows a list of topics followed by one footer row, which always sits at index items.size().
 * Subclasses supply onBindItem and can build it from showTopic and openTopicOnClick. The base
 * class takes care of the footer, the view types and appending. The list passed in is kept as it
 * is, so addData and clear change the caller's list. The footer reads footerState each time it is
 * bound, and setFooterState rebinds only that row.
 */
package com.galdetor.forum.fragment.pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.PaiTagActivity;

import java.util.List;

/**
 * A list of pai topics (rows of R.layout.item_infoflow_pai_tag_new) ending in a footer row. Footer states: 0 hidden,
 * 1 more to load, 2 no more, 3 failed (a tap sends message retryWhat to the handler to retry). Subclasses fill the rows.
 */
public abstract class TopicListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<T> items;
    public Handler handler;
    /**
     * Starts at 1, so the footer shows its spinner until the first page's result sets a state.
     */
    public int footerState = 1;
    /** The handler message a tap on the failed footer sends. */
    protected int retryWhat;

    protected TopicListAdapter(Context context, List<T> items, Handler handler, int retryWhat) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.retryWhat = retryWhat;
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is the last row, at the index equal to the number of topics.
        notifyItemChanged(items.size());
    }

    /**
     * Appends the topics after those shown; position is the adapter's count before, footer
     * included.
     */
    public void addData(List<T> data, int position) {
        // The insert range starts at the old size, which is the footer's old index. Example: with
        // 20 topics and 10 more, rows 20 to 29 are inserted and the footer moves to 30.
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
        // There is one extra row for the footer, so an empty list has a count of 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the footer and 0 is a topic row; onCreateViewHolder uses the same
        // numbers.
        return position == items.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_pai_tag_new, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the kind of row, so topic rows never reach items.get with the
        // footer's index.
        if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder);
            return;
        }
        onBindItem((ItemViewHolder) holder, items.get(position), position);
    }

    /** Shows the footer state on the footer row. */
    protected void bindFooter(FooterViewHolder footer) {
        // State 0 hides the whole row, but it still counts in getItemCount.
        footer.itemView.setVisibility(footerState == 0 ? View.GONE : View.VISIBLE);
        // For states 1 to 3 exactly one of the three views is visible. bindFooter leaves loadMore
        // as the layout inflates it.
        footer.progress.setVisibility(footerState == 1 ? View.VISIBLE : View.GONE);
        footer.noMore.setVisibility(footerState == 2 ? View.VISIBLE : View.GONE);
        footer.retry.setVisibility(footerState == 3 ? View.VISIBLE : View.GONE);
        // The listener is set on every bind, but it can only be tapped while retry is visible,
        // which is state 3.
        footer.retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(retryWhat);
            }
        });
    }

    /** Fills the row of topic, at position. */
    protected abstract void onBindItem(ItemViewHolder item, T topic, int position);

    /** Shows "#name#", content and the post count num on the row. */
    protected void showTopic(ItemViewHolder item, String name, CharSequence content, int num) {
        // Example: the name cat is shown as #cat#.
        item.name.setText("#" + name + "#");
        item.content.setText(content);
        // num fills the count placeholder of the pai_topic_post_num string.
        item.desc.setText(context.getString(R.string.pai_topic_post_num, num));
    }

    /** A tap on the row opens the topic (PaiTagActivity). */
    protected void openTopicOnClick(ItemViewHolder item, final int id, final String name) {
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiTagActivity.class);
                // The id is passed as text. Example: 42 becomes "42".
                intent.putExtra(PaiTagActivity.TAG_ID, String.valueOf(id));
                intent.putExtra(PaiTagActivity.TAG_NAME, name);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the views of R.layout.item_infoflow_pai_tag_new.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView content;
        public TextView desc;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The views are found once per holder, and subclasses reuse them on each bind.
            name = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
            desc = itemView.findViewById(R.id.tv_desc);
        }
    }

    /**
     * Holds the state views of R.layout.item_footer.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progress;
        public TextView noMore;
        public TextView retry;
        public TextView loadMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.pro_footer);
            noMore = itemView.findViewById(R.id.tv_footer_nomore);
            retry = itemView.findViewById(R.id.tv_footer_again);
            loadMore = itemView.findViewById(R.id.tv_footer_loadmore);
        }
    }
}
