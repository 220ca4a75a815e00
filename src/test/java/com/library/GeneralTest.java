/*
 * Checks the database migrations that App start-up runs, under Robolectric. Each test removes a
 * stored migration version code so that onCreate runs the migration again. It then reads version
 * numbers and row counts straight from the SQLite files. The helpers at the bottom open each
 * database read-write by name from the app's database path.
 */
package com.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.library.util.prefs.PreferencesHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeneralTest {

    private final General app = General.getInstance();

    @Test
    public void oldRealmDataIsTakenOverOnceAndTheUserScriptsRunOnIt() throws Exception {
        File realm = app.getReamDbFile();
        // createNewFile and mkdir both return false when the target already exists, so leftovers
        // from an earlier run fail this assertion instead of hiding a missing takeover.
        assertTrue(realm.createNewFile() && app.getImgFolder().mkdir());
        // Without the stored version code, onCreate treats the install as not yet migrated and
        // takes over the old data.
        app.getAppComponent().providePrefs().removeKey("last_user_db_migration_version_code");
        app.onCreate();

        assertFalse(realm.exists() || app.getImgFolder().exists());
        assertEquals(2, version("0.db", "userDBVersion"));
        assertEquals(1, version("0.db", "contentDBVersion"));
        assertEquals(1, app.getAppComponent().providePrefs().getInteger("last_user_db_migration_version_code"));
    }

    @Test
    public void contentScriptsRunAboveTheNewestReplaceOrTheCurrentVersion() {
        assertEquals(3, version("contentdb_v.sqlite", "contentDBVersion"));

        content("DELETE FROM verses");
        content("UPDATE versions SET contentDBVersion = 2");
        restart();
        // Starting from version 2, the run reaches 3 and verses stays empty. Starting from 1
        // below, the verses come back.
        assertEquals(3, version("contentdb_v.sqlite", "contentDBVersion"));
        assertEquals(0, count("verses"));

        content("UPDATE versions SET contentDBVersion = 1");
        restart();
        assertEquals(3, version("contentdb_v.sqlite", "contentDBVersion"));
        assertTrue(count("verses") > 0);
    }

    private void restart() {
        PreferencesHelper prefs = app.getAppComponent().providePrefs();
        prefs.removeKey("last_content_db_migration_version_code");
        app.onCreate();
        // Each restart must store the version code again as 1, the value the content migration
        // records.
        assertEquals(1, prefs.getInteger("last_content_db_migration_version_code"));
    }

    private void content(String sql) {
        try (SQLiteDatabase db = open("contentdb_v.sqlite")) {
            db.execSQL(sql);
        }
    }

    private int count(String table) {
        return number("contentdb_v.sqlite", "SELECT COUNT(*) FROM " + table);
    }

    private int version(String database, String column) {
        return number(database, "SELECT " + column + " FROM versions");
    }

    /**
     * Reads the first column of the first row only, so each query must return at least one row.
     */
    private int number(String database, String sql) {
        try (SQLiteDatabase db = open(database); Cursor cursor = db.rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private SQLiteDatabase open(String database) {
        return SQLiteDatabase.openDatabase(app.getDatabasePath(database).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
