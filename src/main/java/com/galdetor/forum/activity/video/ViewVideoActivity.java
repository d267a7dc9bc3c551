/*
 * Filters the attachments down to those with a video url, keeping their order, and maps the tapped
 * attachment's index onto that shorter list. The pager makes one VideoView per page and stops it
 * when the page is dropped. The adapter remembers the page it last made primary, so a swipe pauses
 * the old video and starts the new one. The page listener and a direct call after setCurrentItem
 * keep the counter in step.
 */
package com.galdetor.forum.activity.video;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.AttachesEntity;
import com.galdetor.forum.wedgit.FixedViewPager;
import com.galdetor.forum.wedgit.dialog.DownVideoDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for viewing videos page by page; its views are bound by ViewVideoActivity_ViewBinding.
 * It plays the videos among the attachments its opener passes (extra photo_list, opened at the
 * tapped one, extra position), shows "n/total", and its save button downloads the shown video
 * (DownVideoDialog). The close button leaves the screen.
 */
public class ViewVideoActivity extends BaseActivity {

    public RelativeLayout rlFinish;
    public TextView tvPosition;
    public Button btnCommit;
    public Toolbar toolbar;
    public FixedViewPager viewPager;
    public TextView tvEdit;
    public RelativeLayout rlBottom;
    public TextView tvReasonTitle;
    public TextView tvReasonDetail;
    public TextView tvEditRight;
    /**
     * The pager's count, the counter and the save button all read this list, so it is filled
     * before the adapter is set.
     */
    public final List<String> videos = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_view_video);
        // Binding needs the layout set first, since the views are looked up in the window.
        ButterKnife.bind(this);
        // Zero insets let the toolbar's content reach both edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        rlFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<AttachesEntity> attaches = (List<AttachesEntity>) getIntent().getSerializableExtra("photo_list");
        int position = getIntent().getIntExtra("position", 0);
        int current = 0;
        for (int i = 0; attaches != null && i < attaches.size(); i++) {
            if (!TextUtils.isEmpty(attaches.get(i).getVideo_url())) {
                // current ends as the list index of the last video at or before the tapped
                // attachment. E.g. for [photo, video, photo, video], position 2 gives 0 and
                // position 3 gives 1; with no video up to there it stays 0.
                if (i <= position) {
                    current = videos.size();
                }
                videos.add(attaches.get(i).getVideo_url());
            }
        }
        // The bottom bar and the left edit button are hidden; only the right one is used, as the
        // save button.
        rlBottom.setVisibility(View.GONE);
        tvEdit.setVisibility(View.GONE);
        tvEditRight.setText(R.string.video_save);
        tvEditRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no videos there is nothing to save; otherwise the url of the page shown at
                // tap time is passed on.
                if (!videos.isEmpty()) {
                    new DownVideoDialog().show(getSupportFragmentManager(), videos.get(viewPager.getCurrentItem()));
                }
            }
        });
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return videos.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                VideoView page = new VideoView(ViewVideoActivity.this);
                page.setVideoURI(Uri.parse(videos.get(position)));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                ((VideoView) object).stopPlayback();
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            // The page last made primary, null until the first call.
            private VideoView primary;

            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                VideoView shown = (VideoView) object;
                if (primary != null && primary != shown) {
                    // pause rather than stop, so a page the pager still holds can resume where it
                    // was.
                    primary.pause();
                }
                primary = shown;
                // The pager calls this on every layout pass, not only on page changes, so start
                // runs only when the page is not already playing.
                if (!shown.isPlaying()) {
                    shown.start();
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        viewPager.setCurrentItem(current);
        // Set directly because for index 0 no onPageSelected fires.
        showPosition(current);
    }

    public final void showPosition(int position) {
        // E.g. index 1 of 3 reads "2/3"; with no videos the label is blank.
        tvPosition.setText(videos.isEmpty() ? "" : (position + 1) + "/" + videos.size());
    }

    /** Runs before the layout is set (see BaseActivity.onCreate), so it touches no views. */
    @Override
    public void initViews() {
    }
}
