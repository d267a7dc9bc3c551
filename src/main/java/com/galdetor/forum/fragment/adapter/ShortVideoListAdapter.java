/*
 * Feeds the short video grid through FooterListAdapter, which holds dataList and the footer, while
 * this subclass builds each video cell in code and reports footer taps to onLoadMoreListener. It
 * has no handler, so retries go through loadMore and the listener. The owning screen replaces or
 * appends pages and keeps like state and removals in step through updateItem and removeItem, each
 * of which ignores positions outside the list.
 */
package com.galdetor.forum.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.entity.infoflowmodule.ShortVideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The short video grid: a cover with its text, author and likes per video, and a footer row whose
 * state is 1103 loading, 1104 more to load, 1105 no more, 1106 failed (tap to retry).
 */
public class ShortVideoListAdapter extends FooterListAdapter<ShortVideoEntity> {

    public boolean fromHome;
    public OnLoadMoreListener onLoadMoreListener;

    public ShortVideoListAdapter(Context context) {
        // No handler is passed, and the footer starts in state 1104, more to load.
        super(context, new ArrayList<ShortVideoEntity>(), null, 1104);
        // The footer takes the whole width of the grid instead of one column.
        fullSpanFooter = true;
    }

    /** Shown as a home tab: the end of the list is then not marked. */
    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }

    public List<ShortVideoEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<ShortVideoEntity> list) {
        // The list is cleared and refilled in place, so the same dataList object stays in use.
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addDataList(List<ShortVideoEntity> list) {
        int start = dataList.size();
        dataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** Marks the video at position liked or not, counting the like. */
    public void updateItem(int position, boolean liked) {
        if (position < 0 || position >= dataList.size()) return;
        ShortVideoEntity entity = dataList.get(position);
        // The count changes only when the like state actually flips. With is_liked 0 and like_num
        // 5, liking gives 1 and 6, and liking again changes nothing, so a repeated report never
        // counts twice.
        if ((entity.getIs_liked() == 1) != liked) {
            entity.setIs_liked(liked ? 1 : 0);
            entity.setLike_num(entity.getLike_num() + (liked ? 1 : -1));
        }
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        if (position < 0 || position >= dataList.size()) return;
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        SimpleDraweeView cover = new SimpleDraweeView(context);
        // A width-to-height ratio of 0.75 makes the cover taller than it is wide: 300 pixels wide
        // gives 400 high.
        cover.setAspectRatio(0.75f);
        layout.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView content = new TextView(context);
        content.setMaxLines(2);
        layout.addView(content);
        TextView author = new TextView(context);
        layout.addView(author);
        return new ItemViewHolder(layout, cover, content, author);
    }

    /** States 1103 loading, 1105 no more, 1106 failed (a tap asks onLoadMoreListener for the page again). */
    @Override
    protected void bindFooter(TextView footer) {
        // When the grid is a home tab, the no-more state's text is empty.
        showFooterState(footer, 1103, 1105, 1106, fromHome ? "" : "已经到底了");
    }

    @Override
    protected void loadMore() {
        // With no listener set, tapping the footer does nothing.
        if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore();
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, ShortVideoEntity entity) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.cover.setImageURI(entity.getCover());
        itemHolder.content.setText(entity.getContent());
        // The author line joins nickname and likes, so Ann with 12 likes reads "Ann  ♥12".
        itemHolder.author.setText(entity.getNickname() + "  ♥" + entity.getLike_num());
        openOnClick(itemHolder.itemView, entity.getDirect());
    }

    /** Asked for the next page when a failed footer is tapped. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** A video: its cover, text and author line. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView cover;
        public TextView content;
        public TextView author;

        public ItemViewHolder(View itemView, SimpleDraweeView cover, TextView content, TextView author) {
            super(itemView);
            // The views are handed in from onCreateItemViewHolder rather than looked up by id,
            // since the cell is built in code.
            this.cover = cover;
            this.content = content;
            this.author = author;
        }
    }
}
