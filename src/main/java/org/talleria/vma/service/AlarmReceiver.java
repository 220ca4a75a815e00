/*
 * Handles alarm broadcasts by the int extra "alaram_request_code". Code 1003 posts a reading-plan
 * reminder when today's read verses or read time fall short of the daily target. Codes 1001 and
 * 1002 turn night mode on or off and reapply the current theme, but only while auto night mode is
 * enabled. For 1003 the reminder is checked only when daysBetween finds a gap of 0, 1, 2 or 5 days
 * between the stored last-open date and today. The notification itself is built by
 * showNotification, which opens SplashActivity on tap.
 */
package org.talleria.vma.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.library.General;
import com.library.db.helper.DatabaseHelperCache;
import com.library.db.helper.UserDatabaseHelper;
import com.library.keys.PreferenceKey;
import com.library.keys.RpTargetTypeSetting;
import com.library.util.date.DateFormatter;
import com.library.util.prefs.PreferencesHelper;
import com.library.util.settings.AppSettingManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.SplashActivity;

public class AlarmReceiver extends BroadcastReceiver {

    protected PreferencesHelper prefs;
    // Looked up when a broadcast arrives: a host may create manifest receivers before the
    // application has built its component.
    private DatabaseHelperCache databaseHelperCache;
    private AppSettingManager settingManager;

