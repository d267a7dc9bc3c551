/*
 * Shows the paged list of messages that mention the current user, fetched through BlacklistApi
 * with type "2", and lets the user clear them all. initData inflates and binds the views, creates
 * the message list and the loader, and calls initView, which builds the adapter and the dialog and
 * wires the listeners. It then marks the local mention conversation as read and starts the first
 * getData. Paging is keyed by lastMessageId: 0 means start over, so pull-to-refresh resets it and
 * processEntity replaces the list instead of appending. hasMore is false while a request is in
 * flight, which keeps the scroll listener from starting a second load.
 */
package com.galdetor.forum.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.adapter.MessageAtAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.chat.ChatMessageEntity;

import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import app.chat.ChatManager;
import app.forum.core.dialog.ConfirmDialog;

import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 提到我的消息列表页
 */
public class MessageAtActivity extends BaseActivity {

    public TextView tvClean;

    public RecyclerView recyclerView;

    public SwipeRefreshLayout swiperefreshlayout;

    public Toolbar toolbar;

    public RelativeLayout rlFinish;

    /**
     * Confirmation dialog for clearing; its confirm and cancel buttons are wired once in
     * initListener.
     */
    public ConfirmDialog dialog;
    public MessageAtAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Passed to the adapter's constructor in initView, so initData must create it first.
     */
    public List<ChatMessageEntity.ChatMessageData> messages;
    public BlacklistApi<ChatMessageEntity> dataLoader;
    /**
     * True until the first successful response. While it is true, loading and failures use the
     * full-screen loadingView; afterwards they use the list footer.
     */
    public boolean isFirstLoad = true;
    /**
     * Id of the last loaded message and the cursor sent to getMessageList. 0 requests the first
     * page, and the clear button treats 0 as an empty list.
     */
    public int lastMessageId = 0;
    /**
     * Guards against overlapping loads: onBefore sets it to false and onAfter sets it back to
     * true.
     */
    public boolean hasMore = true;

