package com.galdetor.forum.activity.My;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.activity.My.adapter.BlackListAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.my.BlackListEntity;

import app.forum.api.ForumApiRepository;

import java.util.List;

import retrofit2.Call;

/**
 * The user's blacklist: loads it from the server into a BlackListAdapter; the adapter's retry
 * footer (message 1204) loads it again.
 */
public class BlackListActivity extends BaseActivity {

    public BlackListAdapter adapter;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1204) {
                loadData();
            }
        }
    };

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlackListAdapter(this, handler);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setSlidrCanBack();
        loadData();
    }

    public void loadData() {
        adapter.setFooterState(5);
        new ForumApiRepository<String>().getBlackList(1, new QfCallback<BaseEntity<List<BlackListEntity.BadMan>>>() {
            @Override
            public void onSuc(BaseEntity<List<BlackListEntity.BadMan>> entity) {
                adapter.badMen.clear();
                if (entity.getData() != null) {
                    adapter.badMen.addAll(entity.getData());
                }
                adapter.notifyDataSetChanged();
                adapter.setFooterState(7);
            }

            @Override
            public void onOtherRet(BaseEntity<List<BlackListEntity.BadMan>> entity, int code) {
                adapter.setFooterState(8);
            }

            @Override
            public void onFail(Call<BaseEntity<List<BlackListEntity.BadMan>>> call, Throwable throwable, int code) {
                adapter.setFooterState(8);
            }

            @Override
            public void onAfter() {
            }
        });
    }
}
