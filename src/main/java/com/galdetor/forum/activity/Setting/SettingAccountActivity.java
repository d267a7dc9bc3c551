package com.galdetor.forum.activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;

import lib.common.account.session.UserSession;

/**
 * Account and security screen of the logged-in user: shows the account's user name.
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
    }

    @Override
    public void initViews() {
    }
}
