/*
 * Makes the friends pager's fragments: a new follows or fans fragment per page, with the page
 * count and titles taken from the titles array.
 */
package com.galdetor.forum.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdetor.forum.activity.My.myFriends.MyFansFragment;
import com.galdetor.forum.activity.My.myFriends.MyFollowsFragment;

/**
 * Pages of the friends screen: follows at index 0 and fans at index 1, titled from the given
 * titles.
 */
public class MyFriendPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;

    public MyFriendPagerAdapter(FragmentManager fm, String[] titles) {
        // Only the fragment on screen is moved to resumed; the others stay at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 yields a fans fragment.
        return position == 0 ? new MyFollowsFragment() : new MyFansFragment();
    }

    @Override
    public int getCount() {
        // The count follows the titles, so two titles give two pages.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
