package com.galdetor.forum.activity.My;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.my.OpenRedPacketEntity;
import com.galdetor.forum.entity.my.RedPacketListEntity;

import java.util.ArrayList;
import java.util.List;

import app.forum.api.ForumApiRepository;
import retrofit2.Call;

/**
 * The site's red envelopes of the user, one row each (title, amount, status); a row opens its
 * envelope, whose money is then taken into the wallet. With extra isGoToMain, back opens the main
 * screen.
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
                final RedPacketListEntity.RedPacketEntity packet = packets.get(position);
                int status = packet.getStatus() == 2 ? R.string.envelope_taken : packet.getStatus() == 1 ? R.string.envelope_opened : R.string.envelope_unopened;
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(getString(R.string.envelope_row, packet.getTitle(), packet.getAmount(), getString(status)));
                holder.itemView.setOnClickListener(v -> openPacket(packet));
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

    /** Opens an envelope and offers to take what it holds; once taken, the list is loaded again. */
    public final void openPacket(RedPacketListEntity.RedPacketEntity packet) {
        new ForumApiRepository<>().openRedPacket(packet.getUser_envelope_id(), packet.getEnvelope_id(), null, null,
                new QfCallback<BaseEntity<OpenRedPacketEntity.RedPacketContentEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<OpenRedPacketEntity.RedPacketContentEntity> response) {
                        final OpenRedPacketEntity.RedPacketContentEntity content = response.getData();
                        new AlertDialog.Builder(RedPacketListActivity.this)
                                .setMessage(getString(R.string.envelope_open_content, content.getTitle(), content.getAmount()))
                                .setPositiveButton(R.string.envelope_receive, (dialog, which) -> receivePacket(content))
                                .show();
                    }

                    @Override
                    public void onOtherRet(BaseEntity<OpenRedPacketEntity.RedPacketContentEntity> response, int code) {
                    }

                    @Override
                    public void onFail(Call<BaseEntity<OpenRedPacketEntity.RedPacketContentEntity>> call, Throwable throwable, int code) {
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    public final void receivePacket(OpenRedPacketEntity.RedPacketContentEntity content) {
        new ForumApiRepository<>().receiveRedPacket(content.getUser_envelope_id(), content.getCode(), new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> response) {
                Toast.makeText(RedPacketListActivity.this, response.getData(), Toast.LENGTH_SHORT).show();
                loadPackets();
            }

            @Override
            public void onOtherRet(BaseEntity<String> response, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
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
