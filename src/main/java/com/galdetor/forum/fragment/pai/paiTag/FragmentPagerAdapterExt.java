/*
 * Gives each page an id taken from its title, so the pager matches an existing fragment to a page
 * by title instead of by index.
 */
package com.galdetor.forum.fragment.pai.paiTag;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * FragmentPagerAdapter whose pages are told apart by their fragment's title, so a page keeps its
 * fragment while the titles stay the same.
 */
public abstract class FragmentPagerAdapterExt extends FragmentPagerAdapter {

    public FragmentPagerAdapterExt(FragmentManager fm) {
        super(fm);
    }

    public abstract String getFragmentTitle(int position);

    @Override
    public long getItemId(int position) {
        String title = getFragmentTitle(position);
        // A null title falls back to the index. Pages with equal titles, or titles with equal
        // hashes, get the same id.
        return title == null ? position : title.hashCode();
    }
}
