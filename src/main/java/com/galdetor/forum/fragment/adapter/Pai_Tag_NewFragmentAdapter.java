/*
 * Lists a topic tag's newest pai posts through TopicListAdapter, which holds items, the handler,
 * the footer state and the footer views, while this subclass fills each row and adds a fourth
 * footer state. The owning page keeps the list in step with other screens through updateItem, and
 * calls release when it goes away so that no retry message stays queued.
 */
package com.galdetor.forum.fragment.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.galdetor.forum.R;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.galdetor.forum.entity.pai.newpai.PaiReplyEntity;
import com.galdetor.forum.fragment.pai.adapter.TopicListAdapter;

import java.util.List;

/**
 * The newest pai posts of a topic tag (Pai_Topic_NewFragment): author, text and reply count per
 * row, then a footer row. Footer states: 1 loading, 2 no more, 3 failed (a tap sends message 1 to
 * the handler to retry), 4 more to load.
 */
public class Pai_Tag_NewFragmentAdapter extends TopicListAdapter<InfoFlowPaiEntity> {

    public Activity activity;

    public Pai_Tag_NewFragmentAdapter(Activity activity, List<InfoFlowPaiEntity> items, Handler handler, FragmentManager fragmentManager) {
        // The footer starts in state 1, loading.
        super(activity, items, handler, 1);
        this.activity = activity;
    }

    public int getFooterState() {
        return footerState;
    }

    /**
     * Counts a reply sent to the post at this position on another screen and redraws its row.
     */
    public void updateItem(int position, PaiReplyEntity reply) {
        // An out-of-range position is ignored; otherwise the reply count goes up by one, so a post
        // showing 4 replies redraws with 5.
        if (position >= 0 && position < items.size()) {
            InfoFlowPaiEntity item = items.get(position);
            item.setReply_num(item.getReply_num() + 1);
            notifyItemChanged(position);
        }
    }

    /**
     * Drops a retry still queued for the handler when the page goes away.
     */
    public void release() {
        // Only messages with what 1, the footer's retry, are removed from the handler.
        handler.removeMessages(1);
    }

    /** States 1 to 3 as in TopicListAdapter, and 4 shows the "load more" line. */
    @Override
    protected void bindFooter(FooterViewHolder footer) {
        super.bindFooter(footer);
        // Runs after the base binding, so in state 4 the load-more line is shown, and in every
        // other state it is hidden.
        footer.loadMore.setVisibility(footerState == 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onBindItem(ItemViewHolder item, InfoFlowPaiEntity entity, int position) {
        item.name.setText(entity.getNickname());
        item.content.setText(entity.getContent());
        item.desc.setText(activity.getString(R.string.infoflow_reply_num, entity.getReply_num()));
    }
}
