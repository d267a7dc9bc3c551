package com.galdetor.forum.activity.Forum;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.wedgit.SearchForumBar;
import com.wangjing.androidwebview.CustomWebview;

/**
 * Forum search: the search bar's key is searched on the site's search page, shown in the web
 * view with its loading progress; until then the empty-history hint is shown.
 */
public class ForumSearchActivity extends BaseActivity {

    public SearchForumBar searchForumBar;
    public RecyclerView recyclerView;
    public CustomWebview system_webview;
    public ProgressBar progressbar;
    public LinearLayout ll_root;
    public RelativeLayout rl_no_history_data;
    public FrameLayout video_fullView;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forum_search);
        setSlidrCanBack();
        ButterKnife.bind(this);
        searchForumBar.setActivity(this);
        system_webview.getSettings().setJavaScriptEnabled(true);
        system_webview.setWebViewClient(new WebViewClient());
        system_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressbar.setProgress(newProgress);
                progressbar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        searchForumBar.setOnSearchListener(new SearchForumBar.SearchListener() {
            @Override
            public void onInputClick() {
            }

            @Override
            public void onSearchClick(String key) {
                rl_no_history_data.setVisibility(View.GONE);
                system_webview.setVisibility(View.VISIBLE);
                system_webview.loadUrl(getString(R.string.host) + "search?keyword=" + Uri.encode(key));
            }

            @Override
            public void onTextChanged(String content) {
            }
        });
    }

    @Override
    public void initViews() {
    }
}
