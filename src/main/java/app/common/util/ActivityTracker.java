/*
 * A static registry. init stores the application and registers lifecycle callbacks that add each
 * activity on create, mark it current on resume and remove it on destroy. The list keeps creation
 * order, so its last entry is the newest live activity. When the current activity is destroyed,
 * current falls back to that newest entry; getCurrentActivity does the same when current is null.
 * Until init runs, the context getters return null and no activity is tracked.
 */
package app.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application context and the activities that are alive, fed by the application's
 * activity callbacks (MyApplication calls init), so that code without a context can reach one.
 */
public class ActivityTracker {

    private static Application application;
    /**
     * Holds strong references; an activity stays here until its destroy callback or update removes
     * it.
     */
    private static final List<Activity> activities = new ArrayList<>();
    private static Activity current;
    private static final ActivityTracker instance = new ActivityTracker();

    public static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                instance.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume, not start, marks the activity the user is looking at.
                instance.setCurrent(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                instance.remove(activity);
            }
        });
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public synchronized void add(Activity activity) {
        // contains keeps duplicates out, since setCurrent and update also add.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
        if (current == activity) {
            // e.g. with [A, B, C] and C current, destroying C makes B current; removing the last
            // activity leaves current null.
            current = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    /** Adds the activity while it is alive and drops it once it is finishing or destroyed. */
    public synchronized void update(Activity activity) {
        // isDestroyed needs API 17 or later.
        if (activity.isFinishing() || activity.isDestroyed()) {
            remove(activity);
        } else {
            add(activity);
        }
    }

    public synchronized void setCurrent(Activity activity) {
        // Adding first keeps in the list an activity that resumed without its create callback
        // being seen, e.g. one created before init ran.
        add(activity);
        current = activity;
    }

    public static synchronized List<Activity> getActivities() {
        // Returns a copy, so callers can iterate it while activities come and go.
        return new ArrayList<>(activities);
    }

    /** The activity the user sees now, else the newest one alive, else null. */
    public static synchronized Activity getCurrentActivity() {
        if (current != null) {
            return current;
        }
        // e.g. after init but before any resume, the newest created activity is returned.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static Activity getTopActivity() {
        return getCurrentActivity();
    }

    public static Context getCurrentContext() {
        return getCurrentActivity();
    }

    /**
     * The application, not an activity; null before init.
     */
    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }
}
