/*
 * Opens the app database at start-up by asking DatabaseManager for its DAO session.
 */
package common.kit.data;

import android.app.Application;

import app.database.core.DatabaseManager;

/**
 * Opens the app's local database (creating its tables) when the application starts.
 */
public class DataInitializer {

    public static void init(Application application) {
        // The session is thrown away; the call is made so the database is opened up front. The
        // application argument is not passed on.
        DatabaseManager.getInstance().getDaoSession();
    }
}
