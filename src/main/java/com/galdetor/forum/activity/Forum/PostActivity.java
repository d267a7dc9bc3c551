package com.galdetor.forum.activity.Forum;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.webviewlibrary.SystemWebViewFragment;

import app.net.endpoint.ApiPaths;

/**
 * A forum thread (extra tid, optionally scrolled to reply reply_id), shown as the site's thread
 * page.
 */
public class PostActivity extends BaseActivity {

    public Toolbar toolbar;
    public SystemWebViewFragment webFragment;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_post);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        setToolbarTitle(toolbar, getString(R.string.screens_post_title));
        String url = ApiPaths.apiUrl(ApiPaths.viewThread + getIntent().getStringExtra("tid"));
        String replyId = getIntent().getStringExtra("reply_id");
        if (!TextUtils.isEmpty(replyId)) {
            url += "&reply_id=" + replyId;
        }
        webFragment = SystemWebViewFragment.newInstance(url, "", false);
        loadRootFragment(R.id.fl_web, webFragment);
    }

    @Override
    public void onBackPressed() {
        if (webFragment == null || !webFragment.handleBackPressed()) {
            finish();
        }
    }
}
