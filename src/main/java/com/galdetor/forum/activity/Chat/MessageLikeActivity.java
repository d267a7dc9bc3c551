/*
 * Shows the like-notification list with the same flow as MessageCommentActivity. It marks the
 * local "like" conversation as read, then pages through server messages with lastId as the cursor,
 * where 0 restarts and replaces the list. Loading state, responses and failures go through
 * startLoading, stopRefreshing, handleEntity and handleError, each of which wraps its work in a
 * try/catch that prints and swallows exceptions. Both an empty first page and a successful clear
 * set firstLoad back to true, so the full-screen loading view handles the next load again.
 */
package com.galdetor.forum.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.galdetor.forum.activity.Chat.adapter.MessageLikeAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.chat.ChatMessageEntity;

import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import app.chat.ChatManager;
import app.forum.core.dialog.ConfirmDialog;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class MessageLikeActivity extends BaseActivity {
    public static final int FOOTVIEW_GET_DATA_AGAIN = 1103;
    public static final int FOOTVIEW_GET_MORE = 1104;

    public Toolbar toolbar;
    public RelativeLayout rl_finish;
    public RelativeLayout rl_clean;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swiperefreshlayout;

    public MessageLikeAdapter adapter;
    public LinearLayoutManager layoutManager;

    public List<ChatMessageEntity.ChatMessageData> messages;
    public BlacklistApi<ChatMessageEntity> chatRequest;
    public ConfirmDialog dialog;
    /**
     * True before the first successful response, and again after an empty first page or a clear;
     * while true, loading and failures use the full-screen loadingView.
     */
    public boolean firstLoad = true;
    /**
     * Paging cursor: the id of the last item in the latest non-empty batch, or 0 to start over.
     * The clear confirmation also reads it as "something is loaded".
     */
    public int lastId = 0;


    /**
     * False from startLoading to stopRefreshing, which blocks scroll-triggered fetches while a
     * request runs.
     */
    public boolean canLoadMore=true;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_like);
        ButterKnife.bind(this);
        setSlidrCanBack();
        getLocalClassName();
        messages = new ArrayList<>();
        chatRequest = new BlacklistApi<>();
        setupViews();
        // Creates the local "like" conversation if it is absent, marks all its messages read, then
        // refreshes the chat helper.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(
                "like", EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
        ChatManager.getInstance().getHelper().refresh();

        getData();

    }

    @Override
    public void initViews() {
    }

    public final void setupViews() {
        toolbar.setContentInsetsAbsolute(0, 0);
        rl_clean.setVisibility(View.INVISIBLE);
        dialog = new ConfirmDialog(this, R.style.DialogTheme);
        // handler is a field initializer, so it is already set when the adapter receives it.
        adapter = new MessageLikeAdapter(MessageLikeActivity.this, messages, handler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of the view itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        initListener();

    }

    public void initListener() {
        rl_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.showInfo("确定清空？", "确定", "取消");
            }
        });

        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cursor is 0 from a pull-to-refresh until its response arrives, so a confirm
                // in that window shows the empty toast even while rows are on screen.
                if (lastId != 0) {
                    requestDelete();
                } else {
                    Toast.makeText(MessageLikeActivity.this,
                            "列表为空", Toast.LENGTH_SHORT).show();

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


        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With the cursor at 0, handleEntity replaces the list instead of appending;
                // canLoadMore is not checked here.
                resetCursor();
                getData();

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Last position that was at least partly visible as of the latest onScrolled; it stays
            // 0 until the first scroll event.
            public int lastVisiblePosition;


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                try {

                    // At idle, fetches the next page when the last adapter position was visible:
                    // an item count of 11 needs lastVisiblePosition 10. A partly shown last row
                    // counts here, unlike the comment screen's fully-visible test.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && (lastVisiblePosition + 1) == adapter.getItemCount()&&canLoadMore) {
                        adapter.setFooterState(FOOTVIEW_GET_DATA_AGAIN);
                        getData();
                    }
                    super.onScrollStateChanged(recyclerView, newState);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in the paging check closes the screen.
                    MessageLikeActivity.this.finish();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Recorded on every scroll so that onScrollStateChanged can test it when scrolling
                // stops.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }


        });

    }

    public final void resetCursor() {
        lastId = 0;

    }

    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Removes queued FOOTVIEW_GET_DATA_AGAIN messages so the handler does not fetch after
        // teardown.
        handler.removeMessages(FOOTVIEW_GET_DATA_AGAIN);
        chatRequest = null;
        messages = null;
        adapter = null;
        layoutManager = null;
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FOOTVIEW_GET_DATA_AGAIN:
                case FOOTVIEW_GET_MORE:
                    getData();
                    break;

            }
        }
    };

    public final void getData() {

        // Passes "0" as the first argument and the cursor as a decimal string; lastId 0 asks for
        // the first page.
        chatRequest.getMessageList("0", "" + lastId, new BaseResultCallback<ChatMessageEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                startLoading();
            }

            @Override
            public void onError(HttpRequest request, Exception exception, int code) {
                handleError(code);
            }

            @Override
            public void onSuccess(ChatMessageEntity response) {
                super.onSuccess(response);
                handleEntity(response);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                stopRefreshing();
            }
        });

    }

    /**
     * Called from onAfter: re-enables paging and stops any pull-to-refresh spinner.
     */
    public final void stopRefreshing(){
        try {
            canLoadMore=true;
            if (swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a load while firstLoad is set shows the full-screen spinner.
     */
    public final void startLoading(){
        try {
            canLoadMore=false;
            if(firstLoad){
                loadingView.showLogoLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Applies a response, where ret 0 means success. A response that arrives after onDestroy finds
     * adapter null, and the catch logs the resulting exception.
     */
    public final void handleEntity(ChatMessageEntity entity) {

        try {
            if(entity.getRet() == 0) {

                if(firstLoad){
                    loadingView.reset();
                    firstLoad=false;
                }
                
                // An empty first page shows the empty view and sets firstLoad again, so the next
                // load uses the full-screen view. Execution then reaches the empty branch below,
                // which sets footer state 1105.
                if(entity.getData().isEmpty() && lastId == 0){
                    loadingView.showEmpty("暂无内容",true);
                    firstLoad=true;
                }

                if (entity.getData().size() != 0) {
                    rl_clean.setVisibility(View.VISIBLE);
                    // Cursor 0 replaces the list; otherwise the batch is appended. The cursor then
                    // moves to the batch's last id, so a batch ending in id 48 makes the next
                    // request send "48".
                    if (lastId == 0) {
                        adapter.clear();
                        adapter.addData(entity.getData());
                        lastId = entity.getData().get(entity.getData().size() - 1).getId();
                    } else {
                        adapter.addData(entity.getData());
                        lastId = entity.getData().get(entity.getData().size() - 1).getId();
                    }
                    adapter.setFooterState(FOOTVIEW_GET_MORE);
                } else {
                    adapter.setFooterState(1105);
                }
            } else {
                // A non-zero ret is shown full-screen with tap-to-retry before any success, and as
                // footer state 1106 after it.
                if(firstLoad) {
                    loadingView.showFailedCode(entity.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }else {
                    adapter.setFooterState(1106);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Network-failure path with the same split as a non-zero ret: the full-screen failure code
     * with retry while firstLoad is set, footer state 1106 afterwards.
     */
    public final void handleError(int code){
        try {
            if(firstLoad) {
                loadingView.showFailedCode(code);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            }else {
                adapter.setFooterState(1106);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    public final void requestDelete() {
        try {
            // Sends the current cursor, the id of the last loaded item, with the same "0" first
            // argument as getData. The try covers only starting the request, not the callbacks.
            chatRequest.clearMessages("0", "" + lastId, new BaseResultCallback() {
                @Override
                public void onBefore(HttpRequest request) {
                    super.onBefore(request);
                }

                @Override
                public void onError(HttpRequest request, Exception exception, int code) {

                    Toast.makeText(MessageLikeActivity.this,
                            "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();


                }

                @Override
                public void onSuccess(Object response) {
                    super.onSuccess(response);
                    Toast.makeText(MessageLikeActivity.this,
                            "删除成功", Toast.LENGTH_SHORT).show();

                    // Returns the screen to its fresh state: empty view, firstLoad true, cursor 0
                    // and no rows.
                    loadingView.showEmpty();
                    firstLoad = true;
                    lastId = 0;
                    adapter.clear();

                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
