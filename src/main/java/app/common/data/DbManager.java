package app.common.data;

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
}
