package com.galdetor.forum.activity.photo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;

import app.js.upload.AppUtils;

/**
 * "Scan": opens what a scanned code holds, a link of the app or of the web. No barcode decoder is
 * in this build, so the code's text is typed or pasted into the box.
 */
public class CaptureActivity extends BaseActivity {

    public Toolbar toolbar;
    public EditText codeInput;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        codeInput = findViewById(R.id.et_code);
        setToolbarTitle(toolbar, getString(R.string.screens_capture_title));
        findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    AppUtils.openRoute(CaptureActivity.this, code, false);
                    finish();
                }
            }
        });
    }
}
