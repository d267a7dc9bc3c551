/*
 * Keeps its own list of notices, followed by one FooterHolder row. refreshData replaces the list
 * and turns the spinner back on, and appendData adds a page after the existing rows.
 * setLoadMoreEnabled turns the spinner off once the caller knows no more pages will come. Each
 * notice row shows a title, time, reason and bottom text whose color can come from the data, and a
 * tap hands the notice object to the item listener.
 */
package com.galdetor.forum.activity.Chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.entity.chat.GroupInformData;

import java.util.ArrayList;
import java.util.List;

/**
 * List of group notices (join requests, invitations, results). A footer spinner shows while more
 * pages may come; a tap on a notice goes to the item listener.
 */
public class GroupInformAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * getData returns this list itself, not a copy.
     */
    private final List<GroupInformData> data = new ArrayList<>();
    private boolean loadMoreEnabled = true;
    private OnItemClickListener onItemClickListener;

    public GroupInformAdapter(Context context) {
        this.context = context;
    }

    public List<GroupInformData> getData() {
        return data;
    }

    public void refreshData(List<GroupInformData> list) {
        data.clear();
        data.addAll(list);
        // A fresh first page means more may follow, so the spinner is turned on again even if an
        // earlier load had turned it off.
        loadMoreEnabled = true;
        notifyDataSetChanged();
    }

    /**
     * list must be non-null; the load-more flag is left unchanged.
     */
    public void appendData(List<GroupInformData> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /** Hides the footer spinner once no more pages come. */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        // getItemCount() - 1 equals data.size(), which is the footer's index.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Notices use view type 0; the footer uses FooterHolder.TYPE_FOOTER at index data.size().
        return position == data.size() ? FooterHolder.TYPE_FOOTER : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FooterHolder.TYPE_FOOTER) {
            return new FooterHolder(parent);
        }
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_group_inform, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind(loadMoreEnabled && !data.isEmpty() ? 1103 : 1107, null);
            return;
        }
        final GroupInformData inform = data.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.title.setText(inform.getTitle());
        itemHolder.time.setText(inform.getTime());
        itemHolder.reason.setText(inform.getReason());
        itemHolder.bottom.setText(inform.getBottom());
        // The color is applied only when one is given; without one, the text keeps the view's
        // current color.
        if (!TextUtils.isEmpty(inform.getBottom_color())) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot read;
            // catching it keeps one bad value from crashing the list.
            try {
                itemHolder.bottom.setTextColor(Color.parseColor(inform.getBottom_color()));
            } catch (IllegalArgumentException ignored) {
            }
        }
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(inform);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(GroupInformData data);
    }

    /**
     * Caches the four text views of item_group_inform; the reason goes into tv_content.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final TextView reason;
        final TextView bottom;

        ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            reason = itemView.findViewById(R.id.tv_content);
            bottom = itemView.findViewById(R.id.tv_bottom);
        }
    }
}
