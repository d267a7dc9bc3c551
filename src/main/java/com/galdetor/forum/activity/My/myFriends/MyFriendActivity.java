/*
 * Hosts the follows and fans lists in two tabs and keeps the tab titles showing counts. initData
 * sends a user who is not logged in to the login screen and stops there. Otherwise it reads which
 * tab to open, from a deep link's type parameter or a toFans extra, then builds the pager. Each
 * list fragment posts a FriendCountEvent on the bus, and onEvent turns it into a tab title.
 */
package com.galdetor.forum.activity.My.myFriends;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.adapter.MyFriendPagerAdapter;
import com.galdetor.forum.base.BaseActivity;

import app.forum.core.event.friend.FriendCountEvent;

import lib.common.account.session.UserSession;

public class MyFriendActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * "1" opens the second tab; null or any other value keeps the first.
     */
    private String type;
    /**
     * The order must match the indexes onEvent writes: index 0 for 关注 and index 1 for 粉丝.
     */
    private static String[] titles = new String[]{"关注","粉丝"};
    private MyFriendPagerAdapter pagerAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_friend);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // Registered before the login check, so the unregister in onDestroy also has a match when
        // the activity finishes early.
        MyApplication.getBus().register(this);
        if (!UserSession.getInstance().isLogin()) {
            startActivity(new Intent(activityContext, LoginActivity.class));
            finish();
            return;
        }
        try {
            if (getIntent() != null) {
                if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        type = uri.getQueryParameter("type");
                    }
                } else {
                    if (getIntent().getBooleanExtra("toFans", false)) {
                        type = "1";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initTabs();
    }

    private void initTabs() {
        tv_title.setText("我的好友");
        pagerAdapter = new MyFriendPagerAdapter(getSupportFragmentManager(),titles);
        viewpager.setAdapter(pagerAdapter);
        // Keeps up to two pages on either side of the current one, so with two tabs neither list
        // is dropped when the user switches.
        viewpager.setOffscreenPageLimit(2);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(viewpager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // For example, a link with type=1 or the toFans extra opens on 粉丝.
        if (!TextUtils.isEmpty(type)&&type.equals("1")){
            mTabLayout.getTabAt(1).select();
        }
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {

    }
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(FriendCountEvent event) {
        try {
            // A follows count of "10" makes tab 0 read 关注（10）. Empty counts are skipped, so an
            // event from one list leaves the other tab unchanged.
            if (event!=null&&mTabLayout!=null){
                if (!TextUtils.isEmpty(event.getFollowsCount())){
                    mTabLayout.getTabAt(0).setText(String.format("关注（%s）",event.getFollowsCount()));
                }
                if (!TextUtils.isEmpty(event.getFansCount())){
                    mTabLayout.getTabAt(1).setText(String.format("粉丝（%s）",event.getFansCount()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
