package com.galdetor.forum.activity.My;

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
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.my.RedPacketListEntity;

import java.util.ArrayList;
import java.util.List;

import app.forum.api.ForumApiRepository;
import retrofit2.Call;

/**
 * The user's red packets, one row each. With extra isGoToMain, back opens the main screen.
 */
public class RedPacketListActivity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public final List<RedPacketListEntity.RedPacketEntity> packets = new ArrayList<>();

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_red_packet_list);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.recyclerView);
        setToolbarTitleAndBack(toolbar, getString(R.string.screens_red_packet_title), getIntent().getBooleanExtra("isGoToMain", false));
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
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(getString(R.string.screens_red_packet_row, position + 1));
            }

            @Override
            public int getItemCount() {
                return packets.size();
            }
        });
        loadPackets();
    }

    public final void loadPackets() {
        loadingView.showLoading(true);
        new ForumApiRepository<>().getRedPacketList(1, new QfCallback<BaseEntity<List<RedPacketListEntity.RedPacketEntity>>>() {
            @Override
            public void onSuc(BaseEntity<List<RedPacketListEntity.RedPacketEntity>> response) {
                packets.clear();
                if (response.getData() != null) {
                    packets.addAll(response.getData());
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                if (packets.isEmpty()) {
                    loadingView.showEmpty(getString(R.string.screens_red_packet_empty), true);
                } else {
                    loadingView.reset();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<RedPacketListEntity.RedPacketEntity>> response, int code) {
                showFailure(code);
            }

            @Override
            public void onFail(Call<BaseEntity<List<RedPacketListEntity.RedPacketEntity>>> call, Throwable throwable, int code) {
                showFailure(code);
            }

            @Override
            public void onAfter() {
            }
        });
    }

    public final void showFailure(int code) {
        loadingView.showFailedCode(code);
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPackets();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("isGoToMain", false)) {
            exitToMain();
        } else {
            finish();
        }
    }
}
