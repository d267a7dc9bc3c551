/*
 * Shows recommended friends in a two-column grid, with a swipeable ad banner above it, and lets
 * the user greet someone from the list. The list loads page by page. The page counter and the
 * lastUpdatedAt cursor are both taken from the last item received. canLoadMore blocks a second
 * request while one is in flight. Loads start from pull-to-refresh, from reaching the bottom of
 * sv_content or of the RecyclerView, from the handler, or from a RefreshEvent2. Greeting works in
 * steps: the adapter posts message 0 to the handler, loadHiList opens a RecommendDialog, and a
 * PaiGreetEvent carrying this fragment's TAG leads to sendGreeting. init registers the fragment on
 * the app bus and onDestroy unregisters it.
 */
package com.galdetor.forum.fragment.pai;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.infoflowmodule.viewholder.BaseView;
import com.galdetor.forum.base.BaseLazyFragment;
import com.galdetor.forum.entity.pai.PaiChatEntity;
import com.galdetor.forum.entity.pai.PaiFriendRecommendAdEntity;
import com.galdetor.forum.entity.pai.PaiFriendRecommendEntity;
import com.galdetor.forum.entity.pai.PaiHiEntity;
import com.galdetor.forum.fragment.adapter.PaiFriendAdPagerAdapter;
import com.galdetor.forum.fragment.adapter.PaiFriendRecommendAdapter;
import com.galdetor.forum.wedgit.CircleIndicator;
import com.galdetor.forum.wedgit.CustomRecyclerView;
import com.galdetor.forum.wedgit.CustomScrollView;
import com.galdetor.forum.wedgit.CyclePaiViewPager;

