/*
 * Builds intents for the app's screens and sends each through start, which adds a new-task flag
 * when the context is not an activity. openUrl chooses by scheme: web urls go to WebviewActivity,
 * anything else is handed to AppUtils.createIntent. Actions that need an account check UserSession
 * first and open LoginActivity instead. The agreement and privacy pages are site urls passed
 * through openUrl.
 */
package app.js.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.ShareGroupActivity;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.Pai.PaiPublishActivity;
import com.galdetor.forum.activity.WebviewActivity;
import com.galdetor.forum.entity.webview.ShareEntity;

import app.common.util.ActivityTracker;
import app.net.endpoint.ApiPaths;
import lib.common.account.session.UserSession;

/**
 * Opens the app's screens for links and common actions: a web page or app link, the login page,
 * the pai publish screen, sharing to a chat, and the service agreement and privacy policy pages.
 */
public class LinkOpener {

    /** Pages of the site that hold the service agreement and the privacy policy. */
    private static final String SERVICE_AGREEMENT_PATH = "wap/service-agreement";
    /**
     * Paths that ApiPaths.apiUrl turns into full site urls.
     */
    private static final String PRIVACY_POLICY_PATH = "wap/privacy-policy";

    /**
     * Opens an http(s) url in the app's web page screen, or an app link
     * ("app_name_pinyin://path?params") in its screen; extras go along with the intent.
     */
    public static void openUrl(Context context, String url, Bundle extras) {
        // A null or empty url opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent;
        // The check is case-sensitive, so only lower-case http and https prefixes reach the web
        // page screen.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("url", url);
            if (extras != null) {
                // Extras are added after the url, so an extra named "url" replaces it.
                intent.putExtras(extras);
            }
        } else {
            intent = AppUtils.createIntent(context, url, extras);
            // A null intent means the link wasn't turned into a screen, and nothing is opened.
            if (intent == null) {
                return;
            }
        }
        start(context, intent);
    }

    public static void openLogin(Context context) {
        start(context, new Intent(context, LoginActivity.class));
    }

    /** Opens the login page from the screen on top, or from the application. */
    public static void openLoginPage() {
        // The top activity is preferred so the login page opens in its task; without one the
        // application context is used and start adds the new-task flag.
        Context context = ActivityTracker.getCurrentActivity();
        openLogin(context != null ? context : ActivityTracker.getContext());
    }

    /** Opens the pai publish screen with the extras, or the login page when not logged in. */
    public static void openPaiPublish(Context context, Bundle extras) {
        // When not logged in, the extras are dropped; the user lands on the login page and has to
        // start the action again.
        if (!UserSession.getInstance().isLogin()) {
            openLogin(context);
            return;
        }
        Intent intent = new Intent(context, PaiPublishActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent);
    }

    /** Lets the user pick chats to share the content to, or opens the login page. */
    public static void shareToChat(Context context, ShareEntity shareEntity) {
        if (!UserSession.getInstance().isLogin()) {
            openLogin(context);
            return;
        }
        Intent intent = new Intent(context, ShareGroupActivity.class);
        intent.putExtra("shareEntity", shareEntity);
        start(context, intent);
    }

    /** The app link for a path such as "://forumpublish". */
    public static String buildUrl(String path) {
        // Plain concatenation: "://forumpublish" gets the app_name_pinyin string in front, forming
        // the app link openUrl hands to AppUtils.createIntent.
        return AppUtils.getString(R.string.app_name_pinyin) + path;
    }

    public static void openServiceAgreement(Context context) {
        openUrl(context, ApiPaths.apiUrl(SERVICE_AGREEMENT_PATH), null);
    }

    public static void openPrivacyPolicy(Context context) {
        openUrl(context, ApiPaths.apiUrl(PRIVACY_POLICY_PATH), null);
    }

    private static void start(Context context, Intent intent) {
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
