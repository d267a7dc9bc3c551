/*
 * One RecyclerView serves two modes chosen by type. With type 0, loadPackets fetches page 1 of the
 * envelopes into packets. A row tap opens the envelope, shows its title and amount in a dialog,
 * and the dialog's button collects it, after which the list is fetched again. With type 1 or 2,
 * loadPackets hands over to loadRecords, which fills recordTotal and records. A tap on the summary
 * row flips type between 1 and 2 and reloads. A failed load in either mode shows loadingView's
 * failure state, whose tap calls loadPackets again.
 */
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
import com.galdetor.forum.entity.packet.RedPacketShareEntity;

import java.util.ArrayList;
import java.util.List;

import app.forum.api.ForumApiRepository;
import app.forum.core.api.WalletApi;
import app.js.upload.AppUtils;
import retrofit2.Call;

/**
 * The site's red envelopes of the user, one row each (title, amount, status); a row opens its
 * envelope, whose money is then taken into the wallet. With extra isGoToMain, back opens the main
 * screen. With extra type (1 received, 2 sent; the red packet details pass 1) it lists the user's
 * red packet records instead: a first row with their count and total, which switches between
 * received and sent, then one row each that opens the packet's details.
 */
public class RedPacketListActivity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    /**
     * Rows for type 0 only.
     */
    public final List<RedPacketListEntity.RedPacketEntity> packets = new ArrayList<>();
    /**
     * Rows for type 1 or 2, shown from adapter position 1 on, since position 0 is the summary.
     */
    public final List<RedPacketShareEntity.DataBean.ListBean> records = new ArrayList<>();
    /**
     * Null until the first records answer; while it is null the adapter reports no rows even in
     * record mode.
     */
    public RedPacketShareEntity.DataBean recordTotal;
    /**
     * 0 lists envelopes, anything else records. Set from the extra, then flipped by the summary
     * row between 1 and 2; it never goes back to 0.
     */
    public int type;

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_red_packet_list);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.recyclerView);
        type = getIntent().getIntExtra("type", 0);
        // The title is picked once, and every non-zero type uses the record title, so flipping
        // between received and sent keeps it.
        setToolbarTitleAndBack(toolbar, getString(type == 0 ? R.string.screens_red_packet_title : R.string.packet_record_title), getIntent().getBooleanExtra("isGoToMain", false));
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
                // In record mode the whole row, text and click, is left to bindRecord.
                if (type != 0) {
                    bindRecord((TextView) holder.itemView.findViewById(R.id.tv_title), holder.itemView, position);
                    return;
                }
                final RedPacketListEntity.RedPacketEntity packet = packets.get(position);
                // Status 2 reads as taken, 1 as opened, anything else as unopened.
                int status = packet.getStatus() == 2 ? R.string.envelope_taken : packet.getStatus() == 1 ? R.string.envelope_opened : R.string.envelope_unopened;
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(getString(R.string.envelope_row, packet.getTitle(), packet.getAmount(), getString(status)));
                holder.itemView.setOnClickListener(v -> openPacket(packet));
            }

            @Override
            public int getItemCount() {
                // In record mode the summary adds one row: 4 records give 5 rows.
                return type == 0 ? packets.size() : recordTotal == null ? 0 : records.size() + 1;
            }
        });
        loadPackets();
    }

    public final void loadPackets() {
        // The loading state is shown for both modes; each answer then resets it, empties it or
        // shows a failure.
        loadingView.showLoading(true);
        if (type != 0) {
            loadRecords();
            return;
        }
        // Only page 1 is ever requested, so the list holds the first page alone.
        new ForumApiRepository<>().getRedPacketList(1, new QfCallback<BaseEntity<List<RedPacketListEntity.RedPacketEntity>>>() {
            @Override
            public void onSuc(BaseEntity<List<RedPacketListEntity.RedPacketEntity>> response) {
                // Cleared before adding, so a reload after collecting replaces the rows rather
                // than repeating them.
                packets.clear();
                if (response.getData() != null) {
                    packets.addAll(response.getData());
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                // Only envelope mode shows an empty state; record mode falls back on its summary
                // row.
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

    /** The user's received (type 1) or sent (type 2) red packets through package/record. */
    public final void loadRecords() {
        new WalletApi<>().getRedPacketShareList(type, 1, new QfCallback<BaseEntity<RedPacketShareEntity.DataBean>>() {
            @Override
            public void onSuc(BaseEntity<RedPacketShareEntity.DataBean> response) {
                // recordTotal and records are replaced whole, so after a switch the other mode's
                // rows are gone.
                recordTotal = response.getData();
                records.clear();
                if (recordTotal.getList() != null) {
                    records.addAll(recordTotal.getList());
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                // With no records the summary row alone shows, with its count and total.
                loadingView.reset();
            }

            @Override
            public void onOtherRet(BaseEntity<RedPacketShareEntity.DataBean> response, int code) {
                showFailure(code);
            }

            @Override
            public void onFail(Call<BaseEntity<RedPacketShareEntity.DataBean>> call, Throwable throwable, int code) {
                showFailure(code);
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /** Row 0 is the count and total, a tap on it switches received and sent; the others open their packet. */
    public final void bindRecord(TextView title, View row, int position) {
        // Record rows are offset by one, so position 3 shows records.get(2).
        if (position == 0) {
            // type 1 shows the received text, type 2 the sent text, each with the count and sum.
            title.setText(getString(type == 1 ? R.string.packet_record_received : R.string.packet_record_sent, recordTotal.getNum(), recordTotal.getSum()));
            row.setOnClickListener(v -> {
                // 1 becomes 2 and 2 becomes 1; loadPackets then sees a non-zero type and calls
                // loadRecords. The old rows stay until that answer comes.
                type = type == 1 ? 2 : 1;
                loadPackets();
            });
            return;
        }
        final RedPacketShareEntity.DataBean.ListBean record = records.get(position - 1);
        title.setText(getString(R.string.packet_record_row, record.getTitle(), record.getAmt(), record.getState(), record.getTime()));
        row.setOnClickListener(v -> AppUtils.openRoute(this, record.getDirect(), true));
    }

    /** Opens an envelope and offers to take what it holds; once taken, the list is loaded again. */
    public final void openPacket(RedPacketListEntity.RedPacketEntity packet) {
        // A non-success answer or a failure leaves the screen unchanged with no message.
        new ForumApiRepository<>().openRedPacket(packet.getUser_envelope_id(), packet.getEnvelope_id(), null, null,
                new QfCallback<BaseEntity<OpenRedPacketEntity.RedPacketContentEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<OpenRedPacketEntity.RedPacketContentEntity> response) {
                        final OpenRedPacketEntity.RedPacketContentEntity content = response.getData();
                        // The dialog has only the receive button; closing it leaves the envelope
                        // uncollected, and tapping the row again opens it again.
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
        // Collecting needs the user envelope id and the code from the open answer, so only content
        // from openPacket can be passed here.
        new ForumApiRepository<>().receiveRedPacket(content.getUser_envelope_id(), content.getCode(), new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> response) {
                // The server's data string is the toast text. The list is then fetched again so
                // the row's status updates.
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
        // The retry calls loadPackets, which follows the current type, so a retry in record mode
        // reloads the records.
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
        // With isGoToMain, back leaves to the main screen instead of only finishing.
        if (getIntent().getBooleanExtra("isGoToMain", false)) {
            exitToMain();
        } else {
            finish();
        }
    }
}
