/*
 * Shows a paged list of chat friends loaded through BlacklistApi, with pull-to-refresh, load-more
 * on scroll, and a confirmed action that clears the whole list. getData is the one loading path:
 * initData calls it once, and the refresh listener, the scroll listener, the adapter's handler
 * message and every failure retry call it again. The shared page field is a cursor, 0 for the
 * first page and otherwise the id of the last loaded item. Page 0 replaces friendList and later
 * pages append to it. friendList is handed to ChatFriendAdapter, so each change to it is followed
 * by notifyDataSetChanged.
 */
package com.galdetor.forum.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.adapter.ChatFriendAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.BaseResultEntity;
import com.galdetor.forum.entity.chat.ChatFriendEntity;

import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import app.forum.core.dialog.ConfirmDialog;
import app.net.http.HttpRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChatFriendActivity extends BaseActivity implements View.OnClickListener {
    public ImageView finishIcon;
    public Toolbar toolbar;
    public TextView clearButton;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public ConfirmDialog clearDialog;

    /**
     * Each request object is created on first use in getData or deleteAll, reused after that, and
     * set to null in onDestroy.
     */
    public BlacklistApi<ChatFriendEntity> friendRequest;
    public BlacklistApi<BaseResultEntity> deleteRequest;

    public List<ChatFriendEntity.ChatFriendData> friendList;
    public ChatFriendAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Built as the field initializes and passed to the adapter in initData, so the adapter can
     * post message 1103 back to this activity.
     */
    public ChatFriendHandler handler = new ChatFriendHandler(this);

    public class ChatFriendHandler extends Handler {
        public WeakReference<ChatFriendActivity> activityRef;

        public ChatFriendHandler(ChatFriendActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                // message 1103 from the adapter asks for the list to be loaded again
                if (msg.what == 1103) {
                    getData();
                }
            }
        }
    }

    /**
     * 0 asks for the first page; after each non-empty page it holds the id of that page's last
     * item.
     */
    public int page = 0;
    /**
     * The scroll listener checks this before loading more, and nothing in this class sets it.
     */
    public boolean hasMore = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_friend);
        finishIcon = findViewById(R.id.iv_finish);
        toolbar = findViewById(R.id.tool_bar);
        clearButton = findViewById(R.id.tv_clear);
        refreshLayout = findViewById(R.id.swiperefreshlayout);
        recyclerView = findViewById(R.id.recyclerView);

        toolbar.setContentInsetsAbsolute(0, 0);
        setSlidrCanBack();
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        friendList = new ArrayList<>();
        // The adapter holds the same list instance, so the clear and addAll calls in getData
        // change what it shows.
        adapter = new ChatFriendAdapter(this, friendList, handler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        initListener();
        // The request is asynchronous, so the logo loading view is shown only after getData
        // returns and stays up until a callback resets or replaces it.
        getData();
        if (loadingView != null) {
            loadingView.showLogoLoading();
        }
    }

    @Override
    public void initViews() {
    }

    //网络请求
    public final void getData() {
        if (friendRequest == null) {
            friendRequest = new BlacklistApi<>();
        }
        friendRequest.loadChatFriends(page, new BaseResultCallback<ChatFriendEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(ChatFriendEntity resultEntity) {
                super.onSuccess(resultEntity);
                // A non-zero ret is a server-side failure; it goes to the loading view with a
                // retry that calls getData, or to footer state 1106 when there is no loading view.
                if (resultEntity.getRet() != 0) {
                    if (loadingView != null) {
                        loadingView.showFailedCode(resultEntity.getRet());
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
                    if (loadingView != null) {
                        loadingView.reset();
                    }
                    if (resultEntity.getData() != null && resultEntity.getData().size() > 0) {
                        // A response for page 0 replaces the list, so a pull-to-refresh does not
                        // keep the old rows.
                        if (page == 0) {
                            friendList.clear();
                        }
                        clearButton.setVisibility(View.VISIBLE);
                        friendList.addAll(resultEntity.getData());
                        adapter.notifyDataSetChanged();
                        adapter.setFooterState(1104);
                        // the id of the last item is the cursor for the next page
                        page = resultEntity.getData().get(resultEntity.getData().size() - 1).getId();
                    } else {
                        // An empty first page empties the list, while an empty later page keeps
                        // the rows already shown and only sets footer state 1105.
                        if (page == 0) {
                            friendList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        adapter.setFooterState(1105);
                        // Exactly one adapter item, with view type 1203 at position 0, means no
                        // friend rows remain, so the empty icon replaces the list.
                        if (adapter.getItemCount() == 1 && adapter.getItemViewType(0) == 1203) {
                            loadingView.showEmptyIcon(R.mipmap.icon_empty, "加照片，填资料，寻找有缘人哦～", true);
                        }
                    }
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int statusCode) {
                if (loadingView != null) {
                    loadingView.showFailedCode(statusCode);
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
                // onAfter stops the pull-to-refresh spinner whether the load succeeded or not.
                if (refreshLayout != null) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    //删除所有
    public final void deleteAll() {
        if (deleteRequest == null) {
            deleteRequest = new BlacklistApi<>();
        }
        // The current page cursor is sent with the clear request.
        deleteRequest.clearChatFriends(page, new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(BaseResultEntity resultEntity) {
                super.onSuccess(resultEntity);
                // Only ret 0 shows the toast, the empty icon and hides the clear button; any other
                // ret changes nothing on screen.
                if (resultEntity.getRet() == 0) {
                    Toast.makeText(ChatFriendActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    loadingView.showEmptyIcon(R.mipmap.icon_empty, "加照片，填资料，寻找有缘人哦～", true);
                    // After a clear, the next load, including the one from tapping the empty view,
                    // starts again from the first page.
                    page = 0;
                    clearButton.setVisibility(View.GONE);
                    loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int statusCode) {
                if (loadingView != null) {
                    loadingView.showFailedCode(statusCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteAll();
                        }
                    });
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
        // The list is emptied locally as soon as the request is sent, without waiting for the
        // server's response.
        friendList.clear();
        adapter.notifyDataSetChanged();
    }

    public final void initListener() {
        finishIcon.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the cursor so that getData fetches the first page and
                // replaces the list.
                page = 0;
                getData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动停止状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        //移动到底部(当前可见item是最后一个)
                        && (lastVisibleItem + 1) == adapter.getItemCount()) {
                    if (hasMore) {
                        // The footer is set to state 1103 before the request, and getData later
                        // sets it to 1104, 1105 or 1106 depending on the result.
                        adapter.setFooterState(1103);
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Updated on every scroll, so the idle check above compares against the last
                // position seen before scrolling stopped.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly through finish.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_clear:
                // A single dialog is created on first use and reused, and its button listeners are
                // set again on every tap.
                if (clearDialog == null) {
                    clearDialog = new ConfirmDialog(this);
                }
                clearDialog.showInfo("确定清空？", "确定", "取消");
                clearDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // deleteAll runs before the dialog is dismissed, and the confirm tap alone
                        // starts the clear request.
                        deleteAll();
                        clearDialog.dismiss();
                    }
                });
                clearDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearDialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter means the RecyclerView no longer holds it after the activity is
        // destroyed.
        recyclerView.setAdapter(null);
        friendRequest = null;
        deleteRequest = null;
    }
}
