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
import com.galdetor.forum.entity.home.HomeTopicEntity;

import java.util.ArrayList;
import java.util.List;

import app.js.upload.AppUtils;

/**
 * The posts of a home topic column, in a staggered grid: picture, text and author of each. The last row is a footer: state 1 loading more, 2 no more, 3 failed (a tap sends the
 * handler message what 1 to load the page again).
 */
public class HomeTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    public Context context;
    public Handler handler;
    public List<HomeTopicEntity.DataEntity.ListEntity> dataList;
    public int footerState = 1;

    public HomeTopicAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.dataList = new ArrayList<>();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void addData(List<HomeTopicEntity.DataEntity.ListEntity> list) {
        int start = dataList.size();
        dataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }


    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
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
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 30, 0, 30);
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            footer.setLayoutParams(params);
            return new FooterViewHolder(footer);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 20, 20, 20);
        SimpleDraweeView image = new SimpleDraweeView(context);
        image.setAspectRatio(1.0f);
        layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
            footer.setOnClickListener(null);
            switch (footerState) {
                case 1:
                    footer.setText("正在加载...");
                    break;
                case 2:
                    footer.setText("已经到底了");
                    break;
                case 3:
                    footer.setText("加载失败，点击重试");
                    footer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setFooterState(1);
                            handler.sendEmptyMessage(1);
                        }
                    });
                    break;
                default:
                    footer.setText("");
            }
            return;
        }
        final HomeTopicEntity.DataEntity.ListEntity entity = dataList.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.image.setImageURI(entity.getCover());
        itemHolder.title.setText(entity.getContent());
        itemHolder.info.setText(entity.getNickname());
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, entity.getDirect(), false);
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
