/*
 * Event pairing a topic id with its post count.
 */
package app.state.event;

/**
 * Bus event: the topic with id itemKey now has itemValue posts.
 */
public class TopicItemEvent {

    /**
     * Id of the topic.
     */
    public int itemKey;
    /**
     * New post count of that topic.
     */
    public int itemValue;

    public TopicItemEvent(int itemKey, int itemValue) {
        this.itemKey = itemKey;
        this.itemValue = itemValue;
    }

    public int getItemKey() {
        return itemKey;
    }

    public int getItemValue() {
        return itemValue;
    }
}
