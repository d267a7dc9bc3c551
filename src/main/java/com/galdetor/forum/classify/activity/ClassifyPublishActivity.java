package com.galdetor.forum.classify.activity;

import android.os.Bundle;

import com.galdetor.forum.base.BaseActivity;

/**
 * Publishing a classify post in the category CATEGORY_ID as the identity group GROUP_ID.
 */
public class ClassifyPublishActivity extends BaseActivity {

    public int categoryId;
    public int groupId;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        categoryId = getIntent().getIntExtra("CATEGORY_ID", 0);
        groupId = getIntent().getIntExtra("GROUP_ID", 0);
        setSlidrCanBack();
    }
}
