/*
 * Fills each row from a new-topic item through the shared TopicListAdapter helpers, with no rank
 * text, and passes 1 as the retry message code. updateItem lets the screen change one topic's
 * count without reloading the list.
 */
package com.galdetor.forum.fragment.pai.adapter;

import android.content.Context;
import android.os.Handler;

import com.galdetor.forum.entity.pai.PaiNewTopicEntity;

import java.util.List;

/**
 * The newest topics (PaiNewTopicActivity): name and post count per row, a tap opens the topic.
 * Footer states: 0 hidden, 1 more to load, 2 no more, 3 failed (a tap sends message 1 to
 * the handler to retry).
 */
public class PaiNewTopicAdapter extends TopicListAdapter<PaiNewTopicEntity.DataEntity> {

    public PaiNewTopicAdapter(Context context, List<PaiNewTopicEntity.DataEntity> items, Handler handler) {
        super(context, items, handler, 1);
    }

    /**
     * Sets the post count of the topic with this id and redraws its row.
     */
    public void updateItem(int topicId, int num) {
        // Checks every row and does not stop at the first match, so each row with this id gets the
        // new count; an id not in the list changes nothing.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == topicId) {
                items.get(i).setNum(num);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    protected void onBindItem(ItemViewHolder item, PaiNewTopicEntity.DataEntity topic, int position) {
        showTopic(item, topic.getName(), "", topic.getNum());
        openTopicOnClick(item, topic.getId(), topic.getName());
    }
}
