/*
 * Checks application startup on a fresh install and on a repeated onCreate, where settings the
 * user changed must survive. It also checks that the bundled content database replaces the stored
 * one only when the stored copy is older. Both tests share the one application object from
 * RuntimeEnvironment and restart it by calling onCreate again. When the content check must run
 * again, restartWithMigration first removes the stored migration version code.
 */
package org.talleria.vma.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.library.di.component.AppComponent;
import com.library.keys.PreferenceKey;
import com.library.util.settings.AppSettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VsmaAppTest {

    /**
     * Calling onCreate again on this application object is how these tests restart the app.
     */
    private final VsmaApp app = (VsmaApp) RuntimeEnvironment.getApplication();

    @Test
    public void startsOnFreshInstallAndAgainKeepingSettings() {
        AppComponent component = app.getAppComponent();
        AppSettingManager settings = component.provideAppSettingManager();
        assertTrue(app.getDatabasePath("contentdb_v.sqlite").exists());
        assertEquals("theme_indigo", settings.getValueFromAppSettings(PreferenceKey.currentTheme));
        // A first start records migration version code 1. restartWithMigration removes this key to
        // make a later start migrate again.
        assertEquals(1, component.providePrefs().getInteger("last_content_db_migration_version_code"));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Startup leaves at least one alarm scheduled.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        settings.setValueInAppSettings(PreferenceKey.currentTheme, "theme_black");
        app.onCreate();

        // After the restart, components are fetched again from the app rather than reused from
        // before it. The theme set just before onCreate must still be there.
        assertEquals("theme_black", app.getAppComponent().provideAppSettingManager().getValueFromAppSettings(PreferenceKey.currentTheme));
        assertNotNull(app.getAppComponent().provideTranslationHelper().getUiText());
        assertNotNull(app.getAppComponent().provideThemeManager().getThemeModel());
    }

    @Test
    public void contentDatabaseIsReplacedOnlyWhenOlderThanTheManifest() {
        SQLiteDatabase content = SQLiteDatabase.openDatabase(app.getDatabasePath("contentdb_v.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The verses are emptied while the stored content version is left unchanged. A migrating
        // restart then keeps the empty table, so no copy was made.
        content.execSQL("DELETE FROM verses");
        restartWithMigration();
        assertEquals(0, count(content, "verses"));

        // Setting contentDBVersion to 1 makes the stored copy older, so the restart copies the
        // bundled file back and verses reappear. The database is opened again because the file on
        // disk is replaced.
        content.execSQL("UPDATE versions SET contentDBVersion = 1");
        restartWithMigration();
        content = SQLiteDatabase.openDatabase(app.getDatabasePath("contentdb_v.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertTrue(count(content, "verses") > 0);
    }

    private void restartWithMigration() {
        // Without this key removed, onCreate would skip the content migration check that these
        // tests depend on.
        app.getAppComponent().providePrefs().removeKey("last_content_db_migration_version_code");
        app.onCreate();
    }

    private static int count(SQLiteDatabase db, String table) {
        // The table name is joined into the SQL text, so count is only called with fixed names.
        // The cursor holds one row whose first column is the count, and try-with-resources closes
        // it.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
