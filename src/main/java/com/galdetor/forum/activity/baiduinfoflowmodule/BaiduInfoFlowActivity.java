package com.galdetor.forum.activity.baiduinfoflowmodule;

import android.os.Bundle;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;

/**
 * Debug screen of Baidu's news feed, opened from MainTabActivity's debug menu. The feed comes
 * from Baidu's content service, which this app cannot reach, so the screen shows only its title.
 */
public class BaiduInfoFlowActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_baidu_info_flow);
    }

    @Override
    public void initViews() {
    }
}
