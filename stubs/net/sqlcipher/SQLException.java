/*
 * Stand-in for SQLCipher's net.sqlcipher.SQLException, the type some callers catch. SQLCipher's
 * Java code needs its native library, so the database layer runs on android.database.sqlite here
 * (see net.sqlcipher.database.SQLiteDatabase), which throws its SQL errors as this type's subclass
 * net.sqlcipher.database.SQLiteException.
 */
package net.sqlcipher;

public class SQLException extends RuntimeException {

    public SQLException(String message) {
        super(message);
    }
}
