/*
 * Shows a topic page: it reads a topic id from either a deep-link URI query or an intent extra,
 * then loads the topic through ApiLoader and renders a cover carousel, a colour-marked summary, a
 * toolbar title, a share button and a tab strip of child feed fragments. initData feeds
 * setupViews, which posts the first onRefresh; onRefresh resets paging and calls getData, whose
 * callback fills the header and, on the first response with ret 0 and data, builds the tabs and
 * fragments through setupTags. Tab and page listeners keep currentTabIndex and tagId in step and
 * tell the ScrollableLayout which fragment scrolls. Each response's feed list goes to the fragment
 * at currentTabIndex, and goToMain decides whether back leaves to the main screen or just
 * finishes.
 */
package com.galdetor.forum.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.home.HomeSpecialTopicEntity;
import com.galdetor.forum.entity.home.HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo.Covers;
import com.galdetor.forum.entity.home.HomeSubjectShareEntity;
import com.galdetor.forum.entity.webview.LocalShareEntity;
import com.galdetor.forum.entity.webview.ShareEntity;
import com.galdetor.forum.fragment.home.HomeSpecialTopicChildFragment;
import com.galdetor.forum.wedgit.NoScrollViewPager;
import com.galdetor.forum.wedgit.QFSwipeRefreshLayout;
import com.galdetor.forum.wedgit.QfRelativeLayout;
import com.galdetor.forum.wedgit.autoviewpager.AutoCircleIndicator;
import com.galdetor.forum.wedgit.autoviewpager.AutoPagerAdapter;
import com.galdetor.forum.wedgit.autoviewpager.AutoViewPager;
import com.galdetor.forum.wedgit.scrollablelayoutlib.ScrollableLayout;
import com.wangjing.expandablelayout.ExpandableImageView;

import app.forum.api.ApiLoader;
import app.config.BaseResultCallback;
import app.js.upload.AppUtils;
import app.forum.core.util.TextFilter;
import app.ui.dialog.ShareDialog;

import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页专题
 */
