/*
 * Shows the same kind of rows as the new-topic list, built from search results, with 2 as the
 * retry code so its retries can be told apart from lists that use 1.
 */
package com.galdetor.forum.fragment.pai.adapter;

import android.content.Context;
import android.os.Handler;

import com.galdetor.forum.entity.pai.PaiSearchTopicEntity;

import java.util.List;

/**
 * Topics found by a search (PaiTopicActivity): name and post count per row, a tap opens the topic.
 * Footer states: 0 hidden, 1 more to load, 2 no more, 3 failed (a tap sends message 2 to
 * the handler to retry).
 */
public class PaiSearchTopicAdapter extends TopicListAdapter<PaiSearchTopicEntity.DataEntity> {

    public PaiSearchTopicAdapter(Context context, List<PaiSearchTopicEntity.DataEntity> items, Handler handler) {
        super(context, items, handler, 2);
    }

    @Override
    protected void onBindItem(ItemViewHolder item, PaiSearchTopicEntity.DataEntity topic, int position) {
        // The empty second argument leaves out the rank text.
        showTopic(item, topic.getName(), "", topic.getNum());
        openTopicOnClick(item, topic.getId(), topic.getName());
    }
}
