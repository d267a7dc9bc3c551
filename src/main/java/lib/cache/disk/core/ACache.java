/*
 * A disk cache that stores each key as one file under the "ACache" folder in the app cache
 * directory, holding one Java-serialized object. Every method works on files directly and keeps
 * nothing in memory, so separate ACache objects for the same context see the same data.
 */
package lib.cache.disk.core;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small disk cache in the app's cache dir: each key is one file holding a serialized object.
 */
public class ACache {

    private final File dir;

    /**
     * The folder is created here and again in put, so writes still work if the cache directory was
     * cleared in between.
     */
    protected ACache(Context context) {
        dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
    }

    /**
     * This returns a new object on every call; none is reused.
     */
    public static ACache get(Context context) {
        return new ACache(context);
    }

    /** Writes value under key, replacing what was there. */
    public void put(String key, Serializable value) {
        dir.mkdirs();
        // The key is used as the file name as given. Any failure is printed and swallowed, so the
        // caller never learns that a write did not happen.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The object stored under key, or null if there is none or it can't be read. */
    public Object getAsObject(String key) {
        // A key that was never written, or that was removed, has no file, so this returns null
        // without trying to deserialize.
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The caller must cast the result to the type that was put.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Deletes what is stored under key. */
    public void remove(String key) {
        // The delete result is ignored, so removing a missing key does nothing.
        new File(dir, key).delete();
    }
}
