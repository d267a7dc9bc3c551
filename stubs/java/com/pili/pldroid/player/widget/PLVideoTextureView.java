// Stand-in for the Pili player SDK, which needs its native decoder libraries: a TextureView that plays nothing.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;

/** Video view; it takes a path and options but never plays, so isPlaying stays false and no listener hears anything. */
public class PLVideoTextureView extends TextureView {

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) {
    }

    public void setVideoPath(String path) {
    }

    public void setVolume(float left, float right) {
    }

    public void setLooping(boolean looping) {
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
    }

    public void setOnVideoFrameListener(PLOnVideoFrameListener listener) {
    }

    public void start() {
    }

    public void pause() {
    }

    public void stopPlayback() {
    }

    public boolean isPlaying() {
        return false;
    }
}
