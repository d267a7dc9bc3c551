/*
 * Click handler for one account row. When the row is not the selected one, it shows the adapter's
 * progress dialog and asks AccountSwitcher to switch to that row's entity. It passes a
 * SwitchAccountCallback that keeps this listener, and through it the adapter, position and holder,
 * for the result.
 */
package com.galdetor.forum.activity.Setting.adapter;

import android.view.View;

import com.galdetor.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.wangjing.dbhelper.model.UserLoginEntity;

import core.forum.app.util.AccountSwitcher;

public class ChooseAccountListener implements View.OnClickListener{

    public final AccountManagerAdapter adapter;
    public final int position;
    public final UserLoginEntity entity;
    public final BaseViewHolder holder;

    public ChooseAccountListener(AccountManagerAdapter adapter, int position, UserLoginEntity entity, BaseViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Tapping the row that is already selected does nothing.
        if (adapter.getSelectedPosition() != position) {
            adapter.progressDialog.show();
            AccountSwitcher.switchAccount(adapter.context, entity,new SwitchAccountCallback(this));
        }
    }
}
