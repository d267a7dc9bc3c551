/*
 * Shows the signed-in user's fans as a paged list with pull-to-refresh and loading more on scroll.
 * init builds the views, then fetches page 1. loadData asks the repository for the current page.
 * Its callback either replaces the list (page 1) or appends to it, sets the footer and decides
 * whether another page may exist. The refresh listener, the scroll listener and the adapter's
 * handler all share the page and lastPage fields, and each of them goes through loadData with
 * whatever page is current.
 */
package com.galdetor.forum.activity.My.myFriends;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.adapter.MyFansAdapter;
import com.galdetor.forum.base.BaseFragment;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.MyFriendsEntity;
import com.galdetor.forum.entity.ResultFriendsEntity;

import app.forum.api.ForumApiRepository;
import app.forum.core.event.friend.FriendCountEvent;

import app.common.log.Logger;

import retrofit2.Call;

public class MyFansFragment extends BaseFragment {
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initViews, so loadData must not run before initViews.
     */
    ForumApiRepository<ResultFriendsEntity> loader;
    MyFansAdapter adapter;
    /**
     * Page number sent with each request. It starts at 1, pull-to-refresh resets it to 1, and
     * reaching the end of the list raises it by one.
     */
    private int page = 1;
    /**
     * When true, no further page is requested. It is set before a load-more request and set again
     * from the size of each successful page.
     */
    private boolean lastPage = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_fans;
    }

    @Override
    public void init() {
        initViews();
        loadData();
    }

    /**
     * Passed to the adapter. A message with what 1 reloads the current page, and other messages
     * are ignored. Returning false lets the Handler's own handleMessage run as well.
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
    /**
     * Only the first request shows the full loading view; later requests rely on the refresh
     * spinner and the footer.
     */
    private boolean firstLoad = true;

    private void loadData() {
        if (firstLoad) {
            loadingView.showLoading(false);
            firstLoad = false;
        }
        loader.getMyFriends(1, page, new QfCallback<BaseEntity<MyFriendsEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<MyFriendsEntity>> call, Throwable t, int code) {
                try {
                    // A failure on any page sets footer state 3. Only page 1 swaps the whole
                    // screen for the error view, with a retry that reloads the same page.
                    adapter.setFooterState(3);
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
                swipeRefreshLayout.setRefreshing(false);
            }
            @Override
            public void onSuc(BaseEntity<MyFriendsEntity> response) {
                MyFriendsEntity data = response.getData();
                if (data != null && data.getExt() != null) {
                    Logger.d("===",data.getExt().getTab_id()+"");
                }
                try {
                    // Clears any loading, error or empty view before the result is shown.
                    loadingView.reset();
                    // A response counts as success only with ret 0 and a non-null feed; anything
                    // else takes the failure branch below.
                    if (response.getRet() == 0 && response.getData() != null && response.getData().getFeed() != null) {
                        int listSize = response.getData().getFeed().size();
                        if (page == 1) {
                            // Page 1 replaces the list, so a refresh does not append duplicates.
                            adapter.clear();
                            if (listSize == 0) {
                                loadingView.showEmptyIcon(R.mipmap.icon_empty, "多发点自拍，粉丝就会多多哒~");
                            }
                            // Posts the first page's size as the count, so a full page posts "10".
                            // The empty second argument makes the activity leave the other tab's
                            // title unchanged.
                            MyApplication.getBus().post(new FriendCountEvent(response.getData().getFeed().size() + "",""));
                        }
                        adapter.addData(response.getData().getFeed());
                        updateFooter(listSize);
                        // For example, 10 rows leave lastPage false, so scrolling to the end asks
                        // for the next page, while 7 rows stop further requests.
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
        // For example, 10 or more rows give state 1, and 4 rows give state 2.
        if (listSize >= 10) {
            adapter.setFooterState(1);

        } else if (listSize >= 0 && listSize < 10) {
            adapter.setFooterState(2);

        }

    }

    private void initViews() {
        ButterKnife.bind(getActivity());
        loader = new ForumApiRepository<>();
        //下拉刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        //刷新
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A refresh restarts from page 1, and the success handler then clears the adapter
            // before adding rows.
            page = 1;
            //重新加载数据
            loadData();
        });
        adapter = new MyFansAdapter(getContext(),handler);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        // Records the last visible position while scrolling and checks it once scrolling stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //到底啦
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == adapter.getItemCount()
                        && !lastPage) {
                    // With 10 items, last visible position 9 gives 9 + 1 == 10, so the end is
                    // reached. lastPage is set before the request, so further idle events at the
                    // bottom do nothing until a successful response resets it.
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
}
