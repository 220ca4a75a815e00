/*
 * Restores the user database from the file the app was opened with. On creation it checks storage
 * permissions; once they are available it asks the user to confirm, and on yes it imports the file
 * behind the intent's data URI into the current user's database. A successful import records the
 * app's version code under a preference key, closes every activity in the task and restarts the
 * process after half a second. A failed step removes that key, logs the failure and shows an error
 * dialog whose button also closes the task.
 */
package org.talleria.vma.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.library.General;
import com.library.db.helper.DatabaseHelperCache;
import com.library.db.helper.UserDatabaseHelper;
import com.library.ui.base.BaseActivity;
import com.library.ui.callback.DialogButtonListener;
import com.library.util.content.LocalizedStrings;
import com.library.util.permission.PermissionChecker;

import java.util.HashMap;
import java.util.Map;

import app.log.Logger;

import org.talleria.vachanamrut.R;

public class HandleImportActivity extends BaseActivity {
    /**
     * Both helpers come from the app component reached through General, during field
     * initialization, before onCreate runs.
     */
    private final DatabaseHelperCache databaseHelperCache =
            General.getInstance().getAppComponent().providerDatabaseHelperCache();
    private final PermissionChecker permissionUtils =
            General.getInstance().getAppComponent().providePermissionUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTransitions();
    }

    /**
     * When the checker returns true, the confirmation shows at once. Otherwise the dialog is left
     * to onRequestPermissionsResult, which matches on the same request code 10.
     */
    public void enableTransitions() {
        String[] permissions = {
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE};
        if (permissionUtils.checkMissingPermission(this, 10, permissions)) {
            showRestoreConfirmation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with other request codes are passed only to the superclass.
        if (requestCode == 10) {
            if (permissionUtils.checkGrantResults(grantResults)) {
                showRestoreConfirmation();
            } else {
                // A refused permission closes the activity without importing.
                finish();
            }
        }
    }

    private void showRestoreConfirmation() {
        LocalizedStrings uiText = viewStateHelper.getUiText();
        // Without localized text, no dialog is shown.
        if (uiText == null)
            return;

        showConfirmationDialog(getString(R.string.app_name),
                uiText.getSettingsRestore(),
                uiText.getAlertYes(), uiText.getAlertNo(), new DialogButtonListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        logFlurryEvent("settings_restore ");
                        restoreDatabase();
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        finish();
                    }
                }, true);
    }

    private void restoreDatabase() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String importPath = uri.toString();
            try {
                // The extension runs from the last dot to the end, so ".../backup.bak" gives
                // ".bak". A URI with no dot makes lastIndexOf return -1, so substring throws and
                // the catch below reports a failure.
                String extension = importPath.substring(importPath.lastIndexOf("."));
                if (extension.equalsIgnoreCase(getString(R.string.db_extension))) {
                    // The helper is looked up by the current user id as a string; an id of 7
                    // selects the helper cached under "7".
                    int userId = preferenceStore.getInteger("current_user_id");
                    UserDatabaseHelper userDatabaseHelper = (UserDatabaseHelper) databaseHelperCache.getDatabaseHelper(String.valueOf(userId));
                    if (userDatabaseHelper.importDatabase(this, uri)) {
                        userDatabaseHelper.close();
                        // Stores the running package's version code. The failure path removes this
                        // key, so it holds a value set here only after an import succeeds.
                        preferenceStore.setInteger("last_user_db_migration_version_code", General.getInstance().getPackageInfo().versionCode);
                        showAlert(viewStateHelper.getUiText().getSettingsRestoreSuccess());
                        Map<String, String> params = new HashMap<>();
                        params.put("success", String.valueOf(true));
                        params.put("import_path", importPath);
                        logFlurryEvent("user_db_restore", params);
                        // Ends this activity and the ones below it in the task. The posted task
                        // then restarts the app process through ProcessPhoenix 500 ms later.
                        ActivityCompat.finishAffinity(this);
                        handler.postDelayed(() -> ProcessPhoenix.triggerRebirth(getApplicationContext()), 500);
                    } else {
                        showRestoreFailure(importPath);
                    }
                } else {
                    showRestoreFailure(importPath);
                }
            } catch (Exception e) {
                Logger.logError(e);
                showRestoreFailure(importPath);
            }
        }
    }

    /**
     * Displays a dialog when we encounter an error during database import.
     */
    private void showRestoreFailure(String importPath) {
        // After a failed import the key is gone, whatever value it held before.
        preferenceStore.removeKey("last_user_db_migration_version_code");
        Map<String, String> params = new HashMap<>();
        params.put("success", String.valueOf(false));
        params.put("import_path", importPath);
        logFlurryEvent("user_db_restore", params);
        showConfirmationDialog(viewStateHelper.getUiText().getRestoreFailedTitle(),
                viewStateHelper.getUiText().getRestoreFailedMessage(),
                viewStateHelper.getUiText().getAlertOk(), null, new DialogButtonListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        // OK closes every activity in the task, not only this one.
                        ActivityCompat.finishAffinity(HandleImportActivity.this);
                    }
                }, false);
    }
}
