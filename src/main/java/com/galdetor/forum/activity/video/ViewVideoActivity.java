package com.galdetor.forum.activity.video;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.wedgit.FixedViewPager;

/**
 * Screen for viewing videos page by page; its views are bound by ViewVideoActivity_ViewBinding.
 * The close button leaves the screen.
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

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_view_video);
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        rlFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Runs before the layout is set (see BaseActivity.onCreate), so it touches no views. */
    @Override
    public void initViews() {
    }
}
