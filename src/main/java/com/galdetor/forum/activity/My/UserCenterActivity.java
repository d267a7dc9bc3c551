/*
 * Hosts UserCenterFragment as a whole screen, with slide-back enabled, inside fl_container of the
 * shared fragment-host layout.
 */
package com.galdetor.forum.activity.My;

import android.os.Bundle;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.fragment.UserCenterFragment;

/**
 * The user centre on a screen of its own, opened by the link galdetor://usercenter.
 */
public class UserCenterActivity extends BaseActivity {

    @Override
    public void initViews() {
        // The activity fetches nothing itself, so it shows no loading view.
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_host);
        setSlidrCanBack();
        // The container exists only after setContentView above, so this must come after it.
        loadRootFragment(R.id.fl_container, new UserCenterFragment());
    }
}
