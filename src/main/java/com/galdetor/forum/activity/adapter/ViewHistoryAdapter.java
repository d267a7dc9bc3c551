/*
 * Lists view history entries as padded TextView rows, each filled from a string resource with the
 * title, a kind label and the visit time. setData replaces the list. removeItem and clearAll
 * change both the list and the history table, so the screen and the stored history stay in step. A
 * row tap passes the entry's route to AppUtils.openRoute.
 */
package com.galdetor.forum.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.wangjing.dbhelper.model.ViewHistoryItemEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.database.core.DatabaseManager;
import app.js.upload.AppUtils;

/**
 * Rows of the view history (title, kind and time; a tap opens the item again); removing a row
 * (swipe) or clearing all also deletes the items from the view history table.
 */
public class ViewHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One formatter is shared by all rows: month-day plus 24-hour time, with the locale read once
     * when the class loads.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    private final Context context;
    private final List<ViewHistoryItemEntity> items = new ArrayList<>();

    public ViewHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ViewHistoryItemEntity> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // An out-of-range position, such as a stale swipe index, is ignored instead of throwing.
        if (position < 0 || position >= items.size()) {
            return;
        }
        // The entity taken out of the list is the one deleted from the table; notifyItemRemoved
        // redraws only that position.
        DatabaseManager.getViewHistoryHelper().delete(items.remove(position));
        notifyItemRemoved(position);
    }

    public void clearAll() {
        // The table delete must run before items.clear(), because it is given this same list.
        DatabaseManager.getViewHistoryHelper().deleteInTx(items);
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        int padding = AppUtils.dp2px(context, 15);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 1 gets the thread label and any other type gets the other label. getTime is read as
        // milliseconds since the epoch, which is what Date expects.
        final ViewHistoryItemEntity item = items.get(position);
        ((TextView) holder.itemView).setText(context.getString(R.string.view_history_row, item.getTitle(),
                context.getString(item.getType() == 1 ? R.string.view_history_thread : R.string.view_history_side),
                TIME.format(new Date(item.getTime()))));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, item.getDirect(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
