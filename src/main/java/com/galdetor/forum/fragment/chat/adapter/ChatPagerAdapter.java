/*
 * Supplies a two-page pager with contacts at position 0 and chat history at every other position.
 * Both fragments are created lazily and kept in fields, so the refresh and query methods can reach
 * the same instances the pager shows. Titles come from the constructor array, indexed by position.
 * Until getItem has run once, the refresh methods do nothing and isContactsEditing returns false.
 */
package com.galdetor.forum.fragment.chat.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdetor.forum.fragment.chat.ChatAllHistoryFragment;
import com.galdetor.forum.fragment.chat.ChatContactsFragment;

public class ChatPagerAdapter extends FragmentPagerAdapter {

    public ChatAllHistoryFragment allHistoryFragment;
    public ChatContactsFragment contactsFragment;
    public String[] titles;

    public ChatPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Both fragments are built on the first call, whichever position is asked for, so after
        // any getItem both refresh targets exist.
        if (allHistoryFragment == null) {
            allHistoryFragment = new ChatAllHistoryFragment();
        }
        if (contactsFragment == null) {
            contactsFragment = new ChatContactsFragment();
        }

        if (position == 0) {
            return contactsFragment;
        } else {
            return allHistoryFragment;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The array must hold at least two entries, because getCount is 2 and a shorter array
        // throws ArrayIndexOutOfBoundsException here.
        return titles[position];
    }

    /**
     * The mapping here is that of getItem: position 0 refreshes contacts and any other
     * position refreshes history.
     */
    public void refreshPage(int position) {
        if (position != 0) {
            if (allHistoryFragment != null) {
                allHistoryFragment.scrollToTopAndRefresh();
            }
        } else {
            if (contactsFragment != null) {
                contactsFragment.scrollToTopAndRefresh();
            }
        }
    }

    /**
     * Despite the name, this only hides the contacts search bar and does not reload anything.
     */
    public void refreshContacts() {
        if (contactsFragment != null) {
            contactsFragment.hideSearchBar();
        }
    }

    public void refreshAllHistory(){
        if (allHistoryFragment != null) {
            allHistoryFragment.scrollToTopAndRefresh();
        }

    }

    public boolean isContactsEditing() {
        // The null check comes first, so this is false before getItem has created the contacts
        // fragment.
        return contactsFragment != null && contactsFragment.isSearchVisible();
    }

}
