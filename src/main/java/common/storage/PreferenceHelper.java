/*
 * Wraps one private SharedPreferences file behind a singleton tied to the current application.
 * Writes go through put, which picks the typed editor call from the value's runtime type and
 * commits with apply, so memory changes at once and the disk later. The typed put methods only box
 * the value and forward it. Reads use either the typed SharedPreferences getters or the generic
 * get.
 */
package common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import app.common.util.ActivityTracker;

/**
 * The app's settings, kept in one SharedPreferences file of the application.
 */
public class PreferenceHelper {

    private static final String FILE_NAME = "forum_preferences";
    private static PreferenceHelper instance;
    private final Context context;
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Bound to the application that ActivityTracker holds, anew when the application changes. */
    public static synchronized PreferenceHelper getInstance() {
        Context context = ActivityTracker.getContext();
        // The Context is compared by reference: a different Context object from ActivityTracker
        // replaces the instance, and with it the cached preferences handle.
        if (instance == null || instance.context != context) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    /** Stores a String, Boolean, Integer, Long, Float or String set under the key. */
    @SuppressWarnings("unchecked")
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // A null value deletes the key, so a later read returns the caller's default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Any other type falls back to its text form. For example, a Double 1.5 is stored as
            // the String "1.5" and must then be read with getString.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** Reads the value of the default's type; the default when the key is not set. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        // Checked first so that an unset key never reaches the casts below.
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        Object value = preferences.getAll().get(key);
        // Only a String default triggers conversion: an int 5 stored under the key comes back as
        // "5". Other mismatches are cast unchecked, so an Integer read with a Long default throws
        // ClassCastException where the caller uses the result.
        if (defaultValue instanceof String && !(value instanceof String)) {
            return (T) String.valueOf(value);
        }
        return (T) value;
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public void putFloat(String key, float value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putStringSet(String key, Set<String> value) {
        put(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // The typed getters throw ClassCastException when the key holds another type, as
        // SharedPreferences documents.
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /** A copy of the stored set, so the caller may change it; the default when the key is not set. */
    public HashSet<String> getStringSet(String key, Set<String> defaultValue) {
        Set<String> value = preferences.getStringSet(key, defaultValue);
        // Null only when the key is unset and the default is also null.
        return value == null ? null : new HashSet<>(value);
    }

    /** Tells the listener of each change of a setting; SharedPreferences holds it weakly, so the caller keeps it. */
    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
