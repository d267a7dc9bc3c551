/*
 * Shows recommended users in a two-column grid, loaded one page at a time, with the position of
 * the next page held in page and cursor. Pull-to-refresh, a RefreshEvent2 on the event bus and
 * both scroll-to-top methods reset page, cursor and needReload and then call loadRecommendations;
 * a scroll that stops at the last item asks for the next page. The adapter is given
 * messageHandler, which either says hi to a user or loads more. Saying hi fetches greeting options
 * shown in a RecommendDialog, and a later PaiGreetEvent carrying this fragment's TAG sends the
 * chosen greeting and stores the resulting chat. Bus registration in init is paired with
 * unregistration in onDestroy.
 */
package com.galdetor.forum.fragment.pai;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.base.BaseLazyFragment;
import com.galdetor.forum.entity.pai.PaiChatEntity;
import com.galdetor.forum.entity.pai.PaiFriendRecommendEntity;
import com.galdetor.forum.entity.pai.PaiHiEntity;
import com.galdetor.forum.fragment.pai.adapter.PaiFriendGoddessAdapter;

import lib.common.account.session.UserSession;
import app.forum.api.PageLoader;
import app.config.BaseResultCallback;
import lib.base.core.store.chat.ChatStore;
import app.state.event.PaiGreetEvent;
import app.state.RefreshEvent2;
import app.ui.dialog.RecommendDialog;
import app.net.http.HttpRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PaiFriendGoddessFragment extends BaseLazyFragment {
    @Override
    public void init() {
        // Registration lets the two onEvent methods receive RefreshEvent2 and PaiGreetEvent;
        // without it neither event reaches this fragment.
        MyApplication.getBus().register(this);
    }

    /**
     * Messages run on the looper of the thread that built the fragment, because super() takes no
     * looper. The case bodies call the enclosing fragment's methods directly.
     */
    public class GoddessHandler extends Handler {
        public WeakReference<PaiFriendGoddessFragment> fragmentWeakReference;

        public GoddessHandler(PaiFriendGoddessFragment fragment) {
            super();
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentWeakReference != null) {
                // 0: say hi to the user in arg1, 1103: load the next page
                switch (msg.what) {
                    case 0:
                        if (UserSession.getInstance().isLogin()) {
                            // arg1 carries the id of the user to greet.
                            int userId = msg.arg1;
                            sendHi(userId);
                        } else {
                            // A guest is sent to the login screen and no hi request is made.
                            PaiFriendGoddessFragment.this.startActivity(new Intent(context, LoginActivity.class));
                        }
                        break;
                    case 1103:
                        loadRecommendations();
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter lets the RecyclerView release it when the fragment goes away.
        recyclerView.setAdapter(null);
        MyApplication.getBus().unregister(this);
    }

    public static final String TAG = PaiFriendGoddessFragment.class.getSimpleName();

    /**
     * Handed to the adapter in onFirstUserVisible, so this field must exist before the adapter is
     * built.
     */
    public GoddessHandler messageHandler = new GoddessHandler(this);

    public GridLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    public PageLoader<PaiFriendRecommendEntity> recommendRequest;
    public PageLoader<PaiHiEntity> hiRequest;
    public PageLoader<PaiChatEntity> chatRequest;

    public PaiFriendGoddessAdapter adapter;
    public List<PaiFriendRecommendEntity.PaiFriendRecommendData> dataList;

    /**
     * When set, the next load that returns items clears dataList before appending. It is cleared
     * only in that branch, so after a refresh that returns nothing it stays set until some later
     * load does return items.
     */
    public boolean needReload;

    /**
     * Starts at 1 and rises by one after each load that returns items. A value of 1 also makes the
     * success path clear the adapter's data.
     */
    public int page = 1;
    /**
     * Set false in onBefore and true in onAfter, so it is false exactly while a request is
     * running. The scroll listener reads it to avoid starting a second request; it does not show
     * whether the server has more data.
     */
    public boolean hasMore = true;
    /**
     * Holds the updated_at of the last item received, and is sent with the next request. A value
     * of 0 means start from the beginning.
     */
    public int cursor = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_friend_goddess;
    }

    @Override
    public void onFirstUserVisible() {
        if (loadingView != null) {
            loadingView.showLoadingLogo(false);
        }

        // The adapter is given this list. Later loads change it in place and then notify the
        // adapter.
        dataList = new ArrayList<>();

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        adapter = new PaiFriendGoddessAdapter(context, dataList, messageHandler);
        layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 3 fill both columns; every other item takes one column. For
                // example, two ordinary items share a row, while a type 3 item sits alone in its
                // row.
                return adapter.getItemViewType(position) == 3 ? 2 : 1;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The listeners read adapter and layoutManager, so they are attached only after both
        // exist.
        setupListeners();

        loadRecommendations();
    }

    public final void setupListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                needReload = true;
                page = 1;
                cursor = 0;
                loadRecommendations();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated in onScrolled and read when scrolling stops.
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only when scrolling has stopped and the last adapter position is visible.
                // For example, with 21 items the last index is 20, and 20 + 1 == 21 starts a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if (hasMore) {
                        // The footer is set by number: 1103 before a next-page load, 1104 after
                        // items arrive, 1105 when a page comes back empty, and 1106 on failure
                        // when there is no loadingView.
                        adapter.setFooterState(1103);
                        loadRecommendations();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public final void loadRecommendations() {
        if (recommendRequest == null) {
            recommendRequest = new PageLoader<>();
        }
        // One callback serves the first load, every refresh and every next page; which one it is
        // depends on page, cursor and needReload at the time of the call.
        recommendRequest.getRecommendList(page, 2, 0, cursor, new BaseResultCallback<PaiFriendRecommendEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                hasMore = false;
            }

            @Override
            public void onSuccess(PaiFriendRecommendEntity response) {
                super.onSuccess(response);
                try {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                    // A non-zero ret is a failure. If loadingView exists it shows the code and
                    // retries when clicked; otherwise the footer shows the failure state.
                    if (response.getRet() != 0) {
                        if (loadingView != null) {
                            loadingView.showFailedCode(response.getRet());
                            loadingView.setOnFailedClickListener(v -> loadRecommendations());
                        } else {
                            adapter.setFooterState(1106);
                        }
                    } else {
                        if (loadingView != null) {
                            loadingView.reset();
                        }
                        // An empty page leaves page and cursor unchanged, so the next scroll to
                        // the end asks for the same page again.
                        if (response.getData() != null && response.getData().size() > 0) {
                            if (dataList == null) {
                                dataList = new ArrayList<>();
                            } else if (needReload) {
                                dataList.clear();
                                needReload = false;
                            }
                            if (page == 1) {
                                adapter.clearData();
                            }
                            dataList.addAll(response.getData());
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                adapter.setFooterState(1104);
                            }
                            // For example, if the last item has updated_at 5230, the next request
                            // sends cursor 5230 with the page number just incremented.
                            cursor = response.getData().get(response.getData().size() - 1).getUpdated_at();
                            page++;
                        } else {
                            adapter.setFooterState(1105);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the response is printed and swallowed, so the
                    // list keeps what it had before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int code) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                if (loadingView != null) {
                    loadingView.showFailedCode(code);
                    loadingView.setOnFailedClickListener(v -> loadRecommendations());
                } else {
                    adapter.setFooterState(1106);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after success or error, so scrolling can start loads again.
                hasMore = true;
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public ProgressDialog progressDialog;
    public RecommendDialog loadingDialog;

    /**
     * Taken just before the request is sent, so onSuccess can measure how long the response took.
     */
    public long lastHiTime;

    public final void sendHi(int userId) {
        if (hiRequest == null)
            hiRequest = new PageLoader<>();
        if (progressDialog == null) {
            // Built once and reused for every later hi.
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("正在加载中...");
        }
        lastHiTime = System.currentTimeMillis();
        hiRequest.sayHi(userId, new BaseResultCallback<PaiHiEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                if (progressDialog != null)
                    progressDialog.show();
            }

            @Override
            public void onError(HttpRequest request, Exception e, int code) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onSuccess(PaiHiEntity paiHiEntity) {
                super.onSuccess(paiHiEntity);
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                switch (paiHiEntity.getRet()) {
                    case 0:
                        if (paiHiEntity.getData() != null && paiHiEntity.getData().size() > 0) {
                            if (loadingDialog == null) {
                                loadingDialog = new RecommendDialog(context, TAG);
                            }
                            // A fast response is held back for a second before the dialog appears
                            if (System.currentTimeMillis() - lastHiTime < 1000) {
                                // The delay is counted from the response, not from the request.
                                // For example, a response after 300 ms shows the dialog at about
                                // 1300 ms.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressDialog != null && progressDialog.isShowing())
                                            progressDialog.dismiss();
                                        // The screen may have been left during the second.
                                        if (isAdded())
                                            loadingDialog.showWithData(userId, paiHiEntity.getData());
                                    }
                                }, 1000);
                            } else {
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                                loadingDialog.showWithData(userId, paiHiEntity.getData());
                            }
                        } else {
                            // A ret of 0 with no greeting options shows a failure toast and no
                            // dialog.
                            Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // These codes, and any other non-zero ret, do nothing beyond closing the
                    // progress dialog.
                    case 1560:
                    case 1561:
                        break;
                }
            }
        });
    }

    /**
     * Sends the greeting picked in the dialog to userId. On ret 0 the returned chat is saved to
     * ChatStore and a toast is shown; failures are silent.
     */
    public final void sendGreeting(final int userId, int messageId) {
        if (chatRequest == null) {
            chatRequest = new PageLoader<>();
        }
        chatRequest.sendChat(userId, messageId, new BaseResultCallback<PaiChatEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(PaiChatEntity paiChatEntity) {
                super.onSuccess(paiChatEntity);
                if (paiChatEntity.getRet() == 0) {
                    ChatStore.save(paiChatEntity.getData());
                    Toast.makeText(context, "打招呼成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * Reached through the event bus. It loads the list again from its first page.
     */
    public void onEvent(RefreshEvent2 event) {
        page = 1;
        cursor = 0;
        needReload = true;
        loadRecommendations();
    }

    public void onEvent(PaiGreetEvent paiGreetEvent) {
        // The dialog closes whatever the event's tag is.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // Only events tagged with TAG, the tag given to the RecommendDialog in sendHi, send a
        // greeting from this fragment.
        if (paiGreetEvent.getTag().equals(TAG)) {
            sendGreeting(paiGreetEvent.getUserId(), paiGreetEvent.getGreetId());
        }
    }

    /**
     * Shows the refresh spinner immediately but loads only after 1 s, and does nothing if a
     * refresh is already running. Like a pull-to-refresh, it loads the list again from its first
     * page.
     */
    public void scrollToTopAndRefresh() {
        // Does nothing before the views are bound.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                // During the one-second wait isRefreshing is already true, so repeated calls in
                // that window are ignored.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        cursor = 0;
                        needReload = true;
                        loadRecommendations();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Same as scrollToTopAndRefresh except that the scroll to the top is animated.
     */
    public void smoothScrollToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        cursor = 0;
                        needReload = true;
                        loadRecommendations();
                    }
                }, 1000);
            }
        }
    }
}
