/*
 * Builds a three-page pager whose page fragments are chosen by position. It puts a sliding tab
 * strip bound to that pager in the centre of the title bar, in place of the hidden title text, and
 * wires the back and floating buttons. The tab titles come from a string array, and its length
 * sets both the page count and how many pages stay loaded off screen.
 */
package com.galdetor.forum.fragment.pai;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.PaiFriendMeetActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.BaseFragment;
import com.galdetor.forum.wedgit.MainTabBar.MainTabBar;
import com.galdetor.forum.wedgit.PagerSlidingTabStrip;
import com.getbase.floatingactionbutton.FloatingActionButton;

import app.js.upload.AppUtils;

/**
 * Making friends: recommended people, women and men on three pages, tabbed in the title bar; the
 * floating button opens the meet cards. In an activity (argument isFromActivity) the bar has a
 * back button, which goes to the main screen when isFromAppContext is set.
 */
public class PaiFriendFragment extends BaseFragment {

    public ViewPager viewpager;
    public MainTabBar mainTabBar;
    public FloatingActionButton floatingActionButton;

    /**
     * Keeps the caller's bundle as is; isFromActivity and isFromAppContext are read from it in
     * init and in the back button's tap.
     */
    public static PaiFriendFragment newInstance(Bundle args) {
        PaiFriendFragment fragment = new PaiFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pai_friend;
    }

    @Override
    protected void init() {
        final String[] titles = getResources().getStringArray(R.array.screens_pai_friend_tabs);
        // With the limit equal to the page count, every page stays loaded and swiping never
        // destroys a neighbour's fragment.
        viewpager.setOffscreenPageLimit(titles.length);
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 is recommend, 1 goddess and any other position man, so extra titles
                // in the array would all become man pages.
                if (position == 0) {
                    return new PaiFriendRecommendFragment();
                }
                return position == 1 ? new PaiFriendGoddessFragment() : new PaiFriendManFragment();
            }

            @Override
            public int getCount() {
                // The page count follows the title array, so titles and pages cannot get out of
                // step.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        PagerSlidingTabStrip tabStrip = new PagerSlidingTabStrip(context);
        tabStrip.setViewPager(viewpager);
        mainTabBar.getTvTitle().setVisibility(View.GONE);
        // The strip is 200 dp wide, converted to pixels for the screen density, centred and as
        // tall as the bar.
        mainTabBar.addCenterView(tabStrip, new FrameLayout.LayoutParams(AppUtils.dp2px(context, 200), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Without arguments the fragment is taken as embedded in a tab, and the back view is left
        // as the bar sets it.
        final boolean fromActivity = getArguments() != null && getArguments().getBoolean("isFromActivity");
        if (fromActivity) {
            mainTabBar.getBackView().setVisibility(View.VISIBLE);
            mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getArguments() is not null here, since this listener is only set when
                    // fromActivity was true; going to the main screen needs a BaseActivity host,
                    // any other host just finishes.
                    if (getArguments().getBoolean("isFromAppContext") && getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).exitToMain();
                    } else if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a new meet screen on every tap.
                startActivity(new Intent(context, PaiFriendMeetActivity.class));
            }
        });
    }
}
