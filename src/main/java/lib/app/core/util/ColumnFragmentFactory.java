/*
 * Maps a home column's numeric type to the fragment shown for it. Every page gets the column id
 * except the web page, which gets colExtra and colName instead.
 */
package lib.app.core.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galdetor.forum.fragment.home.HomeForumFragment;
import com.galdetor.forum.fragment.home.HomeForumHotFragment;
import com.galdetor.forum.fragment.home.HomeInfoFlowFragment;
import com.galdetor.forum.fragment.home.HomeMainFragment;
import com.galdetor.forum.fragment.home.HomePaiFragment;
import com.galdetor.forum.fragment.home.HomeSpecialTopicFragment;
import com.galdetor.forum.fragment.home.HomeTopicFragment;
import com.galdetor.forum.fragment.home.MultiHomeActivityFragment;
import com.galdetor.forum.webviewlibrary.SystemWebViewFragment;

/**
 * Makes the page of a home column from its type: 1 the main home page, 2 a forum feed, 3 a web
 * page (its url in col_extra), 4 an info flow, 5 a special topic, 6 a pai (video) feed, 7 topics,
 * 8 activities, 9 the hot threads; the column id goes to the page.
 */
public class ColumnFragmentFactory {

    /**
     * Never returns null. Type 8 has no case of its own, so it falls to the default like any
     * unknown type. colName and colExtra matter only for type 3. For example, type 3 with a url in
     * colExtra gives a SystemWebViewFragment.
     */
    public static Fragment create(int colType, int colId, String colName, String colExtra) {
        switch (colType) {
            // Type 1 is the only page built directly instead of through newInstance. Its column id
            // goes into the arguments under the key "tab_id".
            case 1: {
                HomeMainFragment fragment = new HomeMainFragment();
                Bundle args = new Bundle();
                args.putInt("tab_id", colId);
                fragment.setArguments(args);
                return fragment;
            }
            case 2:
                return HomeForumFragment.newInstance(colId);
            case 3:
                return SystemWebViewFragment.newInstance(colExtra, colName, false);
            case 4:
                return HomeInfoFlowFragment.newInstance(colId);
            case 5:
                return HomeSpecialTopicFragment.newInstance(colId);
            case 6:
                return HomePaiFragment.newInstance(colId);
            case 7:
                return HomeTopicFragment.newInstance(colId);
            case 9:
                return HomeForumHotFragment.newInstance(colId);
            default:
                // The arguments "", 1 and 0 are passed as they stand, and the column id is still
                // forwarded.
                return MultiHomeActivityFragment.newInstance(colId, "", 1, 0);
        }
    }
}
