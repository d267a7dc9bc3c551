package com.galdetor.forum.activity.publish.edit.photo;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.galdetor.forum.base.BaseActivity;

/**
 * Shows the photo just taken (extra edit_photo_path) for editing before it is published.
 */
public class PublishEditPhotoActivity extends BaseActivity {

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("edit_photo_path")));
        setContentView(imageView);
    }
}
