/*
 * Static helpers that each build one new event object from their arguments and post it to the bus
 * returned by MyApplication.getBus(). The class keeps no state of its own, so calls can come in
 * any order. Each method maps to one event type: DynamicChangeEvent, DynamicUpdateEvent,
 * ItemRemoveEvent or AdapterEvent.
 */
package app.state;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.entity.pai.newpai.PaiReplyEntity;

import app.state.event.AdapterEvent;
import app.state.event.DynamicChangeEvent;
import app.state.event.DynamicUpdateEvent;

/**
 * 事件管理器, 统一生产并抛出
 */
public class EventPoster {

    /**
     * Fills the fresh DynamicChangeEvent through its setters, index from position and enabled from
     * selected, before posting, so subscribers receive both values set.
     */
    public static void postToggleEvent(int position, boolean selected) {
        DynamicChangeEvent event = new DynamicChangeEvent();
        event.setIndex(position);
        event.setEnabled(selected);
        MyApplication.getBus().post(event);
    }

    /**
     * The reply reference goes onto the bus exactly as passed, including null.
     */
    public static void postReplyEvent(int position, PaiReplyEntity replyEntity) {
        MyApplication.getBus().post(new DynamicUpdateEvent(position, replyEntity));
    }

    /**
     * Only the position travels; subscribers get an ItemRemoveEvent holding that one int.
     */
    public static void postPositionEvent(int position) {
        MyApplication.getBus().post(new ItemRemoveEvent(position));
    }

    /**
     * The adapter reference is posted as given, alongside the position and count.
     */
    public static void postAdapterEvent(int position, int count, DelegateAdapter.Adapter adapter) {
        MyApplication.getBus().post(new AdapterEvent(position, count, adapter));
    }

}
