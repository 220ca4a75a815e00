/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper (3.5.9). The real class needs
 * SQLCipher's native library, which is built for Android devices only and cannot load under
 * Robolectric. This one hands on to android.database.sqlite.SQLiteOpenHelper (same file under
 * Context.getDatabasePath, same version handling) and gives its onCreate and onUpgrade the
 * database as net.sqlcipher.database.SQLiteDatabase. Passwords are taken and not used: nothing is
 * encrypted.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.SQLException;

public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper helper;

    /**
     * The factory is taken and not used; the callers pass null.
     */
    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
            }
        };
    }

    /**
     * The framework helper keeps the open database between calls, so every returned object works
     * on the same connection and transaction.
     */
    public synchronized SQLiteDatabase getWritableDatabase(char[] password) {
        try {
            return new SQLiteDatabase(helper.getWritableDatabase());
        } catch (SQLException e) {
            throw SQLiteDatabase.translate(e);
        }
    }

    public synchronized SQLiteDatabase getReadableDatabase(char[] password) {
        try {
            return new SQLiteDatabase(helper.getReadableDatabase());
        } catch (SQLException e) {
            throw SQLiteDatabase.translate(e);
        }
    }

    public synchronized void close() {
        helper.close();
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
