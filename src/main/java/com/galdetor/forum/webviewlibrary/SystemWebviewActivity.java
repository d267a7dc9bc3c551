/*
 * Reads title, url and isGoToMain from the launching intent, sets up the toolbar, and hosts a
 * SystemWebViewFragment with its own title bar switched off, because the toolbar shows the title.
 * The fragment reports page titles to showPageTitle and is asked first when back is pressed;
 * picker results for REQUEST_UPLOAD go to JsUploadBridge to start the upload.
 */
package com.galdetor.forum.webviewlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.js.system.SystemJsInterface;

import app.js.upload.JsUploadBridge;

/**
 * Screen showing the web page of extra url, titled by extra title (or the page's own title).
 * Back goes back in the page's history first; with isGoToMain the screen then opens the main
 * screen. Photos that the page asked to upload come back here from the picker and are uploaded.
 */
public class SystemWebviewActivity extends BaseActivity {

    public Toolbar toolbar;
    public SystemWebViewFragment webFragment;
    public boolean goToMain;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_webview);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        String title = getIntent().getStringExtra("title");
        goToMain = getIntent().getBooleanExtra("isGoToMain", false);
        // A null title becomes empty text in the toolbar but stays null for the fragment, which
        // then lets the page's own title fill the toolbar.
        setToolbarTitleAndBack(toolbar, title == null ? "" : title, goToMain);
        webFragment = SystemWebViewFragment.newInstance(getIntent().getStringExtra("url"), title, false);
        loadRootFragment(R.id.fl_web, webFragment);
    }

    /** The page's own title, shown when none was given. */
    public void showPageTitle(String pageTitle) {
        ((TextView) toolbar.findViewById(R.id.tv_toolbar_title)).setText(pageTitle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the upload request is handled here; every other result stops at the superclass.
        if (requestCode == SystemJsInterface.REQUEST_UPLOAD) {
            JsUploadBridge.startUploadService(this, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (webFragment != null && webFragment.handleBackPressed()) {
            return;
        }
        if (goToMain) {
            exitToMain();
        } else {
            finish();
        }
    }
}
