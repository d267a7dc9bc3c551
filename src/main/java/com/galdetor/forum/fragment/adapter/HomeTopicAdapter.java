package com.galdetor.forum.fragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.entity.home.HomeTopicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts of a home topic column, in a staggered grid: picture, text and author of each. The last row is a footer: state 1 loading more, 2 no more, 3 failed (a tap sends the
 * handler message what 1 to load the page again).
 */
public class HomeTopicAdapter extends FooterListAdapter<HomeTopicEntity.DataEntity.ListEntity> {

    public HomeTopicAdapter(Context context, Handler handler) {
        super(context, new ArrayList<HomeTopicEntity.DataEntity.ListEntity>(), handler, 1);
        fullSpanFooter = true;
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void addData(List<HomeTopicEntity.DataEntity.ListEntity> list) {
        int start = dataList.size();
        dataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** The square picture above the text and author. */
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        ItemViewHolder holder = createItemRow(LinearLayout.VERTICAL, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.image.setAspectRatio(1.0f);
        return holder;
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, HomeTopicEntity.DataEntity.ListEntity entity) {
        bindItemRow(holder, entity.getCover(), entity.getContent(), entity.getNickname(), entity.getDirect());
    }
}
