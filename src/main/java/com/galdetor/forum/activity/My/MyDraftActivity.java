/*
 * Draft rows come from two stores: pai posts in state 4, read through DbManager, then every saved
 * thread from the DatabaseManager session. loadDrafts fills three parallel lists of the same
 * length. One holds the row title, and the other two hold the pai draft or the thread, with null
 * in the list that does not apply. A single position therefore names both the text shown and the
 * record to reopen. The adapter reads only drafts, and reopen picks the publish screen by which
 * list holds the record. onRestart reloads, so the rows match what is stored on return.
 */
package com.galdetor.forum.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.activity.Forum.ForumPublishActivity;
import com.galdetor.forum.activity.Pai.PaiPublishActivity;
import com.greendao.Pai_PublishEntityDao;
import com.wangjing.dbhelper.model.Forum_PublishEntity;
import com.wangjing.dbhelper.model.ImagePathEntity;
import com.wangjing.dbhelper.model.Pai_PublishEntity;

import java.util.ArrayList;
import java.util.List;

import app.common.data.DbManager;
import app.database.core.DatabaseManager;

/**
 * Draft box: the posts and threads saved on this device that were not published, newest last; a
 * row opens it again in its publish screen, and the box shows what is left on return.
 */
public class MyDraftActivity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    /**
     * Row titles; index i here matches index i of paiDrafts and forumDrafts.
     */
    public final List<String> drafts = new ArrayList<>();
    /** Each row's saved pai post, null for a thread's draft. */
    public final List<Pai_PublishEntity> paiDrafts = new ArrayList<>();
    /** Each row's saved thread, null for a pai post's draft. */
    public final List<Forum_PublishEntity> forumDrafts = new ArrayList<>();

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
                        // Uses the position at tap time; reopen ignores NO_POSITION, which is -1.
                        reopen(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return drafts.size();
            }
        });
        // The empty state is shown from loadDrafts when both stores return nothing.
        loadDrafts();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadDrafts();
    }

    /** Lists the drafts saved now, or says there are none. */
    public final void loadDrafts() {
        // All three lists are cleared together, so their indices stay in step.
        drafts.clear();
        paiDrafts.clear();
        forumDrafts.clear();
        // Only pai posts with state 4 are listed as drafts; posts in other states are skipped.
        for (Pai_PublishEntity draft : DbManager.getInstance().getPaiPublishQueryBuilder().where(Pai_PublishEntityDao.Properties.State.eq(4)).list()) {
            drafts.add(draft.getAtContent());
            paiDrafts.add(draft);
            forumDrafts.add(null);
        }
        for (Forum_PublishEntity draft : DatabaseManager.getInstance().getDaoSession().getForum_PublishEntityDao().loadAll()) {
            // A thread's row shows its title, or its content when the title is empty.
            drafts.add(TextUtils.isEmpty(draft.getForumTitle()) ? draft.getForumContent() : draft.getForumTitle());
            paiDrafts.add(null);
            forumDrafts.add(draft);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        if (drafts.isEmpty()) {
            loadingView.showEmpty(getString(R.string.screens_draft_empty), false);
        }
    }

    /**
     * A pai draft's row opens it again in the publish screen with its text and pictures or its video,
     * a thread's in the forum publish screen in its board.
     */
    public final void reopen(int position) {
        // A tap on a row that is no longer bound gives -1 and does nothing.
        if (position < 0) {
            return;
        }
        Pai_PublishEntity draft = paiDrafts.get(position);
        // A null entry here means the row is a thread, whose record sits at the same index in
        // forumDrafts.
        if (draft == null) {
            Forum_PublishEntity thread = forumDrafts.get(position);
            // The thread opens in its own board together with the draft's database id, so the
            // forum publish screen edits that record.
            startActivity(new Intent(this, ForumPublishActivity.class).putExtra("fid", thread.getFid()).putExtra("fname", thread.getFname())
                    .putExtra("edit_draft_forum", true).putExtra("edit_draft_database_id", thread.getId().longValue()));
            return;
        }
        ArrayList<String> photos = new ArrayList<>();
        // A draft without image paths sends an empty photo list rather than no list at all.
        for (ImagePathEntity path : draft.getImagePath() == null ? new ArrayList<ImagePathEntity>() : draft.getImagePath()) {
            photos.add(path.getPath());
        }
        Intent intent = new Intent(this, PaiPublishActivity.class).putExtra("content", draft.getAtContent())
                .putStringArrayListExtra("photo_list", photos).putExtra("upload_entity_id", draft.getId().longValue());
        // The video extras are added only when the draft has a video.
        if (draft.getPublishVideoEntity() != null) {
            intent.putExtra("video_path", draft.getPublishVideoEntity().getUrl()).putExtra("video_cover", draft.getPublishVideoEntity().getCover())
                    .putExtra("video_width", draft.getPublishVideoEntity().getW()).putExtra("video_height", draft.getPublishVideoEntity().getH());
        }
        startActivity(intent);
    }
}
