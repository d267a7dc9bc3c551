/*
 * Shows one toggle for the "wifi_video" preference and keeps it in step with PreferenceHelper.
 * initData binds the views, sets up the toolbar and the listener, and then reads the saved boolean
 * to set the toggle. Each change of the toggle writes the new value and posts a VisibilityEvent
 * carrying it on the application bus, so subscribers learn of the change at once.
 */
package com.galdetor.forum.activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.wedgit.ToggleButton;

import app.state.event.VisibilityEvent;

import common.storage.PreferenceHelper;

public class SettingVideoActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    @BindView(R.id.tool_bar)
    public Toolbar toolbar;

    @BindView(R.id.setting_video_togglebutton)
    public ToggleButton btn_video;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_video);
        ButterKnife.bind(this);
        setSlidrCanBack();
        initToolbar();
        initListener();
        refreshToggleState();
    }

    @Override
    public void initViews() {
    }

    public final void initListener(){
        rl_finish.setOnClickListener(this);
        btn_video.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                // The key must match the one read in refreshToggleState.
                PreferenceHelper.getInstance().putBoolean("wifi_video",on);
                VisibilityEvent visibility = new VisibilityEvent();
                visibility.setVisible(on);
                MyApplication.getBus().post(visibility);
            }
        });
    }

    public final void initToolbar(){
        setSupportActionBar(toolbar);
        //把toolbar的边距去掉
        toolbar.setContentInsetsAbsolute(0, 0);
        // getSupportActionBar is called after setSupportActionBar, so it returns the action bar
        // backed by this toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public final void refreshToggleState() {
        // A missing key reads as false, so the toggle starts off on first launch.
        boolean state = PreferenceHelper.getInstance().getBoolean("wifi_video", false);
        if (state) {
            btn_video.toggleOn();
        } else {
            btn_video.toggleOff();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the close area is handled here; the toggle reports through its own listener.
        if (v.getId() == R.id.rl_finish) {
            finish();
        }
    }
}
