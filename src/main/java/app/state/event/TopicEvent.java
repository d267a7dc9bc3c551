/*
 * Mutable holder for one topic data entity and a selected flag. The topic is null and selected is
 * false until their setters run, and neither value depends on the other.
 */
package app.state.event;

import com.galdetor.forum.entity.pai.TopicEntity;

public class TopicEvent {

    public TopicEntity.DataEntity topic;

    public boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTopic(TopicEntity.DataEntity topic) {
        this.topic = topic;
    }

    public boolean isSelected() {
        return selected;
    }

    public TopicEntity.DataEntity getTopic() {
        return topic;
    }
}
