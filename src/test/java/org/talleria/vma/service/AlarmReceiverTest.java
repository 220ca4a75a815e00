/*
 * Tests the daily reading reminder by firing the alarm that app start schedules and reading back
 * the notification it posts. read() records today's readings in the user database. fire() clears
 * earlier notifications, fires the alarm and returns the new notification's text, or null when
 * none is posted. The tests cover verse-count and time targets and how many days ago the app was
 * last opened.
 */
package org.talleria.vma.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.library.General;
import com.library.db.helper.UserDatabaseHelper;
import com.library.keys.PreferenceKey;
import com.library.util.date.DateFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The daily reminder the start schedules.
    private final PendingIntent reminder = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().operation;
    /**
     * The same user database that read() writes to, so the reminder sees these readings when it
     * checks today's progress.
     */
    private final UserDatabaseHelper userDb = (UserDatabaseHelper) General.getInstance().getAppComponent().providerDatabaseHelperCache().getDatabaseHelper("0");

    @Test
    public void theDailyReminderNotifiesUntilTheVerseTargetIsMetAndOpensTheLauncher() throws Exception {
        // With nothing read yet, the reminder is expected to report 3 verses left and to open
        // SplashActivity when tapped.
        assertEquals("3 verses left to read today", fire());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Verses 1 to 3 are each marked read, for 60 000 ms apiece; once the target is met, firing
        // posts nothing.
        for (int vSeqNo = 1; vSeqNo <= 3; vSeqNo++) {
            read(vSeqNo, 60_000, true);
        }
        assertNull(fire());
    }

    @Test
    public void timeTargetAndTheDaysSinceTheAppWasLastOpened() throws Exception {
        General.getInstance().getAppComponent().provideAppSettingManager()
                .setValueInAppSettings(PreferenceKey.rpTargetType, "settings_rp_target_type_time");
        // 300 000 ms is 5 minutes. After one such reading the text reports 5 minutes left, and
        // after a second reading nothing is posted.
        read(1, 300_000, false);
        assertEquals("5 minutes 0 seconds of reading left today", fire());
        read(2, 300_000, false);
        assertNull(fire());

        General.getInstance().getAppComponent().provideAppSettingManager()
                .setValueInAppSettings(PreferenceKey.rpTargetType, "settings_rp_target_type_verse_count");
        // The target goes back to verse count, and the last-open date is set 1 to 6 days back in
        // the dd-MM-yyyy form. Days 3, 4 and 6 are expected to post nothing; the other days post
        // the verse reminder.
        for (int days = 1; days <= 6; days++) {
            Calendar lastOpened = Calendar.getInstance();
            lastOpened.add(Calendar.DATE, -days);
            General.getInstance().getAppComponent().providePrefs().setString("applastopendate",
                    new SimpleDateFormat("dd-MM-yyyy", DateFormatter.DEFAULT_LOCALE).format(lastOpened.getTime()));
            // The "after n days" message names the failing day if an assertion breaks.
            assertEquals("after " + days + " days", days == 3 || days == 4 || days == 6 ? null : "3 verses left to read today", fire());
        }
    }

    /** A reading as the reader records it, today. */
    private void read(int vSeqNo, long millis, boolean markedAsRead) {
        // Stamped with the current time so the reading counts toward today's progress.
        userDb.addVerseStatisticsInReadingScreen(vSeqNo, 0, System.currentTimeMillis(), millis, "1", markedAsRead, false, "sections", 2, 1, 0f, "SE");
    }

    /** The reminder's alarm going off; the text of the notification it posts, if any. */
    private String fire() throws Exception {
        // Clearing first means the result reflects only this firing, not one left over from an
        // earlier call.
        notifications.cancelAll();
        // Sending the PendingIntent runs the receiver as the alarm would. Idling then lets it post
        // before the notifications are read.
        reminder.send();
        TestApp.idle();
        return shadowOf(notifications).size() == 0 ? null
                : shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT);
    }
}
