/*
 * Reads CityInfoEntity rows through the shared DaoSession.
 */
package e.q.a.s;

import com.wangjing.dbhelper.model.CityInfoEntity;

import java.util.List;

import app.database.core.DatabaseManager;

/**
 * Reads the city table: the cities the user has added on the weather screens.
 */
public class CityInfoUtils {

    /** All saved cities in the order they were added. */
    public static List<CityInfoEntity> queryAllCities() {
        // No conditions or ordering are set. The result is a new list, empty when no city is
        // saved.
        return DatabaseManager.getInstance().getDaoSession().getCityInfoEntityDao().queryBuilder().list();
    }
}