    /**
     * The handler below answers this code by calling getData; the handler is given to the adapter
     * in initView.
     */
    public static final int FootView_GET_DATA_AGAIN = 1103;//重新获取数据

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case FootView_GET_DATA_AGAIN://重新获取数据
                    getData();
                    break;
            }
        }
    };

    public final void getData() {
        // Requests the page after lastMessageId; for example, with lastMessageId 57 the cursor
        // sent is "57". A failure is shown on loadingView with a retry click on the first load,
        // and as footer state 1106 after that.
        dataLoader.getMessageList("2", lastMessageId + "", new BaseResultCallback<ChatMessageEntity>() {
            @Override
            public void onSuccess(ChatMessageEntity response) {
                super.onSuccess(response);
                processEntity(response);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                if (isFirstLoad) {
                    loadingView.showFailedCode(errorCode);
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
                super.onAfter();
                // Reopens the guard closed in onBefore and stops the pull-to-refresh spinner if it
                // is showing.
                hasMore = true;
                if (swiperefreshlayout.isRefreshing()) swiperefreshlayout.setRefreshing(false);
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                // Closing the guard here keeps onScrollStateChanged from starting another getData
                // while this one runs.
                hasMore = false;
                if (isFirstLoad) loadingView.showLogoLoading();
            }
        });
    }

    public void initListener() {
        tvClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空所有消息前确认
                dialog.showInfo("确定清空所有消息？", "确定", "取消");
            }
        });
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lastMessageId is 0 before any page has loaded or after a reset, and is taken
                // here to mean an empty list. The dialog is dismissed in both branches.
                if (lastMessageId != 0) {
                    deleteAllMessages();
                } else {
                    Toast.makeText(MessageAtActivity.this, "列表为空", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rlFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor before getData makes processEntity clear the adapter and
                // start again from the first page.
                resetPaging();
                getData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断是否滚动到了最后
                if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == adapter.getItemCount()
                        && newState == RecyclerView.SCROLL_STATE_IDLE && hasMore) {
                    adapter.setFooterState(1103);
                    getData();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued reload so that getData is not called after destruction.
        handler.removeMessages(FootView_GET_DATA_AGAIN);
        dataLoader = null;
        messages = null;
        layoutManager = null;
    }

    @Override
    public void initViews() {
    }


    /**
     * 重置分页
     */
    public final void resetPaging() {
        lastMessageId = 0;
    }

    /**
     * 处理获取到的消息列表数据
     */
    public final void processEntity(ChatMessageEntity entity) {
        // A non-zero ret is reported the same way as a network error: full-screen with a retry
        // click on the first load, and footer state 1106 afterwards.
        if (entity.getRet() != 0) {
            if (isFirstLoad) {
                loadingView.showFailedCode(entity.getRet());
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            } else {
                adapter.setFooterState(1106);
            }
        } else {
            if (isFirstLoad) {
                loadingView.reset();
                isFirstLoad = false;
            }
            // A non-empty page shows the clear button. With cursor 0 it replaces the adapter's
            // contents, otherwise it appends, and in both cases the cursor moves to the id of the
            // page's last item.
            if (entity.getData().size() != 0) {
                tvClean.setVisibility(View.VISIBLE);
                loadingView.reset();
                if (lastMessageId == 0) {
                    adapter.clear();
                    adapter.addData(entity.getData());
                    lastMessageId = entity.getData().get(entity.getData().size() - 1).getId();
                } else {
                    adapter.addData(entity.getData());
                    lastMessageId = entity.getData().get(entity.getData().size() - 1).getId();
                }
                adapter.setFooterState(1104);
            } else {
                // An empty page at cursor 0 means there are no mentions at all, so the empty view
                // is shown and the clear button is hidden. An empty later page only sets footer
                // state 1105.
                if (lastMessageId == 0) {
                    tvClean.setVisibility(View.GONE);
                    loadingView.showEmpty("啊欧，没有好友提到你哦！");
                } else {
                    adapter.setFooterState(1105);
                }
            }
        }
    }

    /**
     * 清空所有提到我的内容
     */
    public final void deleteAllMessages() {
        // Sends the adapter's ids converted to a string. Only a ret of 0 returns the screen to its
        // empty state and the cursor to 0; any other ret changes nothing.
        dataLoader.clearMessages("2", "" + adapter.getIds(), new BaseResultCallback<ChatMessageEntity>() {
            @Override
            public void onSuccess(ChatMessageEntity response) {
                super.onSuccess(response);
                if (response.getRet() == 0) {
                    Toast.makeText(MessageAtActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    loadingView.showEmpty("啊欧，没有好友提到你哦！");
                    tvClean.setVisibility(View.GONE);
                    resetPaging();
                    adapter.clear();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                Toast.makeText(MessageAtActivity.this, "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }
        });
    }

    /**
     * 初始化View
     */
    public final void initView() {
        // Zero insets let the toolbar content reach both edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        dialog = new ConfirmDialog(this, R.style.DialogTheme);
        adapter = new MessageAtAdapter(this, messages, handler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Listeners are attached last, after dialog, adapter and layoutManager exist, because they
        // dereference all three.
        initListener();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // messages and dataLoader are created before initView, because the adapter takes messages
        // and getData uses dataLoader.
        setContentView(R.layout.activity_message_at);
        ButterKnife.bind(this);
        setSlidrCanBack();
        getLocalClassName();
        messages = new ArrayList<>();
        dataLoader = new BlacklistApi<>();
        initView();
        //标记所有的消息已读
        EMClient.getInstance().chatManager()
                .getConversation("qianfan_at", EMConversation.EMConversationType.Chat, true).markAllMessagesAsRead();
        ChatManager.getInstance().getHelper().refresh();
        //获取数据
        getData();
    }
}
