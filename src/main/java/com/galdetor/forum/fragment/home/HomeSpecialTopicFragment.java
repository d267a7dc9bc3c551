/*
 * Shows one special-topic column: a summary header, a cover carousel, and a tab strip whose pages
 * are HomeSpecialTopicChildFragment instances, one per tag. When the fragment first becomes
 * visible, initViews binds the views, draws any cached HomeSpecialTopicData for the column right
 * away through bindInfo, and posts a refresh. Each refresh goes through reLoadData to
 * ApiLoader.getSpecialTopic using the shared colId, tagId, page and lastTime fields.
 * requestCallback hands a good result to handleResult, which redraws the header, builds the tabs
 * on the first load after creation, caches first-tab data per column, and passes the feed to the
 * child at currentTab. The tab and page listeners keep currentTab and tagId matched to the visible
 * page, so later refreshes ask for that tag.
 */
package com.galdetor.forum.fragment.home;

import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.entity.home.HomeSpecialTopicEntity;
import com.galdetor.forum.wedgit.NoScrollViewPager;
import com.galdetor.forum.wedgit.QFSwipeRefreshLayout;
import com.galdetor.forum.wedgit.QfRelativeLayout;
import com.galdetor.forum.wedgit.autoviewpager.AutoCircleIndicator;
import com.galdetor.forum.wedgit.autoviewpager.AutoPagerAdapter;
import com.galdetor.forum.wedgit.autoviewpager.AutoViewPager;
import com.galdetor.forum.wedgit.scrollablelayoutlib.ScrollableLayout;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.wangjing.expandablelayout.ExpandableImageView;

import app.forum.api.ApiLoader;
import app.config.BaseResultCallback;
import app.js.upload.AppUtils;
import app.forum.core.util.TextFilter;
import app.storage.cache.disk.CacheHelper;
import app.net.http.HttpRequest;
import app.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 专题
 * @Name: HomeSpecialTopicFragment
 */
