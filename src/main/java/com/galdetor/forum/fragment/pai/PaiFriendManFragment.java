/*
 * Shows a two-column grid of recommended users, fetched page by page using a page number and the
 * updated_at cursor of the last item received, and lets the viewer send a greeting to one of them.
 * The first load starts in onFirstUserVisible. Later loads come from pull-to-refresh, from
 * reaching the list end while scrolling, from scrollToTop, from a RefreshEvent2 on the application
 * bus, or from handler message 1103. Every refresh path resets page and updatedAt and sets
 * refreshing, so the next non-empty response replaces the list instead of extending it. Handler
 * message 0 carries a user id and starts the hi request, whose result opens a RecommendDialog; a
 * PaiGreetEvent tagged with TAG then sends the chat message.
 */
package com.galdetor.forum.fragment.pai;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import app.state.RefreshEvent2;
import app.state.event.PaiGreetEvent;
import app.ui.dialog.RecommendDialog;
import app.net.http.HttpRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment registers with the application bus in init and unregisters in onDestroy, so the two
 * onEvent methods only receive events between those two calls.
 */
public class PaiFriendManFragment extends BaseLazyFragment {

    private static final String TAG = PaiFriendManFragment.class.getSimpleName();

    /**
     * These two fields are package-private because PaiFriendManFragment_ViewBinding writes them
     * from the layout and sets them back to null in its unbind.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    private PaiFriendGoddessAdapter adapter;
    /**
     * Rows for the grid, created in onFirstUserVisible and handed to the adapter. Each non-empty
     * successful load appends to it, and the list is cleared first when a refresh is pending.
     */
    private List<PaiFriendRecommendEntity.PaiFriendRecommendData> goddessList;
    private GridLayoutManager layoutManager;

    /**
     * Every refresh path sets this flag. The next non-empty successful response clears goddessList
     * before appending and then resets the flag; an empty response leaves it set.
     */
    private boolean refreshing;

    private PageLoader<PaiFriendRecommendEntity> recommendLoader;
    private PageLoader<PaiHiEntity> hiLoader;
    private PageLoader<PaiChatEntity> chatLoader;

    /**
     * Passed to the adapter in onFirstUserVisible. handleMessage reacts to what 0, with the target
     * user id in arg1, and to what 1103.
     */
    private MessageHandler handler = new MessageHandler(this);

    /**
     * Next page to request. It starts at 1, each refresh path resets it to 1, and it is
     * incremented only after a non-empty successful response.
     */
    private int page = 1;

    private int updatedAt = 0;        //配置条件(上次请求到的最后一条记录的updated_at值)

    /**
     * Gate for scroll-triggered loading. It is false from onBefore to onAfter of a recommendation
     * request, so reaching the list end while a request is in flight starts no second request.
     */
    private boolean hasMore = true;

    private ProgressDialog progressDialog;

    private RecommendDialog dialog;
    /**
     * Time sendHi started its request, used in onSuccess to decide whether to delay opening the
     * dialog.
     */
    private long lastRequestTime;


    private class MessageHandler extends Handler {
        private WeakReference<PaiFriendManFragment> fragmentRef;

