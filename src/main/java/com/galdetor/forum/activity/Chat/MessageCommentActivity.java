/*
 * Shows the comment-notification list. On start it marks the local "comment" chat conversation as
 * read, refreshes the chat helper and loads the first page from the server through BlacklistApi.
 * Pages are fetched by cursor: lastId holds the id of the last item received, 0 means start over,
 * and each non-empty batch advances it. Pull-to-refresh resets the cursor, scrolling to the bottom
 * requests the next page, and the handler given to the adapter can also trigger a fetch. firstLoad
 * decides where failures appear: the full-screen loading view before the first success, the list
 * footer after it.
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
import com.galdetor.forum.activity.Chat.adapter.MessageCommentAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.chat.ChatMessageEntity;

import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import app.chat.ChatManager;
import app.forum.core.dialog.ConfirmDialog;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class MessageCommentActivity extends BaseActivity {
    /**
     * Message codes that handler turns into a getData call; the same values are also passed to
     * adapter.setFooterState.
     */
    public static final int FOOTVIEW_GET_DATA_AGAIN = 1103;
    public static final int FOOTVIEW_GET_MORE = 1104;

    public Toolbar toolbar;
    public RelativeLayout rl_finish;
    public RelativeLayout rl_clean;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swiperefreshlayout;

    public MessageCommentAdapter adapter;
    public LinearLayoutManager layoutManager;

    public List<ChatMessageEntity.ChatMessageData> messages;
    public BlacklistApi<ChatMessageEntity> chatRequest;
    public ConfirmDialog dialog;
    /**
     * True until the first response with ret 0; while true, progress and failures use the
     * full-screen loadingView instead of the list footer.
     */
    public boolean firstLoad = true;
    /**
     * Paging cursor sent to the server: the id of the last item of the latest non-empty batch, or
     * 0 to fetch from the start and replace the list.
     */
    public int lastId = 0;
    /**
     * Cleared in onBefore and set again in onAfter, so the scroll listener starts no second page
     * request while one is in flight.
     */
    public boolean canLoadMore=true;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_comment);
        // Fills the view fields through MessageCommentActivity_ViewBinding; this must run before
        // setupViews, which dereferences those fields.
        ButterKnife.bind(this);
        setSlidrCanBack();
        getLocalClassName();
        // The list must exist before setupViews, because the adapter is constructed with it.
        messages = new ArrayList<>();
        chatRequest = new BlacklistApi<>();
        setupViews();
        // The third argument asks the SDK to create the conversation if it is absent, so
        // markAllMessagesAsRead always has a conversation to act on.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(
                "comment", EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
        ChatManager.getInstance().getHelper().refresh();

        // lastId is still 0 here, so this requests the first page.
        getData();

    }

    @Override
    public void initViews() {

    }

    public final void setupViews() {
        toolbar.setContentInsetsAbsolute(0, 0);
        // Stays hidden until handleEntity receives a non-empty batch, so the clear button appears
        // only once something has loaded.
        rl_clean.setVisibility(View.INVISIBLE);
        dialog = new ConfirmDialog(this, R.style.DialogTheme);
        // handler is a field initializer, so it already exists when this runs even though it is
        // declared further down.
        adapter = new MessageCommentAdapter(this, messages, handler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);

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


                // Deletion is requested only when the adapter holds messages; the dialog closes in
                // either case.
                if (adapter.getMessageList().size() > 0) {
                    requestDelete();

                } else {
                    Toast.makeText(MessageCommentActivity.this,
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
                // With the cursor at 0, handleEntity clears the list before adding the fresh first
                // page. This path does not check canLoadMore.
                resetCursor();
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
                try {
                    // The condition fires when the last adapter position is fully visible: with an
                    // item count of 11, position 10 fully shown gives 10 + 1 == 11. When nothing
                    // is fully visible the method returns -1, which matches only a count of 0.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == adapter.getItemCount()) {


                        // Requiring SCROLL_STATE_IDLE and canLoadMore limits this to one fetch per
                        // scroll stop and none while a request is pending.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE&&canLoadMore) {
                            adapter.setFooterState(FOOTVIEW_GET_DATA_AGAIN);
                            getData();

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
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
        // Drops queued reload messages so handleMessage does not call getData after teardown.
        handler.removeMessages(FOOTVIEW_GET_DATA_AGAIN);
        // Network callbacks can still arrive after this. handleEntity and requestDelete check
        // adapter for null, and the error path's catch absorbs the null adapter.
        chatRequest = null;
        messages = null;
        adapter = null;
        layoutManager = null;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity; both
     * codes rerun getData with the current cursor.
     */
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
        // Passes "1" as the first argument (MessageLikeActivity passes "0") and the cursor as a
        // decimal string, so lastId 48 is sent as "48".
        chatRequest.getMessageList("1", "" + lastId, new BaseResultCallback<ChatMessageEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);

                // Blocks scroll-triggered paging until onAfter; only the first load shows the
                // full-screen spinner.
                canLoadMore=false;
                 if(firstLoad){
                     loadingView.showLogoLoading();
                 }
            }

            @Override
            public void onError(HttpRequest request, Exception exception, int code) {

                try {
                    // Before any success, the whole screen shows the failure code with a
                    // tap-to-retry that repeats the request. Later failures only switch the footer
                    // to state 1106.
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(ChatMessageEntity response) {
                super.onSuccess(response);
                handleEntity(response);
            }

            @Override
            public void onAfter() {
                super.onAfter();

                try {
                    // Paging is re-enabled once the request is done, and any pull-to-refresh
                    // spinner is stopped.
                    canLoadMore=true;
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Applies a server response: ret 0 is success, and any other value is shown as a failure code.
     * The adapter null check skips responses that arrive after onDestroy.
     */
    public final void handleEntity(ChatMessageEntity entity) {
        if (adapter != null) {
            if(entity.getRet() == 0) {

                // The first success clears the full-screen loading view, and from then on failures
                // go to the footer.
                if(firstLoad){
                    loadingView.reset();
                    firstLoad=false;
                }

                if (entity.getData().size() != 0) {
                    rl_clean.setVisibility(View.VISIBLE);
                    // A cursor of 0 means first page or refresh, so old rows are replaced;
                    // otherwise the batch is appended. In both cases the cursor moves to the
                    // batch's last id: a batch ending with id 48 makes the next request send "48".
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
                    // An empty batch sets footer state 1105. The empty view appears only if
                    // nothing has loaded since the last reset, that is, while the cursor is still
                    // 0.
                    adapter.setFooterState(1105);
                    if(lastId == 0){
                        loadingView.showEmpty();
                    }
                }

            } else {
                // Same split as onError, with ret used as the failure code.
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

        }
    }

    public final void requestDelete() {
        // Sends adapter.getNewestId() as the cursor, with the same "1" first argument that getData
        // uses.
        chatRequest.clearMessages("1", "" + adapter.getNewestId(), new BaseResultCallback() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(HttpRequest request, Exception exception, int code) {

                Toast.makeText(MessageCommentActivity.this,
                        "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                Toast.makeText(MessageCommentActivity.this,
                        "删除成功", Toast.LENGTH_SHORT).show();

                // The activity may have been destroyed while the request ran; the toast above
                // still shows in that case.
                if (adapter == null) {
                    return;
                }
                // The cursor returns to 0 so the next fetch replaces the list. firstLoad keeps its
                // value, so later failures still go to the footer.
                loadingView.showEmpty();
                lastId = 0;
                adapter.clear();

            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

}
