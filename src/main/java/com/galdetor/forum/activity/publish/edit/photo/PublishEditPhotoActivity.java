/*
 * Decodes the photo file straight into the image view. On next, it passes the photo on as a
 * one-item list of file uri strings and closes, so back from the publish screen skips this one.
 */
package com.galdetor.forum.activity.publish.edit.photo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.PaiPublishActivity;
import com.galdetor.forum.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the photo just taken (extra edit_photo_path) before it is published; next writes the post
 * for it (PaiPublishActivity, extra photo_list with its file uri), as a photo picked in PhotoActivity
 * does.
 */
public class PublishEditPhotoActivity extends BaseActivity {

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_edit_photo);
        // Final so the click listener can read it; the same path is both shown and published.
        final String path = getIntent().getStringExtra("edit_photo_path");
        ((ImageView) findViewById(R.id.iv_photo)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> photos = new ArrayList<>();
                photos.add(Uri.fromFile(new File(path)).toString());
                startActivity(new Intent(PublishEditPhotoActivity.this, PaiPublishActivity.class).putStringArrayListExtra("photo_list", photos));
                finish();
            }
        });
    }
}
