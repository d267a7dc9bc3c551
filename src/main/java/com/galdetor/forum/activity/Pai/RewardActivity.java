/*
 * Lets the user give a reward for a thread or post described by the RewardDataEntity passed under
 * the intent extra "data". initData inflates the screen, wires the back and reward buttons and,
 * when that extra is present, shows its avatar and starts loadInfo, which fills in the recipient's
 * name, the giver's balance and, when needed, the avatar. Pressing the reward button sends the
 * type, target id and typed amount. On success it posts RefreshEvent(1) on the application bus and
 * closes; a refusal shows the server's text and a failed request a generic message.
 */
package com.galdetor.forum.activity.Pai;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.SimpleReplyEntity;
import com.galdetor.forum.entity.reward.RewardDataEntity;
import com.galdetor.forum.entity.reward.RewardUserInfoEntity;

import app.config.BaseResultCallback;
import app.js.upload.ImageLoader;
import app.net.http.HttpRequest;
import app.state.RefreshEvent;

/**
 * The reward screen, opened for the RewardDataEntity in the "data" extra (a thread, type 1, or a
 * pai post, type 2, and the avatar of the user to reward): shows that user and the giver's balance
 * (reward/user-info), takes an amount and gives it (reward/reward); a given reward reloads the
 * rankings (RefreshEvent type 1), a refused one shows the server's text.
 */
public class RewardActivity extends BaseActivity {

    public RewardDataEntity rewardData;
    public SimpleDraweeView sdvFace;
    public TextView tvName, tvBalance;
    public EditText etAmount;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reward);
        setSlidrCanBack();
        // May be null when the extra is missing; the block below then leaves the avatar empty and
        // requests no user info.
        rewardData = (RewardDataEntity) getIntent().getSerializableExtra("data");
        sdvFace = findViewById(R.id.sdv_face);
        tvName = findViewById(R.id.tv_name);
        tvBalance = findViewById(R.id.tv_balance);
        etAmount = findViewById(R.id.et_amount);
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reward();
            }
        });
        // The avatar from the extra is shown at once, so loadInfo only has to fill it in when the
        // extra had none.
        if (rewardData != null) {
            if (!TextUtils.isEmpty(rewardData.getFaceUrl())) {
                ImageLoader.load(this, sdvFace, rewardData.getFaceUrl());
            }
            loadInfo();
        }
    }

    @Override
    public void initViews() {
    }

    /**
     * Asks the server for reward info on rewardData's type and tid; it reads rewardData without a
     * null check, so it is only called once that is known to be set.
     */
    public void loadInfo() {
        new HttpRequest<RewardUserInfoEntity>().getRewardUserInfo(rewardData.getType(), rewardData.getTid(),
                new BaseResultCallback<RewardUserInfoEntity>() {
                    @Override
                    public void onSuccess(RewardUserInfoEntity response) {
                        // ret 0 alone is not enough, since the name and balance lines need the
                        // data object.
                        if (response.getRet() == 0 && response.getData() != null) {
                            RewardUserInfoEntity.DataEntity info = response.getData();
                            // Both lines go through format strings, so their wording comes from
                            // the resources and only the username and balance are filled in.
                            tvName.setText(getString(R.string.reward_to, info.getUsername()));
                            tvBalance.setText(getString(R.string.reward_balance, info.getBalance()));
                            // Loads the server's avatar only if the extra gave none and the server
                            // sent one, so an avatar from the extra is never replaced.
                            if (TextUtils.isEmpty(rewardData.getFaceUrl()) && !TextUtils.isEmpty(info.getAvatar())) {
                                ImageLoader.load(activityContext, sdvFace, info.getAvatar());
                            }
                        } else {
                            // Any nonzero ret, or a reply without data, shows whatever text the
                            // server returned.
                            toast(response.getText());
                        }
                    }
                });
    }

    /**
     * Sends the trimmed text of the amount box as it stands; whether it is accepted is decided by
     * the server's ret.
     */
    public void reward() {
        new HttpRequest<SimpleReplyEntity>().reward(rewardData.getType(), rewardData.getTid(),
                etAmount.getText().toString().trim(), new BaseResultCallback<SimpleReplyEntity>() {
                    @Override
                    public void onSuccess(SimpleReplyEntity response) {
                        if (response.getRet() == 0) {
                            toast(getString(R.string.reward_done));
                            // Posted before finish so the rankings can reload while this screen
                            // closes.
                            MyApplication.getBus().post(new RefreshEvent(1));
                            finish();
                        } else {
                            // A refused reward keeps the screen open with the amount still typed,
                            // so the user can change it and try again.
                            toast(response.getText());
                        }
                    }

                    @Override
                    public void onError(HttpRequest request, Exception e, int id) {
                        // A failed request (no server answer) gets the generic failure string
                        // rather than a server message.
                        toast(getString(R.string.screens_failed));
                    }
                });
    }

    /**
     * Uses activityContext, so toasts from the network callbacks are tied to this screen.
     */
    public void toast(String text) {
        Toast.makeText(activityContext, text, Toast.LENGTH_SHORT).show();
    }
}
