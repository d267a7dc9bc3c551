package common.kit.data;

import com.greendao.DaoMaster;
import com.greendao.UserLoginEntityDao;

import org.greenrobot.greendao.database.Database;

import app.common.util.ActivityTracker;
import app.common.data.DbManager;

/**
 * The two account tables of the data migration at start-up: the one in the database file of
 * earlier versions (source) and the one in the current database (target).
 */
public class DaoProvider {

    /** Name of the database file of earlier versions. */
    private static final String OLD_DB_NAME = "user.db";
    private static UserLoginEntityDao sourceDao;

    public static synchronized UserLoginEntityDao getSourceDao() {
        if (sourceDao == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(ActivityTracker.getContext(), OLD_DB_NAME) {
                @Override
                public void onUpgrade(Database db, int oldVersion, int newVersion) {
                    // An app update keeps what is stored: only the tables that are missing are made.
                    DaoMaster.createAllTables(db, true);
                }
            };
            sourceDao = new DaoMaster(helper.getWritableDb()).newSession().getUserLoginEntityDao();
        }
        return sourceDao;
    }

    public static UserLoginEntityDao getTargetDao() {
        return DbManager.getDao();
    }
}
