package com.galdetor.forum.activity.Pai.adapter;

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
import android.app.Activity;
import com.galdetor.forum.entity.pai.Pai_Publish_SearchTopicEntity;

import java.util.List;

/**
 * Topics found by a search while publishing (Pai_Publish_ChooseTopicActivity): a tap returns the
 * topic to the publishing screen as the result (extras "topic_id" and "topic_name").
 * Footer states: 0 hidden, 1 more to load, 2 no more, 3 failed (a tap sends message 2 to
 * the handler to retry).
 */
public class Pai_Publish_ChooseTopic_SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Pai_Publish_SearchTopicEntity.DataEntity> items;
    public Handler handler;
    public int footerState = 1;
    public Activity activity;

    public Pai_Publish_ChooseTopic_SearchAdapter(Context context, List<Pai_Publish_SearchTopicEntity.DataEntity> items, Handler handler, Activity activity) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.activity = activity;
    }

    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(items.size());
    }

    /**
     * Appends the topics after those shown; position is the adapter's count before, footer
     * included.
     */
    public void addData(List<Pai_Publish_SearchTopicEntity.DataEntity> data, int position) {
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
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            footer.itemView.setVisibility(footerState == 0 ? View.GONE : View.VISIBLE);
            footer.progress.setVisibility(footerState == 1 ? View.VISIBLE : View.GONE);
            footer.noMore.setVisibility(footerState == 2 ? View.VISIBLE : View.GONE);
            footer.retry.setVisibility(footerState == 3 ? View.VISIBLE : View.GONE);
            footer.retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(2);
                }
            });
            return;
        }
        ItemViewHolder item = (ItemViewHolder) holder;
        final Pai_Publish_SearchTopicEntity.DataEntity topic = items.get(position);
        item.name.setText("#" + topic.getName() + "#");
        item.content.setText("");
        item.desc.setText(context.getString(R.string.pai_topic_post_num, topic.getNum()));
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("topic_id", topic.getId());
                data.putExtra("topic_name", topic.getName());
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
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

        public FooterViewHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.pro_footer);
            noMore = itemView.findViewById(R.id.tv_footer_nomore);
            retry = itemView.findViewById(R.id.tv_footer_again);
        }
    }
}
