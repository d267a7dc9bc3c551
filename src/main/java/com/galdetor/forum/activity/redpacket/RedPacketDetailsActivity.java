/*
 * Shows the list of users for one red packet, loaded page by page from WalletApi. setupViews reads
 * the packet id from the launching intent and closes the screen when none is found. getData sends
 * the current page number with lastUserId, the id of the last user received, as a cursor. A first
 * page replaces the adapter data and later pages append users. The notLoading and hasMore flags
 * decide when a scroll to the end may request the next page, and isLast places the closing text
 * once paging ends.
 */
package com.galdetor.forum.activity.redpacket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.RedPacketListActivity;
import com.galdetor.forum.activity.adapter.RedPacketDetailsAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.packet.PacketDetailEntity;

import lib.common.account.session.UserSession;
import app.forum.core.api.WalletApi;
import app.js.upload.LinkOpener;
import retrofit2.Call;

public class RedPacketDetailsActivity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public TextView rightTitleView;
    public TextView footerView;

    public RedPacketDetailsAdapter adapter;
    public LinearLayoutManager layoutManager;
    public WalletApi<PacketDetailEntity> pageLoader;
    public int packetId;

    /**
     * getData clears notLoading when a request starts, and onAfter sets it again. hasMore turns
     * true only after a page with users and an empty bottom text. Together they keep scrolling
     * from sending overlapping or needless requests.
     */
    public boolean notLoading = true, hasMore = false;
    /**
     * Page 1 makes getData replace the adapter data instead of appending to it.
     */
    public int page = 1, lastUserId = 0;

    /**
     * The adapter is given this handler, and message 1103 runs getData again with the current page
     * and lastUserId unchanged, so the same page is requested again.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //适配器通知重新加载
            if (msg.what == 1103) {
                getData();
            }
        }
    };

    @Override
    public void initViews() {
        setStatusBarIconDark(false);
    }

    public final void findViews() {
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.recyclerView);
        rightTitleView = findViewById(R.id.tv_right_title);
        footerView = findViewById(R.id.tv_footer);
    }

    public final void setupViews() {
        setToolbarTitle(toolbar, "红包");

        //处理跳转及销毁
        if (getIntent() != null) {
            // For a VIEW intent the id comes from the URI query "pid". If it is missing or not a
            // number, parseInt throws, and packetId stays 0. For example "?pid=abc" leaves 0, and
            // the screen then closes.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    try {
                        packetId = Integer.parseInt(uri.getQueryParameter("pid"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // An absent extra yields 0, which the check below treats as no id.
                packetId = getIntent().getIntExtra("pid", 0);
            }
        }

        if (packetId == 0) {
            Toast.makeText(activityContext, "pid不能为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }


        adapter = new RedPacketDetailsAdapter(this, handler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The request fires only when scrolling stops with the last adapter position
                // visible. For example, with 21 items and last visible position 20, 20 + 1 == 21,
                // so the next page loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1 == adapter.getItemCount())) {
                    if (notLoading && hasMore) {
                        // The flag is cleared here, before getData also clears it, so a second
                        // idle event cannot start a parallel request. The page is increased first
                        // so that getData asks for the next page.
                        notLoading = false;
                        adapter.setFooterState(1103);
                        page++;
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The position is refreshed on every scroll, so the idle check above uses the
                // latest layout.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLogin()) {
                    Intent intent = new Intent(activityContext, RedPacketListActivity.class);
                    // Passes type 1 to the list screen. Users who are not logged in are sent to
                    // login instead.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    LinkOpener.openLogin(activityContext);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before findViews, and setupViews must set packetId before getData
        // sends it.
        setContentView(R.layout.activity_red_packet_details);

        setSlidrCanBack();

        findViews();
        setupViews();

        if (loadingView != null) {
            loadingView.showLoading(true);
        }
        getData();
    }

    public void back(View view) {
        finish();
    }

    public void getData() {
        // The loader is created once, on first use, and reused for every later page.
        if (pageLoader == null) {
            pageLoader = new WalletApi<>();
        }
        notLoading = false;
        pageLoader.getRedPacketDetailPage(packetId, page, lastUserId, new QfCallback<BaseEntity<PacketDetailEntity.DataBean>>() {
            @Override
            public void onSuc(BaseEntity<PacketDetailEntity.DataBean> bean) {
                // Only ret 0 updates the list. Other rets reach onOtherRet, which only resets the
                // loading view.
                if (bean.getRet() == 0) {
                    if (loadingView != null) {
                        loadingView.reset();
                    }

                    //处理数据
                    if (page == 1) {
                        // The whole data object is passed here, even when null. Later pages append
                        // users only when data is present.
                        adapter.setData(bean.getData());
                    } else if (bean.getData() != null) {
                        adapter.addUsers(bean.getData().getUsers());
                    }

                    // A missing data object is treated like an empty list with no bottom text.
                    if (bean.getData() == null || bean.getData().getUsers() == null || bean.getData().getUsers().size() <= 0) {
                        isLast(bean.getData() == null ? "" : bean.getData().getBottom());
                        hasMore = false;
                    } else {
                        // The last user's id becomes the cursor for the next request. For example,
                        // ids 12, 34, 57 give lastUserId 57.
                        lastUserId = bean.getData().getUsers().get(bean.getData().getUsers().size() - 1).getUser_id();
                        // An empty bottom text means more pages may follow. A non-empty one ends
                        // paging and is shown as the closing text.
                        if (TextUtils.isEmpty(bean.getData().getBottom())) {
                            adapter.setFooterState(1104);
                            hasMore = true;
                        } else {
                            isLast(bean.getData().getBottom());
                            hasMore = false;
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<PacketDetailEntity.DataBean>> call, Throwable t, int codeAndType) {
                // While the loading view exists, a failure shows its error state with a retry that
                // repeats the same page. Otherwise the adapter footer is set to 1106.
                if (loadingView != null) {
                    loadingView.showFailedCode(codeAndType);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }
            }

            @Override
            public void onAfter() {
                // This re-enables scroll loading once the callback finishes.
                notLoading = true;
            }

            @Override
            public void onOtherRet(BaseEntity<PacketDetailEntity.DataBean> bean, int errorType) {
                if (loadingView != null) {
                    loadingView.reset();
                }
            }
        });
    }

    /**
     * The check is posted to the RecyclerView so that it runs after the new rows are laid out. For
     * example, with 5 items and last fully visible position 4, the list fits on screen, so the
     * fixed footerView shows the text and the adapter footer text is cleared.
     */
    public void isLast(String bottom) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                //列表一屏能显示完时用固定的底部文字，否则交给适配器显示
                if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    footerView.setText(bottom);
                    footerView.setVisibility(View.VISIBLE);
                    adapter.setFooterText(1105, "");
                } else {
                    footerView.setVisibility(View.GONE);
                    adapter.setFooterText(1105, bottom);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
