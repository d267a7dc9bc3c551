/*
 * Searches the site for the key typed in the search bar and shows the results in a web view. A
 * search tap hides the keyboard and checks the key, the stored is_open_search flag and the site's
 * search URL. It then swaps the empty-history hint for the web view and loads the search URL with
 * the key added as a keyword parameter. The chrome client drives the progress bar from the load
 * progress. The view client sends links in the app's own scheme to in-app screens, and the web
 * view loads every other link itself.
 */
package com.galdetor.forum.activity.Forum;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.wedgit.SearchForumBar;
import com.wangjing.androidwebview.CustomWebview;

import app.js.upload.AppUtils;
import app.js.upload.SiteSettings;
import common.storage.PreferenceHelper;

/**
 * Forum search: the search bar's key is searched on the site's search page (the settings'
 * search_url, while the site has search open), shown in the web view with its loading progress;
 * until then the empty-history hint is shown; a result's app link opens its screen. An empty key
 * is refused.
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
        // The layout must be set before ButterKnife.bind, because bind looks its views up in it.
        // The search bar and web view are used right after binding.
        setContentView(R.layout.activity_forum_search);
        setSlidrCanBack();
        ButterKnife.bind(this);
        searchForumBar.setActivity(this);
        // The search results page is loaded with JavaScript on.
        system_webview.getSettings().setJavaScriptEnabled(true);
        system_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A result's app link (a thread, a side post) opens its screen.
                if (url.startsWith(getString(R.string.app_name_pinyin) + "://")) {
                    AppUtils.openRoute(ForumSearchActivity.this, url, false);
                    return true;
                }
                return false;
            }
        });
        system_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressbar.setProgress(newProgress);
                // The bar stays shown while progress is below 100 and hides once it reaches 100.
                progressbar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        searchForumBar.setOnSearchListener(new SearchForumBar.SearchListener() {
            @Override
            public void onInputClick() {
            }

            @Override
            public void onSearchClick(String key) {
                // The keyboard is hidden first, so it closes even when the search is then refused.
                hideKeyboard();
                String searchUrl = SiteSettings.getInstance().getSearchUrl();
                // The key is trimmed first, so a key made only of spaces counts as empty and gets
                // the hint toast.
                if (key.trim().isEmpty()) {
                    Toast.makeText(ForumSearchActivity.this, "请输入搜索内容……", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both conditions must hold. The flag defaults to false, so a search flag that was
                // never stored counts as closed, just as an empty search URL does.
                if (!PreferenceHelper.getInstance().getBoolean("is_open_search", false) || TextUtils.isEmpty(searchUrl)) {
                    Toast.makeText(ForumSearchActivity.this, R.string.search_closed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The empty-history hint stays until the first accepted search, which swaps it for
                // the web view.
                rl_no_history_data.setVisibility(View.GONE);
                system_webview.setVisibility(View.VISIBLE);
                // The separator depends on the URL. A URL that already has "?" gets "&keyword=",
                // and one without gets "?keyword=". The trimmed key is encoded with Uri.encode, so
                // " a b " is sent as "a%20b".
                system_webview.loadUrl(searchUrl + (searchUrl.contains("?") ? "&" : "?") + "keyword=" + Uri.encode(key.trim()));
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
