/*
 * Shows a grid of posts followed by one footer row, which always sits at index items.size(). The
 * adapter keeps the list it is given rather than a copy, so addData and clear change the caller's
 * list as well. Post rows look up their views on every bind. The footer row reads footerState each
 * time it is bound, and setFooterState rebinds only that row.
 */
package com.galdetor.forum.fragment.pai.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.entity.pai.Pai_Tag_HotFragmentEntity;

import java.util.List;

import app.js.upload.AppUtils;

/**
 * The hot pai posts of a topic tag (Pai_Topic_HotFragment), one cell per post (its first picture
 * and text; a tap opens it), then a footer row.
 * Footer states: 1 loading, 2 no more, 3 failed (a tap sends message 1 to the handler to retry).
 */
public class Pai_Tag_HotFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    public Activity activity;
    public List<Pai_Tag_HotFragmentEntity.DataEntity> items;
    public Handler handler;
    /**
     * Starts at 1, so the first bind shows the spinner before any page has loaded.
     */
    public int footerState = 1;

    public Pai_Tag_HotFragmentAdapter(Activity activity, List<Pai_Tag_HotFragmentEntity.DataEntity> items, Handler handler) {
        this.activity = activity;
        this.items = items;
        this.handler = handler;
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is the row after the last post, so only its index needs to be rebound.
        notifyItemChanged(items.size());
    }

    /** Appends posts after those shown; position is the adapter's count before, footer included. */
    public void addData(List<Pai_Tag_HotFragmentEntity.DataEntity> data, int position) {
        // The start index is taken before addAll. Example: with 10 posts and 5 new ones, rows 10
        // to 14 are inserted and the footer moves from 10 to 15.
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clear() {
        items.clear();
        // The count falls back to 1, so only the footer row is left.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // There is one extra row for the footer, so an empty list still has a count of 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.item_pai_tag_hot_footer : R.layout.item_pai_tag_hot;
        // The anonymous holder keeps no view references; onBindViewHolder finds the views each
        // time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            final Pai_Tag_HotFragmentEntity.DataEntity post = items.get(position);
            ((SimpleDraweeView) holder.itemView.findViewById(R.id.sdv_cover)).setImageURI(post.getCover());
            ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(post.getContent());
            // A new listener is set on every bind, so a recycled row opens the post it now shows
            // and not an earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openRoute(activity, post.getDirect(), false);
                }
            });
            return;
        }
        // In a staggered grid the footer spans all columns instead of taking a single cell.
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
        ProgressBar progress = holder.itemView.findViewById(R.id.pb_footer);
        TextView text = holder.itemView.findViewById(R.id.tv_footer);
        // State 1 shows only the spinner. Every other state shows only the text.
        progress.setVisibility(footerState == 1 ? View.VISIBLE : View.GONE);
        text.setVisibility(footerState == 1 ? View.GONE : View.VISIBLE);
        // State 3 shows the load-again text. Any other value, 2 included, shows the no-more text.
        text.setText(footerState == 3 ? R.string.screens_load_again : R.string.screens_no_more);
        // For states other than 3 the listener is removed, because a recycled footer may still
        // hold the retry listener from an earlier failed bind.
        holder.itemView.setOnClickListener(footerState != 3 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(1);
            }
        });
    }
}