public class HomeSpecialTopicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key used both as the int intent extra and as the query parameter name read from a deep-link
     * URI.
     */
    public static final String SID = "sid";

    public Toolbar toolbar;
    public RelativeLayout shareLayout;
    public QFSwipeRefreshLayout refreshLayout;
    public ScrollableLayout scrollableLayout;
    public NoScrollViewPager viewPager;
    public View dividerLine;
    public TabLayout tabLayout;
    public ShareDialog shareHelper;

    public QfRelativeLayout adLayout;
    public AutoViewPager topViewPager;
    public TextView adTitle;
    public ExpandableImageView descriptionView;
    public TextView descriptionText;

    /**
     * Carousel height in pixels, the screen width divided by 2.38095; a 1080-px-wide screen gives
     * (int) 453.6 = 453.
     */
    public int adHeight;

    /**
     * Tags from the first built response; index i matches fragment i and tab position i, which is
     * how the listeners map a position to a tag id.
     */
    public List<HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicTag> tags;
    public List<HomeSpecialTopicChildFragment> fragments;
    public HomeSpecialTopicPagerAdapter pagerAdapter;

    public int specialTopicId;
    /**
     * Starts as the first tag's id (set in setupTags) and follows the selected tab; sent with
     * every request.
     */
    public int tagId;
    public int currentTabIndex;
    /**
     * page and lastTime are reset to 1 and 0 by onRefresh and passed unchanged by the retry
     * handlers.
     */
    public int page = 1;
    public int lastTime;

    /**
     * When true, back goes through exitToMain instead of finish.
     */
    public boolean goToMain = false;

    public ApiLoader<HomeSpecialTopicEntity> specialTopicRequest;

    /**
     * Replaced by each response's covers; the carousel page listener reads this field when
     * computing its counter.
     */
    public List<Covers> covers = new ArrayList<>();

    @Override
    public void initViews() {

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before setupViews looks up its views.
        setContentView(R.layout.activity_home_special_topic);

        if (getIntent() != null) {
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            // For a VIEW intent the extra is overridden: goToMain is true only when this activity
            // is the root of its task, so back from a link opened into a fresh task lands on the
            // main screen.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                if (isTaskRoot()) {
                    goToMain = true;
                } else {
                    goToMain = false;
                }
                Uri data = getIntent().getData();
                if (data != null) {
                    try {
                        // A missing or non-numeric sid throws inside parseInt and is caught,
                        // leaving specialTopicId at 0.
                        specialTopicId = Integer.parseInt(data.getQueryParameter(SID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // An absent extra gives 0.
                specialTopicId = getIntent().getIntExtra(SID, 0);
            }
        }
        setupViews();
    }


    public final void setupViews() {
        // Relies on goToMain already set by initData, so setupViews must run after the intent is
        // read.
        setSlidrCanBackIsGoMain(goToMain);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
        refreshLayout = (QFSwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        dividerLine = findViewById(R.id.view_line);
        descriptionView = (ExpandableImageView) findViewById(R.id.expand_text_view);
        descriptionText = (TextView) findViewById(R.id.expandable_text);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        setToolbarTitleAndBack(toolbar, "专题", goToMain);
        // Hidden until a response carries share data.
        shareLayout.setVisibility(View.INVISIBLE);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        loadingView.showLogoLoading();
        // Posting runs the first refresh from the view's message queue after setup returns,
        // showing the spinner and issuing the first request through onRefresh.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
        // Pull-to-refresh is enabled only while the ScrollableLayout sits at the top (currentY 0);
        // once scrolled, a downward swipe scrolls content instead of refreshing.
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                if (currentY > 0) {
                    refreshLayout.setEnabled(false);
                } else {
                    refreshLayout.setEnabled(true);
                }
            }
        });
        adLayout = (QfRelativeLayout) findViewById(R.id.rl_ad);
        topViewPager = (AutoViewPager) findViewById(R.id.topviewpager);
        adTitle = (TextView) findViewById(R.id.tv_ad_title);
        LinearLayout topTitleLayout = (LinearLayout) findViewById(R.id.ll_top_ad_title);
        AutoCircleIndicator circleIndicator = (AutoCircleIndicator) findViewById(R.id.circleIndicator);
        // Fixed width-to-height ratio for the cover area, applied as explicit layout params on the
        // next line.
        adHeight = (int) (AppUtils.getScreenWidth(this) / 2.38095);
        adLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight));
    }

    public void getData() {
        // The loader is created on first use and reused for every later request.
        if (specialTopicRequest == null) {
            specialTopicRequest = new ApiLoader<>();
        }
        specialTopicRequest.loadTopicBySection(specialTopicId, tagId, page, lastTime, dataCallback);
    }

    public BaseResultCallback<HomeSpecialTopicEntity> dataCallback = new BaseResultCallback<HomeSpecialTopicEntity>() {
        @Override
        public void onSuccess(HomeSpecialTopicEntity response) {
            super.onSuccess(response);
            // The loading view is reset and the spinner stopped before the ret code is checked, so
            // every ret outcome starts from a cleared state.
            loadingView.reset();
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // ret 0 renders the page, 1301 shows the server's text without retry, and any other
            // code shows the code with a tap-to-retry.
            switch (response.getRet()) {
                case 0:
                    if (response.getData() == null) {
                        loadingView.showFailed(false, response.getText());
                        return;
                    }
                    HomeSpecialTopicEntity.HomeSpecialTopicData data = response.getData();
                    if (data.getInfo() != null) {
                        HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo info = data.getInfo();
                        // The empty state is shown only on page 1 with no covers and no list
                        // entries; rendering still continues below.
                        if (page == 1 && (info.getCovers() == null || info.getCovers().size() == 0) && data.getList().size() == 0) {
                            loadingView.showEmpty();
                        }
                        if (TextUtils.isEmpty(info.getDesc())) {
                            descriptionView.setVisibility(View.GONE);
                        } else {
                            descriptionView.setVisibility(View.VISIBLE);
                            // The prefix "摘  要   |   " puts 摘 at 0, 要 at 3 and | at 7, so span 0–4
                            // colours "摘  要" with color_4ca2ff and span 4–8 colours the gap and
                            // bar with color_DDDDDD; the description text keeps the default
                            // colour.
                            String s = "摘  要   |   " + info.getDesc();
                            SpannableStringBuilder builder = new SpannableStringBuilder(s);
                            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(HomeSpecialTopicActivity.this, R.color.color_4ca2ff)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(HomeSpecialTopicActivity.this, R.color.color_DDDDDD)), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ExpandableImageView tv = descriptionView;
                            TextFilter.formatText(HomeSpecialTopicActivity.this, descriptionText, builder);
                            tv.setText(builder);
                        }
                        covers = info.getCovers();
                        if (covers != null) {
                            // With zero or one cover, auto-scroll is stopped and the n/total
                            // counter hidden; it shows only for two or more.
                            if (covers.size() > 1) {
                                adTitle.setVisibility(View.VISIBLE);
                            } else {
                                topViewPager.stopAutoScroll();
                                adTitle.setVisibility(View.INVISIBLE);
                            }
                            // Tag and icon bindings are left empty, so each page shows only the
                            // cover image.
                            AutoPagerAdapter<Covers> autoPagerAdapter = new AutoPagerAdapter<Covers>(HomeSpecialTopicActivity.this, covers) {
                                @Override
                                public void bindTagView(ImageView imageView, Covers model) {

                                }

                                @Override
                                public void bindIconView(ImageView imageView, Covers model) {

                                }

                                @Override
                                public void bindImage(SimpleDraweeView imageView, int position, Covers model) {
                                    // Aspect ratio is width over height in float; a 750 by 300
                                    // cover gives 2.5.
                                    imageView.setAspectRatio(model.getWidth() * 1.0f / model.getHeight());
                                    // Appending "" turns a null url into the text "null" before
                                    // parsing, so Uri.parse never receives null.
                                    imageView.setImageURI(Uri.parse(model.getUrl() + ""));
                                }
                            };
                            autoPagerAdapter.bindPager(topViewPager, autoPagerAdapter);
                            // The counter starts at page 1 out of the cover count, e.g. "1/3".
                            adTitle.setText("1/" + covers.size());
                            topViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i2) {

                                }

                                @Override
                                public void onPageSelected(int i) {
                                    // The modulo maps any page index onto the cover list: with 3
                                    // covers, index 4 gives 4 % 3 + 1 = 2, shown as "2/3".
                                    int index = i % covers.size() + 1;
                                    adTitle.setText(index + "/" + covers.size());
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {

                                }
                            });

                        }
                        if (!TextUtils.isEmpty(info.getName())) {
                            HomeSpecialTopicActivity.this.setToolbarTitle(toolbar, info.getName());
                        }
                        // The share button appears only when the response has share data;
                        // otherwise it stays hidden.
                        if (data.getShare() != null) {
                            shareLayout.setVisibility(View.VISIBLE);
                            HomeSubjectShareEntity share = data.getShare();
                            shareLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The dialog is built on the first click and reused for later
                                    // clicks.
                                    if (shareHelper == null) {
                                        ShareDialog.Builder builder = new ShareDialog.Builder(activityContext, 5);
                                        shareHelper = builder.build();
                                    }
                                    // The topic id is sent as a string; the title, url,
                                    // description, image and direct fields come straight from the
                                    // response's share block.
                                    ShareEntity entity = new ShareEntity(
                                            specialTopicId + "",
                                            share.getTitle(),
                                            share.getUrl(),
                                            share.getDesc(),
                                            share.getImg(),
                                            5,
                                            0,
                                            0, 1, share.getDirect());
                                    LocalShareEntity localShareEntity = new LocalShareEntity(
                                            share.getUrl(),
                                            null);
                                    shareHelper.show(entity, localShareEntity, null);
                                }
                            });
                        }
                    } else {
                        // Without an info block, only the feed list decides the empty state on
                        // page 1.
                        if (page == 1 && data.getList().size() == 0) {
                            loadingView.showEmpty();
                        }
                    }
                    // Tabs and fragments are built once; later refreshes only refill the current
                    // fragment's feed.
                    if (pagerAdapter == null) {
                        setupTags(data.getTag());
                        // With no tags the divider and tab strip are hidden, though setupTags
                        // still created one fallback fragment to hold the feed.
                        if (data.getTag() == null || data.getTag().size() <= 0) {
                            dividerLine.setVisibility(View.GONE);
                            tabLayout.setVisibility(View.GONE);
                        } else {
                            dividerLine.setVisibility(View.VISIBLE);
                            tabLayout.setVisibility(View.VISIBLE);
                            // Runs after setupTags has set the adapter, so the tabs take their
                            // titles from getPageTitle.
                            tabLayout.setupWithViewPager(viewPager);
                            tabLayout.addOnTabSelectedListener(tabSelectedListener);
                            viewPager.addOnPageChangeListener(pageChangeListener);
                        }
                    }
                    // Feeds the list and last_time to the fragment currently shown, which is the
                    // one whose tagId was used for this request.
                    fragments.get(currentTabIndex).setFeedData(data.getLast_time(), data.getList());
                    break;
                case 1301:
                    loadingView.showFailed(false, response.getText());
                    break;
                default:
                    loadingView.showFailedCode(response.getRet());
                    // Retry repeats the request with the same page, lastTime and tagId.
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLogoLoading();
                            getData();
                        }
                    });
                    break;
            }
        }

        @Override
        public void onError(HttpRequest request, Exception e, int errorCode) {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // A network error shows the code with the same tap-to-retry as an unexpected ret.
            loadingView.showFailedCode(errorCode);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingView.showLogoLoading();
                    getData();
                }
            });
        }
    };

    /**
     * Tab selection and page selection apply the same update, keeping currentTabIndex, tagId and
     * the ScrollableLayout's target fragment consistent whichever one fires.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            currentTabIndex = tab.getPosition();
            // With no tags the single fallback fragment sits at index 0 and tagId stays unchanged.
            if (tags != null && currentTabIndex < tags.size()) {
                tagId = tags.get(currentTabIndex).getTag_id();
            }
            // The ScrollableLayout helper is pointed at the newly shown fragment so header
            // collapse follows that fragment's list.
            scrollableLayout.getHelper().setCurrentScrollable(fragments.get(tab.getPosition()));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Same update as the tab listener, driven by the pager instead of the tab strip.
            currentTabIndex = position;
            if (tags != null && currentTabIndex < tags.size()) {
                tagId = tags.get(currentTabIndex).getTag_id();
            }
            scrollableLayout.getHelper().setCurrentScrollable(fragments.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Serves the fragments prebuilt by setupTags; fragments and titles come from the same loop, so
     * they have equal length.
     */
    public class HomeSpecialTopicPagerAdapter extends FragmentStatePagerAdapter {
        public List<HomeSpecialTopicChildFragment> fragments;
        public List<String> titles;

        public HomeSpecialTopicPagerAdapter(FragmentManager fm, List<HomeSpecialTopicChildFragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt instance at that index rather than creating a new one.
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Assumes titles holds an entry for every page index.
            return titles.get(position);
        }
    }

    /**
     * Builds one title and one fragment per tag; a blank name becomes "专题" plus its index, so an
     * unnamed third tag is "专题2". Only the first fragment is created with false as its last
     * argument, and tagId is set to the first tag's id. Null or empty tags give one fragment with
     * tag id 0 titled "专题".
     */
    public final void setupTags(List<HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicTag> tags) {
        List<String> titles = new ArrayList<>();
        this.tags = tags;
        fragments = new ArrayList<>();
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                if (TextUtils.isEmpty(tags.get(i).getTag_name())) {
                    titles.add("专题" + i);
                } else {
                    titles.add(tags.get(i).getTag_name());
                }
                if (i == 0) {
                    tagId = tags.get(i).getTag_id();
                    fragments.add(HomeSpecialTopicChildFragment.newInstance(0, specialTopicId, tags.get(i).getTag_id(), false));
                } else {
                    fragments.add(HomeSpecialTopicChildFragment.newInstance(0, specialTopicId, tags.get(i).getTag_id(), true));
                }
            }
        } else {
            titles.add("专题");
            fragments.add(HomeSpecialTopicChildFragment.newInstance(0, specialTopicId, 0, false));
        }
        // The adapter is stored in the field, which the callback's null check uses to skip
        // building on later responses.
        pagerAdapter = new HomeSpecialTopicPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setNoScroll(true);
        // Set directly because the page and tab listeners are attached only after this method
        // returns, so they do not run for the initial page 0.
        scrollableLayout.getHelper().setCurrentScrollable(fragments.get(0));
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onRefresh() {
        // Resets to the first page with no time cursor; tagId is kept, so the current tab's feed
        // is reloaded.
        page = 1;
        lastTime = 0;
        getData();
    }

    @Override
    public void onBackPressed() {
        // Uses the goToMain decision from initData.
        if (goToMain) {
            exitToMain();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the listeners attached after the first response; the null checks cover a destroy
        // before setupViews assigned the views.
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        if (tabLayout != null) {
            tabLayout.clearOnTabSelectedListeners();
        }
        super.onDestroy();
    }
}
