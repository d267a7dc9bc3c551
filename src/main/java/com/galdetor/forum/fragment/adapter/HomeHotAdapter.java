/*
 * Supplies the home hot threads list through FooterListAdapter, which holds dataList, the footer
 * and the row views, while this subclass adds each thread's values and the calls that empty or
 * append to the list.
 */
package com.galdetor.forum.fragment.adapter;

import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.entity.home.HomeHotEntity;

import java.util.List;

/**
 * The home hot threads: cover, title, author and views of each thread. The last row is a footer: state 1 loading more, 2 no more, 3 failed (a tap sends the
 * handler message what 1 to load the page again).
 */
public class HomeHotAdapter extends FooterListAdapter<HomeHotEntity.DataEntity> {

    public HomeHotAdapter(Context context, List<HomeHotEntity.DataEntity> dataList, Handler handler) {
        // The footer starts in state 1, loading more.
        super(context, dataList, handler, 1);
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /** Appends list; position is the adapter position the new items start at (the footer's). */
    public void addData(List<HomeHotEntity.DataEntity> list, int position) {
        dataList.addAll(list);
        notifyItemRangeInserted(position - 1, list.size());
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, HomeHotEntity.DataEntity entity) {
        // The subtitle joins author and hit count with two spaces, so author Lee with 120 views
        // reads "Lee  120".
        bindItemRow(holder, entity.getCover(), entity.getTitle(), entity.getAuthor() + "  " + entity.getHits(), entity.getDirect());
    }
}
