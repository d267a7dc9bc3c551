package com.galdetor.forum.activity.Pai.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdetor.forum.fragment.pai.PaiActiveUserFragment;

/**
 * Tabs of the subscribe screen (PaiSubscribeActivity), one page per title: the active-user ranking
 * of the last 24 hours (type 1), then of all time (type 2).
 */
public class PaiSubscribePageAdapter extends FragmentPagerAdapter {

    public String[] titles;

    public PaiSubscribePageAdapter(FragmentManager fm, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return PaiActiveUserFragment.newInstance(position + 1);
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
