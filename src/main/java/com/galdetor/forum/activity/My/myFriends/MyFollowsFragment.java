/*
 * Shows the accounts the signed-in user follows as a paged list with pull-to-refresh and loading
 * more on scroll. init builds the views, then fetches page 1 through loadData. Its callback
 * replaces the list on page 1, appends on later pages, sets the footer and decides from the page
 * size whether to stop. The fragment also listens on the application bus between initViews and
 * onDestroy, so a RemarkNameEvent reloads the list from page 1.
 */
package com.galdetor.forum.activity.My.myFriends;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.adapter.MyFollowsAdapter;
import com.galdetor.forum.base.BaseFragment;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.MyFriendsEntity;
import com.galdetor.forum.entity.ResultFriendsEntity;

import app.forum.api.ForumApiRepository;
import app.forum.core.event.user.RemarkNameEvent;
import app.forum.core.event.friend.FriendCountEvent;

import app.common.log.Logger;

import retrofit2.Call;

public class MyFollowsFragment extends BaseFragment {
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initViews, so loadData must not run before it.
     */
    ForumApiRepository<ResultFriendsEntity> loader;
    MyFollowsAdapter adapter;
    /**
     * Current page. A refresh or a RemarkNameEvent resets it to 1, and reaching the end of the
     * list raises it by one.
     */
    private int page = 1;
    /**
     * Blocks loading more; set before each load-more request and recomputed from each successful
     * page's size.
     */
    private boolean lastPage = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_follows;
    }

    @Override
    public void init() {
        initViews();
        loadData();
    }

    /**
     * Given to the adapter. A message with what 1 reloads the current page. Returning false lets
     * the Handler's own handleMessage run too.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                loadData();
            }
            return false;
        }
    });

    private void loadData() {
        // Passes 0 as the first argument, where the fans list passes 1.
        loader.getMyFriends(0, page, new QfCallback<BaseEntity<MyFriendsEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<MyFriendsEntity>> call, Throwable t, int code) {
                try {
                    adapter.setFooterState(3);
                    // Only a failure on page 1 replaces the screen with the error view and a retry
                    // that reloads that page; later pages only set footer state 3.
                    if (page == 1) {
                        loadingView.showFailedCodeWithTitle(false, code);
                        loadingView.setOnFailedClickListener(v -> loadData());
                    }
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<MyFriendsEntity> response, int state) {
                adapter.setFooterState(3);
                if (page == 1) {
                    loadingView.showFailedCodeWithTitle(false, response.getRet());
                    loadingView.setOnFailedClickListener(v -> loadData());
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuc(BaseEntity<MyFriendsEntity> response) {
                try {
                    loadingView.reset();
                    // Needs ret 0 and a non-null feed; otherwise the failure branch runs.
                    if (response.getRet() == 0 && response.getData() != null && response.getData().getFeed() != null) {
                        int listSize = response.getData().getFeed().size();
                        if (page == 1) {
                            // Page 1 replaces the list, so reloading after a refresh or a remark
                            // change does not duplicate rows.
                            adapter.clear();
                            if (listSize == 0) {
                                loadingView.showEmptyIcon(R.mipmap.icon_empty, "去关注些大神吧");
                            }
                            // Posts the first page's size in the second slot, so a full page gives
                            // "10". The empty first slot leaves the other tab's title alone.
                            MyApplication.getBus().post(new FriendCountEvent("", response.getData().getFeed().size() + ""));
                        }

                        adapter.addData(response.getData().getFeed());
                        updateFooter(listSize);
                        // For example, 10 rows keep loading more enabled, while 3 rows end it.
                        if (listSize < 10) {
                            //不足10条记录，假设没数据了.
                            lastPage = true;
                        } else {
                            lastPage = false;
                        }
                    } else {
                        adapter.setFooterState(3);
                        if (page == 1) {
                            loadingView.showFailedCodeWithTitle(false, response.getRet());
                            loadingView.setOnFailedClickListener(v -> loadData());
                        }
                    }
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
            }
        });
    }

    // footer state depends on whether a full page of 10 came back
    private void updateFooter(int listSize) {
        // Sizes 0 to 9 give state 2 and 10 or more give state 1; for example, 6 rows give state 2.
        if (listSize >= 10) {
            adapter.setFooterState(1);

        } else if (listSize >= 0 && listSize < 10) {
            adapter.setFooterState(2);
        }

    }

    private void initViews() {
        // The check keeps a repeated initViews from registering this fragment twice.
        if (!MyApplication.getBus().isRegistered(this))
            MyApplication.getBus().register(this);
        loader = new ForumApiRepository<>();
        //下拉刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        //刷新
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Restarts from page 1; the success handler clears the adapter first.
            page = 1;
            //重新加载数据
            loadData();
        });
        adapter = new MyFollowsAdapter(getContext(),handler);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //到底啦
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == adapter.getItemCount()
                        && !lastPage) {
                    // With 20 items, last visible position 19 makes 19 + 1 equal the count.
                    // Setting lastPage first makes later idle events wait for the response.
                    lastPage = true;
                    page++;
                    loadData();
                    Logger.info("onScrollStateChanged==》","到底啦");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = manager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews so the bus stops delivering events to this
        // destroyed fragment.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Called through the bus; reloads from page 1 so the list reflects a changed remark name.
     */
    public void onEvent(RemarkNameEvent event) {
        try {
            page = 1;
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
