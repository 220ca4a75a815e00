/*
 * Tests restoring a user-database backup opened from a file: an ACTION_VIEW resolves to
 * HandleImportActivity, which asks for storage permissions and a confirmation, then replaces the
 * live 0.db. backup makes each file a copy of the live database whose note holds the file's name,
 * so live can tell which file was restored. The tests cover the restart after a restore, migrating
 * an older version, and refusing a newer one or another file.
 */
package org.talleria.vma.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.library.General;
import com.library.util.prefs.PreferencesHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.talleria.vma.TestApp;

@RunWith(RobolectricTestRunner.class)
public class HandleImportActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void openingABackupFileRestoresItAndRestartsTheApp() throws Exception {
        TestApp.languagesChosen();
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(backup("backup_20240101.db", 2)), "application/octet-stream");
        assertEquals(HandleImportActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        HandleImportActivity activity = Robolectric.buildActivity(HandleImportActivity.class, view).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The permission request uses code 10, which the result call below must repeat.
        assertEquals(10, request.requestCode);
        // Robolectric shows no prompt, so the grant is recorded on the shadow application and the
        // result handed to the activity by hand.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(10, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        confirm();

        assertEquals("backup_20240101.db", live("SELECT text FROM userNotes"));
        assertEquals("Your data was restored.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The restart comes after a delay, so the clock is advanced 500 ms before the started
        // activity, ProcessPhoenix's, is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent rebirth = shadowOf(app).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), rebirth.getComponent().getClassName());
    }

    @Test
    public void anOlderBackupIsMigratedANewerOneAndAnotherFileAreRefused() throws Exception {
        TestApp.languagesChosen();
        // Granting in advance lets restore go straight to the confirm dialog without a permission
        // result.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        PreferencesHelper prefs = General.getInstance().getAppComponent().providePrefs();

        // Version 2 is what the live schema carries, as the first test's version 2 backup
        // restored; a version 1 file is brought up to it.
        restore(backup("old.db", 1));
        assertEquals("old.db", live("SELECT text FROM userNotes"));
        assertEquals("2", live("SELECT userDBVersion FROM versions"));

        // Version 3 is above the live version and is refused with a toast, leaving old.db's note
        // in place.
        restore(backup("new.db", 3));
        assertTrue(ShadowToast.showedToast("This backup was made by a newer version of the app and cannot be restored."));
        assertEquals("old.db", live("SELECT text FROM userNotes"));

        // notes.txt holds a valid version 2 database, the version accepted above, so only its name
        // differs from an accepted file; it is refused with a dialog message, the migration
        // preference reads -1 and old.db's note stays.
        restore(backup("notes.txt", 2));
        assertEquals("The backup could not be restored.", message());
        assertEquals(-1, prefs.getInteger("last_user_db_migration_version_code"));
        assertEquals("old.db", live("SELECT text FROM userNotes"));
    }

    /** A copy of the live user database at the given version, holding a note of the file's name. */
    private File backup(String name, int version) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Copying the live file keeps the schema and tables the restore expects; note 1 is
        // inserted or replaced so it holds the file's name.
        Files.copy(app.getDatabasePath("0.db").toPath(), file.toPath());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT OR REPLACE INTO userNotes (noteID, deviceID, vSeqNo, noteType, text) VALUES (1, 1, 1, 0, ?)", new Object[]{name});
        db.execSQL("UPDATE versions SET userDBVersion = ?", new Object[]{version});
        db.close();
        return file;
    }

    private void restore(File file) {
        Robolectric.buildActivity(HandleImportActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup();
        confirm();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The first column of the first row the query finds in the live user database, or null. */
    private String live(String sql) {
        // The live file is opened afresh per call and closed with its cursor, so each read sees
        // what the last restore wrote to disk.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("0.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
             Cursor cursor = db.rawQuery(sql, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
