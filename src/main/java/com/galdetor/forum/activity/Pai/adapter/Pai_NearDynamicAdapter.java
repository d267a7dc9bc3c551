package com.galdetor.forum.activity.Pai.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.galdetor.forum.R;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.galdetor.forum.entity.pai.newpai.PaiReplyEntity;
import com.galdetor.forum.fragment.pai.adapter.TopicListAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.js.upload.AppUtils;

/**
 * Pai posts near a place (Pai_NearDynamicActivity): author, text and reply count per row (a tap
 * opens the post), then a footer row. Footer states: 1 more to load, 2 no more, 3 failed (a tap
 * sends message 1, TRYAGAIN, to the handler). Rows turned off through changeItemEnabled are drawn
 * half transparent.
 */
public class Pai_NearDynamicAdapter extends TopicListAdapter<InfoFlowPaiEntity> {

    public Activity activity;
    public Set<Integer> disabled = new HashSet<>();

    public Pai_NearDynamicAdapter(Activity activity, List<InfoFlowPaiEntity> items, Handler handler, FragmentManager fragmentManager) {
        super(activity, items, handler, 1);
        this.activity = activity;
    }

    @Override
    public void clear() {
        disabled.clear();
        super.clear();
    }

    public void changeItemEnabled(int position, boolean enabled) {
        if (enabled) {
            disabled.remove(position);
        } else {
            disabled.add(position);
        }
        notifyItemChanged(position);
    }

    public void updateCommentCount(int position, int count) {
        if (position >= 0 && position < items.size()) {
            items.get(position).setReply_num(count);
        }
    }

    /**
     * Counts a reply sent to the post at this position on another screen and redraws its row.
     */
    public void updateItemState(int position, PaiReplyEntity reply) {
        if (position >= 0 && position < items.size()) {
            InfoFlowPaiEntity item = items.get(position);
            item.setReply_num(item.getReply_num() + 1);
            notifyItemChanged(position);
        }
    }

    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    protected void onBindItem(ItemViewHolder item, final InfoFlowPaiEntity entity, int position) {
        item.itemView.setAlpha(disabled.contains(position) ? 0.5f : 1f);
        item.name.setText(entity.getNickname());
        item.content.setText(entity.getContent());
        item.desc.setText(activity.getString(R.string.infoflow_reply_num, entity.getReply_num()));
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(activity, activity.getString(R.string.app_name_pinyin) + "://side?sid=" + entity.getId(), false);
            }
        });
    }
}
