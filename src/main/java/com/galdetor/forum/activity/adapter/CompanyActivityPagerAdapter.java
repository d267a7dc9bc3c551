/*
 * Supplies the tab pages: fragments come from the fragments list and titles from the tabs entry at
 * the same index, so the two lists must line up.
 */
package com.galdetor.forum.activity.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.entity.my.CompanyActivityEntity;

import java.util.List;

/**
 * Tab pages of a person's home page, one fragment per tab, titled by the tab's type (1 to 6).
 */
public class CompanyActivityPagerAdapter extends FragmentPagerAdapter {

    public List<CompanyActivityEntity.ExtItemEntity.TabsBean> tabs;
    public List<Fragment> fragments;

    public CompanyActivityPagerAdapter(FragmentManager fm, List<CompanyActivityEntity.ExtItemEntity.TabsBean> tabs, List<Fragment> fragments) {
        super(fm);
        this.tabs = tabs;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from fragments, so tabs needs at least as many entries for getPageTitle
        // to find one at every position.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String[] titles = MyApplication.mContext.getResources().getStringArray(R.array.screens_person_tabs);
        int type = tabs.get(position).getType();
        // The 1-based type selects a title; type 3 gives titles[2]. Type 0 or a type past the
        // array gives an empty title.
        return type >= 1 && type <= titles.length ? titles[type - 1] : "";
    }
}
