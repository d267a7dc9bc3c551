package com.galdetor.forum.activity.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.BindPhoneActivity;
import com.galdetor.forum.activity.My.VerifyBindPhoneActivity;
import com.galdetor.forum.base.BaseActivity;

import app.js.upload.AppUtils;
import lib.common.account.session.UserSession;

/**
 * Account and security screen of the logged-in user: shows the account's user name and bound phone;
 * the phone row binds a phone, or changes the bound one after verifying it.
 */
public class SettingAccountActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_account);
        setSlidrCanBack();
        ((TextView) findViewById(R.id.tv_account_name)).setText(UserSession.getInstance().getUsername());
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_bind_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean bound = !TextUtils.isEmpty(UserSession.getInstance().getUserData().getPhone());
                startActivity(new Intent(SettingAccountActivity.this, bound ? VerifyBindPhoneActivity.class : BindPhoneActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        String phone = UserSession.getInstance().getUserData().getPhone();
        ((TextView) findViewById(R.id.tv_phone)).setText(TextUtils.isEmpty(phone) ? getString(R.string.account2_phone_unbound) : AppUtils.maskPhone(phone));
    }

    @Override
    public void initViews() {
    }
}
