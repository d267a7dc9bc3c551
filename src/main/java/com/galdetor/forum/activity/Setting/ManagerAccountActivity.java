package com.galdetor.forum.activity.Setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Setting.adapter.AccountManagerAdapter;
import com.galdetor.forum.base.BaseActivity;

import lib.common.account.session.UserSession;
import lib.core.db.AccountStore;

/**
 * Lists the accounts saved on this device, to switch to another one or remove one.
 */
public class ManagerAccountActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manager_account);
        setSlidrCanBack();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        AccountManagerAdapter adapter = new AccountManagerAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setAccounts(AccountStore.getInstance().getAll());
        // The logged-in account is the ticked one; none is when it was not saved.
        adapter.selectedPosition = 0;
        adapter.updateAccount(UserSession.getInstance().getUid());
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
