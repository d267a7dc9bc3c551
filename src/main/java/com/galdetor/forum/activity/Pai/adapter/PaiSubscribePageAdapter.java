package com.galdetor.forum.activity.Pai.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Tabs of the subscribe screen (PaiSubscribeActivity), one page per title. The first commit holds
 * no page of its own for the activity rankings, so each tab is an empty page.
 */
public class PaiSubscribePageAdapter extends FragmentPagerAdapter {

    public String[] titles;

    public PaiSubscribePageAdapter(FragmentManager fm, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return new Fragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
