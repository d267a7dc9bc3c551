package com.galdetor.forum.activity.My;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.wangjing.dbhelper.model.Forum_PublishEntity;
import com.wangjing.dbhelper.model.Pai_PublishEntity;

import java.util.ArrayList;
import java.util.List;

import app.common.data.DbManager;
import app.database.core.DatabaseManager;

/**
 * Draft box: the posts and threads saved on this device that were not published, newest last.
 */
public class MyDraftActivity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public final List<String> drafts = new ArrayList<>();

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_draft);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.recyclerView);
        setToolbarTitle(toolbar, getString(R.string.screens_draft_title));
        for (Pai_PublishEntity draft : DbManager.getInstance().getPaiPublishQueryBuilder().list()) {
            drafts.add(draft.getAtContent());
        }
        for (Forum_PublishEntity draft : DatabaseManager.getInstance().getDaoSession().getForum_PublishEntityDao().loadAll()) {
            drafts.add(TextUtils.isEmpty(draft.getForumTitle()) ? draft.getForumContent() : draft.getForumTitle());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screens_row, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(drafts.get(position));
            }

            @Override
            public int getItemCount() {
                return drafts.size();
            }
        });
        if (drafts.isEmpty()) {
            loadingView.showEmpty(getString(R.string.screens_draft_empty), false);
        }
    }
}
