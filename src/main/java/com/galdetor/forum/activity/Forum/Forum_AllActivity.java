/*
 * Hosts the all-boards fragment on its own swipe-back screen, using the shared single-container
 * layout.
 */
package com.galdetor.forum.activity.Forum;

import android.os.Bundle;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.fragment.home.HomeAllForumFragment;

/**
 * All forum boards on a screen of its own (the all-boards page without a tab module).
 */
public class Forum_AllActivity extends BaseActivity {

    @Override
    public void initViews() {
        // The base activity's loading view is turned off, since the fragment loads its own data.
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_host);
        setSlidrCanBack();
        // HomeAllForumFragment becomes the root fragment inside fl_container.
        loadRootFragment(R.id.fl_container, new HomeAllForumFragment());
    }
}
