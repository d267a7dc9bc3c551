/*
 * Shows a one-to-one pairing screen for a photo friend. initData reads the friend's uid, join
 * flag, name, avatar, age, distance and height from the launching Intent. It then loads the
 * signed-in user's avatar from UserSession on the left, and the friend's avatar and name on the
 * right. Tapping pair forwards all of these values to ChatActivity when the session is logged in,
 * or opens LoginActivity otherwise. The reject button and the close icon only finish the screen.
 */
package com.galdetor.forum.activity.Pai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.ChatActivity;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.base.BaseActivity;

import lib.common.account.session.UserSession;
import app.js.upload.ImageLoader;

/**
 * 从拍友进入配对
 */
public class PaiFriendPairActivity extends BaseActivity implements View.OnClickListener {

	public ImageView ivFinish;
	public Toolbar toolbar;

	public Button btnPair, btnReject;
	public SimpleDraweeView leftAvatar, rightAvatar;// 分别为用户自己的头像和1V1请求拍友的头像
	public TextView nameText;//拍友的名字

	public String avatarUrl, userName, age, height, distance;
	public int uid;
	public int isJoin;//判断当前的人，它是否加入了派活动
	@Override
	public void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pai_friend_pair);
		ivFinish = (ImageView) findViewById(R.id.iv_finish);
		toolbar = (Toolbar) findViewById(R.id.pai_friend_tool_bar);
		btnPair = (Button) findViewById(R.id.btn_pair);
		btnReject = (Button) findViewById(R.id.btn_reject);
		leftAvatar = (SimpleDraweeView) findViewById(R.id.smv_left);
		rightAvatar = (SimpleDraweeView) findViewById(R.id.smv_right);
		nameText = (TextView) findViewById(R.id.tv_name);

		// Zeroes the toolbar's start and end content insets so its custom content reaches both
		// edges.
		toolbar.setContentInsetsAbsolute(0, 0);

		btnPair.setOnClickListener(this);
		btnReject.setOnClickListener(this);
		ivFinish.setOnClickListener(this);
		
		if (getIntent() != null) {
			// Missing int extras default to 0, for both uid and is_join.
			this.uid = getIntent().getIntExtra("uid", 0);
			this.isJoin = getIntent().getIntExtra("is_join", 0);
			// Each string extra falls back to "" when it is absent, so the name text and the
			// values forwarded to ChatActivity are empty rather than null.
			if (getIntent().getStringExtra("user_name") != null) {
				this.userName = getIntent().getStringExtra("user_name");
			} else {
				this.userName = "";
			}
			if (getIntent().getStringExtra("user_avater") != null) {
				this.avatarUrl = getIntent().getStringExtra("user_avater");
			} else {
				this.avatarUrl = "";
			}
			if (getIntent().getStringExtra("age") != null) {
				//年龄
				this.age = getIntent().getStringExtra("age");
			} else {
				this.age = "";
			}
			if (getIntent().getStringExtra("distance") != null) {
				this.distance = getIntent().getStringExtra("distance");
			} else {
				this.distance = "";
			}
			if (getIntent().getStringExtra("height") != null) {
				this.height = getIntent().getStringExtra("height");
			} else {
				this.height = "";
			}
		}
		// 加载自己和拍友的头像
		ImageLoader.load(activityContext, leftAvatar, ImageLoader.toUri(UserSession.getInstance().getAvatar()));
		ImageLoader.load(activityContext, rightAvatar,ImageLoader.toUri(this.avatarUrl));
		nameText.setText(userName);
	}

	@Override
	public void initViews() {

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_finish :
				finish();
				break;
			case R.id.btn_pair :
				if (UserSession.getInstance().isLogin()) {
					Intent intent = new Intent(activityContext, ChatActivity.class);
					// uid arrives as an int but is forwarded as text, for example 42 becomes "42".
					intent.putExtra("uid", String.valueOf(uid));
					intent.putExtra("nickname", userName);
					intent.putExtra("headimagename", avatarUrl);
					intent.putExtra("isFromPaiFriend", true);
					intent.putExtra("is_join", isJoin);
					intent.putExtra("age", age);
					intent.putExtra("distance", distance);
					intent.putExtra("height", height);
					startActivity(intent);
				} else {
					// Without a login, only LoginActivity is opened and this screen stays on the
					// stack, so after returning the user can tap pair again.
					startActivity(new Intent(activityContext, LoginActivity.class));
				}
				break;
			case R.id.btn_reject :
				finish();
				break;
		}

	}
}
