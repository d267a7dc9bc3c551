/*
 * Displays a group's QR code screen entirely from intent extras, with no network call of its own.
 */
package com.galdetor.forum.activity.Chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;

import app.js.upload.ImageLoader;

/**
 * Shows a group's QR code with its avatar, name and description, all from the intent extras
 * qrcode_url, group_avatar, group_name and group_desc.
 */
public class GroupQrCodeActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_qr_code);
        setSlidrCanBack();
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setToolbarTitle(toolbar, "群二维码");
        // Both images go through ImageLoader with the address taken as given; no request is made
        // for the code itself.
        ImageLoader.load(this, (SimpleDraweeView) findViewById(R.id.sdv_avatar), getIntent().getStringExtra("group_avatar"));
        ImageLoader.load(this, (SimpleDraweeView) findViewById(R.id.sdv_qrcode), getIntent().getStringExtra("qrcode_url"));
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("group_name"));
        ((TextView) findViewById(R.id.tv_description)).setText(getIntent().getStringExtra("group_desc"));
    }

    @Override
    public void initViews() {
    }

    public void back(View view) {
        finish();
    }
}
