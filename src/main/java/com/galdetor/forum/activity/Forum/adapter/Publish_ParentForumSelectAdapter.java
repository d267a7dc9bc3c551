package com.galdetor.forum.activity.Forum.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.entity.forum.ResultAllForumEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The left column of the choose-a-forum-to-publish screen: the parent forums, the selected one
 * highlighted. A tap sends the handler message what 0 with the forum's index in arg1.
 */
public class Publish_ParentForumSelectAdapter extends RecyclerView.Adapter<Publish_ParentForumSelectAdapter.ViewHolder> {

    public Context context;
    public Handler handler;
    public List<ResultAllForumEntity.DataEntity.ForumsEntity> dataList = new ArrayList<>();

    public Publish_ParentForumSelectAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void addData(List<ResultAllForumEntity.DataEntity.ForumsEntity> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 40, 0, 40);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ResultAllForumEntity.DataEntity.ForumsEntity entity = dataList.get(position);
        holder.nameView.setText(entity.getName());
        holder.nameView.setBackgroundColor(entity.isSelected() ? Color.WHITE : Color.parseColor("#f5f5f5"));
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage(0);
                message.arg1 = position;
                handler.sendMessage(message);
            }
        });
    }

    /** A parent forum's name. */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public ViewHolder(TextView itemView) {
            super(itemView);
            nameView = itemView;
        }
    }
}