    /**
     * Splits a second count by repeated mod and divide by 60. For example, 3725 gives 3725 % 60 =
     * 5 seconds, then 62 % 60 = 2 minutes, then 62 / 60 = 1 hour, so the result is "1 hours 2
     * minutes 5 seconds". Only leading zero units are dropped, so 3600 gives "1 hours 0 minutes 0
     * seconds". Zero gives an empty string.
     */
    private static String formatDuration(int durationInSeconds) {
        int seconds = durationInSeconds % 60;
        durationInSeconds /= 60;
        int minutes = durationInSeconds % 60;
        durationInSeconds /= 60;
        int hours = durationInSeconds;

        if (hours > 0) {
            return hours + " hours " + minutes + " minutes " + seconds + " seconds";
        } else if (minutes > 0) {
            return minutes + " minutes " + seconds + " seconds";
        } else if (seconds > 0) {
            return seconds + " seconds";
        } else {
            return "";
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts without an action are ignored. BootReceiver always sets one when it schedules
        // the reminder.
        if (intent.getAction() == null) {
            return;
        }

        prefs = General.getInstance().getAppComponent().providePrefs();
        databaseHelperCache = General.getInstance().getAppComponent().providerDatabaseHelperCache();
        settingManager = General.getInstance().getAppComponent().provideAppSettingManager();
        // A missing extra defaults to 1, which matches no case, so the broadcast does nothing.
        int requestCode = intent.getIntExtra("alaram_request_code", 1);
        switch (requestCode) {

            // reading plan reminder
            case 1003: {
                Boolean rpReminderNotification = (Boolean) settingManager.getValueFromAppSettings(PreferenceKey.rpReminderNotification);
                if (rpReminderNotification != null && rpReminderNotification) {
                    // The current user's id, as a string, selects that user's database helper from
                    // the cache. The read statistics below come from that helper.
                    int currentUserId = prefs.getInteger("current_user_id");
                    UserDatabaseHelper userHelper = (UserDatabaseHelper) databaseHelperCache.getDatabaseHelper(String.valueOf(currentUserId));

                    // Both dates use the same dd-MM-yyyy pattern, so parsing them again yields
                    // midnight of each day, and their millisecond difference is a whole number of
                    // days.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", DateFormatter.DEFAULT_LOCALE);
                    String currentDate = dateFormat.format(new Date());
                    String lastOpenDate = prefs.getString("applastopendate");
                    // For example, a last-open date two days before today gives 2 and the reminder
                    // is checked, while 3 or 4 days skip it. A stored date that fails to parse
                    // makes daysBetween return 0, so the check still runs.
                    int datediff = (int) daysBetween(new SimpleDateFormat("dd-MM-yyyy", DateFormatter.DEFAULT_LOCALE), lastOpenDate, currentDate);
                    System.out.println("dateDifference: " + datediff);
                    if (datediff == 0 || datediff == 1 || datediff == 2 || datediff == 5) {

                        // check type
                        String rpTargetType = (String) settingManager.getValueFromAppSettings(PreferenceKey.rpTargetType);
                        if (rpTargetType == null) {
                            return;
                        }

                        // Verse-count target: today's read verses are compared with the daily
                        // target. For example, a target of 10 with 7 read posts a message with 3
                        // remaining.
                        if (rpTargetType.equalsIgnoreCase(RpTargetTypeSetting.SETTINGS_RP_TARGET_TYPE_VERSE_COUNT.value())) {

                            int totalReadVerse = (int) userHelper.getVerseReadStatistics(currentDate);
                            int targetToRead = (int) settingManager.getValueFromAppSettings(PreferenceKey.rpDailyTargetVerses);

                            if (targetToRead > totalReadVerse) {
                                int remainingCount = targetToRead - totalReadVerse;
                                showNotification(context, context.getString(R.string.count_remain_message, remainingCount));
                            } else {
                                timber.log.Timber.i("Read Done");
                            }
                        } else if (rpTargetType.equals(RpTargetTypeSetting.SETTINGS_RP_TARGET_TYPE_TIME.value())) {
                            // Time target: today's read duration is subtracted from the target and
                            // formatted as seconds. For example, 1800 - 600 = 1200 gives "20
                            // minutes 0 seconds".
                            int totalReadTime = (int) userHelper.getVerseDurationStatistics(currentDate);
                            int targetTime = (int) settingManager.getValueFromAppSettings(PreferenceKey.rpDailyTargetTime);

                            if (targetTime > totalReadTime) {
                                int remainingTime = targetTime - totalReadTime;
                                showNotification(context, context.getString(R.string.duration_remain_message, formatDuration(remainingTime)));
                            } else {
                                timber.log.Timber.i("Read Done");
                            }
                        }
                    }
                }
                break;
            }
            // auto night mode: 1001 at the on time, 1002 at the off time
            case 1001:
            case 1002: {
                Boolean autoNightMode = (Boolean) settingManager.getValueFromAppSettings(PreferenceKey.autoNightMode);
                if (autoNightMode != null && autoNightMode) {
                    // Code 1001 stores night mode as true and 1002 stores it as false.
                    settingManager.setValueInAppSettings(PreferenceKey.nightMode, requestCode == 1001);
                    // Rebuilds the cached palette, so screens drawn from now on take the night theme or
                    // the chosen one again.
                    General.getInstance().getAppComponent().provideThemeManager().changeTheme((String) settingManager.getValueFromAppSettings(PreferenceKey.currentTheme));
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Posts a single reminder that opens SplashActivity in a new or cleared task.
     */
    private void showNotification(Context context, String message) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code comes from the current time truncated to int, so each reminder gets its
        // own PendingIntent rather than reusing an earlier one.
        PendingIntent activity = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The app name serves as both the channel id and the channel name. On Android O and later
        // the channel is registered before notifying, and registering an existing id again has no
        // effect on its importance.
        String notificationChannelId = context.getString(R.string.app_name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelId)
                .setSmallIcon(R.mipmap.notification_icon)
                .setColor(android.support.v4.content.ContextCompat.getColor(context, R.color.notificationBgColor))
                .setContentTitle((CharSequence) context.getResources().getString(R.string.app_name)).setContentText(message).setAutoCancel(true).setSound(soundUri).setOnlyAlertOnce(true)
                .setContentIntent(activity);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId,
                    notificationChannelId, NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        if (notificationManager != null) {
            // The fixed id 0 means a new reminder replaces the previous one instead of stacking.
            notificationManager.notify(0, builder.build());
        }
    }

    /**
     * Returns dt2 minus dt1 in whole days, truncated toward zero. Any parse failure is logged and
     * yields 0.
     */
    public long daysBetween(SimpleDateFormat format, String dt1, String dt2) {
        try {
            long diff = format.parse(dt2).getTime() - format.parse(dt1).getTime();
            long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            return diffDays;
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
        return 0;
    }

}
