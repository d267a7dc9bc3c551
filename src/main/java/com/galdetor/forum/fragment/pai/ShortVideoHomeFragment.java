/*
 * Gives the main screen's short video tab two list pages in a pager and keeps its own array of the
 * page fragments, so refresh commands reach the page on screen. The tab strip goes into the title
 * bar when the skin is applied. init must run before applySkin or scrollToTopAndRefresh, since
 * both use the pager and pages it sets up.
 */
package com.galdetor.forum.fragment.pai;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.util.StaticUtil.ShortVideoListFragment.LIST_TYPE;
import com.galdetor.forum.wedgit.MainTabBar.MainTabBar;
import com.galdetor.forum.wedgit.PagerSlidingTabStrip;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.js.upload.AppUtils;

/**
 * The short video tab (tiny_video) of the main screen: the follow and recommend lists of short
 * videos on two pages, tabbed in the title bar; the recommend list shows first.
 */
public class ShortVideoHomeFragment extends BaseHomeFragment {

    public ViewPager viewpager;
    public MainTabBar mainTabBar;
    /**
     * Index matches pager position: 0 follow, 1 recommend.
     */
    public ShortVideoListFragment[] pages;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_short_video_home;
    }

    @Override
    protected void init() {
        viewpager = getRootView().findViewById(R.id.viewpager);
        mainTabBar = getRootView().findViewById(R.id.mainTabBar);
        final String[] titles = getResources().getStringArray(R.array.short_video_home_tabs);
        pages = new ShortVideoListFragment[]{
                ShortVideoListFragment.newInstance(LIST_TYPE.FOLLOW, "tiny_video"),
                ShortVideoListFragment.newInstance(LIST_TYPE.RECOMMEND, "tiny_video")};
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ShortVideoListFragment fragment = (ShortVideoListFragment) super.instantiateItem(container, position);
                // After the fragment is recreated, the pager may return a fragment the fragment
                // manager restored instead of the new instance; storing it keeps refreshes aimed
                // at the list that is actually shown.
                pages[position] = fragment;
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Position 1 is the recommend list, so it is the page seen first.
        viewpager.setCurrentItem(1);
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    public void applySkin(Module module) {
        // Creates and adds a new tab strip on each call.
        mainTabBar.bindModule(module);
        PagerSlidingTabStrip tabStrip = new PagerSlidingTabStrip(context);
        tabStrip.setViewPager(viewpager);
        mainTabBar.getTvTitle().setVisibility(View.GONE);
        // 160 dp wide, converted to pixels, centred and as tall as the bar.
        mainTabBar.addCenterView(tabStrip, new FrameLayout.LayoutParams(AppUtils.dp2px(context, 160), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Refreshes only the page at the pager's current position.
        pages[viewpager.getCurrentItem()].scrollToTopAndRefresh();
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        // No separate smooth scroll; it does the same as the immediate one.
        scrollToTopAndRefresh();
    }
}
