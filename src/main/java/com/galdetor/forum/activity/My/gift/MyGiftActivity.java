/*
 * Shows the logged-in user's gift pages as tabs over a ViewPager. initData inflates and binds the
 * layout. When no user is logged in, it opens LoginActivity and closes this screen. Otherwise it
 * attaches a MyGiftPagerAdapter to the pager, links the tab strip to that pager, and makes
 * rl_finish close the screen.
 */
package com.galdetor.forum.activity.My.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.fragment.adapter.MyGiftPagerAdapter;
import com.galdetor.forum.wedgit.PagerSlidingTabStrip;

import lib.common.account.session.UserSession;

public class MyGiftActivity extends BaseActivity {

    public PagerSlidingTabStrip tabLayout;
    public ViewPager vp_content;
    public RelativeLayout rl_finish;
    public MyGiftPagerAdapter pagerAdapter;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_gift);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // The login check comes before setupPager, so a logged-out user never gets the pager
        // built; return skips the rest of initData after finish.
        if (!UserSession.getInstance().isLogin()){
            Intent intent = new Intent(activityContext, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        setupPager();
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void setupPager() {
        // The adapter uses the support fragment manager, so the fragments of its pages belong to
        // this activity.
        pagerAdapter = new MyGiftPagerAdapter(getSupportFragmentManager());
        vp_content.setAdapter(pagerAdapter);
        tabLayout.setViewPager(vp_content);
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly.
        finish();
    }

}
