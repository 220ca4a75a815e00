/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteException. SQLCipher's Java code needs its
 * native library, so SQLiteDatabase and SQLiteOpenHelper here hand on to android.database.sqlite
 * and throw the framework's SQL errors as this type, which is what the callers catch.
 */
package net.sqlcipher.database;

import net.sqlcipher.SQLException;

public class SQLiteException extends SQLException {

    public SQLiteException(String message) {
        super(message);
    }
}
