/*
 * Clears the cookies shared by every WebView in the app.
 */
package com.galdetor.forum.js.system;

import android.webkit.CookieManager;

/**
 * Cookies of the app's system WebViews.
 */
public class SystemCookieUtil {

    /** Forgets every WebView cookie (the site session), e.g. on logout or account switch. */
    public static void removeCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        // The null callback means the caller is not told when removal finishes.
        cookieManager.removeAllCookies(null);
        // flush writes the cleared store to storage, so the cookies do not come back after a
        // restart.
        cookieManager.flush();
    }
}
