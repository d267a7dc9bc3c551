package com.galdetor.forum.classify.activity;

import android.os.Bundle;

import com.galdetor.forum.base.BaseActivity;

/**
 * Choosing the identity to publish as in the classify category CATEGORY_ID, titled CATEGORY_NAME.
 */
public class SelectUserStatusAtivity extends BaseActivity {

    public int categoryId;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        categoryId = getIntent().getIntExtra("CATEGORY_ID", 0);
        setTitle(getIntent().getStringExtra("CATEGORY_NAME"));
        setSlidrCanBack();
    }
}
