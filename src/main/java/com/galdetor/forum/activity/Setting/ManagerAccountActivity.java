package com.galdetor.forum.activity.Setting;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Setting.adapter.AccountManagerAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.js.upload.AppUtils;
import lib.app.forum.util.LoginHelper;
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
        SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recyclerView);
        final AccountManagerAdapter adapter = new AccountManagerAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // An account row swiped left offers 删除, which forgets that saved account.
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                if (viewType == 1) {
                    swipeRightMenu.addMenuItem(new SwipeMenuItem(ManagerAccountActivity.this).setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)))
                            .setText("删除").setTextColor(Color.WHITE).setTextSize(16).setWidth(AppUtils.dp2px(ManagerAccountActivity.this, 70.0F))
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        });
        recyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition, int direction, int menuPosition) {
                menuBridge.closeMenu();
                int uid = adapter.getAccounts().get(adapterPosition - 1).getUid();
                LoginHelper.removeAccount(uid);
                adapter.removeAccount(uid);
                adapter.selectedPosition = 0;
                adapter.updateAccount(UserSession.getInstance().getUid());
            }
        });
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
