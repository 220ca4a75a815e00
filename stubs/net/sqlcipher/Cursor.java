/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor. SQLCipher's Java code needs its native library,
 * which is built for Android devices only, so the database layer runs on android.database.sqlite
 * here (see net.sqlcipher.database.SQLiteDatabase). This is the framework cursor under
 * SQLCipher's name; rawQuery hands back a framework cursor wrapped in it.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
