/*
 * Opens the devicedb database at schema version 1, creating four core tables on first open and
 * rebuilding them when the version changes.
 */
package com.library.db.helper;

import android.content.Context;

import com.library.db.cursor.SqlBuilder;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DeviceDbHelper extends SQLiteOpenHelper {

    DeviceDbHelper(Context context) {
        // A null factory selects SQLCipher's default cursor factory.
        super(context, "devicedb", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops all four tables and recreates them empty, so rows stored there do not
        // survive it.
        if (newVersion!=oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL(SqlBuilder.CoreTables.CREATE_TABLE_SETTINGS);
        db.execSQL(SqlBuilder.CoreTables.CREATE_TABLE_USERS);
        db.execSQL(SqlBuilder.CoreTables.CREATE_TABLE_DB_VERSIONS);
        db.execSQL(SqlBuilder.CoreTables.CREATE_TABLE_REQUEST_EXPLANATION);
    }

    /**
     * Each name here must match a table the CoreTables statements create, or that table is left in
     * place on upgrade.
     */
    private void dropTables(SQLiteDatabase db) {
        db.execSQL(SqlBuilder.dropTable("settings"));
        db.execSQL(SqlBuilder.dropTable("users"));
        db.execSQL(SqlBuilder.dropTable("requestExplanation"));
        db.execSQL(SqlBuilder.dropTable("dbVersions"));
    }
}
