/*
 * Lets a newly registered user set an avatar before entering the app. The pick, crop and upload
 * are handed to an AvatarUploader that draws into icon_avatar, and the activity's results must be
 * forwarded to it.
 */
package com.galdetor.forum.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.AvatarUploader;
import com.galdetor.forum.base.BaseActivity;

/**
 * Last step of the registration: the new user may change the avatar (AvatarUploader: picked,
 * cropped, uploaded and saved, then shown in place), then finishes or skips the step; both open
 * the main screen.
 */
public class RegistUploadAvatarActivity extends BaseActivity {

    public Button btn_finish_regist;
    public RelativeLayout rl_change_avatar;
    public RelativeLayout rl_step_over;
    public SimpleDraweeView icon_avatar;
    public AvatarUploader avatarUploader;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_upload_avatar);
        // Binding must come before the AvatarUploader is built, because the uploader is given
        // icon_avatar, which is null until bound.
        ButterKnife.bind(this);
        avatarUploader = new AvatarUploader(this, icon_avatar);
    }

    @Override
    public void initViews() {
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_avatar:
                avatarUploader.pick();
                break;
            case R.id.btn_finish_regist:
            // Finishing and skipping do the same thing, so the avatar step is optional.
            case R.id.rl_step_over:
                startActivity(new Intent(this, MainTabActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, the uploader never learns what the user picked, so no avatar is
        // cropped or uploaded.
        avatarUploader.onActivityResult(requestCode, resultCode, data);
    }
}
