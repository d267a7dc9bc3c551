/*
 * Shows a fixed menu of message screens and opens the one tapped. Row titles come from the
 * screens_pai_message_kinds string array and targets from SCREENS, matched by position. The array
 * must list its titles in the same order as SCREENS and hold at least as many entries.
 */
package com.galdetor.forum.activity.My.mypai;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.MessageAtActivity;
import com.galdetor.forum.activity.Chat.MessageCommentActivity;
import com.galdetor.forum.activity.Chat.MessageLikeActivity;
import com.galdetor.forum.base.BaseActivity;

/**
 * Messages about the user's pai posts: comments, likes and mentions, each opening its list.
 */
public class PaiMessageActivity extends BaseActivity {

    /**
     * Row order is comment, like, then at. The row count is this array's length, so adding a
     * screen without a matching title makes binding throw ArrayIndexOutOfBoundsException.
     */
    public static final Class<?>[] SCREENS = {MessageCommentActivity.class, MessageLikeActivity.class, MessageAtActivity.class};

    public Toolbar toolbar;
    public RecyclerView recyclerView;

    @Override
    public void initViews() {
        // Nothing is fetched, so no loading view is shown.
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_message);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.recyclerView);
        setToolbarTitle(toolbar, getString(R.string.screens_pai_message_title));
        // Read once and captured by the adapter below.
        final String[] titles = getResources().getStringArray(R.array.screens_pai_message_kinds);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Anonymous subclass because RecyclerView.ViewHolder is abstract. It keeps only
                // the item view, and the title view is looked up by id on each bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screens_row, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(titles[position]);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one captured at bind time. The list never changes, so it
                        // always matches the row.
                        startActivity(new Intent(PaiMessageActivity.this, SCREENS[position]));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return SCREENS.length;
            }
        });
    }
}
