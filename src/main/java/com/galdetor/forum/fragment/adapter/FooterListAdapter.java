/*
 * Keeps one extra row after dataList for the footer, so every position below dataList.size() is an
 * item and the last position is the footer. onCreateViewHolder and onBindViewHolder split on that
 * view type. Footers are plain TextViews built in code and drawn from footerState through
 * bindFooter and showFooterState. Items go to the subclass's onCreateItemViewHolder and
 * onBindItem, which can use createItemRow and bindItemRow. The owner updates footerState as pages
 * load, and tapping a failed footer sets it back to loading before asking the handler for the page
 * again.
 */
package com.galdetor.forum.fragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.js.upload.AppUtils;

/**
 * A list of T whose last row is a footer: by default state 1 loading more, 2 no more, 3 failed (a tap sends the
 * handler message what 1 to load the page again). By default an item row is a picture beside its title and info
 * line; subclasses fill it in onBindItem.
 */
public abstract class FooterListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    public Context context;
    public Handler handler;
    public List<T> dataList;
    /**
     * Compared against the state numbers given to showFooterState; a value that matches none of
     * them shows an empty footer.
     */
    public int footerState;
    /** Whether the footer spans all columns of a staggered grid. */
    protected boolean fullSpanFooter;

    protected FooterListAdapter(Context context, List<T> dataList, Handler handler, int footerState) {
        this.context = context;
        this.dataList = dataList;
        this.handler = handler;
        this.footerState = footerState;
    }

    /**
     * The footer is always the last position, so only it is rebound. With 10 items, for example,
     * the footer at position 10 is redrawn.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // dataList must not be null, since it is read on every count. With an empty list there is
        // still one row, so the footer shows on its own before anything has loaded.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 4, so positions 0 to 2 are items and position 3 is the footer.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(context);
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 30, 0, 30);
            // In a staggered grid the footer needs staggered layout params with full span, or it
            // would fill only one column. Any other layout manager gets plain RecyclerView params.
            if (fullSpanFooter) {
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                footer.setLayoutParams(params);
            } else {
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new FooterViewHolder(footer);
        }
        return onCreateItemViewHolder(parent);
    }

    /** Makes an item row: by default the picture (200 x 150) beside the title and info line. */
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createItemRow(LinearLayout.HORIZONTAL, new LinearLayout.LayoutParams(200, 150));
    }

    /** A row of the given orientation: the picture laid out by imageParams, then the title (two lines at most) and the info line. */
    protected ItemViewHolder createItemRow(int orientation, LinearLayout.LayoutParams imageParams) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setPadding(20, 20, 20, 20);
        SimpleDraweeView image = new SimpleDraweeView(context);
        layout.addView(image, imageParams);
        TextView title = new TextView(context);
        title.setMaxLines(2);
        TextView info = new TextView(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(20, 0, 0, 0);
        texts.addView(title);
        texts.addView(info);
        layout.addView(texts);
        return new ItemViewHolder(layout, image, title, info);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            TextView footer = ((FooterViewHolder) holder).textView;
            // Footer holders are reused, so any listener left from an earlier failed state is
            // cleared first; only the failed state sets a new one.
            footer.setOnClickListener(null);
            bindFooter(footer);
            return;
        }
        // The position is used directly as the list index. This works because the footer is the
        // only extra row and it always comes last.
        onBindItem(holder, dataList.get(position));
    }

    /** Fills an item row with entity. */
    protected abstract void onBindItem(RecyclerView.ViewHolder holder, T entity);

    /** Shows the footer state on the footer (its click listener is already cleared): 1 loading, 2 no more, 3 failed. */
    protected void bindFooter(TextView footer) {
        // Subclasses that use other state numbers or wording override this and call
        // showFooterState with their own values.
        showFooterState(footer, 1, 2, 3, "已经到底了");
    }

    /** Shows state loading, noMore (as noMoreText) or failed on the footer; a tap on a failed footer loads the page again. */
    protected void showFooterState(TextView footer, final int loading, int noMore, int failed, String noMoreText) {
        if (footerState == loading) {
            footer.setText("正在加载...");
        } else if (footerState == noMore) {
            footer.setText(noMoreText);
        } else if (footerState == failed) {
            footer.setText("加载失败，点击重试");
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the loading state first redraws the footer as loading, and that
                    // rebind drops this listener, so the footer cannot be tapped again until it
                    // fails again.
                    setFooterState(loading);
                    loadMore();
                }
            });
        } else {
            footer.setText("");
        }
    }

    /** Asks for the page again after a failed footer is tapped: sends the handler message what 1. */
    protected void loadMore() {
        // The handler's owner must treat what 1 as a request for the page and set footerState from
        // the result.
        handler.sendEmptyMessage(1);
    }

    /** Fills an ItemViewHolder row; a tap on it opens direct. */
    protected void bindItemRow(RecyclerView.ViewHolder holder, String cover, CharSequence title, CharSequence info, String direct) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.image.setImageURI(cover);
        itemHolder.title.setText(title);
        itemHolder.info.setText(info);
        openOnClick(itemHolder.itemView, direct);
    }

    /** A tap on itemView opens direct. */
    protected void openOnClick(View itemView, final String direct) {
        // Each bind sets a new listener in place of the old one, so a reused row opens the route
        // of the item it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, direct, false);
            }
        });
    }

    /** An item: its picture, title and info line. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        public TextView title;
        public TextView info;

        public ItemViewHolder(View itemView, SimpleDraweeView image, TextView title, TextView info) {
            super(itemView);
            this.image = image;
            this.title = title;
            this.info = info;
        }
    }

    /** The footer row. */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public FooterViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
