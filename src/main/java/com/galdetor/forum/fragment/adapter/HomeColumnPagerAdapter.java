/*
 * Backs the home screen's column pager with fragments made elsewhere. The caller passes a
 * SparseArray of fragments keyed by col_id along with the ordered columns, and each page looks its
 * fragment up by its column's id instead of creating one. Since every page reports itself as gone,
 * updatePages makes the pager rebuild all pages from the new pair. refreshPage and reloadPage
 * reach into a shown page to scroll and refresh it.
 */
package com.galdetor.forum.fragment.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galdetor.forum.base.BaseHomeFragment;
import com.wangjing.dbhelper.model.ColumnEditEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the home screen's columns: one page per column, in the columns' order, each the
 * fragment kept under the column's col_id and titled with its name.
 */
public class HomeColumnPagerAdapter extends FragmentStatePagerAdapter {

    public SparseArray<Fragment> fragments = new SparseArray<>();
    public List<ColumnEditEntity> columns = new ArrayList<>();

    public HomeColumnPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Shows these columns with their fragments; every page is rebuilt.
     */
    public void updatePages(SparseArray<Fragment> fragments, List<ColumnEditEntity> columns) {
        this.fragments = fragments;
        this.columns = columns;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Position selects the column and its col_id selects the fragment: with a column of col_id
        // 15 at position 2, page 2 is fragments.get(15).
        return fragments.get(columns.get(position).getCol_id());
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return columns.get(position).getCol_name();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged discard and
        // re-instantiate each page rather than keep the ones it already has.
        return POSITION_NONE;
    }

    /**
     * Scrolls the page at this position smoothly to its top and refreshes it (none while there
     * are no pages).
     */
    public void refreshPage(int position) {
        // A position at or past getCount yields no page, and a page that is not a BaseHomeFragment
        // is left as it is.
        Fragment page = position < getCount() ? getItem(position) : null;
        if (page instanceof BaseHomeFragment) {
            ((BaseHomeFragment) page).smoothScrollToTopAndRefresh();
        }
    }

    /**
     * Jumps the page at this position to its top and loads it again (none while there are no
     * pages).
     */
    public void reloadPage(int position) {
        Fragment page = position < getCount() ? getItem(position) : null;
        if (page instanceof BaseHomeFragment) {
            ((BaseHomeFragment) page).scrollToTopAndRefresh();
        }
    }

    /**
     * Lets go of the pages' fragments and columns when the home screen goes away.
     */
    public void release() {
        // Replacing the fields with new empty containers makes getCount 0, so refreshPage and
        // reloadPage do nothing afterwards.
        fragments = new SparseArray<>();
        columns = new ArrayList<>();
    }
}
