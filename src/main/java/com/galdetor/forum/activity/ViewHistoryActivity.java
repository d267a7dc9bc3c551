/*
 * Lists the current user's viewing history from the local greenDAO database and lets the user
 * remove single entries by swiping left, or clear them all after confirming. initData binds views
 * through ButterKnife, creates the adapter, loads rows into it, then attaches it together with a
 * swipe handler and click listeners. The clear control is shown only when history exists. An empty
 * result shows the loading view's empty icon instead.
 */
package com.galdetor.forum.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.greendao.ViewHistoryItemEntityDao;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.adapter.ViewHistoryAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.wangjing.dbhelper.model.ViewHistoryItemEntity;

import app.database.core.DatabaseManager;
import lib.common.account.session.UserSession;
import app.forum.core.dialog.ConfirmDialog;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ViewHistoryActivity extends BaseActivity implements View.OnClickListener{

    public Toolbar toolbar;
    public RelativeLayout rl_finish;
    public RelativeLayout rl_clear_msg;
    public RecyclerView recyclerView;

    public ViewHistoryAdapter adapter;

    /**
     * Both controls route to onClick, which tells them apart by view id.
     */
    public final void initListener() {
        rl_finish.setOnClickListener(this);
        rl_clear_msg.setOnClickListener(this);
    }

    public final void loadHistory() {
        try {
            // Keeps only rows whose Uid is the signed-in user's uid and sorts them by Id
            // descending. For rows with ids 1, 2 and 5, the adapter receives them as 5, 2, 1.
            QueryBuilder<ViewHistoryItemEntity> qb = DatabaseManager.getViewHistoryHelper().queryBuilder();
            qb.where(ViewHistoryItemEntityDao.Properties.Uid.eq(UserSession.getInstance().getUid()));
            qb.orderDesc(ViewHistoryItemEntityDao.Properties.Id);
            List<ViewHistoryItemEntity> list = qb.list();
            if (list.size() > 0) {
                adapter.setData(list);
                rl_clear_msg.setVisibility(View.VISIBLE);
            } else {
                rl_clear_msg.setVisibility(View.GONE);
                loadingView.showEmptyIcon(R.mipmap.icon_empty,"浏览的内容，以后都会藏在这里哦~",true);
            }
        } catch (Exception e) {
            // Any database failure is only printed. The adapter then stays empty and the clear
            // control keeps the visibility set in the layout.
            e.printStackTrace();
        }
    }

    public final void initRecyclerView() {
        // Zero insets let the toolbar's content reach both edges.
        toolbar.setContentInsetsAbsolute(0,0);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Drag flags are 0 and the swipe flag is LEFT, so items cannot be reordered and can only
        // be swiped left.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter position is read at swipe time, so removeItem gets the row's current
                // index even after earlier deletions.
                int postion = viewHolder.getAdapterPosition();
                adapter.removeItem(postion);
            }
        });
        touchHelper.attachToRecyclerView(recyclerView);
        // The listeners are attached only after the list is set up.
        initListener();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly; the toolbar's rl_finish control reaches the same path through
        // onClick.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clear_msg:
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.showInfo("确定要清空吗", "清空", "取消");
                dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After confirmation the adapter empties and the empty icon replaces the
                        // list, then the dialog closes.
                        adapter.clearAll();
                        loadingView.showEmptyIcon(R.mipmap.icon_empty,"浏览的内容，以后都会藏在这里哦~",true);
                        dialog.dismiss();
                    }
                });
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.rl_finish:
                onBackPressed();
                break;
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_view_history);
        // Must come before loadHistory and initRecyclerView, which use rl_clear_msg, recyclerView
        // and toolbar, the fields that binding fills.
        ButterKnife.bind(this);
        setSlidrCanBack();

        // The adapter is created before loadHistory so it can receive the queried rows;
        // initRecyclerView attaches it to the list afterwards.
        adapter = new ViewHistoryAdapter(this);
        loadHistory();
        initRecyclerView();
    }

    @Override
    public void initViews() {
    }
}
