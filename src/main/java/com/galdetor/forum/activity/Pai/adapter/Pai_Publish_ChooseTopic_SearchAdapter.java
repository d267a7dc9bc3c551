package com.galdetor.forum.activity.Pai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.galdetor.forum.entity.pai.Pai_Publish_SearchTopicEntity;
import com.galdetor.forum.fragment.pai.adapter.TopicListAdapter;

import java.util.List;

/**
 * Topics found by a search while publishing (Pai_Publish_ChooseTopicActivity): a tap returns the
 * topic to the publishing screen as the result (extras "topic_id" and "topic_name").
 * Footer states: 0 hidden, 1 more to load, 2 no more, 3 failed (a tap sends message 2 to
 * the handler to retry).
 */
public class Pai_Publish_ChooseTopic_SearchAdapter extends TopicListAdapter<Pai_Publish_SearchTopicEntity.DataEntity> {

    public Activity activity;

    public Pai_Publish_ChooseTopic_SearchAdapter(Context context, List<Pai_Publish_SearchTopicEntity.DataEntity> items, Handler handler, Activity activity) {
        super(context, items, handler, 2);
        this.activity = activity;
    }

    @Override
    protected void onBindItem(ItemViewHolder item, final Pai_Publish_SearchTopicEntity.DataEntity topic, int position) {
        showTopic(item, topic.getName(), "", topic.getNum());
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
}
