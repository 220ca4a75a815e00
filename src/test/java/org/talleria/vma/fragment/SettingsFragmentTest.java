package org.talleria.vma.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.library.keys.DrawerItem;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void backupAfterThePermissionGoesToStorageOrIsShared() throws Exception {
        HomeActivity home = TestApp.home();
        home.navigateTo(DrawerItem.SETTINGS.value(), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        home.findViewById(R.id.ll_parent_backup).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        chooseBackupOption(0);
        String name = "backup_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + home.getString(R.string.db_extension);
        File saved = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.app_name) + "/" + name);
        byte[] live = Files.readAllBytes(home.getDatabasePath("0.db").toPath());
        assertArrayEquals(live, Files.readAllBytes(saved.toPath()));
        assertEquals("Backup saved to " + saved.getAbsolutePath(), message());
        ((AlertDialog) ShadowDialog.getLatestDialog()).dismiss();

        TestApp.idle();
        home.findViewById(R.id.ll_parent_backup).performClick();
        chooseBackupOption(1);
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://org.talleria.vachanamrut.provider/backup/" + name, uri.toString());
        try (Cursor file = home.getContentResolver().query(uri, null, null, null, null)) {
            file.moveToFirst();
            assertEquals(live.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("Backup created", message());
    }

    private static void chooseBackupOption(int option) {
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, option, option);
        TestApp.idle();
    }

    private static String message() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
