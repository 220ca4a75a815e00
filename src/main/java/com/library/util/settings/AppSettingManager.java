/*
 * Reads and writes per-user app settings rows in the current user's SQLCipher database. On write,
 * values are converted to a storable form; on read, they are converted back to typed values using
 * each row's data type. Gson, preferences and the database helper cache come from the application
 * component when the object is built. The user database is found lazily on first use and kept. The
 * font size combines a constant from the content database with the stored font index.
 */
package com.library.util.settings;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.library.General;
import com.library.db.helper.ContentDbHelper;
import com.library.db.helper.DatabaseHelperCache;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.table.content.Constant;
import com.library.db.table.user.AppSettings;
import com.library.keys.PreferenceKey;
import com.library.util.common.CommonUtils;
import com.library.util.prefs.PreferencesHelper;

import net.sqlcipher.database.SQLiteException;

public class AppSettingManager {

    private UserDatabaseHelper userDatabase;
    private final Gson gson = General.getInstance().getAppComponent().provideGson();
    private final PreferencesHelper prefs = General.getInstance().getAppComponent().providePrefs();
    private final DatabaseHelperCache databaseHelperCache = General.getInstance().getAppComponent().providerDatabaseHelperCache();

    @Keep AppSettingManager() {

    }

    /**
     * Resolved once from the current_user_id preference and cached; a later change of that
     * preference does not switch this instance to another user's database.
     */
    private UserDatabaseHelper getUserDatabase() {
        if (userDatabase == null) {
            int userId = prefs.getInteger("current_user_id");
            userDatabase = (UserDatabaseHelper) databaseHelperCache.getDatabaseHelper(String.valueOf(userId));
        }
        return userDatabase;
    }

    /**
     * Updates the row if the key exists or inserts it otherwise, tagged with device id, scope and
     * declared data type. An SQLite failure is logged and the write is dropped.
     */
    public <T> void setValueInAppSettings(PreferenceKey preferenceKey, T value) {
        UserDatabaseHelper db = getUserDatabase();
        try {
            value = (T) toStorableValue(preferenceKey, value);
            db.insertOrUpdateAppSettings(
                    CommonUtils.getDeviceId(), preferenceKey.getScope(),
                    preferenceKey.getKeyString(), preferenceKey.getDataType(),
                    value
            );
        } catch (SQLiteException e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Same conversion and tagging as setValueInAppSettings, but always inserts; an SQLite failure
     * is only logged.
     */
    public <T> void addValueInAppSettings(PreferenceKey preferenceKey, T value) {
        UserDatabaseHelper db = getUserDatabase();
        try {
            value = (T) toStorableValue(preferenceKey, value);
            db.insertAppSettings(
                    CommonUtils.getDeviceId(), preferenceKey.getScope(),
                    preferenceKey.getKeyString(), preferenceKey.getDataType(),
                    value
            );
        } catch (SQLiteException e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Whole numbers become Integer and others Double, e.g. 3.0 becomes 3 while 2.5 stays 2.5.
     * Booleans become 1 or 0, displayCommentTypes is serialized to JSON, and anything else passes
     * through unchanged.
     */
    private <T> Object toStorableValue(PreferenceKey preferenceKey, T value) {
        if (value instanceof Number) {
            Number numberValue = (Number) value;
            value = numberValue.doubleValue() % 1 == 0
                    ? (T) (Integer) numberValue.intValue()
                    : (T) (Double) numberValue.doubleValue();
        } else if (value instanceof Boolean) {
            value = (T) (Integer) (((Boolean) value) ? 1 : 0);
        } else if (preferenceKey.equals(PreferenceKey.displayCommentTypes)) {
            value = (T) gson.toJson(value);
        }
        return value;
    }

    /**
     * Returns null when no row exists, its value is empty, or an SQLite error occurs. A "boolean"
     * row reads true only for "1". A non-numeric value in an int, float or boolean row throws
     * NumberFormatException, which is not caught here.
     */
    public <T> T getValueFromAppSettings(PreferenceKey preferenceKey) {
        UserDatabaseHelper db = getUserDatabase();
        try {
            AppSettings appSettings = db.getAppSettingsValue(preferenceKey.getKeyString());
            if (appSettings != null && !TextUtils.isEmpty(appSettings.value)) {
                switch (appSettings.dataType) {
                    case "int":
                        return (T) (Integer) Integer.parseInt(appSettings.value);
                    case "float":
                        return (T) (Double) Double.parseDouble(appSettings.value);
                    case "boolean":
                        return (T) (Boolean) (Integer.parseInt(appSettings.value) == 1 ? true : false);
                    case "time":
                        return (T) appSettings.value;
                    case "varchar":
                    default:
                        return (T) appSettings.value;
                }
            }
        } catch (ClassCastException | SQLiteException ex) {
            timber.log.Timber.e(ex);
        }

        return null;
    }

    public double getActualFontSize() {
        ContentDbHelper databaseHelper = (ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");
        Constant constant = databaseHelper.getConstantByKey("app_font_size_android");
        // An empty constant value counts as 0, so the result is the font index alone. For example,
        // constant "16" and stored index "2" give 18.0.
        double constantFontSize = 0;
        if (!TextUtils.isEmpty(constant.value)) {
            constantFontSize = Double.parseDouble(constant.value);
        }
        return constantFontSize + getFontIndexFromAppSettings();
    }

    public double getFontIndexFromAppSettings() {
        // The stored value is taken as a String; a missing or empty value yields 0.
        String fontSizeIndex = getValueFromAppSettings(PreferenceKey.fontSize);
        if (!TextUtils.isEmpty(fontSizeIndex)) {
            return Double.parseDouble(fontSizeIndex);
        } else {
            return 0;
        }
    }
}
