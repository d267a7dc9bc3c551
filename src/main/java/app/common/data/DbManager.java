/*
 * A thin facade that reaches each table through DatabaseManager's shared DaoSession, so every call
 * opens the database on first use and uses the same session. getDao is static, while the draft
 * methods go through the singleton.
 */
package app.common.data;

import com.greendao.UserLoginEntityDao;
import com.wangjing.dbhelper.model.Pai_PublishEntity;

import org.greenrobot.greendao.query.QueryBuilder;

import app.database.core.DatabaseManager;

/**
 * The one entry point of the app's local database of accounts and publish drafts.
 */
public class DbManager {

    private static final DbManager INSTANCE = new DbManager();

    private DbManager() {
    }

    public static DbManager getInstance() {
        return INSTANCE;
    }

    /** The account table. */
    public static UserLoginEntityDao getDao() {
        return DatabaseManager.getInstance().getDaoSession().getUserLoginEntityDao();
    }

    /** A new query on the saved short posts. */
    public QueryBuilder<Pai_PublishEntity> getPaiPublishQueryBuilder() {
        // Each call returns a fresh builder, so conditions one caller adds do not leak into
        // another caller's query.
        return DatabaseManager.getInstance().getDaoSession().getPai_PublishEntityDao().queryBuilder();
    }

    /** Saves the changes of a saved short post. */
    public void update(Pai_PublishEntity entity) {
        // Writes the row that matches the entity's key, so the entity must carry the key of a
        // stored row.
        DatabaseManager.getInstance().getDaoSession().getPai_PublishEntityDao().update(entity);
    }
}
