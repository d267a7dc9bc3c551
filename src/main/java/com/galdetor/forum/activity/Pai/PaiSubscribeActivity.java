/*
 * Shows a two-tab pager, with pages from PaiSubscribePageAdapter titled for 24-hour and total
 * activity, plus a toolbar back icon. Views are bound in initData and the Unbinder is kept so
 * onDestroy can release them. When the screen was opened by an ACTION_VIEW intent as the root of
 * its task, back goes through exitToMain instead of finish.
 */
package com.galdetor.forum.activity.Pai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.adapter.PaiSubscribePageAdapter;
import com.galdetor.forum.base.BaseActivity;

public class PaiSubscribeActivity extends BaseActivity {
    public ImageView iv_finish;
    public final String[] tabTitles1 = new String[]{"24h活跃度", "总活跃度"};
    public TabLayout subscribe_tabLayout;
    public ViewPager viewpager;
    public Toolbar tool_bar;
    public PaiSubscribePageAdapter pagerAdapter;
    /**
     * Set only for ACTION_VIEW launches; any other launch keeps it false.
     */
    public boolean launchedAsTaskRoot = false;
    public Unbinder unbinder;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_subscribe);
        unbinder=ButterKnife.bind(this);
        // Removes the toolbar's content insets so its content starts at the edges.
        tool_bar.setContentInsetsAbsolute(0,0);
        setSlidrCanBack();
        if (getIntent() != null) {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                if (isTaskRoot()) {
                    launchedAsTaskRoot = true;
                } else {
                    launchedAsTaskRoot = false;
                }
            }
        }
        initViewPager();
    }

    @Override
    public void initViews() {

    }

    public final void initViewPager() {
        // A limit of 2 covers both tabs, so neither page is torn down when switching.
        viewpager.setOffscreenPageLimit(2);
        pagerAdapter = new PaiSubscribePageAdapter(getSupportFragmentManager(),tabTitles1);
        viewpager.setAdapter(pagerAdapter);
        subscribe_tabLayout.setupWithViewPager(viewpager);

        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Opened as task root from a view intent, there is no screen beneath to return to, so
     * exitToMain is used; the toolbar icon shares this path.
     */
    @Override
    public void onBackPressed() {
        if (launchedAsTaskRoot)
            exitToMain();
        else
            finish();
    }

    /**
     * unbinder is assigned in initData, so this relies on initData having run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
