/*
 * Lists info-flow items with one footer row after the last item. Items are indexed straight from
 * dataList, and the footer sits at index dataList.size(), so every count and change notice keeps
 * that one-row offset. The footer's look comes from footerState. A tap on it goes to whichever
 * reload or load-more listener is set, and the owning screen does the loading and then calls
 * setData, addData and setFooterState.
 */
package com.galdetor.forum.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.entity.home.InfoFlowEntity;

import app.js.upload.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain list of info-flow items (a special topic's feed) with a footer row. Footer states: 1
 * loading, 2 no more, 3 failed (a tap asks to reload), 4 more to load (a tap asks to load more).
 * A tap on an item opens its link.
 */
public class HomeInfoFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<InfoFlowEntity> dataList = new ArrayList<>();
    /**
     * Starts at 1, so a new adapter shows the loading footer before any data arrives.
     */
    public int footerState = 1;
    public OnReloadListener onReloadListener;
    public OnLoadMoreListener onLoadMoreListener;

    public HomeInfoFlowAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the items; null leaves the list empty.
     */
    public void setData(List<InfoFlowEntity> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<InfoFlowEntity> data) {
        // The new items start at the old size, which is where the footer was; with 20 items,
        // adding 10 reports insertions at 20 to 29 and the footer moves to 30.
        int start = dataList.size();
        dataList.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public List<InfoFlowEntity> getDataList() {
        return dataList;
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer's position is dataList.size(), so only that row is redrawn.
        notifyItemChanged(dataList.size());
    }

    public void setOnReloadListener(OnReloadListener listener) {
        onReloadListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still shows it, at position 0.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the footer and 0 an item, and onCreateViewHolder uses the same two values
        // to pick a layout.
        return position == dataList.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_left_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            // Exactly one of the four footer views is visible for states 1 to 4, and none for any
            // other value.
            footer.progress.setVisibility(footerState == 1 ? View.VISIBLE : View.GONE);
            footer.noMore.setVisibility(footerState == 2 ? View.VISIBLE : View.GONE);
            footer.retry.setVisibility(footerState == 3 ? View.VISIBLE : View.GONE);
            footer.loadMore.setVisibility(footerState == 4 ? View.VISIBLE : View.GONE);
            // The click listeners are set again on every bind, and they read the listener fields
            // at tap time, so a listener set later still gets the tap.
            footer.retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadListener != null) {
                        onReloadListener.onReload();
                    }
                }
            });
            footer.loadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            });
            return;
        }
        ItemViewHolder item = (ItemViewHolder) holder;
        final InfoFlowEntity entity = dataList.get(position);
        item.title.setText(entity.getTitle());
        item.desc.setText(entity.getTime_text());
        // The picture is the first attachment's url, or none when the item has no attachments, so
        // a recycled row never keeps an earlier item's picture.
        item.image.setImageURI(entity.getAttaches() == null || entity.getAttaches().isEmpty() ? null : entity.getAttaches().get(0).getUrl());
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity is captured per bind, so the tap opens the link of the item this row
                // shows now.
                AppUtils.openRoute(context, entity.getDirect(), false);
            }
        });
    }

    /**
     * Told when the failed footer is tapped.
     */
    public interface OnReloadListener {
        void onReload();
    }

    /**
     * Told when the "load more" footer is tapped.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Holds the views of R.layout.item_infoflow_left_picture.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView desc;
        public SimpleDraweeView image;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            desc = itemView.findViewById(R.id.tv_desc);
            image = itemView.findViewById(R.id.sdv_image);
        }
    }

    /**
     * Holds the state views of R.layout.item_footer.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progress;
        public TextView noMore;
        public TextView retry;
        public TextView loadMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.pro_footer);
            noMore = itemView.findViewById(R.id.tv_footer_nomore);
            retry = itemView.findViewById(R.id.tv_footer_again);
            loadMore = itemView.findViewById(R.id.tv_footer_loadmore);
        }
    }
}
