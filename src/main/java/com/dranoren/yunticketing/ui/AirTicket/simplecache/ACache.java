/*
 * Keeps one cache object per cache folder, created on the first call to get and held in a static
 * map for the life of the process. put writes a value with Java serialization to a file named
 * after the key, getAsObject reads it back, and remove deletes the file. The three synchronized
 * methods lock that shared instance, so calls made through it run one at a time.
 */
package com.dranoren.yunticketing.ui.AirTicket.simplecache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Small file cache: each key is one file in the app's cache folder "ACache", holding a serialized
 * object. Entries stay until removed.
 */
public class ACache {

    /**
     * Keyed by the folder's absolute path. Entries are never removed, so every Context with the
     * same cache folder gets the same object.
     */
    private static final Map<String, ACache> mInstanceMap = new HashMap<>();
    private final File mCacheDir;

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        synchronized (mInstanceMap) {
            ACache cache = mInstanceMap.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                mInstanceMap.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    /**
     * Turns every character other than a letter, digit, underscore, dot or dash into an
     * underscore. As a result, "a/b" and "a:b" both map to the file "a_b" and share one entry.
     */
    private File fileFor(String key) {
        return new File(mCacheDir, key.replaceAll("[^A-Za-z0-9_.-]", "_"));
    }

    /**
     * Stores value under key, replacing any earlier entry.
     */
    public synchronized void put(String key, Serializable value) {
        // The folder is made again here in case it was deleted after this instance was built.
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileFor(key)));
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            // Deletes whatever was partly written. After a failed put the key has no entry at all,
            // not even the one stored before.
            fileFor(key).delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The object stored under key, or null if there is none or it can't be read.
     */
    public synchronized Object getAsObject(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Returns false when no entry existed under key or when the file couldn't be deleted.
     */
    public synchronized boolean remove(String key) {
        return fileFor(key).delete();
    }
}
