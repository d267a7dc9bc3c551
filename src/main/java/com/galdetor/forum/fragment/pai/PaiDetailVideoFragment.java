package com.galdetor.forum.fragment.pai;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseFragment;
import com.galdetor.forum.base.module.BaseQfDelegateAdapter;
import com.galdetor.forum.entity.common.CommonAttachEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.entity.pai.newpai.PaiNewDetailEntity;

/**
 * Detail of a video post: plays the post's video (its first attachment of type 2) under its text;
 * a tap pauses or goes on. Tells its listener 1 while playing and 0 when stopped.
 */
public class PaiDetailVideoFragment extends BaseFragment {

    public static final int ATTACH_TYPE_VIDEO = 2;

    /** Told when the video starts (1) or stops (0) playing. */
    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }

    public VideoView videoView;
    public TextView contentView;
    public OnStateChangeListener onStateChangeListener;

    public static PaiDetailVideoFragment newInstance(ModuleDataEntity.DataEntity detail, String scenario, int replyId, boolean isRecommend,
                                                     boolean showUpload, Intent serviceIntent, int targetX, int targetY, int targetWidth, int targetHeight) {
        PaiDetailVideoFragment fragment = new PaiDetailVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("INIT_DATA", detail);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pai_detail_video;
    }

    @Override
    protected void init() {
        videoView = getRootView().findViewById(R.id.video_view);
        contentView = getRootView().findViewById(R.id.tv_video_content);
        ModuleDataEntity.DataEntity data = getArguments() == null ? null : (ModuleDataEntity.DataEntity) getArguments().getSerializable("INIT_DATA");
        if (data == null || data.getFeed() == null || data.getFeed().isEmpty()) {
            return;
        }
        PaiNewDetailEntity detail = BaseQfDelegateAdapter.parseEntity(data.getFeed().get(0).getData(), PaiNewDetailEntity.class);
        if (detail == null) {
            return;
        }
        contentView.setText(detail.getContent());
        if (detail.getAttaches() != null) {
            for (CommonAttachEntity attach : detail.getAttaches()) {
                if (attach.getType() == ATTACH_TYPE_VIDEO) {
                    videoView.setVideoURI(Uri.parse(attach.getOrigin_url() != null ? attach.getOrigin_url() : attach.getUrl()));
                    break;
                }
            }
        }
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
        videoView.start();
        changeState(1);
    }

    public final void changeState(int state) {
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChanged(state);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            changeState(0);
        }
    }
}
