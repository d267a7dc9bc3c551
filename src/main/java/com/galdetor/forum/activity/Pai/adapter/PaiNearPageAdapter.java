/*
 * Supplies the two pages of the nearby screen to a ViewPager, with the number of pages and their
 * tab titles taken from the titles array.
 */
package com.galdetor.forum.activity.Pai.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdetor.forum.fragment.pai.PaiNearDynamicFragment;
import com.galdetor.forum.fragment.pai.PaiNearPersonFragment;

/**
 * Pages of the nearby screen: the people nearby, then the posts.
 */
public class PaiNearPageAdapter extends FragmentPagerAdapter {

    public String[] titles;

    public PaiNearPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only position 0 gets the people fragment; every other position gets a new posts
        // fragment.
        return position == 0 ? new PaiNearPersonFragment() : new PaiNearDynamicFragment();
    }

    @Override
    public int getCount() {
        // The page count is the length of titles, so with two titles position 0 is the people page
        // and position 1 the posts page.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
