/*
 * Supplies the home activities list through FooterListAdapter, which holds dataList, the footer
 * and the shared row views, while this subclass adds only each row's values and the calls that
 * empty or extend the list. A caller clears the list before a first page and appends later pages,
 * and getDataList returns the live list, not a copy.
 */
package com.galdetor.forum.fragment.adapter;

import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.entity.home.HomeActivitysEntity;

import java.util.List;

/**
 * The home activities: cover, title, time and place of each activity. The last row is a footer: state 1 loading more, 2 no more, 3 failed (a tap sends the
 * handler message what 1 to load the page again).
 */
public class HomeActivityAdapter extends FooterListAdapter<HomeActivitysEntity.DataEntity> {

    public HomeActivityAdapter(Context context, List<HomeActivitysEntity.DataEntity> dataList, Handler handler) {
        // The footer starts in state 1, loading more.
        super(context, dataList, handler, 1);
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /** Appends list; position is the adapter position the new items start at (the footer's). */
    public void addData(List<HomeActivitysEntity.DataEntity> list, int position) {
        dataList.addAll(list);
        notifyItemRangeInserted(position - 1, list.size());
    }

    public List<HomeActivitysEntity.DataEntity> getDataList() {
        return dataList;
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, HomeActivitysEntity.DataEntity entity) {
        // The subtitle joins time and address with two spaces, so a time of 10:00 and a place of
        // Hall A read "10:00  Hall A".
        bindItemRow(holder, entity.getCover(), entity.getTitle(), entity.getTime() + "  " + entity.getAddress(), entity.getDirect());
    }
}
