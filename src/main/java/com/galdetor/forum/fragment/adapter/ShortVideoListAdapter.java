package com.galdetor.forum.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.entity.infoflowmodule.ShortVideoEntity;

import java.util.ArrayList;
import java.util.List;

import app.js.upload.AppUtils;

/**
 * The short video grid: a cover with its text, author and likes per video, and a footer row whose
 * state is 1103 loading, 1104 more to load, 1105 no more, 1106 failed (tap to retry).
 */
public class ShortVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    public Context context;
    public List<ShortVideoEntity> dataList = new ArrayList<>();
    public int footerState = 1104;
    public boolean fromHome;
    public OnLoadMoreListener onLoadMoreListener;

    public ShortVideoListAdapter(Context context) {
        this.context = context;
    }

    /** Shown as a home tab: the end of the list is then not marked. */
    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }

    public List<ShortVideoEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<ShortVideoEntity> list) {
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

    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(context);
            footer.setPadding(0, 30, 0, 30);
            footer.setGravity(android.view.Gravity.CENTER);
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            footer.setLayoutParams(params);
            return new FooterViewHolder(footer);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        SimpleDraweeView cover = new SimpleDraweeView(context);
        cover.setAspectRatio(0.75f);
        layout.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView content = new TextView(context);
        content.setMaxLines(2);
        layout.addView(content);
        TextView author = new TextView(context);
        layout.addView(author);
        return new ItemViewHolder(layout, cover, content, author);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            TextView footer = ((FooterViewHolder) holder).textView;
            footer.setOnClickListener(null);
            switch (footerState) {
                case 1103:
                    footer.setText("正在加载...");
                    break;
                case 1105:
                    footer.setText(fromHome ? "" : "已经到底了");
                    break;
                case 1106:
                    footer.setText("加载失败，点击重试");
                    footer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setFooterState(1103);
                            if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore();
                        }
                    });
                    break;
                default:
                    footer.setText("");
            }
            return;
        }
        final ShortVideoEntity entity = dataList.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.cover.setImageURI(entity.getCover());
        itemHolder.content.setText(entity.getContent());
        itemHolder.author.setText(entity.getNickname() + "  ♥" + entity.getLike_num());
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, entity.getDirect(), false);
            }
        });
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
            this.cover = cover;
            this.content = content;
            this.author = author;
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
