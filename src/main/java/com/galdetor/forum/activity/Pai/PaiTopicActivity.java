/*
 * Shows a paged list of server-ranked topics, with a search overlay that pages through topic
 * search results for the typed keyword. Both lists follow one cycle: a scroll listener sees the
 * last item is visible, sets the list's loading flag, advances its page counter and calls loadRank
 * or loadSearch. Their callbacks clear the adapter on page 1, append the data, clear the loading
 * flag only when items arrived, and set the adapter's footer state. The handler is shared with
 * both adapters so a TRYAGAIN or SEARCHTRYAGAIN message reloads the current page. initData must
 * bind the views before anything touches them, and onDestroy unbinds them last.
 */
package com.galdetor.forum.activity.Pai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.pai.PaiSearchTopicEntity;
import com.galdetor.forum.entity.pai.PaiTopicRankEntity;
import com.galdetor.forum.fragment.pai.adapter.PaiSearchTopicAdapter;
import com.galdetor.forum.fragment.pai.adapter.PaiTopicRankAdapter;
import com.galdetor.forum.wedgit.LoadingView;
import com.qianfanyun.skinlibrary.ConfigProvider;

import app.forum.api.PageLoader;
import app.config.BaseResultCallback;
import app.forum.core.util.StringUtils;
import app.net.http.HttpRequest;
import app.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表
 */
