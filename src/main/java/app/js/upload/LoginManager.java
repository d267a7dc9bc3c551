/*
 * One shared list of live activity class names; synchronized methods let any thread add, remove or
 * check.
 */
package app.js.upload;

import com.galdetor.forum.MainTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the class names of the app's activities that are alive (BaseActivity adds each one in
 * onCreate and removes it in onDestroy), so that a screen can tell whether the main screen is
 * open and whether it is the last screen left.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    /**
     * Duplicates are kept, so two live instances of one activity count twice; remove takes out
     * only one entry each time.
     */
    private final List<String> activities = new ArrayList<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(String className) {
        activities.add(className);
    }

    public synchronized void removeActivity(String className) {
        activities.remove(className);
    }

    /** How many activities are alive; 1 means the caller is the only one. */
    public synchronized int getLoginStatus() {
        return activities.size();
    }

    /** Whether the main screen (MainTabActivity) is alive. */
    public synchronized boolean isLogin() {
        // Compares exact names, so only MainTabActivity itself counts, not subclasses.
        return activities.contains(MainTabActivity.class.getName());
    }
}
