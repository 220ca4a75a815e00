/*
 * Runs SQL strings built by SqlBuilder against an in-memory SQLite database to check that their
 * "?" placeholders match the bound arguments in number and order.
 */
package com.library.db.cursor;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqlBuilderTest {

    @Test
    public void preparedStatementsRunOnSqlite() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(SqlBuilder.createTable("notes", "id INTEGER PRIMARY KEY", "text TEXT", "lastUpdated TEXT"));
        db.execSQL(SqlBuilder.preparedInsert("notes", new String[]{"id", "text"}), new Object[]{1, "a"});
        db.execSQL(SqlBuilder.preparedInsert("notes", new String[]{"id", "text"}), new Object[]{2, "b"});

        // Only the timestamp: no separator before it, no "?" to bind.
        db.execSQL(SqlBuilder.preparedUpdate("notes", new String[0], "lastUpdated") + SqlBuilder.whereEqual("id"), new Object[]{1});
        // The arguments bind "c" to text first and then the two ids that whereIn("id", 2) expects,
        // so rows 1 and 2 both get text "c".
        db.execSQL(SqlBuilder.preparedUpdate("notes", new String[]{"text"}, null) + SqlBuilder.whereIn("id", 2), new Object[]{"c", 1, 2});

        // The second column is 1 only for row 1, whose lastUpdated the first update set. So the
        // asserts expect rows in id order.
        Cursor cursor = db.rawQuery(SqlBuilder.select("notes", "text", "lastUpdated IS NOT NULL") + SqlBuilder.addClause(null, "id"), null);
        cursor.moveToFirst();
        assertEquals("c", cursor.getString(0));
        assertEquals(1, cursor.getInt(1));
        cursor.moveToNext();
        assertEquals("c", cursor.getString(0));
        assertEquals(0, cursor.getInt(1));
        cursor.close();
    }
}
