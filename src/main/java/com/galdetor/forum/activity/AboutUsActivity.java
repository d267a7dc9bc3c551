/*
 * initData inflates the layout, enables swipe-back, writes the version and wires the back row to
 * finish; initViews does nothing.
 */
package com.galdetor.forum.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;

import app.js.upload.AppUtils;

/**
 * About screen opened from the settings: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
        setSlidrCanBack();
        ((TextView) findViewById(R.id.tv_version)).setText("V" + AppUtils.getString(R.string.versionName));
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
    }
}
