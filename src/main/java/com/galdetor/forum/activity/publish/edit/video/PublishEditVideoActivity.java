/*
 * Plays the video at once. On next, it builds the publish intent: the path is always included,
 * while a cover file and the frame's size are added only when a first frame can be read. The cover
 * is written as a JPEG into the app's cache folder before the screen moves on and closes.
 */
package com.galdetor.forum.activity.publish.edit.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.PaiPublishActivity;
import com.galdetor.forum.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays the video just recorded or picked (extra video_origin_path) before it is published; next
 * takes its first frame as the cover and writes the post for it (PaiPublishActivity, extras
 * video_path, video_cover, video_width, video_height).
 */
public class PublishEditVideoActivity extends BaseActivity {

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_edit_video);
        final String path = getIntent().getStringExtra("video_origin_path");
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(path);
        videoView.start();
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishEditVideoActivity.this, PaiPublishActivity.class);
                intent.putExtra("video_path", path);
                Bitmap frame = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    // Asks for the frame at time 0 microseconds; a null result or a runtime
                    // failure leaves frame null.
                    frame = retriever.getFrameAtTime(0);
                    retriever.release();
                } catch (RuntimeException | IOException e) {
                    e.printStackTrace();
                }
                if (frame != null) {
                    // Without a cover, the upload makes one from the video.
                    File cover = new File(getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(cover)) {
                        // Quality 90 of 100; try-with-resources closes the stream even when
                        // compress fails.
                        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        intent.putExtra("video_cover", cover.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The size comes from the frame, so it is sent even if writing the cover
                    // failed.
                    intent.putExtra("video_width", frame.getWidth());
                    intent.putExtra("video_height", frame.getHeight());
                }
                startActivity(intent);
                finish();
            }
        });
    }
}
