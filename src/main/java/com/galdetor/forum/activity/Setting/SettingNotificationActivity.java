/*
 * Lets the user switch push notifications and notification sound on or off. Each toggle writes its
 * state to both UmengPush and the SDK's ease model, while initViews22 sets the toggles from
 * UmengPush alone. initData binds the views, sets up the toolbar and listeners, then applies the
 * stored states.
 */
package com.galdetor.forum.activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.wedgit.ToggleButton;

import app.js.upload.UmengPush;

import core.app.kit.SdkManager;

public class SettingNotificationActivity extends BaseActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public RelativeLayout rl_finish;

    public ToggleButton btn_umeng_sock;
    public ToggleButton btn_umeng_sound;

    @Override
    public void initViews() {

    }

    public final void initListener() {
        rl_finish.setOnClickListener(this);

        btn_umeng_sock.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean b) {
                // One toggle sets push for both UmengPush and the ease model to the same value.
                if(b){
                    UmengPush.setPushEnabled(true);
                    SdkManager.getInstance().getEaseModel().setPushEnabled(true);
                } else {
                    UmengPush.setPushEnabled(false);
                    SdkManager.getInstance().getEaseModel().setPushEnabled(false);
                }
            }
        });

        btn_umeng_sound.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean b) {
                // Sound is likewise set to the same value on both UmengPush and the ease model.
                if(b){
                    UmengPush.setSoundEnabled(true);
                    SdkManager.getInstance().getEaseModel().setSoundEnabled(true);
                } else {
                    UmengPush.setSoundEnabled(false);
                    SdkManager.getInstance().getEaseModel().setSoundEnabled(false);
                }
            }
        });

    }

    public final void initActionBar() {
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        initListener();
    }

    public final void initViews22() {
        // Only the UmengPush state is read here; the ease model's state is not consulted.
        if (UmengPush.isPushEnabled()) {
            btn_umeng_sock.toggleOn();
        } else {
            btn_umeng_sock.toggleOff();
        }

        if (UmengPush.isSoundEnabled()) {
            btn_umeng_sound.toggleOn();
        } else {
            btn_umeng_sound.toggleOff();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_notification);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // initActionBar attaches the listeners before initViews22 sets the starting toggle states.
        initActionBar();
        initViews22();
    }
}
