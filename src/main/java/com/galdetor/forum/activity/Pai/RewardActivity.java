package com.galdetor.forum.activity.Pai;

import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.reward.RewardDataEntity;

import app.js.upload.ImageLoader;

/**
 * The reward screen opened from a ranking: shows the avatar of the user to reward, taken from the
 * RewardDataEntity in the "data" extra.
 */
public class RewardActivity extends BaseActivity {

    public RewardDataEntity rewardData;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reward);
        setSlidrCanBack();
        rewardData = (RewardDataEntity) getIntent().getSerializableExtra("data");
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (rewardData != null) {
            ImageLoader.load(this, (SimpleDraweeView) findViewById(R.id.sdv_face), rewardData.getFaceUrl());
        }
    }

    @Override
    public void initViews() {
    }
}
