package com.galdetor.forum.activity.Pai.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.entity.pai.Pai_WeekorMonthHotEntity;

import java.util.List;

import app.js.upload.AppUtils;

/**
 * The hot pai posts of the week or month: picture, text, author and likes of each post. The last row is a footer: state 1 loading more, 2 no more, 3 failed (a tap sends the
 * handler message what 1 to load the page again).
 */
public class Pai_WeekorMonthHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    public Context context;
    public Handler handler;
    public List<Pai_WeekorMonthHotEntity.DataEntity> dataList;
    public int footerState = 1;

    public Pai_WeekorMonthHotAdapter(Context context, List<Pai_WeekorMonthHotEntity.DataEntity> dataList, Handler handler) {
        this.context = context;
        this.dataList = dataList;
        this.handler = handler;
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /** Appends list; position is the adapter position the new items start at (the footer's). */
    public void addData(List<Pai_WeekorMonthHotEntity.DataEntity> list, int position) {
        dataList.addAll(list);
        notifyItemRangeInserted(position - 1, list.size());
    }

    /** Marks the post at position liked (1) or not (0), counting the like. */
    public void updateItem(int position, int isLiked) {
        if (position < 0 || position >= dataList.size()) return;
        Pai_WeekorMonthHotEntity.DataEntity entity = dataList.get(position);
        if (entity.getIs_liked() != isLiked) {
            entity.setIs_liked(isLiked);
            entity.setLike_num(entity.getLike_num() + (isLiked == 1 ? 1 : -1));
        }
        notifyItemChanged(position);
    }

    public void updateItem(int position, boolean liked) {
        updateItem(position, liked ? 1 : 0);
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
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(footer);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(20, 20, 20, 20);
        SimpleDraweeView image = new SimpleDraweeView(context);
        layout.addView(image, new LinearLayout.LayoutParams(200, 150));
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
        final Pai_WeekorMonthHotEntity.DataEntity entity = dataList.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.image.setImageURI(entity.getCover());
        itemHolder.title.setText(entity.getContent());
        itemHolder.info.setText(entity.getNickname() + "  ♥" + entity.getLike_num());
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
