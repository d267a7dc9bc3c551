package app.database.core;

import com.greendao.DaoMaster;
import com.greendao.DaoSession;
import com.greendao.ViewHistoryItemEntityDao;
import com.wangjing.dbhelper.model.CityInfoEntity;
import com.wangjing.dbhelper.model.Forum_PublishEntity;
import com.wangjing.dbhelper.model.ViewHistoryItemEntity;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

import app.common.util.ActivityTracker;

/**
 * The one entry point of the app's local database.
 */
public class DatabaseManager {

    private static final String DB_NAME = "forum.db";

    private static final DatabaseManager INSTANCE = new DatabaseManager();

    private DaoSession daoSession;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    /** The session of the database, opened (and its tables created) on first use. */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(ActivityTracker.getContext(), DB_NAME) {
                @Override
                public void onUpgrade(Database db, int oldVersion, int newVersion) {
                    // An app update keeps what is stored: only the tables that are missing are made.
                    DaoMaster.createAllTables(db, true);
                }
            };
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    /** The view history table. */
    public static ViewHistoryItemEntityDao getViewHistoryHelper() {
        return INSTANCE.getDaoSession().getViewHistoryItemEntityDao();
    }

    /**
     * Records that the user viewed an item (type 1 a forum thread, 2 a side post) with the link that
     * opens it; an item viewed again moves to the top.
     */
    public static void addViewHistory(int uid, String title, int type, String direct) {
        getViewHistoryHelper().queryBuilder().where(ViewHistoryItemEntityDao.Properties.Uid.eq(uid),
                ViewHistoryItemEntityDao.Properties.Direct.eq(direct)).buildDelete().executeDeleteWithoutDetachingEntities();
        getViewHistoryHelper().insert(new ViewHistoryItemEntity(null, uid, title, type, direct, System.currentTimeMillis()));
    }

    /** A new query on the saved forum posts. */
    public QueryBuilder<Forum_PublishEntity> getQueryBuilder() {
        return getDaoSession().getForum_PublishEntityDao().queryBuilder();
    }

    /** A new query on the saved weather cities. */
    public QueryBuilder<CityInfoEntity> getCityQueryBuilder() {
        return getDaoSession().getCityInfoEntityDao().queryBuilder();
    }
}
