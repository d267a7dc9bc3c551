/*
 * A WebView subclass that adds nothing; its three constructors pass straight to WebView, so it
 * works in code and in XML layouts.
 */
package com.wangjing.androidwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the app's pages (and of clearing the web cache from the settings).
 */
public class CustomWebview extends WebView {

    public CustomWebview(Context context) {
        super(context);
    }

    /**
     * This is the constructor layout inflation calls, so the view can be declared in XML.
     */
    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
