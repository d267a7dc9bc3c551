package com.galdetor.forum.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the fans tab: one user per row (tapping opens the user's home page) and a footer whose
 * state is 1 more to load, 2 no more, 3 failed; tapping the failed footer sends what 1 to the
 * handler to reload.
 */
public class MyFansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = 1;

    public Context context;
    public Handler handler;
    private final List<ModuleItemEntity> items = new ArrayList<>();
    private int footerState = 1;

    public MyFansAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addData(List<ModuleItemEntity> list) {
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? TYPE_FOOTER : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_FOOTER) {
            view.setGravity(Gravity.CENTER);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        if (getItemViewType(position) == TYPE_FOOTER) {
            view.setText(footerState == 1 ? "加载更多" : footerState == 2 ? "没有更多了" : "加载失败，点击重试");
            view.setOnClickListener(footerState == 3 ? v -> handler.sendEmptyMessage(1) : null);
            return;
        }
        Object json = JSON.toJSON(items.get(position).getData());
        final JSONObject user = json instanceof JSONObject ? (JSONObject) json : null;
        String name = user == null ? null : user.getString("nickname");
        if (name == null && user != null) {
            name = user.getString("username");
        }
        view.setText(name);
        view.setOnClickListener(v -> {
            if (user != null && user.get("uid") != null) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", user.getString("uid"));
                context.startActivity(intent);
            }
        });
    }
}
