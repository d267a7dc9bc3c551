package com.galdetor.forum.activity.My;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;

import lib.common.account.session.UserSession;

/**
 * The user's own profile to complete: avatar and name, and one row per editable field (gender,
 * signature, birthday) opening its editor. A tap on the avatar changes it (AvatarUploader).
 */
public class PersonDetailActivity extends BaseActivity {

    public static final int[] ROWS = {R.id.tv_edit_gender, R.id.tv_edit_sign, R.id.tv_edit_birthday};
    public static final int[] TYPES = {EditPersonInfoActivity.TYPE_GENDER, EditPersonInfoActivity.TYPE_SIGN, EditPersonInfoActivity.TYPE_BIRTHDAY};

    public Toolbar toolbar;
    public SimpleDraweeView avatarView;
    public AvatarUploader avatarUploader;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_detail);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        setToolbarTitle(toolbar, getString(R.string.screens_person_detail_title));
        avatarView = findViewById(R.id.sdv_avatar);
        avatarUploader = new AvatarUploader(this, avatarView);
        avatarView.setImageURI(Uri.parse("" + UserSession.getInstance().getAvatar()));
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarUploader.pick();
            }
        });
        ((TextView) findViewById(R.id.tv_name)).setText(UserSession.getInstance().getUsername());
        for (int i = 0; i < ROWS.length; i++) {
            final int type = TYPES[i];
            findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonDetailActivity.this, EditPersonInfoActivity.class);
                    intent.putExtra("field", type);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        avatarUploader.onActivityResult(requestCode, resultCode, data);
    }
}