        private MessageHandler(PaiFriendManFragment paiFriendManFragment) {
            fragmentRef = new WeakReference<>(paiFriendManFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef == null) {
                return;
            }

            // what 0 needs a logged-in user; otherwise the login screen opens and no hi request is
            // made.
            switch (msg.what) {
                case 0:
                    if (UserSession.getInstance().isLogin()) {
                        sendHi(msg.arg1);
                    } else {
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        startActivity(loginIntent);
                    }
                    break;
                case 1103:
                    loadRecommendations();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void init() {
        MyApplication.getBus().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pai_friend_goddess;
    }

    /**
     * Builds the grid and starts the first load. goddessList and adapter are created here, and
     * loadRecommendations and the scroll listener both use them.
     */
    @Override
    protected void onFirstUserVisible() {
        if (null != loadingView) {
            loadingView.showLoadingLogo(false);
        }
        goddessList = new ArrayList<>();
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        adapter = new PaiFriendGoddessAdapter(context, goddessList, handler);
        layoutManager = new GridLayoutManager(context, 2);
        // With two columns, an item of view type 3 fills a whole row and every other type takes
        // half; for example, two normal items share a row, and a type-3 item after them sits alone
        // on the next row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == 3 ? 2 : 1;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        setupListeners();

        // The first request goes out with page 1 and updatedAt 0.
        loadRecommendations();
    }

    private void setupListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging from page 1 with no cursor and marks the next
                // result as a replacement.
                refreshing = true;
                page = 1;
                updatedAt = 0;
                loadRecommendations();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last visible adapter position, updated on every scroll so the idle check can compare
            // it with the item count.
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More items load once scrolling stops with the final item visible. For example,
                // with 21 items, position 20 must be visible. Footer state 1103 is set before the
                // request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if (hasMore) {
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

    /**
     * Requests the current page with updatedAt as the cursor; the arguments 1 and 0 are passed
     * unchanged on every call. The loader is created on first use and reused afterwards.
     */
    private void loadRecommendations() {
        if (null == recommendLoader) {
            recommendLoader = new PageLoader<>();
        }
        recommendLoader.getRecommendList(page, 1, 0, updatedAt,
                new BaseResultCallback<PaiFriendRecommendEntity>() {
                    @Override
                    public void onSuccess(PaiFriendRecommendEntity response) {
                        super.onSuccess(response);
                        try {
                            // The refresh indicator stops before ret is checked, so it also stops
                            // for error codes and for empty data.
                            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            if (response.getRet() == 0) {
                                if (loadingView != null) {
                                    loadingView.reset();
                                }
                                // Missing or empty data sets footer 1105 and returns before page
                                // and updatedAt change, so the next load asks for the same page
                                // again.
                                if (null == response.getData() || response.getData().size() <= 0) {
                                    adapter.setFooterState(1105);
                                    return;
                                }
                                //当数据为空或刷新页面时执行
                                if (null == goddessList) {
                                    goddessList = new ArrayList<>();
                                } else if (refreshing) {
                                    goddessList.clear();
                                    refreshing = false;
                                }

                                goddessList.addAll(response.getData());

                                if (adapter != null) {
                                    // Since the list may have been cleared as well as extended,
                                    // the whole data set is reported as changed.
                                    adapter.notifyDataSetChanged();
                                    adapter.setFooterState(1104);
                                }
                                // The cursor for the next request is the updated_at of the last
                                // item received. For example, if the last item has updated_at 470
                                // after page 1, the next call passes page 2 and 470.
                                updatedAt = response.getData().get(response.getData().size() - 1).getUpdated_at();
                                page++;
                            } else if (loadingView != null) {
                                loadingView.showFailedCode(response.getRet());
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadRecommendations();
                                    }
                                });
                            } else {
                                adapter.setFooterState(1106);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(HttpRequest req, Exception error, int errorCode) {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (loadingView != null) {
                            loadingView.showFailedCode(errorCode);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadRecommendations();
                                }
                            });
                        } else {
                            adapter.setFooterState(1106);
                        }
                    }

                    @Override
                    public void onBefore(HttpRequest req) {
                        super.onBefore(req);
                        // hasMore stays false until onAfter, whatever the outcome of the request.
                        hasMore = false;
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // Re-opens scroll loading and stops the indicator in case neither
                        // onSuccess nor onError did.
                        hasMore = true;
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Requests greeting data for user fuid and shows it in a RecommendDialog. A spinner dialog is
     * created once, shown from onBefore, and closed on a result or an error.
     */
    private void sendHi(int fuid) {
        if (null == hiLoader) {
            hiLoader = new PageLoader<>();
        }
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("正在加载中...");
        }
        // The start time is recorded before the call so that onSuccess can measure how long the
        // request took.
        lastRequestTime = System.currentTimeMillis();
        hiLoader.sayHi(fuid, new BaseResultCallback<PaiHiEntity>() {
            @Override
            public void onSuccess(PaiHiEntity response) {
                super.onSuccess(response);
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only ret 0 is handled; any other code just closes the spinner with no message.
                switch (response.getRet()) {
                    case 0:
                        if (null != response.getData() && response.getData().size() > 0) {
                            if (null == dialog) {
                                // The dialog is created once and reused. It is tagged with TAG so
                                // that a PaiGreetEvent can be matched back to this fragment.
                                dialog = new RecommendDialog(context, TAG);
                            }
                            // A response that arrives in under 1000 ms opens the dialog 1000 ms
                            // later: a 300 ms reply shows at 1300 ms, while a 1500 ms reply shows
                            // at once.
                            if (System.currentTimeMillis() - lastRequestTime < 1000) {
                                // The no-argument Handler posts to the looper of the thread that
                                // runs onSuccess.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != progressDialog && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        dialog.showWithData(fuid, response.getData());
                                    }
                                }, 1000);
                            } else {
                                if (null != progressDialog && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                dialog.showWithData(fuid, response.getData());
                            }
                        } else {
                            Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onBefore(HttpRequest req) {
                super.onBefore(req);
                if (null != progressDialog) {
                    progressDialog.show();
                }
            }

            @Override
            public void onError(HttpRequest req, Exception error, int errorCode) {
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends a greeting of the given type to uid. On ret 0 the returned chat data is saved through
     * ChatStore and a success toast is shown; other ret codes show nothing here.
     */
    private void sendGreeting(int uid, int type) {
        if (null == chatLoader) {
            chatLoader = new PageLoader<>();
        }
        chatLoader.sendChat(uid, type, new BaseResultCallback<PaiChatEntity>() {
            @Override
            public void onSuccess(PaiChatEntity response) {
                super.onSuccess(response);
                if (response.getRet() == 0) {
                    ChatStore.save(response.getData());
                    Toast.makeText(context, "打招呼成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBefore(HttpRequest req) {
                super.onBefore(req);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter from the list, then unregisters from the bus to match the register
        // call in init.
        recyclerView.setAdapter(null);
        MyApplication.getBus().unregister(this);
    }

    /**
     * Does the same reset and reload as pull-to-refresh, but does not show the refresh indicator.
     */
    public void onEvent(RefreshEvent2 event) {
        page = 1;
        updatedAt = 0;
        refreshing = true;
        loadRecommendations();
    }

    /**
     * Any PaiGreetEvent closes an open recommend dialog. Only an event tagged with this fragment's
     * TAG sends the greeting; events with another tag only close the dialog.
     */
    public void onEvent(PaiGreetEvent event) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (event.getTag().equals(TAG)) {
            sendGreeting(event.getUserId(), event.getGreetId());
        }
    }

    /**
     * Jumps to the first row and, unless a refresh is already showing, starts one with the usual
     * reset.
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            // show the refresh indicator and reload after a short delay
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = true;
                        page = 1;
                        updatedAt = 0;
                        loadRecommendations();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Same as scrollToTop, except that the scroll to the first row is animated.
     */
    public void scrollToTopSmoothly() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
            // show the refresh indicator and reload after a short delay
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = true;
                        page = 1;
                        updatedAt = 0;
                        loadRecommendations();
                    }
                }, 1000);
            }
        }
    }

}
