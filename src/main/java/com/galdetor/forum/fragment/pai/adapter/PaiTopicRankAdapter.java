/*
 * Numbers each row by its position and builds the rank line from that number and the topic word.
 * Retries use message code 1. setTopicName can change the word after the list is shown.
 */
package com.galdetor.forum.fragment.pai.adapter;

import android.content.Context;
import android.os.Handler;

import com.galdetor.forum.entity.pai.PaiTopicRankEntity;
import com.qianfanyun.skinlibrary.ConfigProvider;

import java.util.List;

/**
 * The topic ranking (PaiTopicActivity): rank, name and post count per row, a tap opens the topic.
 * The rank line names topics with the word for a topic given (topicName), else the skin's.
 * Footer states: 0 hidden, 1 more to load, 2 no more, 3 failed (a tap sends message 1 to
 * the handler to retry).
 */
public class PaiTopicRankAdapter extends TopicListAdapter<PaiTopicRankEntity.DataEntity> {

    public String topicName;

    public PaiTopicRankAdapter(Context context, List<PaiTopicRankEntity.DataEntity> items, String topicName, Handler handler) {
        super(context, items, handler, 1);
        this.topicName = topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
        // Redraws every row because the word appears in each rank line.
        notifyDataSetChanged();
    }

    @Override
    protected void onBindItem(ItemViewHolder item, PaiTopicRankEntity.DataEntity topic, int position) {
        // While topicName is null, the skin config is read again on every bind.
        String word = topicName != null ? topicName : ConfigProvider.getInstance(context).getConfig().getOther_setting().getCopywriting().getTopic_name();
        // The rank is position plus one, e.g. position 0 with the word "topic" gives "1 topic"; a
        // null word leaves "1 " with a trailing space.
        showTopic(item, topic.getName(), (position + 1) + " " + (word == null ? "" : word), topic.getNum());
        openTopicOnClick(item, topic.getId(), topic.getName());
    }
}
