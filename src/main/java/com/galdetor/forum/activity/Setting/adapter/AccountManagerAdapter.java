/*
 * Lists saved logins in a swipe-menu RecyclerView, with an add-account row at position 0 and one
 * row per UserLoginEntity after it, so list index i appears at adapter position i + 1.
 * selectedPosition holds the adapter position of the current account and drives the check mark.
 * Tapping a row hands off to ChooseAccountListener, which starts a switch through AccountSwitcher;
 * SwitchAccountCallback and SwitchSuccessRunnable later set selectedPosition and the switching
 * flag. updateAccount and removeAccount change the list from outside and refresh the view.
 */
package com.galdetor.forum.activity.Setting.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.greendao.UserLoginEntityDao;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.wangjing.dbhelper.model.UserLoginEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import core.forum.app.util.AccountSwitcher;

import app.common.data.DbManager;
import app.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class AccountManagerAdapter extends SwipeMenuAdapter {

    public Context context;
    /**
     * An adapter position, not a list index; 1 is the first account, the row just below the add
     * row.
     */
    public int selectedPosition = 1;
    public List<UserLoginEntity> accounts = new ArrayList<>();
    public ProgressDialog progressDialog;
    /**
     * Set to true by SwitchSuccessRunnable after a successful switch and read through isSwitching;
     * this class never resets it.
     */
    public boolean switching = false;

    public AccountManagerAdapter(Context context) {
        this.context = context;
        // One dialog, shared with the switch listener and callback, which show and dismiss it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在切换账号");
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the add row; every other position is an account row.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return LayoutInflater.from(context).inflate(R.layout.item_add_account, parent, false);
            case 1:
                return LayoutInflater.from(context).inflate(R.layout.item_choose_account, parent, false);
            default:
                Logger.log("不支持的布局类型");
                break;

        }
        // Returns null for unknown types; getItemViewType only produces 0 and 1.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new BaseViewHolder(realContentView);
                break;
            case 1:
                holder = new BaseViewHolder(realContentView);
                break;
            default:
                Logger.log("不支持的布局类型");
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // One extra for the add row, so an empty list still shows a single row.
        return accounts.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        if (getItemViewType(position) == 0) {
            baseViewHolder.setOnClickListener(R.id.ll_add_account, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login screen opens to add an account unless a switch is logging one in.
                    if (!AccountSwitcher.isLogin(context)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("fill_account", false);
                        intent.putExtra("check_login", false);
                        context.startActivity(intent);
                    }
                }
            });
        } else if (getItemViewType(position) == 1) {
            // Skips the add row: position 3 reads list index 2.
            final UserLoginEntity entity = accounts.get(position - 1);
            baseViewHolder.setImageUrl(R.id.sdv_head, entity.getAvatar());
            baseViewHolder.setText(R.id.tv_username, entity.getUserName());
            if (selectedPosition == position) {
                baseViewHolder.setVisible(R.id.imv_choose, true);
            } else {
                baseViewHolder.setGone(R.id.imv_choose);
            }
            // A new listener is made on each bind and holds this row's position, entity and
            // holder.
            baseViewHolder.setOnClickListener(R.id.rl_choose_account, new ChooseAccountListener(this, position, entity, baseViewHolder));
            // The last row, at position accounts.size(), gets the long divider and the others get
            // the short one; with 3 accounts, position 3 gets the long divider.
            if (position == getItemCount() - 1) {
                baseViewHolder.setVisible(R.id.divider_long, true);
                baseViewHolder.setGone(R.id.divider_short);
            } else {
                baseViewHolder.setVisible(R.id.divider_short, true);
                baseViewHolder.setGone(R.id.divider_long);
            }
        }
    }

    /**
     * Clears the old list and then adopts the caller's list object, so later updateAccount and
     * removeAccount calls change that same object; selectedPosition is left as it is.
     */
    public void setAccounts(List<UserLoginEntity> accounts) {
        this.accounts.clear();
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    /**
     * Reloads the login with this uid from the database. If the uid is already listed, its entry
     * is replaced and selected; otherwise the entity is inserted at the front and selected at
     * position 1. Nothing changes when the database has no such row.
     */
    public void updateAccount(int uid) {
        QueryBuilder queryBuilder = DbManager.getDao().queryBuilder();
        queryBuilder.where(UserLoginEntityDao.Properties.Uid.eq(uid));
        UserLoginEntity entity = (UserLoginEntity) queryBuilder.unique();
        if (entity != null) {
            // A match at list index 2 sets selectedPosition to 3.
            for (int i=0;i<accounts.size();i++)
            if (accounts.get(i).getUid() == uid) {
                accounts.set(i, entity);
                selectedPosition = i + 1;
                notifyDataSetChanged();
                return;
            }
            accounts.add(0, entity);
            selectedPosition = 1;
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first entry with this uid, if there is one; selectedPosition is not adjusted.
     */
    public void removeAccount(int uid) {
        int position = -1;
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).getUid() == uid) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            accounts.remove(position);
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public List<UserLoginEntity> getAccounts() {
        return accounts;
    }

    public boolean isSwitching() {
        return switching;
    }
}
