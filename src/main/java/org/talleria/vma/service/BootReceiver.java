/*
 * On any broadcast that carries an action, reads the reading-plan reminder time from settings and
 * finds the next moment that clock time occurs. It then registers a daily repeating wake-up alarm
 * that delivers request code 1003 to AlarmReceiver. An empty or unparseable reminder time
 * schedules nothing.
 */
package org.talleria.vma.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.library.General;
import com.library.keys.PreferenceKey;
import com.library.util.date.DateFormatter;
import com.library.util.settings.AppSettingManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction() == null) {
            return;
        }
        // The pattern is a 12-hour clock with an AM/PM marker. For example, "07:30 PM" parses to
        // 19:30, and only that hour and minute are used below.
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", DateFormatter.DEFAULT_LOCALE);
        AppSettingManager appSettingsManager = General.getInstance().getAppComponent().provideAppSettingManager();
        String timeString = (String) appSettingsManager.getValueFromAppSettings(PreferenceKey.rpReminderTime);
        if (TextUtils.isEmpty(timeString)) {
            return;
        }

        Date date = null;
        try {
            date = timeFormat.parse(timeString);
        } catch (ParseException e) {
            timber.log.Timber.e(e);
        }

        if (date == null) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Starts from now with seconds and milliseconds zeroed, then takes the hour-of-day and
        // minute from the parsed time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        calendar.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
        calendar.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));

        // A time equal to or before now moves to tomorrow. For example, a 07:30 reminder scheduled
        // at 08:00 first fires tomorrow at 07:30.
        if (calendar.compareTo(Calendar.getInstance()) <= 0) {
            calendar.add(Calendar.DATE, 1);
        }


        scheduleAlarm(context, calendar);


    }

    private void scheduleAlarm(Context context, Calendar timeToShow) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("reading_target_remainder");
        intent.putExtra("alaram_request_code", 1003);

        // The same request code and intent give back the same PendingIntent, so the cancel below
        // removes any alarm set earlier with it before the new repeating one is registered.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1003, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);

        alarmManager.cancel(pendingIntent);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeToShow.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

}
