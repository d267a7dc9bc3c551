/*
 * Builds a WebView from the arguments packed by newInstance, sends app-scheme links to AppUtils,
 * and loads the url with PostActivity's user headers when it is one of the API's own pages. The
 * fragment registers on the application bus in init and unregisters in onDestroyView, so its two
 * onEventMainThread handlers run only while the view exists. Both handlers answer the page by
 * evaluating JavaScript. Upload results are matched to this page through the tag set in init. The
 * host activity asks handleBackPressed before it leaves.
 */
package com.galdetor.forum.webviewlibrary;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Forum.PostActivity;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.entity.BaiduEntity;
import com.galdetor.forum.js.system.SystemJsInterface;
import com.qianfanyun.skinlibrary.bean.config.Module;

import java.util.HashMap;

import app.forum.core.state.event.UploadResultEvent;
import app.js.upload.AppUtils;
import app.net.endpoint.ApiPaths;
import lib.base.core.scroll.ScrollableHelper;

/**
 * A web page in the system WebView, with its links opening in place and back going back in its
 * history. With showTitle, a title bar shows the given title, or the page's own when none is
 * given; nested lets the page scroll inside a scrolling parent (a person's home page tab). It is
 * also the page of a web tab of the main screen, reloaded when its tab is selected again. The page
 * reaches the app through {@link SystemJsInterface} and its app links; an upload it asked for comes
 * back to its callback (the WebView's tag names the page), a location to its onAppLocation.
 */
public class SystemWebViewFragment extends BaseHomeFragment implements ScrollableHelper.Scrollable {

    public WebView webView;
    public TextView titleView;

    /**
     * Same as the four-argument form with nested set to false.
     */
    public static SystemWebViewFragment newInstance(String url, String title, boolean showTitle) {
        return newInstance(url, title, showTitle, false);
    }

    /**
     * init reads these values back under the same keys, so a key renamed here must also be renamed
     * there.
     */
    public static SystemWebViewFragment newInstance(String url, String title, boolean showTitle, boolean nested) {
        SystemWebViewFragment fragment = new SystemWebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        args.putBoolean("show_title", showTitle);
        args.putBoolean("nested", nested);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init() {
        // With no arguments an empty Bundle is read: url and title come back null and both flags
        // false, so nothing is loaded and the title bar is hidden.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        webView = getRootView().findViewById(R.id.web_view);
        titleView = getRootView().findViewById(R.id.tv_web_title);
        // Final so the chrome client can test it; a given title keeps the page's own title from
        // replacing it.
        final String title = args.getString("title");
        titleView.setVisibility(args.getBoolean("show_title") ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        webView.setNestedScrollingEnabled(args.getBoolean("nested"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // identityHashCode makes the tag differ for each fragment instance, for example
        // web_page_12345678, so only the page that asked for an upload gets its result.
        webView.setTag("web_page_" + System.identityHashCode(this));
        webView.addJavascriptInterface(new SystemJsInterface(getActivity(), webView), SystemJsInterface.NAME);
        // Lets the bus deliver the two onEventMainThread events below; onDestroyView undoes it.
        MyApplication.getBus().register(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An app link (the "pos" link that asks for the location, ...) opens its screen.
                if (url.startsWith(getString(R.string.app_name_pinyin) + "://")) {
                    AppUtils.openRoute(getActivity(), url, false);
                    return true;
                }
                // Returning false loads any other url in this WebView instead of handing it to
                // another app.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Only applies when no title was passed; inside SystemWebviewActivity the toolbar
                // also takes the page title.
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(pageTitle);
                    if (getActivity() instanceof SystemWebviewActivity) {
                        ((SystemWebviewActivity) getActivity()).showPageTitle(pageTitle);
                    }
                }
            }
        });
        String url = args.getString("url");
        if (!TextUtils.isEmpty(url)) {
            // The site's own pages (an admin's page, ...) are told the user, as a thread's page is.
            webView.loadUrl(url, url.startsWith(ApiPaths.apiBase()) ? PostActivity.userHeaders() : new HashMap<String, String>());
        }
    }

    /** An upload this page asked for ended: its callback gets (1, the files' JSON) or (0, why not). */
    public void onEventMainThread(UploadResultEvent event) {
        // Every registered page receives the event; comparing tags keeps other pages' callbacks
        // out of this one, and String.valueOf turns a missing tag into "null".
        if (webView != null && String.valueOf(webView.getTag()).equals(event.webViewTag)) {
            // On success data is inserted as it is, so it must already be a JavaScript expression;
            // on failure toJSONString quotes it. For example, callback done with status 0 and data
            // timeout becomes done(0,"timeout").
            String data = event.status == 1 ? event.data : JSON.toJSONString(event.data);
            webView.evaluateJavascript(event.callbackName + "(" + event.status + "," + data + ")", null);
        }
    }

    /** The location that a "pos" link asked for (PosHelper's fix): the page's onAppLocation gets it. */
    public void onEventMainThread(BaiduEntity location) {
        if (webView != null) {
            // The window.onAppLocation && guard makes the call a no-op on pages that define no
            // handler; the location is passed as a JSON object literal.
            webView.evaluateJavascript("window.onAppLocation && onAppLocation(" + JSON.toJSONString(location) + ")", null);
        }
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    public void applySkin(Module module) {
    }

    @Override
    public void clearCache() {
    }

    /**
     * Runs when a tab that is already selected is selected again: the page returns to the top and
     * the current page reloads.
     */
    @Override
    public void scrollToTopAndRefresh() {
        if (webView != null) {
            webView.scrollTo(0, 0);
            webView.reload();
        }
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        scrollToTopAndRefresh();
    }

    /** Goes back one page when it can; false when there is nothing to go back to. */
    public boolean handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public View getScrollableView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before destroy keeps bus events from reaching the destroyed WebView.
        MyApplication.getBus().unregister(this);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }
}
