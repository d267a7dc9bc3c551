/*
 * Base class for sub forum lists. It owns the data, the view types and the building of rows, and
 * leaves the holder class and the binding to subclasses through createItemHolder and
 * onBindViewHolder. The count is the data size, plus one for the more row when showExtra is 1, and
 * the more row is always the position just after the last item. The button built for that row
 * reports taps only as handler message what 2. The latest button is kept in moreButton so
 * subclasses can change its state.
 */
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

import java.util.ArrayList;
import java.util.List;

/**
 * The subforums of the selected parent forum, each a row with its logo and name, and with showExtra 1 a last row whose
 * button loads more subforums (handler message what 2). Subclasses finish and fill the rows.
 */
public abstract class SubforumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_MORE = 1;

    public Context context;
    public Handler handler;
    public List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> dataList = new ArrayList<>();
    public int showExtra;
    /**
     * Holds the button of the most recently created more row. It stays null until one is created.
     */
    public Button moreButton;

    protected SubforumListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void addData(List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> list) {
        // A null list adds nothing, but the notify still runs, so a missing page only causes a
        // redraw.
        if (list != null) dataList.addAll(list);
        notifyDataSetChanged();
    }

    /** 1 shows the row that loads more subforums. */
    public void setShowExtra(int showExtra) {
        // Any value other than 1 hides the more row.
        this.showExtra = showExtra;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size() + (showExtra == 1 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // When showExtra is not 1, the count equals the size, so this position is never asked for
        // and every row is an item. With 5 items and showExtra 1, position 5 is the more row.
        return position == dataList.size() ? TYPE_MORE : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            // Each created holder gets a new button, which replaces moreButton. A state applied to
            // an earlier button does not carry over to a later one.
            moreButton = new Button(context);
            moreButton.setText("加载更多");
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends an empty message with what 2. Which page to load is left to the
                    // handler.
                    handler.sendEmptyMessage(2);
                }
            });
            return new MoreViewHolder(moreButton);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(20, 20, 20, 20);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        SimpleDraweeView logo = new SimpleDraweeView(context);
        // The logo is 100 by 100 pixels. The name beside it takes the remaining width by weight.
        layout.addView(logo, new LinearLayout.LayoutParams(100, 100));
        TextView name = new TextView(context);
        name.setPadding(20, 0, 20, 0);
        layout.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return createItemHolder(layout, logo, name);
    }

    /** The holder of a subforum row, layout holding its logo and name (a subclass may add views after them). */
    protected abstract RecyclerView.ViewHolder createItemHolder(LinearLayout layout, SimpleDraweeView logo, TextView name);

    /** The load-more row. */
    public static class MoreViewHolder extends RecyclerView.ViewHolder {

        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
