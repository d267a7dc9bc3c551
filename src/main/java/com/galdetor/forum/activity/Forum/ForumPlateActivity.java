/*
 * Hosts a ForumPlateFragment in R.id.fl_container, created from the fid extra and false; the
 * loading view is turned off and setSlidrCanBack is applied before the fragment loads.
 */
package com.galdetor.forum.activity.Forum;

import android.os.Bundle;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.fragment.forum.ForumPlateFragment;

/**
 * A forum board on a screen of its own (extras fid and FNAME, read by the board's fragment).
 */
public class ForumPlateActivity extends BaseActivity {

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_host);
        setSlidrCanBack();
        loadRootFragment(R.id.fl_container, ForumPlateFragment.newInstance(getIntent().getStringExtra("fid"), false));
    }
}
