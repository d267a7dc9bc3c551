package com.galdetor.forum.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.service.UpLoadService;
import com.greendao.Pai_PublishEntityDao;
import com.wangjing.dbhelper.model.Forum_PublishEntity;
import com.wangjing.dbhelper.model.Pai_PublishEntity;

import java.util.ArrayList;
import java.util.List;

import app.common.data.DbManager;
import app.database.core.DatabaseManager;

/**
 * Draft box: the posts and threads saved on this device that were not published, newest last; a
 * post's row publishes it again.
 */
public class MyDraftActivity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public final List<String> drafts = new ArrayList<>();
    /** Each row's saved pai post, null for a thread's draft. */
    public final List<Pai_PublishEntity> paiDrafts = new ArrayList<>();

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
        for (Pai_PublishEntity draft : DbManager.getInstance().getPaiPublishQueryBuilder().where(Pai_PublishEntityDao.Properties.State.eq(4)).list()) {
            drafts.add(draft.getAtContent());
            paiDrafts.add(draft);
        }
        for (Forum_PublishEntity draft : DatabaseManager.getInstance().getDaoSession().getForum_PublishEntityDao().loadAll()) {
            drafts.add(TextUtils.isEmpty(draft.getForumTitle()) ? draft.getForumContent() : draft.getForumTitle());
            paiDrafts.add(null);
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
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(drafts.get(position));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        publish(holder.getAdapterPosition());
                    }
                });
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

    /** A pai draft's row publishes it again in the background; the row leaves the list. */
    public final void publish(int position) {
        Pai_PublishEntity draft = position < 0 ? null : paiDrafts.get(position);
        if (draft == null) {
            return;
        }
        startService(new Intent(this, UpLoadService.class).putExtra("upload_entity_id", draft.getId().longValue()));
        drafts.remove(position);
        paiDrafts.remove(position);
        recyclerView.getAdapter().notifyItemRemoved(position);
        Toast.makeText(this, R.string.screens_draft_publishing, Toast.LENGTH_SHORT).show();
    }
}
