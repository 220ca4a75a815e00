package com.library.db.helper;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import org.talleria.vachanamrut.R;

import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * A cache to hold all instances of {@link SQLiteOpenHelper}.
 */
public class DatabaseHelperCache {

    /**
     * Keyed by the name passed in, so each name gets one shared helper for the life of this cache.
     */
    private final ArrayMap<String, SQLiteOpenHelper> helpers = new ArrayMap<>();

    private final Context context;

    DatabaseHelperCache(Context context) {
        this.context = context;
    }

    /**
     * Provider method to return the proper {@link SQLiteOpenHelper} implementation.
     * @param name The name of the database.
     * @param <T> An object of type {@link SQLiteOpenHelper}
     * @return A cached version of the same database if it exists
     *         else a new instance of database helper.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends SQLiteOpenHelper> T getDatabaseHelper(String name) {

        if (helpers.containsKey(name)) {
            return (T) helpers.get(name);
        }

        SQLiteOpenHelper helper;

        // Any name other than the content and device names is treated as a user database file.
        switch (name) {
            case "contentdb_v.sqlite":
                helper = new ContentDbHelper(context);
                break;

            case "devicedb":
                helper = new DeviceDbHelper(context);
                break;

            default:
                helper = new UserDatabaseHelper(context,
                        name + context.getString(R.string.db_extension));
                break;
        }


        helpers.put(name, helper);

        // The cast is unchecked; asking for a type that does not match the cached helper fails at
        // the caller with a ClassCastException.
        return (T) helpers.get(name);
    }


    /**
     * Manually clears the cache.
     */
    public void clearCache() {
        helpers.clear();
    }

    /**
     * Clears the cache when this object is finalized.
     * @throws Throwable {@link Throwable}.
     */
    @Override
    protected void finalize() throws Throwable {
        clearCache();
        super.finalize();
    }
}
