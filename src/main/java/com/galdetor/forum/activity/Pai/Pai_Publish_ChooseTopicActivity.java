/*
 * Lets the user pick a topic while publishing a post. One RecyclerView first shows a default list
 * of recent and hot topics under sticky section headers. Whenever the search box holds text, the
 * view's layout manager and adapter are swapped for a search-results list. Both lists load page by
 * page through PageLoader requests, and scroll listeners fetch the next page when scrolling stops
 * at the last item. Page counters and "no more" flags keep those scroll loads from repeating. The
 * handler re-requests the current page of either list by message code, and the clear button
 * rebuilds the default list.
 */
package com.galdetor.forum.activity.Pai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.adapter.Pai_Publish_ChooseTopic_DefaultAdapter;
import com.galdetor.forum.activity.Pai.adapter.Pai_Publish_ChooseTopic_SearchAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.pai.PaiPublishChooseTopicAdapterEntity;
import com.galdetor.forum.entity.pai.Pai_Publish_ChooseTopic_DefaultEntity;
import com.galdetor.forum.entity.pai.Pai_Publish_SearchTopicEntity;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import app.common.log.Logger;
import app.forum.api.PageLoader;
import app.config.BaseResultCallback;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表pai 选择主题界面
 */
public class Pai_Publish_ChooseTopicActivity extends BaseActivity {
    /**
     * Message codes for the handler: TRYAGAIN re-requests the current default page, and
     * SEARCHTRYAGAIN re-requests the current search page using the search box's text at the moment
     * the message is handled.
     */
    public static final int TRYAGAIN = 1;
    public static final int SEARCHTRYAGAIN = 2;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.et_searchornewtopic)
    public EditText et_searchornewtopic;
    @BindView(R.id.tv_cancle)
    public TextView tv_cancle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.imv_clear)
    public ImageView imv_clear;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;
    /**
     * Handed to both adapters together with the handler, so they can reach this activity.
     */
    public Pai_Publish_ChooseTopicActivity activityRef = this;
    public Pai_Publish_ChooseTopic_DefaultAdapter defaultAdapter;
    public Pai_Publish_ChooseTopic_SearchAdapter searchAdapter;
    public LinearLayoutManager defaultLayoutManager;
    public LinearLayoutManager searchLayoutManager;
    public StickyRecyclerHeadersDecoration stickyDecoration;
    /**
     * One-based page counters; refresh, the first-load failure views and a new search reset or
     * reuse them, and the scroll listeners increment them before each next-page request.
     */
    public int defaultPage = 1;
    public int searchPage = 1;
    public PageLoader<Pai_Publish_ChooseTopic_DefaultEntity> defaultRequest;
    public PageLoader<Pai_Publish_SearchTopicEntity> searchRequest;
    /**
     * Attaches the sticky-header click listener once, on the first successful default response, so
     * later pages and refreshes do not stack extra touch listeners.
     */
    public boolean defaultFirstLoad = true;
    /**
     * Count of recent topics in the first default response; clicking the second section header
     * scrolls to this position.
     */
    public int recentCount = 0;
    /**
     * Start as true so no scroll-triggered load runs before a first response arrives; a response
     * with items sets them false, and the scroll listeners set them true again before each
     * next-page request.
     */
    public boolean defaultNoMore = true;
    public boolean searchNoMore = true;

    /**
     * Created on the activity's thread, so handleMessage and the delayed search runnables run on
     * the UI thread and may touch views.
     */
    public android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TRYAGAIN:
                    requestDefaultTopics(defaultPage);
                    break;
                case SEARCHTRYAGAIN:
                    String search = et_searchornewtopic.getText().toString();
                    requestSearchTopics(searchPage, search);
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Backing lists handed to the adapters' constructors.
     */
    public List<PaiPublishChooseTopicAdapterEntity> defaultItems = new ArrayList<>();
    public List<Pai_Publish_SearchTopicEntity.DataEntity> searchItems = new ArrayList<>();

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_publish_choosetopic);
        ButterKnife.bind(this);
        setSlidrCanBack();
        initDefaultList();
        bindListeners();
        loadingView.showLoadingLogo(false);
        requestDefaultTopics(defaultPage);

    }

    public final void bindListeners() {
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });


        et_searchornewtopic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    initSearchList();
                    imv_clear.setVisibility(View.VISIBLE);
                    // Earlier posted runnables are not removed, so every edit fires its own
                    // request. Because s is the live Editable, s.toString() inside run reads the
                    // text as it is when the delay ends, not when the edit happened.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchPage = 1;
                            requestSearchTopics(searchPage, s.toString());
                        }
                    }, 500);

                }
            }
        });

        imv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged with an empty string, which does
                // nothing, so the default list is restored explicitly below.
                et_searchornewtopic.setText("");
                searchItems.clear();
                searchAdapter.setFooterState(2);
                searchAdapter.clear();
                // Builds a new default adapter on the same defaultItems list and issues no new
                // request.
                initDefaultList();
            }
        });

    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_searchornewtopic.getWindowToken(),
                0);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public InputMethodManager inputMethodManager;

    /**
     * 初始化默认列表
     */
    public final void initDefaultList() {
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.requestFocus();
        defaultRequest = new PageLoader<>();

        // The hint takes the topic wording from the skin configuration instead of a fixed word.
        String commonTopicName = ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting()
                .getTopic_name();
        et_searchornewtopic.setHint("输入关键词即可创建新" + commonTopicName + "哦");


        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, which makes the success handler clear the
                // list before adding items.
                defaultPage = 1;
                requestDefaultTopics(defaultPage);
            }
        });
        defaultLayoutManager = new LinearLayoutManager(Pai_Publish_ChooseTopicActivity.this, LinearLayoutManager.VERTICAL, false);
        defaultLayoutManager.setSmoothScrollbarEnabled(true);
        defaultLayoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(defaultLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads the next page only when scrolling has stopped, the last visible position
                // is the adapter's last item, and more pages may exist; for example, with 20
                // adapter items, last visible position 19 gives 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == defaultAdapter.getItemCount()
                        && !defaultNoMore) {
                    // Raised before the request so that another idle event cannot request the same
                    // page again while this one is in flight.
                    defaultNoMore = true;
                    defaultPage += 1;
                    requestDefaultTopics(defaultPage);
                    Logger.d("onScrollStateChanged==》", "到底啦");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Records the last visible position on every scroll so that the idle check above
                // compares against the latest position.
                lastVisibleItem = defaultLayoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false lets the RecyclerView still receive the touch, so it scrolls and
                // clicks as usual while the keyboard closes.
                return false;
            }
        });
        //recyclerView处理：分别绑定adapter和Decoration
        defaultAdapter = new Pai_Publish_ChooseTopic_DefaultAdapter(Pai_Publish_ChooseTopicActivity.this, defaultItems, handler, activityRef);
        recyclerView.setAdapter(defaultAdapter);
        // The decoration reads its headers from the default adapter; initSearchList removes it,
        // because search results have no sections.
        stickyDecoration = new StickyRecyclerHeadersDecoration(defaultAdapter);
        recyclerView.addItemDecoration(stickyDecoration);//添加装饰者
    }

    /**
     * Switches the shared RecyclerView to search results, replacing the layout manager, loader and
     * adapter and dropping the sticky headers. It runs on every non-empty edit, so each edit
     * creates a new adapter and adds another scroll listener.
     */
    public final void initSearchList() {
        toolbar.setContentInsetsAbsolute(0, 0);
        searchRequest = new PageLoader<>();

        searchLayoutManager = new LinearLayoutManager(Pai_Publish_ChooseTopicActivity.this, LinearLayoutManager.VERTICAL, false);
        searchLayoutManager.setSmoothScrollbarEnabled(true);
        searchLayoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(searchLayoutManager);
        recyclerView.setHasFixedSize(true);

        recyclerView.removeItemDecoration(stickyDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == searchAdapter.getItemCount()
                        && !searchNoMore) {
                    // Guards against duplicate loads as in the default list; the search text is
                    // read again from the box, so paging follows the current query.
                    searchNoMore = true;
                    searchPage += 1;
                    String item = "" + et_searchornewtopic.getText().toString();
                    requestSearchTopics(searchPage, item);
                    Logger.d("onScrollStateChanged==》", "到底啦");
                }
                // Any scroll state change on the search list closes the keyboard while the input
                // method is active.
                if (inputMethodManager.isActive()) {
                    hideKeyboard();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = searchLayoutManager.findLastVisibleItemPosition();
            }
        });

        searchAdapter = new Pai_Publish_ChooseTopic_SearchAdapter(Pai_Publish_ChooseTopicActivity.this, searchItems, handler, activityRef);
        recyclerView.setAdapter(searchAdapter);

    }


    /**
     * Footer from result count: 10 or more means more may follow (state 1), and 0 to 9 means the
     * end (state 2). For example, 12 gives 1 and 7 gives 2, while a negative size leaves the
     * footer unchanged.
     */
    public final void updateSearchStatus(int size) {
        if (size >= 10) {
            searchAdapter.setFooterState(1);
        } else if (size >= 0 && size < 10) {
            searchAdapter.setFooterState(2);
        }
    }

    public final void requestDefaultTopics(final int page) {
        // The page argument decides whether to clear and show the empty view, but the failure view
        // and its retry use the defaultPage field.
        defaultRequest.loadDefaultTopics(page, new BaseResultCallback<Pai_Publish_ChooseTopic_DefaultEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after success and failure alike, so the refresh spinner always stops.
                swiperefreshlayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Pai_Publish_ChooseTopic_DefaultEntity res) {
                super.onSuccess(res);
                try {
                    loadingView.reset();

                    // A non-zero ret marks the footer as failed (state 3); only on the first page
                    // does the whole screen show the failure code with a retry.
                    if (res.getRet() != 0) {
                        defaultAdapter.setFooterState(3);
                        if (defaultPage == 1) {
                            loadingView.showFailedCode(res.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.showLogoLoading();
                                    requestDefaultTopics(defaultPage);
                                }
                            });
                        }
                        return;
                    }
                    int recentlySize = 0;
                    // A null data object or list throws here, and the empty catch leaves that
                    // section's size at 0.
                    try {
                        recentlySize=res.getData().getRecently().size();
                    }catch(Exception e){
                        // a missing list counts as empty
                    }
                    int hotSize = 0;
                    try {
                       hotSize= res.getData().getHot().size();
                    }catch(Exception e){
                        // a missing list counts as empty
                    }
                    int totalSize = recentlySize + hotSize;
                    // The first page replaces earlier content, and if both sections are empty the
                    // empty view offers a retry of the current page.
                    if (page == 1) {
                        defaultAdapter.clear();
                        defaultItems.clear();
                        if (totalSize == 0) {
                            loadingView.showEmptyDefault(false);
                            loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.showLogoLoading();
                                    requestDefaultTopics(defaultPage);
                                }
                            });
                        }
                    }

                    // Tags each item with its section: 1 for recent and 2 for hot.
                    for (int i = 0; i < recentlySize; i++) {
                        res.getData().getRecently().get(i).setType(1);
                    }

                    for (int i = 0; i < hotSize; i++) {
                        res.getData().getHot().get(i).setType(2);
                    }

                    // Appends both sections after the current last item, so later pages follow the
                    // existing rows.
                    defaultAdapter.addData(res.getData().getRecently(), res.getData().getHot(), defaultAdapter.getItemCount());

                    // This footer value is overridden by the branch below; for example, recent 3
                    // and hot 8 set state 2 here, then totalSize 11 sets state 1.
                    if (recentlySize < 5 || hotSize < 5) {
                        defaultAdapter.setFooterState(2);
                    }
                    if (totalSize > 0) {
                        defaultNoMore = false;
                        defaultAdapter.setFooterState(1);
                    } else {
                        defaultNoMore = true;
                        defaultAdapter.setFooterState(2);
                    }


                    // Registered only after the sticky decoration has data to draw; position 0 is
                    // the first recent topic, and recentCount is the first position after the
                    // first page's recent topics.
                    if (defaultFirstLoad) {
                        defaultFirstLoad = false;
                        recentCount = recentlySize;

                        final StickyRecyclerHeadersTouchListener touch = new StickyRecyclerHeadersTouchListener(recyclerView, stickyDecoration);
                        touch.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                            @Override
                            public void onHeaderClick(View headerView, int position, long headerId) {
                                if (headerId == 1) {
                                    recyclerView.smoothScrollToPosition(0);
                                } else {
                                    recyclerView.smoothScrollToPosition(recentCount);
                                }

                            }
                        });
                        recyclerView.addOnItemTouchListener(touch);

                    }
                    for(int i = 0; i < hotSize; i++){
                        Logger.d("hot_type_id",""+res.getData().getHot().get(i).getType());
                    }
                    for(int i = 0; i < recentlySize; i++){
                        Logger.d("recent_type_id",""+res.getData().getRecently().get(i).getType());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int statusCode) {
                // The first page gets a full-screen failure view with a retry, and later pages
                // only mark the footer as failed.
                if (page == 1) {
                    loadingView.showFailedCode(statusCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLogoLoading();
                            requestDefaultTopics(defaultPage);
                        }
                    });
                } else {
                    defaultAdapter.setFooterState(3);
                }
            }
        });
    }


    public final void requestSearchTopics(final int page, String name) {
        // Each call builds a callback that holds its own page number.
        searchRequest.searchTopics(name, page, new SearchTopicCallback(page));
    }


    /**
     * Keeps the page it was requested for, so clearing and retries use that page even if
     * searchPage has changed since.
     */
    public class SearchTopicCallback extends BaseResultCallback<Pai_Publish_SearchTopicEntity> {
        public final int page;

        public SearchTopicCallback(int page) {
            this.page = page;
        }

        @Override
        public void onBefore(HttpRequest request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
        }

        /**
         * Footer steps run in order: size > 0 sets 1, updateSearchStatus applies the 10 threshold,
         * then fewer than 5 forces 2. For example, size 7 goes 1, then 2, then 2, and size 12
         * stays at 1. Any size > 0 allows the next scroll load, even when the footer shows the
         * end.
         */
        @Override
        public void onSuccess(Pai_Publish_SearchTopicEntity res) {
            super.onSuccess(res);
            try {
                loadingView.reset();
                if (res.getRet() == 0) {
                    int size = res.getData().size();
                    if (page == 1) {
                        // A first page starts a fresh result list for the new query; later pages
                        // append at the current item count.
                        searchAdapter.clear();
                        if (size == 0) {
                            searchAdapter.setFooterState(2);
                        }
                    }
                    if (size > 0) {
                        searchAdapter.setFooterState(1);
                        searchNoMore = false;
                    } else {
                        searchAdapter.setFooterState(2);
                        searchNoMore = true;
                    }
                    searchAdapter.addData(res.getData(), searchAdapter.getItemCount());
                    updateSearchStatus(res.getData().size());

                    if (size < 5) {
                        searchAdapter.setFooterState(2);
                    }

                } else {
                    // A non-zero ret marks the footer as failed without changing searchNoMore.
                    searchAdapter.setFooterState(3);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(HttpRequest request, Exception e, int statusCode) {
            // The footer shows failure for every page; only page 1 also shows the full failure
            // view with a retry listener.
            searchAdapter.setFooterState(3);
            if (page == 1) {
                loadingView.showFailedCodeWithTitle(false, statusCode);
                loadingView.setOnFailedClickListener(new SearchRetryClickListener());
            }
        }

        /**
         * The retry re-sends this callback's page with the search box's text at click time.
         */
        public class SearchRetryClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                String item = "" + et_searchornewtopic.getText().toString();
                requestSearchTopics(page, item);
            }
        }
    }
}