import app.config.AppConstants;
import app.config.BaseResultCallback;
import lib.base.core.store.chat.ChatStore;
import app.forum.api.PageLoader;
import app.state.RefreshEvent2;
import app.state.event.PaiGreetEvent;
import app.ui.dialog.RecommendDialog;
import lib.common.account.session.UserSession;
import app.common.log.Logger;
import app.net.http.HttpRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PaiFriendRecommendFragment extends BaseLazyFragment {
    public CustomScrollView sv_content;
    public CustomRecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public PaiFriendRecommendAdapter adapter;

    public GridLayoutManager layoutManager;
    /**
     * Passed to the adapter in onFirstUserVisible. Its handleMessage acts only on what values 0
     * and 1103; every other message is ignored.
     */
    public FragmentHandler handler = new FragmentHandler(this);
    public PageLoader<PaiFriendRecommendEntity> recommendLoader;
    public PageLoader<PaiFriendRecommendAdEntity> adLoader; //广告loader
    public PageLoader<PaiHiEntity> hiLoader;   //嗨的loader
    public PageLoader<PaiChatEntity> chatLoader;   //打招呼的loader
    public RecommendDialog chatHelper;
    public ProgressDialog progressDialog;
    /**
     * Set just before the hi-list request so the success callback can work out how long it took
     * and keep the dialog from appearing in under one second.
     */
    public long lastRequestTime;

    /**
     * Next page to request. It goes up by one only after a non-empty successful response, and the
     * refresh paths reset it to 1.
     */
    public int page = 1;
    public boolean loadFinished;//是否加载结束
    /**
     * Guards against overlapping list requests. loadRecommend clears it at once and onAfter sets
     * it back, so scroll triggers are ignored while a request is pending.
     */
    public boolean canLoadMore = true;
    public List<PaiFriendRecommendAdEntity.DataBean> adList;//ad
    public List<PaiFriendRecommendAdEntity.DataBean> adDataCopy = new ArrayList<>();//ad
    /**
     * Held while the adapter data, the cursor and the page counter are updated together, so they
     * change as one step.
     */
    public Object lock = new Object();
    /**
     * Cursor sent with each request, taken from the updated_at of the last item received. It is 0
     * for the first page after a refresh.
     */
    public int lastUpdatedAt = 0;

    public static final String TAG = PaiFriendRecommendFragment.class.getSimpleName();
    //广告栏处理
    public CyclePaiViewPager cycleViewpager;
    public CircleIndicator indicator_default;
    public RelativeLayout rl_ad;
    /**
     * Pager position kept up to date by onPageSelected. The ad close callback uses it to decide
     * which ad to remove.
     */
    public int pageIndex;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_friend_recommend;
    }

    /**
     * Sets up the list and the ad banner the first time the fragment becomes visible, then starts
     * the first ad and list loads. The adapter must be created before the span lookup runs,
     * because the lookup reads its view types.
     */
    @Override
    public void onFirstUserVisible() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        adapter =new PaiFriendRecommendAdapter(context, handler);

        layoutManager = new GridLayoutManager(context, 2);
        // With two columns, an item of view type 3 spans both and fills a row alone. Every other
        // type takes one column, so two of them share a row.
        layoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = adapter.getItemViewType(position);
                        if (type == 3) {//类型3占满一行
                            return 2;
                        }
                        return 1;
                    }
                }
        );

        // The list does not scroll by itself. Its position is tracked through sv_content's
        // smoothScrollTo and bottom listener instead.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        initAdLayout();

        setupListeners();
        // canLoadMore starts true, so the first visit always loads the ads and page 1.
        if (canLoadMore) {
            loadAd();
            loadRecommend();
        }

        sv_content.smoothScrollTo(0, 0);
        if (loadingView != null) {
            loadingView.showLoadingLogo(false);
        }
        // Second trigger for paging. Reaching the bottom of sv_content sets footer state 1103 and
        // loads the next page, but only when no request is pending.
        sv_content.setOnScrollToBottomLintener(new CustomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom(boolean bl) {
                if(bl && PaiFriendRecommendFragment.this.canLoadMore){
                    PaiFriendRecommendFragment.this.adapter.setFooterState(1103);
                    PaiFriendRecommendFragment.this.loadRecommend();
                }
            }
        });

    }

    public final void setupListeners() {

        // Pull-to-refresh restarts the list from page 1 with cursor 0 and reloads the ads. Old
        // items stay in the adapter until the first page arrives and clears them.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadFinished = true;
                        page = 1;
                        lastUpdatedAt = 0;
                        loadAd();//广告
                        loadRecommend();
                    }
                }
        );

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int lastVisiblePosition;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more once scrolling stops with the last item visible. For example, with 20
                // items and lastVisiblePosition 19, 19 + 1 equals 20, so it fires.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && adapter.getItemCount() == lastVisiblePosition + 1
                        && canLoadMore) {
                    adapter.setFooterState(1103);
                    loadRecommend();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll so the idle check above has the latest value.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Scrolls to the top and shows the refresh spinner, then calls loadRecommend after 1000 ms
     * with the page and cursor as they are. Nothing happens if a refresh is already showing or the
     * view is not yet bound.
     */
    public void resetToTop() {
        if (sv_content != null) {
            sv_content.smoothScrollTo(0, 0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRecommend();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Runs the same steps as resetToTop, including the one-second delay before loadRecommend.
     */
    public void resetToTopAndRefresh() {
        if (sv_content != null) {
            sv_content.smoothScrollTo(0, 0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRecommend();
                    }
                }, 1000);
            }
        }
    }

    /**
     * 初始化广告栏布局
     */
    public final void initAdLayout() {
        adList = new ArrayList<>();
        ViewGroup.LayoutParams layoutParams = rl_ad.getLayoutParams();
        // The banner keeps a fixed aspect ratio based on the screen width. For example, a width of
        // 1080 gives 1080 / 3.3023 ≈ 327.04, which the cast cuts to 327 px. The container and the
        // pager get the same height.
        layoutParams.height = (int) (AppConstants.displayWidth/3.3023);
        ViewGroup.LayoutParams viewpagerParams = cycleViewpager.getLayoutParams();
        viewpagerParams.height = (int) (AppConstants.displayWidth/3.3023);
        // While the finger drags across the pager, pull-to-refresh is switched off so a sideways
        // swipe is not taken as a pull.
        setTouchInterceptor(cycleViewpager);    //防止滑动冲突
        cycleViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps pageIndex in step with the visible page for the ad close callback in
                // showAd.
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Dispatches messages the adapter posts. Message 0 carries the message type in arg1 and opens
     * the greeting choices. Message 1103 loads the next page.
     */
    public class FragmentHandler extends Handler {
        public WeakReference<PaiFriendRecommendFragment> fragmentRef;

        public FragmentHandler(PaiFriendRecommendFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (fragmentRef != null) {
                switch (message.what) {
                    case 0://打招呼
                        // A user who is not logged in is sent to LoginActivity, and no hi list is
                        // requested.
                        if (UserSession.getInstance().isLogin()) {
                            loadHiList(message.arg1);
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1103:  //加载更多
                        loadRecommend();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void init() {
        // Needed so the onEvent methods receive PaiGreetEvent and RefreshEvent2. onDestroy undoes
        // it.
        MyApplication.getBus().register(this);
    }

    public void onEvent(PaiGreetEvent event) {
        if (chatHelper != null && chatHelper.isShowing()) {
            chatHelper.dismiss();
        }
        Logger.d(TAG, "PaiGreetEvent");
        // The dialog is dismissed for every PaiGreetEvent. A greeting is sent only when the
        // event's tag equals TAG, the same tag this fragment passes to its RecommendDialog.
        if (event.getTag().equals(TAG)) {
            sendGreeting(event.getUserId(), event.getGreetId());
        }
    }

    /**
     * 向服务器发送招呼消息
     *
     * @param userId
     * @param messageType
     */
    public final void sendGreeting(int userId, final int messageType) {
        if (chatLoader == null) {
            chatLoader = new PageLoader<>();
        }
        // Sends a greeting of the chosen type to the user. Only ret 0 is acted on; any other ret,
        // and any error, passes without a message.
        chatLoader.sendChat(userId, messageType, new BaseResultCallback<PaiChatEntity>() {
            @Override
            public void onSuccess(PaiChatEntity entity) {
                super.onSuccess(entity);
                //这里获取一个chat，存起来就行了
                if (entity.getRet() == 0) {
                    // The returned chat is stored and a short toast confirms the greeting.
                    ChatStore.save(entity.getData());
                    Toast.makeText(context, "打招呼成功", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * 加载推荐信息
     */
    public final void loadRecommend() {
        // Cleared before the request starts, so a second trigger fired while this request is in
        // flight does nothing.
        canLoadMore = false;
        if (recommendLoader == null) {
            recommendLoader = new PageLoader<PaiFriendRecommendEntity>();
        }
        // Sends the current page and cursor. Both advance only in the success branch below.
        recommendLoader.getRecommendList(page, 1, 0, (long) lastUpdatedAt, new BaseResultCallback<PaiFriendRecommendEntity>() {
            @Override
            public void onSuccess(PaiFriendRecommendEntity entity) {
                super.onSuccess(entity);

                try {
                    // Non-zero ret: if a loading view exists, it shows the code and retries the
                    // same page on tap. Otherwise the list footer is set to state 1106.
                    if (entity.getRet() != 0) {
                        if (loadingView != null) {
                            loadingView.showFailedCode(entity.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadRecommend();
                                }
                            });
                        }
                        else {
                            adapter.setFooterState(1106);

                        }
                    } else {
                        if (loadingView != null) {
                            loadingView.reset();

                        }
                        if (entity.getData() != null && entity.getData().size() > 0) {
                            synchronized (lock) {
                                // On page 1, the adapter is cleared just before the new items go
                                // in. This way a refresh keeps the old items on screen until the
                                // replacement data has arrived.
                                if (page == 1) {
                                    PaiFriendRecommendFragment.this.adapter.clearData();    //清理旧数据
                                }
                                PaiFriendRecommendFragment.this.adapter.addData(entity.getData());//添加数据，进行刷新
                                PaiFriendRecommendFragment.this.adapter.setFooterState(1104);
                                // For example, if the last item has updated_at 1500, the next
                                // request sends page + 1 with cursor 1500.
                                lastUpdatedAt = entity.getData().get(entity.getData().size() - 1).getUpdated_at();
                                page++;
                            }
                        } else {
                            // An empty page sets footer state 1105 and leaves page and cursor as
                            // they were.
                            PaiFriendRecommendFragment.this.adapter.setFooterState(1105);

                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while applying the response is printed and swallowed,
                    // so the callback continues to onAfter.
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                canLoadMore = false;
            }

            @Override
            public void onAfter() {
                super.onAfter();

                // Allows the next load and stops the refresh spinner.
                canLoadMore = true;
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                if (loadingView != null) {
                    loadingView.showFailedCode(errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadRecommend();
                        }
                    });
                }
                else {
                    PaiFriendRecommendFragment.this.adapter.setFooterState(1106);
                }
                // The spinner is stopped here too, so the refresh indicator does not stay on after
                // an error.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Fetches the greeting options for a message type and shows them in a RecommendDialog. A
     * progress dialog covers the wait. The progress dialog and the RecommendDialog are each
     * created once and reused on later calls.
     */
    public final void loadHiList(final int messageType) {
        if (hiLoader == null) {
            hiLoader = new PageLoader<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("正在加载中...");
        }
        // Taken before the request so the delay below is measured from when the request was sent.
        lastRequestTime = System.currentTimeMillis();
        hiLoader.requestHiList(messageType, new BaseResultCallback<PaiHiEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(final PaiHiEntity entity) {
                super.onSuccess(entity);
                // The progress dialog is closed on every success, whatever ret is, and before the
                // result is checked.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (entity.getRet()){
                    case 0://success
                        if (entity.getData() != null && entity.getData().size() > 0) {
                            if (chatHelper == null) {
                                chatHelper = new RecommendDialog(context, TAG);
                            }
                            long dur = (System.currentTimeMillis() - lastRequestTime);
                            // For example, a reply after 300 ms is held for another 700 ms, so the
                            // dialog appears no sooner than one second after the request.
                            if (dur < 1000) {//弹出太快了，需要延迟一段时间
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        chatHelper.showWithData(messageType, entity.getData());
                                    }
                                }, 1000 - dur);
                            } else {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                chatHelper.showWithData(messageType, entity.getData());
                            }
                        } else {
                            Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1560:
                    case 1561:
                        break;
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                // On error only the progress dialog is closed; nothing else is shown.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        });
    }

    /**
     * Loads the banner ads. A failed request hides the whole banner, and a completed one passes
     * the result to showAd.
     */
    public final void loadAd() {
        if (adLoader == null) {
            adLoader = new PageLoader<>();
        }
        adLoader.requestRecommendAd(new BaseResultCallback<PaiFriendRecommendAdEntity>(){
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                rl_ad.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(final PaiFriendRecommendAdEntity entity) {
                super.onSuccess(entity);

                showAd(entity);
            }
            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * Rebuilds the banner from a response. A null entity, a non-zero ret or an empty list hides
     * it. Otherwise the list is copied into adList and a new pager adapter is installed.
     */
    public final void showAd(PaiFriendRecommendAdEntity entity){
        if (entity != null && entity.getRet() == 0) {
            if (entity.getData().size() > 0) {
                // adList is cleared before the new data is read. That is why the close callback
                // passes a separate copy rather than adList itself.
                adList.clear();
                adList.addAll(entity.getData());

                if (adList.size() == 0) {
                    rl_ad.setVisibility(View.GONE);
                    return;
                }
                rl_ad.setVisibility(View.VISIBLE);//至少包含一个
                // Closing an ad rebuilds the banner without it. Removing the last ad sends an
                // empty list back in, which takes the empty-list branch below and hides the
                // banner.
                PaiFriendAdPagerAdapter adapter = new PaiFriendAdPagerAdapter(context, new BaseView.ClickCallback() {
                    @Override
                    public void onClick(View view) {//删除广告的回调方法
                        // The current ads are copied into adDataCopy, and the ad is removed from
                        // the copy. Passing adList in directly would empty it, because showAd
                        // clears adList before reading the new data.
                        adDataCopy.clear();//清空
                        adDataCopy.addAll(adList);
                        // Indexes by pageIndex - 1, not pageIndex, so the selected pager position
                        // and the list index differ by one here; position zero maps to index zero.
                        adDataCopy.remove(Math.max(pageIndex - 1, 0));//当前位置的广告
                        PaiFriendRecommendAdEntity entity = new PaiFriendRecommendAdEntity();
                        entity.setData(adDataCopy);
                        showAd(entity);
                    }
                });
                adapter.setData(adList);
                cycleViewpager.setAdapter(adapter);
                // The pager is told the real number of ads, separate from the adapter.
                cycleViewpager.setItemCount(adList.size());
                indicator_default.setViewPager(cycleViewpager);
                // Two or more ads use pager type 1 and show the indicator. A single ad uses type 0
                // with the indicator hidden, so removing one of two ads switches the banner to
                // single mode.
                if (adList.size() > 1) {//有多个广告
                    cycleViewpager.setPagerType(1);
                    indicator_default.setVisibility(View.VISIBLE);
                    indicator_default.setViewPager1(cycleViewpager);
                } else {//一个广告，不进行循环
                    cycleViewpager.setPagerType(0);
                    indicator_default.setVisibility(View.GONE);
                }
                cycleViewpager.start();
            } else {
                rl_ad.setVisibility(View.GONE);//服务器没下发数据
            }
        } else {
            rl_ad.setVisibility(View.GONE);
        }
    }

    //设置ViewPager的滑动与下拉刷新的冲突
    @SuppressLint("ClickableViewAccessibility")
    public final void setTouchInterceptor(ViewGroup group) {
        // Works with swipeRefreshLayout so that dragging the pager never starts a refresh.
        group.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Refresh is switched off on the first move event of a drag, and the
                        // isEnabled check keeps the call from repeating on later moves.
                        if (swipeRefreshLayout.isEnabled()) {
                            swipeRefreshLayout.setEnabled(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // Refresh is switched back on when the gesture ends or is cancelled.
                        swipeRefreshLayout.setEnabled(true);
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the pager still gets it and can
                // swipe.
                return false;
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (recyclerView != null) {
            // The adapter is detached from the list when the fragment is destroyed.
            recyclerView.setAdapter(null);
        }

        // Matches the register call in init, so bus events stop reaching this fragment after
        // destruction.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Restarts from page 1, and the old items are cleared once that page arrives. lastUpdatedAt is
     * reset here, as in pull-to-refresh, so the first page starts from cursor 0.
     */
    public void onEvent(RefreshEvent2 event) {
        page = 1;
        lastUpdatedAt = 0;
        loadRecommend();
    }

}
