/*
 * Lets a page start a photo or video pick from JavaScript. The page's callback name, the WebView's
 * tag and the upload options travel in the picker Intent's extras. The page receives the picker's
 * result under REQUEST_UPLOAD.
 */
package com.galdetor.forum.js.system;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.galdetor.forum.activity.photo.PhotoActivity;
import com.galdetor.forum.entity.js.JsUploadOptions;

import app.js.upload.JsUploadBridge;

/**
 * What a web page in the app's system WebView (SystemWebViewFragment) may ask of the app, as the
 * page's window.{@value #NAME}.
 */
public class SystemJsInterface {

    public static final String NAME = "AppBridge";
    /** The picker's request code; the screen hands its result to JsUploadBridge.startUploadService. */
    public static final int REQUEST_UPLOAD = 6321;

    /**
     * These are held so the bridge can start the picker and label the request with this WebView's
     * tag.
     */
    private final Activity activity;
    private final WebView webView;

    public SystemJsInterface(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Lets the user pick photos (a video, for uploadType 1) and uploads them; afterwards the page's
     * function callbackName is called with (1, the uploaded files' JSON array) or (0, why it
     * failed). type goes with the upload token request; options is JsUploadOptions as JSON
     * (uploadType, compressOption, picMaxSize), JPEG quality 80 when the page gives none.
     */
    @JavascriptInterface
    public void upload(final int type, final String callbackName, final String options) {
        // JavaScript interface calls arrive on a WebView background thread, so the Intent is built
        // and started on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty options string skips parsing and falls through to the defaults
                // below.
                JsUploadOptions uploadOptions = TextUtils.isEmpty(options) ? null : JSON.parseObject(options, JsUploadOptions.class);
                if (uploadOptions == null) {
                    uploadOptions = new JsUploadOptions();
                    // Without options the upload type keeps JsUploadOptions' own default, and
                    // quality is 80.
                    uploadOptions.setCompressOption(80);
                }
                Intent intent = new Intent(activity, PhotoActivity.class);
                intent.putExtra("JSTYPE", type);
                intent.putExtra("JSCALLBACKNAME", callbackName);
                // The tag becomes text. A WebView without a tag is sent as "null".
                intent.putExtra("WEBVIEW_TAG", String.valueOf(webView.getTag()));
                intent.putExtra("JsUploadOptions", uploadOptions);
                // Only the video upload type asks the picker for a video. Any other type picks
                // photos.
                intent.putExtra("pick_video", uploadOptions.getUploadType() == JsUploadBridge.videoUploadType);
                activity.startActivityForResult(intent, REQUEST_UPLOAD);
            }
        });
    }
}
