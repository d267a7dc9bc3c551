package com.galdetor.forum.activity.Forum.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.entity.forum.ResultAllForumEntity;
import com.galdetor.forum.entity.forum.ThemeTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The right column of the choose-a-forum-to-publish screen: the sub forums of the selected
 * parent, and with showExtra 1 a last row whose button loads more (handler message what 2). A tap
 * on a sub forum tells the listener its id, name, is_sort and post types.
 */
public class Publish_ChildForumSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_MORE = 1;

    public Context context;
    public Handler handler;
    public List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> dataList = new ArrayList<>();
    public int showExtra;
    public Button moreButton;
    public OnForumClickListener onForumClickListener;

    public Publish_ChildForumSelectAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void addData(List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> list) {
        if (list != null) dataList.addAll(list);
        notifyDataSetChanged();
    }

    /** 1 shows the row that loads more sub forums. */
    public void setShowExtra(int showExtra) {
        this.showExtra = showExtra;
        notifyDataSetChanged();
    }

    /** Applies a state (for example enabled) to the load-more button, when it is shown. */
    public void setOnButtonStateListener(OnButtonStateListener listener) {
        if (moreButton != null) listener.onButtonState(moreButton);
    }

    public void setOnForumClickListener(OnForumClickListener onForumClickListener) {
        this.onForumClickListener = onForumClickListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size() + (showExtra == 1 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == dataList.size() ? TYPE_MORE : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            moreButton = new Button(context);
            moreButton.setText("加载更多");
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(2);
                }
            });
            return new MoreViewHolder(moreButton);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(20, 20, 20, 20);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        SimpleDraweeView logo = new SimpleDraweeView(context);
        layout.addView(logo, new LinearLayout.LayoutParams(100, 100));
        TextView name = new TextView(context);
        name.setPadding(20, 0, 20, 0);
        layout.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return new ItemViewHolder(layout, logo, name);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ItemViewHolder)) return;
        final ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity entity = dataList.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.logo.setImageURI(entity.getLogo());
        itemHolder.name.setText(entity.getName());
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onForumClickListener != null) {
                    onForumClickListener.onForumClick(entity.getFid(), entity.getName(), entity.getIs_sort(), entity.getType());
                }
            }
        });
    }

    /** Applies a state to the load-more button. */
    public interface OnButtonStateListener {
        void onButtonState(Button button);
    }

    /** A sub forum was chosen: its id, name, is_sort (0 no sort types) and post types. */
    public interface OnForumClickListener {
        void onForumClick(String forumId, String forumName, int type, ThemeTypeEntity themeType);
    }

    /** A sub forum: its logo and name. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView logo;
        public TextView name;

        public ItemViewHolder(View itemView, SimpleDraweeView logo, TextView name) {
            super(itemView);
            this.logo = logo;
            this.name = name;
        }
    }

    /** The load-more row. */
    public static class MoreViewHolder extends RecyclerView.ViewHolder {

        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
