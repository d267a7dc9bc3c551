package com.galdetor.forum.activity.publish.edit.video;

import android.os.Bundle;
import android.widget.VideoView;

import com.galdetor.forum.base.BaseActivity;

/**
 * Plays the video just recorded (extra video_origin_path) for editing before it is published.
 */
public class PublishEditVideoActivity extends BaseActivity {

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        VideoView videoView = new VideoView(this);
        videoView.setVideoPath(getIntent().getStringExtra("video_origin_path"));
        setContentView(videoView);
        videoView.start();
    }
}
