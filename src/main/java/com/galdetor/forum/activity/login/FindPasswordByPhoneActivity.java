package com.galdetor.forum.activity.login;

import android.os.Bundle;

import com.galdetor.forum.base.BaseActivity;

/**
 * The native flow for finding a lost password with the account's phone number.
 */
public class FindPasswordByPhoneActivity extends BaseActivity {

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setSlidrCanBack();
    }
}