public class HomeSpecialTopicFragment extends BaseHomeFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Pull-to-refresh container; the scroll listener in initViews enables it only while
     * scrollLayout is at its top, and both callback paths stop its spinner.
     */
    public QFSwipeRefreshLayout refreshLayout;
    /**
     * One child per tag, or a single child when there are no tags; setupTabs clears and refills
     * this same list, and MyPagerAdapter reads its size and items straight from it.
     */
    public List<HomeSpecialTopicChildFragment> childFragments;
    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    public MyPagerAdapter pagerAdapter;
    public ScrollableLayout scrollLayout;
    /**
     * Page number sent with each request; every assignment here sets it to 1, and the callbacks
     * show the failure screen or redraw the header only when it is 1.
     */
    public int page = 1;
    public ExpandableImageView summaryView;
    public View dividerView;
    /**
     * Disk cache holding the last first-tab HomeSpecialTopicData for this column under cacheKey;
     * assigned together with cacheKey in initViews.
     */
    public CacheHelper cache;

    public int colId;
    /**
     * Tag the next request asks for: the first tag's id after setupTabs, 0 when there are no tags,
     * and the selected tag's id after the tab or page listeners run.
     */
    public int tagId;
    /**
     * Built in initViews as the prefix plus colId (colId 12 gives special_topic_cache_key12), so
     * each column caches separately; null until then.
     */
    public String cacheKey = null;
    /**
     * Index of the visible tab; handleResult uses it to choose which child receives the feed.
     */
    public int currentTab;
    /**
     * Tags from the last setupTabs call, in the same order as childFragments and the tab titles.
     */
    public List<HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicTag> tags;
    public List<HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo.Covers> covers = new ArrayList<>();
    public QfRelativeLayout adLayout;
    public AutoViewPager adViewPager;
    public TextView adTitle;
    /**
     * Carousel height in pixels, derived from screen width in initViews.
     */
    public int bannerHeight;
    public TextView expandableText;
    /**
     * Sent as the last-time argument of each request; set back to 0 together with page on every
     * refresh.
     */
    public int lastTime;
    /**
     * Created by the first reLoadData call and reused by later ones.
     */
    public ApiLoader<HomeSpecialTopicEntity> dataRequest;

    /**
     * Shared by every request; it stops the refresh spinner, resets the loading view, and then
     * branches on the server's ret code.
     */
    public BaseResultCallback<HomeSpecialTopicEntity> requestCallback = new BaseResultCallback<HomeSpecialTopicEntity>() {
        @Override
        public void onSuccess(HomeSpecialTopicEntity homeSpecialTopicEntity) {
            super.onSuccess(homeSpecialTopicEntity);
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            loadingView.reset();
            // ret 1301 shows the server's text as an empty state, ret 0 with data goes to
            // handleResult, and any other code is treated as a failure.
            switch (homeSpecialTopicEntity.getRet()) {
                case 1301:
                    loadingView.showEmptyText(false, homeSpecialTopicEntity.getText());
                    break;
                case 0:
                    if (homeSpecialTopicEntity.getData() != null) {
                        HomeSpecialTopicEntity.HomeSpecialTopicData data = homeSpecialTopicEntity.getData();
                        handleResult(data, true);
                    }
                    break;
                default:
                    // A failure on the first page shows the error screen with a retry button only
                    // when nothing is cached, so cached content stays on screen if it exists.
                    if (page == 1) {
                        if (cache.getAsObject(cacheKey) == null) {
                            loadingView.showFailedCodeWithTitle(false, homeSpecialTopicEntity.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.showLoading(false);
                                    reLoadData();
                                }
                            });
                        }
                    }
                    break;
            }
        }

        // Transport failures follow the same rule as a bad ret code, but show the HTTP status code
        // instead.
        @Override
        public void onError(HttpRequest request, Exception e, int statusCode) {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (page == 1) {
                if (cache.getAsObject(cacheKey) == null) {
                    loadingView.showFailedCodeWithTitle(false, statusCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLoading(false);
                            reLoadData();
                        }
                    });
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_special_topic;
    }

    @Override
    public void init() {
        loadingView.showLoading(false);
    }

    /**
     * View lookup and the first request wait until the page is first shown to the user, not when
     * it is created.
     */
    @Override
    public void onFirstUserVisible() {
        loadingView.showLoading(false);
        initViews();
    }

    /**
     * Listeners are cleared and viewPager and pagerAdapter are dropped. firstLoad is reset so the
     * next load builds the tabs again and setupTabs creates a new adapter.
     */
    @Override
    public void onDestroy() {
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
            viewPager = null;
        }
        if (tabLayout != null) {
            tabLayout.clearOnTabSelectedListeners();
        }
        pagerAdapter = null;
        firstLoad = true;
        super.onDestroy();
    }

    /**
     * A refresh always restarts from page 1 with lastTime 0 for the current tagId.
     */
    @Override
    public void onRefresh() {
        // 刷新
        page = 1;
        lastTime = 0;
        reLoadData();
    }

    /**
     * Only this column's key is removed; the check covers the case where initViews has not run
     * yet, when cache is still null.
     */
    @Override
    public void clearCache() {
        if (cache != null) {//清除所特定的Key缓存
            cache.remove(cacheKey);
        }
    }

    /**
     * Jumps the scroll to the top and shows the spinner. If a refresh is already running, the call
     * does nothing beyond the scroll.
     */
    @Override
    public void scrollToTopAndRefresh() {
        try {
            if (scrollLayout != null) {
                scrollLayout.scrollTo(0, 0);
                if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                    // The reload starts 500 ms after the spinner appears; the spinner is set again
                    // in case something cleared it in the meantime.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(true);
                            page = 1;
                            lastTime = 0;
                            reLoadData();
                        }
                    }, 500);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void applySkin(Module model) {

    }

    /**
     * Same steps and 500 ms delay as scrollToTopAndRefresh; both jump with scrollTo rather than
     * animating.
     */
    @Override
    public void smoothScrollToTopAndRefresh() {
        try {
            if (scrollLayout != null) {
                scrollLayout.scrollTo(0, 0);
                if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(true);
                            page = 1;
                            lastTime = 0;
                            reLoadData();
                        }
                    }, 500);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Serves childFragments as pages. Titles are held in a separate list, which setupTabs builds
     * alongside the fragments so that both stay the same length.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public List<String> titles;

        public MyPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        /**
         * Replacing the titles triggers notifyDataSetChanged, which also picks up the refilled
         * childFragments list.
         */
        public void setTitles(List<String> titles) {
            this.titles = titles;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (childFragments != null) {
                return childFragments.size();
            }
            return 0;
        }

        /**
         * POSITION_NONE makes FragmentStatePagerAdapter treat every existing page as removed on
         * each notifyDataSetChanged, so pages are rebuilt from the new childFragments.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public HomeSpecialTopicChildFragment getItem(int position) {
            return childFragments.get(position);
        }
    }

    /**
     * Each request carries the current colId, tagId, page and lastTime, and reports to
     * requestCallback.
     */
    public void reLoadData() {
        if (dataRequest == null) {
            dataRequest = new ApiLoader<>();
        }
        dataRequest.getSpecialTopic(colId, tagId, page, lastTime, requestCallback);
    }

    /**
     * Stores the column under col_id, the key initViews reads back, defaulting to 0.
     */
    public static HomeSpecialTopicFragment newInstance(int colId) {
        Bundle args = new Bundle();
        args.putInt("col_id", colId);
        return newInstance(args);
    }

    public static HomeSpecialTopicFragment newInstance(Bundle bundle) {
        HomeSpecialTopicFragment fragment = new HomeSpecialTopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after the root view exists. It reads colId first because cacheKey and every child
     * fragment depend on it, and it draws cached data before posting the network refresh.
     */
    public final void initViews() {
        if (getArguments() != null) {
            colId = getArguments().getInt("col_id", 0);
        }
        refreshLayout = (QFSwipeRefreshLayout) getRootView().findViewById(R.id.swiperefreshlayout);
        scrollLayout = (ScrollableLayout) getRootView().findViewById(R.id.scrollableLayout);
        viewPager = (NoScrollViewPager) getRootView().findViewById(R.id.viewpager);
        dividerView = getRootView().findViewById(R.id.view_line);
        LinearLayout ll = (LinearLayout) getRootView().findViewById(R.id.ll_topic);
        summaryView = (ExpandableImageView) getRootView().findViewById(R.id.expand_text_view);
        expandableText = (TextView) getRootView().findViewById(R.id.expandable_text);
        tabLayout = (TabLayout) getRootView().findViewById(R.id.tabLayout);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        adLayout = (QfRelativeLayout) getRootView().findViewById(R.id.rl_ad);
        adViewPager = (AutoViewPager) getRootView().findViewById(R.id.topviewpager);
        adTitle = (TextView) getRootView().findViewById(R.id.tv_ad_title);
        LinearLayout top_ad_title_layout = (LinearLayout) getRootView().findViewById(R.id.ll_top_ad_title);

        AutoCircleIndicator indicatorView = (AutoCircleIndicator) getRootView().findViewById(R.id.circleIndicator);
        // Banner height is screen width divided by 2.38095; for example, a 1080 px wide screen
        // gives (int) 453.6 = 453 px.
        bannerHeight = (int) (AppUtils.getScreenWidth(context) / 2.38095);
        adLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight));

        cache = CacheHelper.getInstance(context);
        cacheKey = "special_topic_cache_key" + colId;
        // If a cached snapshot exists, it is shown at once through bindInfo, which also builds and
        // wires the tabs, while the posted refresh fetches fresh data.
        HomeSpecialTopicEntity.HomeSpecialTopicData data = (HomeSpecialTopicEntity.HomeSpecialTopicData) cache.getAsObject(cacheKey);
        if (data != null) {
            page = 1;
            bindInfo(data);
        }

        // 只有初始化的时候，加载
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posting the refresh runs it after the current layout pass, once per initViews
                // call.
                onRefresh();
            }
        });

        // Pull-to-refresh is disabled once the header has scrolled at all (currentY > 0), so a
        // downward drag inside the list scrolls it instead of refreshing.
        scrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                if (currentY > 0) {
                    refreshLayout.setEnabled(false);
                } else {
                    refreshLayout.setEnabled(true);
                }
            }
        });

    }

    /**
     * Draws header, carousel and tabs from cached data. Unlike handleResult, it always calls
     * setupTabs and wires the tab listeners without touching firstLoad.
     */
    public final void bindInfo(HomeSpecialTopicEntity.HomeSpecialTopicData data) {
        if (data.getInfo() != null) {
            HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo info = data.getInfo();
            if (TextUtils.isEmpty(info.getDesc())) {
                summaryView.setVisibility(View.GONE);
            } else {
                summaryView.setVisibility(View.VISIBLE);
                // The colored spans cover the label's first four characters (indices 0–3) and then
                // indices 4–7, which end with the bar; the description that follows keeps the
                // default color.
                String summary = "摘  要   |   " + info.getDesc();
                SpannableStringBuilder style = new SpannableStringBuilder(summary);
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MyApplication.mContext, R.color.color_4ca2ff)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //设置指定位置的文字颜色
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MyApplication.mContext, R.color.color_DDDDDD)), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //设置指定位置的文字颜色
                TextFilter.formatText(MyApplication.mContext, expandableText, style);
                summaryView.setText(style);
            }

            covers = info.getCovers();
            if (covers != null) {
                // With one cover or fewer, auto-scroll is stopped and the counter is hidden but
                // keeps its space (INVISIBLE).
                if (covers.size() > 1) {
                    adTitle.setVisibility(View.VISIBLE);
                } else {
                    adViewPager.stopAutoScroll();
                    adTitle.setVisibility(View.INVISIBLE);
                }
                final AutoPagerAdapter adapter = new AutoPagerAdapter<HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo.Covers>(context, covers) {

                    @Override
                    public void bindImage(SimpleDraweeView draweeView, final int position, final HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo.Covers item) {
                        // The aspect ratio comes from the cover's own size; a 750×300 cover gives
                        // 2.5.
                        draweeView.setAspectRatio(item.getWidth() * 1.0f / item.getHeight());
                        draweeView.setImageURI(Uri.parse("" + item.getUrl()));
                    }

                    @Override
                    public void bindIconView(ImageView view, HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo.Covers item) {
                    }

                    @Override
                    public void bindTagView(ImageView view, HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo.Covers item) {
                    }
                };
                adapter.bindPager(adViewPager, adapter);
                //设置当前位置
                adTitle.setText("1/" + covers.size());
                adViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // This listener reads the covers field when a page is selected, so it uses
                        // the list from the latest bind. Position 4 with 3 covers gives 4 % 3 + 1
                        // = 2, shown as 2/3.
                        int mposition = position % covers.size() + 1;
                        adTitle.setText(mposition + "/" + covers.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }

        // Tabs are rebuilt from the cached tag list; with no tags, setupTabs still creates one
        // untitled page, but the strip and divider are hidden.
        setupTabs(data.getTag());
        if (data.getTag() != null && data.getTag().size() > 0) {
            dividerView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        } else {
            dividerView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * isNewCreate marks data that just arrived from the network. The header and caching steps run
     * only for page 1, while the feed step at the end runs for any page.
     */
    public final void handleResult(HomeSpecialTopicEntity.HomeSpecialTopicData data, boolean isNewCreate) {
        // A first-page response without info shows the default empty state, but the feed is still
        // delivered to the child below.
        if (page == 1 && data != null) {
            if (data.getInfo() == null) {
                loadingView.showEmptyDefault(false);
            }
        }
        if (page == 1) {
            if (data != null && data.getInfo() != null) {
                HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo info = data.getInfo();
                if (TextUtils.isEmpty(info.getDesc())) {
                    summaryView.setVisibility(View.GONE);
                } else {
                    summaryView.setVisibility(View.VISIBLE);
                    String summary = "摘  要   |   " + info.getDesc();
                    SpannableStringBuilder style = new SpannableStringBuilder(summary);
                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MyApplication.mContext, R.color.color_4ca2ff)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //设置指定位置的文字颜色
                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MyApplication.mContext, R.color.color_DDDDDD)), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //设置指定位置的文字颜色
                    TextFilter.formatText(MyApplication.mContext, expandableText, style);
                    summaryView.setText(style);
                }

                covers = info.getCovers();
                if (covers != null) {
                    if (covers.size() > 1) {
                        adTitle.setVisibility(View.VISIBLE);
                    } else {
                        adViewPager.stopAutoScroll();
                        adTitle.setVisibility(View.INVISIBLE);
                    }
                    final AutoPagerAdapter adapter = new AutoPagerAdapter<HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo.Covers>(context, covers) {

                        @Override
                        public void bindImage(SimpleDraweeView draweeView, final int position, final HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo.Covers item) {
                            draweeView.setAspectRatio(item.getWidth() * 1.0f / item.getHeight());
                            draweeView.setImageURI(Uri.parse("" + item.getUrl()));
                        }

                        @Override
                        public void bindIconView(ImageView view, HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo.Covers item) {
                        }

                        @Override
                        public void bindTagView(ImageView view, HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo.Covers item) {
                        }
                    };
                    adapter.bindPager(adViewPager, adapter);
                    //设置当前位置
                    adTitle.setText("1/" + covers.size());
                    // Captures the list bound here, so this listener keeps counting against it
                    // even if the covers field is reassigned later.
                    final List<HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo.Covers> boundCovers = covers;
                    adViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            int mposition = position % boundCovers.size() + 1;
                            adTitle.setText(mposition + "/" + boundCovers.size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            }

            // Tabs are built from the response only once per creation; later refreshes keep the
            // tag list and child fragments from this first build.
            if (isNewCreate && firstLoad) { // 第一次加载
                if (viewPager != null && data != null) {
                    firstLoad = false;
                    setupTabs(data.getTag());
                    if (data.getTag() != null && data.getTag().size() > 0) {
                        dividerView.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.VISIBLE);
                        // When a cached snapshot existed, bindInfo already attached these
                        // listeners in initViews, so they are attached only when the cache is
                        // empty. The put below happens after this check.
                        if (cache.getAsObject(cacheKey) == null) {
                            tabLayout.setupWithViewPager(viewPager);
                            tabLayout.addOnTabSelectedListener(tabSelectedListener);
                            viewPager.addOnPageChangeListener(pageChangeListener);
                        }
                    } else {
                        dividerView.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.GONE);
                    }
                }
            }
            // Only first-tab data is cached, matching bindInfo, which opens on tab 0. With tags
            // [7, 9] and the second tab selected, tagId is 9 and the response is not cached.
            if (isNewCreate && data != null) {
                if (tagId == 0) {
                    cache.put(cacheKey, data);  // 全部缓存
                } else {
                    if (tags != null && tags.size() > 0) {
                        if (tagId == tags.get(0).getTag_id()) {
                            cache.put(cacheKey, data);  // 缓存第一个tag
                        }
                    }
                }
            }
        }
        Logger.d("HomeSpecialTopicChildFragment", "onResponseSuccess setQfAdapters" + tagId);
        // The feed goes to the visible child only; the index check skips delivery if currentTab is
        // past the end of a rebuilt list.
        if (childFragments != null) {
            if (childFragments.size() > currentTab) {
                childFragments.get(currentTab).setFeedData(data.getLast_time(), data.getList());
            }
        }
    }

    /**
     * Keeps currentTab and tagId on the chosen tab, and points scrollLayout at that child so
     * header scrolling follows its content.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            currentTab = tab.getPosition();
            if (tags != null) {
                if (currentTab < tags.size()) {
                    tagId = tags.get(currentTab).getTag_id();
                }
            }
            scrollLayout.getHelper().setCurrentScrollable(childFragments.get(tab.getPosition()));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * True until handleResult builds the tabs from the first response; onDestroy sets it back to
     * true.
     */
    public boolean firstLoad = true;

    /**
     * Mirrors tabSelectedListener for swipes, so both input paths leave currentTab, tagId and the
     * scroll target in the same state.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentTab = position;
            if (tags != null) {
                if (currentTab < tags.size()) {
                    tagId = tags.get(currentTab).getTag_id();
                }
            }
            scrollLayout.getHelper().setCurrentScrollable(childFragments.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Replaces tags, refills childFragments and resets tagId, then attaches or updates the pager
     * and selects page 0. Both bindInfo and the first-load path in handleResult call it.
     */
    public final void setupTabs(List<HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicTag> data) {
        List<String> titles = new ArrayList<>();
        tags = data;
        if (childFragments == null) {
            childFragments = new ArrayList<>();
        } else {
            childFragments.clear();
        }
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // Tags without a name get a fallback title with their index, so index 2 becomes
                // 专题2.
                if (TextUtils.isEmpty(data.get(i).getTag_name())) {
                    titles.add("专题" + i);
                } else {
                    titles.add(data.get(i).getTag_name());
                }
                // The first tag's id becomes tagId. The first child's last argument is false, and
                // all later children's is true.
                if (i == 0) {
                    tagId = data.get(i).getTag_id();
                    childFragments.add(HomeSpecialTopicChildFragment.newInstance(colId, 0, data.get(i).getTag_id(), false));
                } else {
                    childFragments.add(HomeSpecialTopicChildFragment.newInstance(colId, 0, data.get(i).getTag_id(), true));
                }
            }
        } else {
            // Without tags there is one page with tag id 0, which handleResult always caches.
            tagId = 0;
            titles.add("专题");
            childFragments.add(HomeSpecialTopicChildFragment.newInstance(colId, 0, 0, false));
        }
        // The adapter and the offscreen limit of 1 are set once per view lifetime; later calls
        // only swap the titles, which also rebuilds the pages.
        if (pagerAdapter == null) {
            pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), titles);
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setTitles(titles);
        }
        // The first page becomes the scroll target, matching the selection of item 0 below.
        if (childFragments.size() > 0) {
            scrollLayout.getHelper().setCurrentScrollable(childFragments.get(0));
        }
        viewPager.setCurrentItem(0);
    }

}
