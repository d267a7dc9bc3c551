/*
 * Shows a one-choice list of options and returns the tapped option to its caller. initData reads a
 * SortTypeEntity.DataBean from the SINGLE_SELECT extra, copies its select options into items and
 * keeps its kind id. A tap posts a ForumComposeState with hint "single_select", the option's
 * content and option id, the kind id and the original bean on the application bus, then closes.
 * Closing any other way posts nothing.
 */
package com.galdetor.forum.activity.Forum;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Forum.adapter.SingleSelectAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.forum.MultiLevelEntity;
import com.galdetor.forum.entity.forum.SortTypeEntity;

import app.forum.state.ForumComposeState;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectActivity extends BaseActivity {



    @BindView(R.id.publish_forum_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv_select_content)
    public RecyclerView rv_select_content;
    @BindView(R.id.ll_finish)
    public LinearLayout ll_finish;
    @BindView(R.id.publish_forum_title)
    public TextView publish_forum_title;
    @BindView(R.id.tv_forum_commit)
    public TextView tv_forum_commit;

    public SingleSelectAdapter adapter;
    public List<MultiLevelEntity> items;

    /**
     * Stays -1 when no bean was passed.
     */
    public int selectedKindId=-1;
    public SortTypeEntity.DataBean selectedData;


    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_type_select);
        ButterKnife.bind(this);
        setSlidrCanBack();
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        tv_forum_commit.setVisibility(View.GONE);
        publish_forum_title.setText(getResources().getString(R.string.publish_single_select));
        items=new ArrayList<>();
        // Without the extra, selectedData stays null and items stays empty, so there is nothing to
        // tap.
        selectedData = (SortTypeEntity.DataBean) getIntent().getSerializableExtra("SINGLE_SELECT");
        if (selectedData !=null) {
            List<MultiLevelEntity> select = selectedData.getSelect();
            // Null or empty options leave the list empty.
            if (select != null && select.size()>0) {
                items.addAll(select);
            }
            selectedKindId = selectedData.getKindid();
        }
        adapter=new SingleSelectAdapter(this,items);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rv_select_content.setLayoutManager(layoutManager);
        rv_select_content.setAdapter(adapter);
        adapter.setOnItemClickListener(new SingleSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Bus receivers tell this result apart by the "single_select" hint. position
                // indexes items, the same list the adapter shows.
                ForumComposeState selected = new ForumComposeState();
                selected.setHint("single_select");
                selected.setLabel(items.get(position).getContent());
                selected.setKey(items.get(position).getOptionid());
                selected.setMode(selectedKindId);
                selected.setSortType(selectedData);
                MyApplication.getBus().post(selected);
                finish();
            }
        });
       // Closing by this button posts nothing, so the caller keeps whatever value it had before.
       ll_finish.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
    }

    @Override
    public void onBackPressed() {
        // Back also just finishes, without posting a result.
        finish();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
