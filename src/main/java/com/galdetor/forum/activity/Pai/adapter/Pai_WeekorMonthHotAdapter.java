package com.galdetor.forum.activity.Pai.adapter;

import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.entity.pai.Pai_WeekorMonthHotEntity;
import com.galdetor.forum.fragment.adapter.FooterListAdapter;

import java.util.List;

/**
 * The hot pai posts of the week or month: picture, text, author and likes of each post. The last row is a footer: state 1 loading more, 2 no more, 3 failed (a tap sends the
 * handler message what 1 to load the page again).
 */
public class Pai_WeekorMonthHotAdapter extends FooterListAdapter<Pai_WeekorMonthHotEntity.DataEntity> {

    public Pai_WeekorMonthHotAdapter(Context context, List<Pai_WeekorMonthHotEntity.DataEntity> dataList, Handler handler) {
        super(context, dataList, handler, 1);
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /** Appends list; position is the adapter position the new items start at (the footer's). */
    public void addData(List<Pai_WeekorMonthHotEntity.DataEntity> list, int position) {
        dataList.addAll(list);
        notifyItemRangeInserted(position - 1, list.size());
    }

    /** Marks the post at position liked (1) or not (0), counting the like. */
    public void updateItem(int position, int isLiked) {
        if (position < 0 || position >= dataList.size()) return;
        Pai_WeekorMonthHotEntity.DataEntity entity = dataList.get(position);
        if (entity.getIs_liked() != isLiked) {
            entity.setIs_liked(isLiked);
            entity.setLike_num(entity.getLike_num() + (isLiked == 1 ? 1 : -1));
        }
        notifyItemChanged(position);
    }

    public void updateItem(int position, boolean liked) {
        updateItem(position, liked ? 1 : 0);
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, Pai_WeekorMonthHotEntity.DataEntity entity) {
        bindItemRow(holder, entity.getCover(), entity.getContent(), entity.getNickname() + "  ♥" + entity.getLike_num(), entity.getDirect());
    }
}
