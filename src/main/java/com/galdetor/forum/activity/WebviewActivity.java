/*
 * Works out which address to show, taking it either from an external scheme link or from the
 * launching intent's extras, then hands off and closes itself. A scheme link's embedded address is
 * kept only if it is an app route or on the API host. The go-to-main flag follows whether this
 * activity is the task root. An address starting with the app scheme goes to the app router, and
 * any other goes to SystemWebviewActivity with url, title and that flag.
 */
package com.galdetor.forum.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.webviewlibrary.SystemWebviewActivity;

import app.js.upload.AppUtils;
import app.net.endpoint.ApiPaths;
import app.forum.core.util.StringUtils;

public class WebviewActivity extends BaseActivity {

    public boolean goToMain = false;
    public String url = null;
    public String title;


    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        //scheme启动应用--------start
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            try {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    if (uri.toString().contains(getResources().getString(R.string.app_name_pinyin) + "://webview/?url=")) {
                        url = "" + uri.toString().replace(getResources().getString(R.string.app_name_pinyin) + "://webview/?url=", "");
                        // A link from outside opens only an app link or the site's own pages, as the page gets the app's JS bridge.
                        String host = Uri.parse(url).getHost();
                        if (!url.startsWith(getString(R.string.app_name_pinyin)) && (host == null || !host.equalsIgnoreCase(Uri.parse(ApiPaths.apiBase()).getHost()))) {
                            url = null;
                        }
                    } else {
                        url = null;
                    }
                    // Set for any VIEW launch that carries data, even when the url was dropped
                    // above.
                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                } else {
                    // Concatenating with "" turns a missing extra into the text "null" rather than
                    // a null reference.
                    url = "" + getIntent().getStringExtra("url");
                    title = getIntent().getStringExtra("title");
                }
            } catch (Exception e) {
                // Any exception leaves an empty url, which fails the route check below and reaches
                // the webview.
                url = "";
                e.printStackTrace();
            }
        } else {
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            url = "" + getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
        }
//scheme启动应用--------end
/*-----------------------------------代码段:判断是否跳转自定义页面----start----------------------------*/
        if (!StringUtils.isEmpty(url) && url.startsWith(getString(R.string.app_name_pinyin))) {
            // Here alone the url goes to the router, and finish plus return keep the webview from
            // also opening.
            AppUtils.openRoute(activityContext, url, false);
            finish();
            return;
        }
/*-----------------------------------代码段:判断是否跳转自定义页面----end------------------------------*/

        //H5配置的跳转新模块名称
        String newFunctionName = getIntent().getStringExtra("newFunctionName");

        //使用系统内置webview打开
        openSystemWebview();
    }

    /**
     * 打开系统内置webview
     */
    public final void openSystemWebview() {
        Bundle bundle = new Bundle();
        if (getIntent().getExtras() != null) {
            // Incoming extras are copied first, so the url, title and isGoToMain put next override
            // any extras with the same names.
            bundle.putAll(getIntent().getExtras());
        }
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("isGoToMain", goToMain);
        Intent intent = new Intent(activityContext, SystemWebviewActivity.class);
        intent.putExtras(bundle);
        // NEW_TASK lets the start go through activityContext, and the finish that follows closes
        // this activity so it only relays the request.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityContext.startActivity(intent);
        finish();
    }

    @Override
    public void initViews() {
    }

}
