/*
 * Application class that runs a fixed start-up sequence. It records today's date as the
 * last-opened day, then copies into the current user's settings any defaults from the content
 * database that the user does not have yet. It then schedules the daily reading-target reminder
 * and applies the saved theme. The settings sync runs first so that the reminder and theme steps
 * can read keys it has just added. A SQLiteException in any of these three steps is logged and
 * skips the steps after it, but the app still starts.
 */
package org.talleria.vma.application;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.google.gson.reflect.TypeToken;
import com.library.General;
import com.library.db.helper.ContentDbHelper;
import com.library.db.helper.DatabaseHelperCache;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.table.content.Constant;
import com.library.keys.PreferenceKey;
import com.library.util.date.DateFormatter;
import com.library.util.prefs.PreferencesHelper;
import com.library.util.settings.AppSettingManager;

import app.log.Logger;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.database.SQLiteException;

import org.talleria.vma.service.AlarmReceiver;

public class VsmaApp extends General{
    @Override
    public void onCreate() {
        super.onCreate();

        // Crashlytics is registered right after super.onCreate, before the database and alarm work
        // below.
        Fabric.with(this, new Crashlytics());
        // Set the application last opened date
        getAppComponent().providePrefs().setString(
                "applastopendate", new SimpleDateFormat("dd-MM-yyyy", DateFormatter.DEFAULT_LOCALE)
                        .format(new Date()));
        try {

            syncDefaultSettings();


            // Schedule Reading Target Reminder
            scheduleReminder();
            // This read comes after syncDefaultSettings, so a currentTheme default added by that
            // sync is already visible here.
            String currentTheme = (String) getAppComponent().provideAppSettingManager()
                    .getValueFromAppSettings(PreferenceKey.currentTheme);
            getAppComponent().provideThemeManager().changeTheme(currentTheme);
        } catch (SQLiteException e) {
            Logger.log(e);
        }


    }

    /**
     * Parses the content database's "setting_defaults" constant as a JSON object. It keeps only
     * the keys the user's database lacks and stores each one through AppSettingManager under the
     * PreferenceKey whose key string matches.
     */
    private void syncDefaultSettings() {
        // Read default value of settings
        DatabaseHelperCache databaseHelperCache = getAppComponent().providerDatabaseHelperCache();
        // The user database is found in the cache by the current user id from preferences,
        // converted to a string key.
        UserDatabaseHelper vmaUserDbHelper = (UserDatabaseHelper) databaseHelperCache.getDatabaseHelper(String.valueOf(getAppComponent().providePrefs().getInteger("current_user_id")));
        List<String> appSettingsKeys = vmaUserDbHelper.getAppSettingsKeys();
        AppSettingManager appSettingManager = getAppComponent().provideAppSettingManager();
        ContentDbHelper contentDbHelper = (ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");
        Constant contentDefaultSetting = contentDbHelper.getConstantByKey("setting_defaults");

        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a Map<String,
        // Object> rather than a raw map.
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String,Object> settingsMap = getAppComponent().provideGson().fromJson(contentDefaultSetting.value, type);
        Set<String> settingsKeysInContentDb = settingsMap.keySet();
        // Removing from the key set also removes those entries from settingsMap, so the loop sees
        // only new keys and settingsMap.get still returns their values. Example: defaults {a, b,
        // c} and user keys {a, b} leave only c to store.
        settingsKeysInContentDb.removeAll(appSettingsKeys);
        if (settingsKeysInContentDb.isEmpty()) {
            return;
        }
        // save the new values in database.
        for (String key : settingsKeysInContentDb) {
            // Matching ignores case, and a JSON key with no matching PreferenceKey constant is
            // skipped without being stored.
            PreferenceKey[] keys = PreferenceKey.values();
            for (int i=0; i<keys.length;i++){
                if(keys[i].getKeyString().equalsIgnoreCase(key)){
                    appSettingManager.addValueInAppSettings(keys[i],settingsMap.get(key));
                    break;
                }
            }

        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext so that classes in secondary dex files can
        // load before onCreate runs.
        MultiDex.install(base);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Reschedules the alarm only when the rpReminderTime setting differs from the value saved in
     * "last_remainder_time" at the last scheduling. Unchanged settings return early without
     * touching the existing alarm.
     */
    void scheduleReminder() {
        PreferencesHelper preferenceHelper = getAppComponent().providePrefs();
        String lastRaminderTime = preferenceHelper.getString("last_remainder_time");
        String rpReminderTime = (String) getAppComponent().provideAppSettingManager()
                .getValueFromAppSettings(PreferenceKey.rpReminderTime);

        if (lastRaminderTime.equals(rpReminderTime)) {
            return;
        }
        // The new time is saved before parsing, so a time that fails to parse is not retried until
        // the setting changes again.
        preferenceHelper.setString("last_remainder_time", rpReminderTime);

        // The setting is parsed as 12-hour time such as "07:30 PM", and only its hour and minute
        // are used below.
        DateFormat dateFormat = new SimpleDateFormat("hh:mm a", DateFormatter.DEFAULT_LOCALE);
        //Convert time to date
        Date currentDate = null;
        try {
            currentDate = dateFormat.parse(rpReminderTime);
        } catch (ParseException e) {
            Logger.log(e);
        }
        if (currentDate == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        //Set the alarm
        Calendar now = Calendar.getInstance();
        // Builds today's date at the reminder's hour and minute with seconds zeroed. Example: at
        // 20:00 a reminder of "07:30 PM" gives 19:30 today, which has passed, so it moves to 19:30
        // tomorrow. An exactly equal time also moves to tomorrow.
        Calendar testingTime = Calendar.getInstance();
        testingTime.set(Calendar.SECOND, 0);
        testingTime.set(Calendar.MILLISECOND, 0);
        testingTime.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        testingTime.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        if (testingTime.compareTo(now) <= 0) {
            // The time has already passed today so it will run tomorrow
            testingTime.add(Calendar.DATE, 1);
        }
        scheduleAlarm(testingTime);
    }

    /**
     * The fixed action and request code 1003 identify the same PendingIntent on every call. With
     * FLAG_UPDATE_CURRENT, cancel therefore removes any earlier reminder before the new one is
     * set. The new reminder first fires at c and then repeats daily.
     */
    private void scheduleAlarm(Calendar c) {
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.setAction("reading_target_remainder");
        intent.putExtra("alaram_request_code", 1003);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1003, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarm.cancel(pendingIntent);
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
