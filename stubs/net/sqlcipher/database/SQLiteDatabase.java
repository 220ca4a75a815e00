/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (3.5.9). The real class needs
 * SQLCipher's native library, which is built for Android devices only and cannot load under
 * Robolectric. This one hands every call on to android.database.sqlite.SQLiteDatabase, plain
 * SQLite, which Robolectric runs. Passwords are taken and not used: nothing is encrypted, and the
 * database files are plain SQLite files. The framework's SQL errors are thrown as
 * net.sqlcipher.database.SQLiteException, the type the callers catch.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.SQLException;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {

    /**
     * Taken by the open methods and not used; the callers pass null.
     */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * SQLCipher loads its native library here; plain SQLite needs nothing.
     */
    public static void loadLibs(Context context) {
    }

    /**
     * The flags are the framework's: 0 opens read-write, 1 read-only, and neither creates the file.
     */
    public static SQLiteDatabase openDatabase(String path, char[] password, CursorFactory factory, int flags) {
        try {
            return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
        } catch (SQLException e) {
            throw translate(e);
        }
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, char[] password, CursorFactory factory) {
        try {
            return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
        } catch (SQLException e) {
            throw translate(e);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            // Errors met later while the cursor fills come as the framework's exception, not
            // translated.
            return new CursorWrapper(database.rawQuery(sql, selectionArgs));
        } catch (SQLException e) {
            throw translate(e);
        }
    }

    public void execSQL(String sql) {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw translate(e);
        }
    }

    public void execSQL(String sql, Object[] bindArgs) {
        try {
            database.execSQL(sql, bindArgs);
        } catch (SQLException e) {
            throw translate(e);
        }
    }

    public void beginTransaction() {
        try {
            database.beginTransaction();
        } catch (SQLException e) {
            throw translate(e);
        }
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        try {
            database.endTransaction();
        } catch (SQLException e) {
            throw translate(e);
        }
    }

    public void close() {
        database.close();
    }

    /**
     * A framework SQL error as the SQLCipher type the callers catch, keeping the original as cause.
     */
    static SQLiteException translate(SQLException e) {
        SQLiteException exception = new SQLiteException(e.getMessage());
        exception.initCause(e);
        return exception;
    }

    /**
     * A framework cursor under SQLCipher's cursor type.
     */
    private static class CursorWrapper extends android.database.CursorWrapper implements Cursor {

        CursorWrapper(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
