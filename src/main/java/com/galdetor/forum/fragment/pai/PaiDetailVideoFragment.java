/*
 * Extends the image detail page with a VideoView. init runs the parent's setup first, then looks
 * up the view, loads the first video attachment's address and starts playback. Each start or stop
 * is reported through changeState to the one optional listener. Pause and resume decisions read
 * isPlaying from the VideoView itself, so the tap handler, the completion callback and onPause
 * share no state of their own.
 */
package com.galdetor.forum.fragment.pai;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.galdetor.forum.R;
import com.galdetor.forum.entity.common.CommonAttachEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;

/**
 * Detail of a video post: the image page's post, likes, comments and replies under the post's
 * video (its first attachment of type 2), which plays at once; a tap pauses or goes on. Tells its
 * listener 1 while playing and 0 when stopped.
 */
public class PaiDetailVideoFragment extends PaiDetailImageFragment {

    /**
     * Attachment type value that marks a video; only the first attachment with this type is
     * loaded.
     */
    public static final int ATTACH_TYPE_VIDEO = 2;

    /** Told when the video starts (1) or stops (0) playing. */
    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }

    /**
     * Found in init after the parent's setup, so it stays null until init runs; onPause checks for
     * that.
     */
    public VideoView videoView;
    /**
     * Optional; while it is null, changeState reports nothing.
     */
    public OnStateChangeListener onStateChangeListener;

    /**
     * Stores the post, reply id, upload flag and service intent as arguments; position is always
     * stored as -1.
     */
    public static PaiDetailVideoFragment newInstance(ModuleDataEntity.DataEntity detail, String scenario, int replyId, boolean isRecommend,
                                                     boolean showUpload, Intent serviceIntent, int targetX, int targetY, int targetWidth, int targetHeight) {
        PaiDetailVideoFragment fragment = new PaiDetailVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("INIT_DATA", detail);
        args.putInt("REPLY_ID", replyId);
        args.putInt("position", -1);
        args.putBoolean("SHOW_UPLOAD", showUpload);
        args.putParcelable("SERVICE_INTENT", serviceIntent);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_detail_video;
    }

    @Override
    public void init() {
        // Parent setup runs first so the root view exists before the video view is looked up.
        super.init();
        videoView = getRootView().findViewById(R.id.video_view);
        // Without a post or attachments, init returns here: no completion or click listener is set
        // and playback never starts.
        if (detail == null || detail.getAttaches() == null) {
            return;
        }
        for (CommonAttachEntity attach : detail.getAttaches()) {
            if (attach.getType() == ATTACH_TYPE_VIDEO) {
                // Uses origin_url and falls back to url only when origin_url is null.
                videoView.setVideoURI(Uri.parse(attach.getOrigin_url() != null ? attach.getOrigin_url() : attach.getUrl()));
                break;
            }
        }
        // Reaching the end reports 0, so a later tap sees isPlaying false, restarts and reports 1.
        videoView.setOnCompletionListener(mp -> changeState(0));
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    changeState(0);
                } else {
                    videoView.start();
                    changeState(1);
                }
            }
        });
        // Starts at once and reports 1 without waiting for the video to be prepared.
        videoView.start();
        changeState(1);
    }

    /**
     * Every state report goes through here, so the null check on the listener lives in one place.
     */
    public final void changeState(int state) {
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChanged(state);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while playing, so leaving after the video ended or was paused sends no
        // second 0.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            changeState(0);
        }
    }
}