public class PaiTopicActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.swipefresh)
    public SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.search_recycler_view)
    public RecyclerView searchRecyclerView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.et_search)
    public EditText etSearch;//搜索View
    @BindView(R.id.imv_clear)
    public ImageView imvClear;//清空编辑框
    @BindView(R.id.rl_search)
    public RelativeLayout rlSearch;//搜索layout
    @BindView(R.id.imv_finish)
    public ImageView imvFinish;//完成
    @BindView(R.id.tv_search)
    public TextView tvSearch;//搜索

    /**
     * Tapping this row opens the search overlay; initRankView fills its text from the configured
     * topic name.
     */
    @BindView(R.id.rl_search_topic)
    public RelativeLayout rlSearchTopic;//搜索话题RL
    @BindView(R.id.tv_search_topic)
    public TextView tvSearchTopic;//搜索话题TV

    public LinearLayoutManager rankLayoutManager;
    public LinearLayoutManager searchLayoutManager;
    public PaiSearchTopicAdapter searchAdapter;
    public PaiTopicRankAdapter rankAdapter;
    public String topicName;
    /**
     * Backing lists handed to the adapters when they are built; the clear icon also empties
     * searchTopicList directly.
     */
    public List<PaiSearchTopicEntity.DataEntity> searchTopicList = new ArrayList<>();
    public List<PaiTopicRankEntity.DataEntity> rankTopicList = new ArrayList<>();
    /**
     * One-based page counters: reset to 1 for a refresh or a new keyword, and incremented by the
     * scroll listeners before each next-page load.
     */
    public int rankPage = 1;
    public int searchPage = 1;
    /**
     * Flags that block scroll-triggered paging. rankLoading starts true, so no next rank page is
     * requested until the first page succeeds with items; each flag is set true before a scroll
     * load and set false only by a successful non-empty page.
     */
    public boolean rankLoading = true;
    public boolean searchLoading = false;
    public PageLoader<PaiSearchTopicEntity> searchLoader;
    public PageLoader<PaiTopicRankEntity> rankLoader;
    /**
     * Message codes read by handler, which is passed to both adapters.
     */
    public static final int TRYAGAIN = 1;
    public static final int SEARCHTRYAGAIN = 2;
    public InputMethodManager inputMethodManager3;
    /**
     * Changed only for ACTION_VIEW launches; onBackPressed reads it.
     */
    public boolean isRootTask = false;
    /**
     * Bound to the looper of the thread that builds the activity; it also runs the 500 ms delayed
     * searches posted by the text watcher.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TRYAGAIN:
                    loadRank(getRankPage());
                    break;
                case SEARCHTRYAGAIN:
                    // Reads the box text at retry time, so a retry after the user edits searches
                    // the new keyword at the current searchPage.
                    String keyword = "" + etSearch.getText().toString();
                    loadSearch(getSearchPage(), keyword);
                    break;
            }
        }
    };
    public Unbinder unbinder;

    /**
     * setContentView and ButterKnife.bind must run before any view is used, and initRankView and
     * initSearchView must create both adapters before loadRank's callback or any listener reaches
     * them.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_topic);
        unbinder = ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        initRankView();
        setSlidrCanBack();
        initListener();
        initSearchView();
        // The inherited loadingView stays up until the first rank response; loadRank's success
        // resets it.
        loadingView.showLoadingLogo(false);
        loadRank(rankPage);
    }

    public final void initListener() {
        //返回
        imvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The action button starts as 取消; its click handler below closes the search while the
        // label reads that, and searches otherwise.
        tvSearch.setText("取消");
        //搜索话题
        rlSearchTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the overlay only shows it, focuses the box and raises the keyboard;
                // results load once text is typed.
                rlSearch.setVisibility(View.VISIBLE);
                searchRecyclerView.setVisibility(View.VISIBLE);
                etSearch.requestFocus();
                searchAdapter.setFooterState(0);
                showKeyboard();
            }
        });
        searchRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the adapter holds only one item, a tap on the list hides the search bar and
                // the keyboard.
                if (searchAdapter.getItemCount() == 1) {
                    rlSearch.setVisibility(View.GONE);
                    hideKeyboard5();
                }
            }
        });

        searchRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (searchAdapter.getItemCount() == 1) {
                    rlSearch.setVisibility(View.GONE);
                    hideKeyboard5();
                }
                // Returning false lets the RecyclerView still handle the touch for scrolling.
                return false;
            }
        });

        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvSearch.getText().toString().equals("取消")) {
                    closeSearch();
                } else {
                    // Blank or whitespace-only input is refused with a toast; otherwise the search
                    // restarts at page 1 with the untrimmed text.
                    if (!StringUtils.isEmpty(etSearch.getText().toString().trim())) {
                        String keyword = "" + etSearch.getText().toString();
                        searchPage = 1;
                        searchRecyclerView.setVisibility(View.VISIBLE);
                        loadSearch(getSearchPage(), keyword);
                        showKeyboard();
                    } else {
                        Toast.makeText(activityContext, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Empty text hides the clear icon but leaves the current results in place.
                if (StringUtils.isEmpty(s.toString())) {
                    imvClear.setVisibility(View.INVISIBLE);
                    tvSearch.setText("取消");
                } else {
                    imvClear.setVisibility(View.VISIBLE);
                    tvSearch.setText("取消");
                    searchAdapter.setFooterState(1);
                    // Every non-empty edit posts its own search 500 ms later and earlier posts are
                    // not removed, so typing three letters quickly sends three page-1 requests for
                    // one, two and three letters; whichever successful response arrives last fills
                    // the list.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchPage = 1;
                            loadSearch(getSearchPage(), "" + s.toString());
                        }
                    }, 500);
                }
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Losing focus hides the keyboard.
                if (!b) {
                    hideKeyboard5();
                }
            }
        });
        imvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText runs afterTextChanged with empty text first, which hides this icon and
                // posts no search; the list is then emptied and given footer state 2.
                etSearch.setText("");
                searchTopicList.clear();
                searchAdapter.setFooterState(2);
                searchAdapter.clear();
            }
        });
    }

    /**
     * Hides the overlay and empties the box; the empty setText passes through the text watcher,
     * which posts no search for empty text.
     */
    public final void closeSearch() {
        rlSearch.setVisibility(View.GONE);
        etSearch.setText("");
        searchAdapter.clear();
        searchAdapter.setFooterState(0);
        searchRecyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化搜索页
     */
    public final void initSearchView() {
        searchLoader = new PageLoader<PaiSearchTopicEntity>();
        searchLayoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        searchLayoutManager.setSmoothScrollbarEnabled(true);
        searchLayoutManager.setRecycleChildrenOnDetach(true);
        searchRecyclerView.setLayoutManager(searchLayoutManager);
        searchRecyclerView.setHasFixedSize(true);
        searchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads the next page only when scrolling stops with the last adapter item visible
                // and no search load pending: with searchPage 1, 21 items and last visible
                // position 20, 20 + 1 == 21, so page 2 is requested. searchLoading is set first so
                // later scroll stops cannot request the same page again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == searchAdapter.getItemCount() && !isSearchLoading()) {
                    searchLoading = true;
                    getAndIncrementSearchPage();
                    String keyword = "" + etSearch.getText().toString();
                    loadSearch(getSearchPage(), keyword);
                    Logger.d("onScrollStateChanged==》", "到底啦");
                }
                // Any scroll state change, including the start of a drag, hides the keyboard while
                // the input method reports an active view.
                if (getInputMethodManager().isActive()) {
                    hideKeyboard5();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Refreshed on every scroll so onScrollStateChanged compares against the latest
                // last visible position.
                lastVisiblePosition = getSearchLayoutManager().findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        searchAdapter = new PaiSearchTopicAdapter(activityContext, searchTopicList, handler);
        searchRecyclerView.setAdapter(searchAdapter);

    }


    public final void initRankView() {
        // Only ACTION_VIEW launches change isRootTask; one that is the root of its task sets it
        // true, so back calls exitToMain instead of finish.
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            if (isTaskRoot()) {
                isRootTask = true;
            } else {
                isRootTask = false;
            }
        }
        // The configured topic name fills both the entry row's prompt and the search box hint.
        String topic_name = ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getTopic_name();
        tvSearchTopic.setText("输入" + topic_name + "关键字");
        ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getTopic_name();
        etSearch.setHint("输入" + topic_name + "关键字");
        rankLoader = new PageLoader<PaiTopicRankEntity>();
        // Cached for getInputMethodManager, which the search scroll listener uses; hideKeyboard5
        // and showKeyboard fetch the service again.
        inputMethodManager3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 1, so loadRank's callback clears the adapter
                // before adding.
                rankPage = 1;
                loadRank(getRankPage());
            }
        });
        rankLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rankLayoutManager.setSmoothScrollbarEnabled(true);
        rankLayoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(rankLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Same bottom-of-list test as the search list; a next rank page is requested only
                // after a successful non-empty page cleared rankLoading.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == rankAdapter.getItemCount() && !isRankLoading()) {

                    rankLoading = true;
                    getAndIncrementRankPage();
                    loadRank(getRankPage());
                    Logger.d("onScrollStateChanged==》", "到底啦");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = getRankLayoutManager().findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // topicName is passed here and set again on the adapter after each successful page.
        rankAdapter = new PaiTopicRankAdapter(this, rankTopicList, topicName, handler);
        recyclerView.setAdapter(rankAdapter);
    }


    private InputMethodManager getInputMethodManager() {
        return inputMethodManager3;
    }


    /**
     * Uses etSearch's window token, so it needs the bound view; onDestroy calls it before
     * unbinding.
     */
    public final void hideKeyboard5() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    /**
     * 回到顶部
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            // When the first visible position reported by searchLayoutManager exceeds 20, the list
            // jumps to 20 so the smooth scroll covers at most about 20 rows.
            int position = searchLayoutManager.findFirstVisibleItemPosition();
            if (position > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
            // If no refresh is running, the spinner is shown and page 1 reloads after 1000 ms;
            // loadRank's onAfter stops the spinner.
            if (!swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rankPage = 1;
                        loadRank(getRankPage());
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void initViews() {

    }


    /**
     * Sends the rankPage field; the page argument only decides whether the adapter is cleared and
     * whether failures use the full-screen loading view. Each caller passes the current rankPage,
     * so the two agree.
     */
    public final void loadRank(final int page) {
        rankLoader.requestTopicRank(rankPage, new BaseResultCallback<PaiTopicRankEntity>() {
            @Override
            public void onSuccess(PaiTopicRankEntity rankEntity) {
                super.onSuccess(rankEntity);
                try {
                    getDoneLoadingView().reset();
                    if (rankEntity.getRet() == 0) {
                        int totalCount = 0;
                        // totalCount is the size of this page, 0 when the data is empty.
                        if (!rankEntity.getData().isEmpty()) {
                            totalCount = rankEntity.getData().size();
                        }
                        if (page == 1) {
                            getRankAdapter().clear();
                        }
                        // A page of 3 items sets rankLoading false and footer 1, appends them,
                        // then the under-5 check changes the footer to 2; rankLoading stays false,
                        // so reaching the bottom again still requests the next page. An empty page
                        // sets rankLoading true, stopping scroll loads until a refresh returns
                        // items.
                        if (totalCount > 0) {
                            rankLoading = false;
                            getRankAdapter().setFooterState(1);
                        } else {
                            rankLoading = true;
                            getRankAdapter().setFooterState(2);
                        }
                        // Appends at the current item count, which after a page-1 clear is the
                        // start of the list.
                        getRankAdapter().addData(rankEntity.getData(), getRankAdapter().getItemCount());
                        getRankAdapter().setTopicName(topicName);
                        if (totalCount < 5) {
                            getRankAdapter().setFooterState(2);
                        }
                    } else {
                        // A non-zero ret sets footer state 3; on page 1 the loading view also
                        // shows that code and a tap reloads the current page.
                        getRankAdapter().setFooterState(3);
                        if (page == 1) {
                            getRetCodeLoadingView().showFailedCode(rankEntity.getRet());
                            getFailedClickLoadingView().setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadRank(getRankPage());
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Ends the pull-to-refresh spinner if it is showing; onAfter calls it.
            void stopRefresh() {
                try {
                    if (swiperefreshlayout != null) {
                        if (swiperefreshlayout.isRefreshing()) {
                            swiperefreshlayout.setRefreshing(false);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                stopRefresh();
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                try {
                    // A network error shows the footer error state 3, whose retry reloads the same
                    // page; rankLoading stays true so scrolling does not skip that page.
                    getRankAdapter().setFooterState(3);
                    if (page == 1) {
                        /*加载失败 显示加载失败、网络未连接等以及tip，点击屏幕重新加载数据*/
                        getErrorLoadingView().showFailedCode(errorCode);
                        getFailedLoadingView().setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getRetryLoadingView().showLoadingLogo(false);
                                loadRank(getRankPage());
                            }
                        });
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * 10 or more items give footer state 1, 0 to 9 give state 2, and a negative count changes
     * nothing; it acts only on the rank adapter.
     */
    public final void updateRankFooter(int totalCount) {
        if (totalCount >= 10) {
            rankAdapter.setFooterState(1);
        } else if (totalCount >= 0 && totalCount < 10) {
            rankAdapter.setFooterState(2);
        }
    }

    /**
     * Each of these getters returns the same inherited loadingView; the names only mark the step
     * that uses it.
     */
    private LoadingView getErrorLoadingView() {
        return loadingView;
    }

    private LoadingView getRetryLoadingView() {
        return loadingView;
    }

    private LoadingView getFailedLoadingView() {
        return loadingView;
    }

    private LoadingView getDoneLoadingView() {
        return loadingView;
    }

    private LoadingView getRetCodeLoadingView() {
        return loadingView;
    }

    private LoadingView getFailedClickLoadingView() {
        return loadingView;
    }


    /**
     * Unlike loadRank, it sends the page argument and the given keyword; failures only set search
     * footer state 3 and never use the full-screen loading view.
     */
    public final void loadSearch(final int page, String keyword) {
        searchLoader.searchTopic(page, keyword, new BaseResultCallback<PaiSearchTopicEntity>() {
            @Override
            public void onSuccess(PaiSearchTopicEntity searchEntity) {
                super.onSuccess(searchEntity);
                try {
                    if (searchEntity.getRet() == 0) {
                        int totalCount = searchEntity.getData().size();
                        // Page 1 replaces the previous results; an empty page 1 shows footer state
                        // 2.
                        if (page == 1) {
                            getSearchAdapter().clear();
                            if (totalCount == 0) {
                                getSearchAdapter().setFooterState(2);
                            }
                        }
                        // An empty page sets footer 2 and leaves searchLoading true, so scrolling
                        // requests nothing more until a search returns items; a page under 5 items
                        // still clears searchLoading but ends with footer 2.
                        if (totalCount > 0) {
                            getSearchAdapter().setFooterState(1);
                            searchLoading = false;
                        } else {
                            getSearchAdapter().setFooterState(2);
                            searchLoading = true;
                        }
                        getSearchAdapter().addData(searchEntity.getData(), getSearchAdapter().getItemCount());
                        updateRankFooter(searchEntity.getData().size());
                        if (totalCount < 5) {
                            getSearchAdapter().setFooterState(2);
                        }
                    } else {
                        getSearchAdapter().setFooterState(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Hides the keyboard after a response when the box is blank, for example when it
                // was cleared while the request was in flight.
                if (StringUtils.isEmpty(etSearch.getText().toString().trim())) {
                    hideKeyboard5();
                }


            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                // searchLoading is left as is; a failed scroll load keeps it true, so the next
                // page comes only from a SEARCHTRYAGAIN retry at the already incremented
                // searchPage or from a new search that returns items.
                getSearchAdapter().setFooterState(3);
            }
        });
    }

    private LinearLayoutManager getSearchLayoutManager() {
        return searchLayoutManager;
    }

    private LinearLayoutManager getRankLayoutManager() {
        return rankLayoutManager;
    }

    private PaiSearchTopicAdapter getSearchAdapter() {
        return searchAdapter;
    }

    private PaiTopicRankAdapter getRankAdapter() {
        return rankAdapter;
    }

    private boolean isSearchLoading() {
        return searchLoading;
    }

    private boolean isRankLoading() {

        return rankLoading;
    }

    /**
     * toggleSoftInput flips the keyboard rather than forcing it open, so calling this while the
     * keyboard is up hides it.
     */
    public final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    private int getSearchPage() {
        return searchPage;
    }

    private int getRankPage() {
        return rankPage;
    }


    /**
     * Returns the old value, which callers ignore; only the increment is used.
     */
    private int getAndIncrementSearchPage() {
        return searchPage++;
    }

    private void getAndIncrementRankPage() {
        rankPage++;
    }

    /**
     * The keyboard is hidden before unbinding because hideKeyboard5 reads etSearch, which unbind
     * clears.
     */
    @Override
    public void onDestroy() {
        hideKeyboard5();
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // isRootTask is true only for an ACTION_VIEW launch at the root of its task; that case
        // calls exitToMain, every other case finishes.
        if (isRootTask) {
            exitToMain();
        } else {
            finish();
        }
    }
}
