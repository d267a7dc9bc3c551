/*
 * Builds one list fragment per tab, chosen by the tab id, and passes it the forum id and thread
 * type as arguments. refreshPage does not reach a page through its fragment; instead it posts a
 * ForumPageState event carrying the tab position on the application bus.
 */
package com.galdetor.forum.fragment.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.fragment.forum.ForumPlateHotFragment;
import com.galdetor.forum.fragment.forum.ForumPlatePublishFragment;
import com.galdetor.forum.fragment.forum.ForumPlateReplyFragment;

import java.util.List;

import app.forum.state.ForumPageState;

/**
 * The list tabs of a forum page: tab id 1 latest replies, 2 latest posts, 3 hot, each page told
 * the forum (or the tab's sub forum when one is given) and the thread type to list.
 */
public class ForumPlatePagerAdapter extends FragmentStatePagerAdapter {

    private final String fid;
    private final String[] subFids;
    private final int typeId;
    private final List<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs;

    public ForumPlatePagerAdapter(FragmentManager fm, String fid, String[] subFids, int typeId, List<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs) {
        super(fm);
        this.fid = fid;
        this.subFids = subFids;
        this.typeId = typeId;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Any tab id other than 2 or 3, including 1, gets the replies list.
        switch (tabs.get(position).getTab_id()) {
            case 2:
                fragment = new ForumPlatePublishFragment();
                break;
            case 3:
                fragment = new ForumPlateHotFragment();
                break;
            default:
                fragment = new ForumPlateReplyFragment();
                break;
        }
        Bundle bundle = new Bundle();
        // Sub forum ids are matched by tab position. If subFids has length 2, tabs 0 and 1 list
        // their sub forums, while tab 2 and later, or any tab whose entry is null, list fid.
        String subFid = subFids != null && position < subFids.length ? subFids[position] : null;
        bundle.putString("fid", subFid != null ? subFid : fid);
        bundle.putInt("typeid", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null tab list means no pages. getItem and getPageTitle read tabs directly, so they are
        // only called when the count is above 0.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTab_name();
    }

    /** Asks the page at position to reload its list from the first page. */
    public void refreshPage(int position) {
        ForumPageState pageState = new ForumPageState();
        // The event carries the tab position as its page; which fragment reacts to it depends on
        // the subscribers on the bus.
        pageState.setPage(position);
        MyApplication.getBus().post(pageState);
    }
}
