/*
 * Shows today's hot threads on a screen of their own: a titled toolbar above HomeHotFragment,
 * which fills the fragment container.
 */
package com.galdetor.forum.activity.Forum;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.fragment.home.HomeHotFragment;

/**
 * Today's hot threads on a screen of their own.
 */
public class HomeHotActivity extends BaseActivity {

    public Toolbar toolbar;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_hot);
        setSlidrCanBack();
        // The toolbar is looked up by hand after setContentView. The base activity then sets its
        // title.
        toolbar = findViewById(R.id.tool_bar);
        setToolbarTitle(toolbar, getString(R.string.screens_home_hot_title));
        // HomeHotFragment becomes the root fragment in fl_container and does the loading itself.
        loadRootFragment(R.id.fl_container, new HomeHotFragment());
    }
}
