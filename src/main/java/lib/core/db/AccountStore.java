/*
 * Gives access to the table of accounts that have logged in on this device, through one eagerly
 * created instance.
 */
package lib.core.db;

import com.wangjing.dbhelper.model.UserLoginEntity;

import java.util.List;

import app.common.data.DbManager;

/**
 * The accounts that have logged in on this device, as kept in the account table.
 */
public class AccountStore {

    private static final AccountStore INSTANCE = new AccountStore();

    public static AccountStore getInstance() {
        return INSTANCE;
    }

    public List<UserLoginEntity> getAll() {
        // Every call loads the whole table again through DbManager's dao; nothing is cached.
        return DbManager.getDao().loadAll();
    }
}
