/*
 * Checks that both a boot-completed broadcast and the reminder switch in settings arm a daily
 * repeating alarm for AlarmReceiver at the stored reminder time. assertReminderAt reads the next
 * scheduled alarm and compares its receiver, request code, interval and time of day.
 */
package org.talleria.vma.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.library.General;
import com.library.keys.PreferenceKey;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    @Test
    public void bootAndTheSettingsSwitchArmTheReminderAtTheStoredTime() {
        // The alarm scheduled at app start is cancelled first, so the one found afterwards must
        // have come from the boot broadcast.
        alarms.cancel(shadowOf(alarms).peekNextScheduledAlarm().operation);
        // setPackage makes the broadcast explicit to this app, so the app's boot receiver receives
        // it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        TestApp.idle();
        assertReminderAt(19, 30);

        HomeActivity home = TestApp.home();
        // The new time is stored before the settings screen opens. The 300 ms idle gives that
        // screen time to show its switch.
        General.getInstance().getAppComponent().provideAppSettingManager().setValueInAppSettings(PreferenceKey.rpReminderTime, "06:15 AM");
        home.navigateTo("drawer_settings", false);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Two clicks turn the switch over and back, which must arm the reminder again with the
        // stored 06:15.
        home.findViewById(R.id.switch_reminder).performClick();
        home.findViewById(R.id.switch_reminder).performClick();
        assertReminderAt(6, 15);
    }

    private void assertReminderAt(int hour, int minute) {
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(1003, intent.getIntExtra("alaram_request_code", 0));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Compares minutes of the day only, so the date is ignored: 19:30 gives 19 * 60 + 30 =
        // 1170.
        assertEquals(hour * 60 + minute, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
    }
}
