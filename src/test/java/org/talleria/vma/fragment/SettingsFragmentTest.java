/*
 * Robolectric tests for the settings screen on Home. They check that its rows, switches and option
 * screens store their preference keys and show them back. They also cover theme colours, the push
 * topics, the reading targets, the reminder and night-mode alarms, and backup. openSettings builds
 * Home through a controller and opens settings from the drawer. choose launches the option
 * activity that Home started for a result and remembers its intent. back must follow and hands
 * that result to Home between pause and resume. Alarms are found by PendingIntent request code:
 * the assertions tie 1001 to night mode on, 1002 to night mode off and 1003 to the reminder.
 */
package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.library.General;
import com.library.keys.DrawerItem;
import com.library.keys.PreferenceKey;
import com.library.util.settings.AppSettingManager;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.activity.ManageAudioFilesActivity;
import org.talleria.vma.adapter.NavigationItemAdapter;
import static org.junit.Assert.assertArrayEquals;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * The controller lets back pause and resume Home around a result. started holds the intent
     * from the latest choose, which back answers.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private AppSettingManager settings;
    private Intent started;

    @Test
    public void drawerOpensTheRowsOfTheSettingsConstantAndTheirSwitchesStoreTheirKeys() {
        openSettings();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_parent_content_language).getVisibility());
        assertEquals("Language", text(R.id.tv_language_section));
        assertEquals("1.0", text(R.id.tv_current_version));
        assertEquals("1", text(R.id.tv_current_build));

        // Tapping the row container or the switch itself stores the toggled value under that row's
        // key.
        click(home, R.id.ll_parent_auto_mark_read_audio);
        click(home, R.id.ll_parent_download_wifi);
        click(home, R.id.switch_auto_swipe_when_mark_as_read);
        assertEquals(false, settings.getValueFromAppSettings(PreferenceKey.autoMarkAsRead));
        assertEquals(true, settings.getValueFromAppSettings(PreferenceKey.dataModeWIFIOnly));
        assertEquals(true, settings.getValueFromAppSettings(PreferenceKey.autoSwipeWhenMarkAsRead));

        click(home, R.id.ll_parent_manage_tracks);
        assertEquals(ManageAudioFilesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.ll_parent_restore);
        // Restore shows a dialog fragment tagged "dialog". Backup's AlertDialog appears only after
        // asynchronous work, so the test waits for it.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("dialog"));
        click(home, R.id.ll_parent_backup);
        TestApp.await(() -> ShadowAlertDialog.getLatestDialog() != null);
    }

    @Test
    public void optionScreensStoreTheChoiceTheRowsReadBackAndTheThemeRecoloursTheScreen() {
        openSettings();
        back(choose(R.id.ll_parent_playing_method, R.id.lv_setting_options, 1));
        back(choose(R.id.ll_parent_reader_screen_timeout, R.id.lv_setting_options, 2));
        back(choose(R.id.ll_parent_application_language, R.id.lv_setting_options, 0));
        assertEquals("settings_audio_playing_method_stream_save", settings.getValueFromAppSettings(PreferenceKey.audioStreamType));
        // The cast makes assertEquals compare with equals against the Integer 10 that the setting
        // returns.
        assertEquals((Object) 10, settings.getValueFromAppSettings(PreferenceKey.screenTimeoutDuration));
        assertEquals("Stream and save", text(R.id.tv_selected_option_playing_method));
        assertEquals("10 minutes", text(R.id.tv_select_option_screen_timeout));
        assertEquals("English", text(R.id.tv_selected_application_language));
        // After the language choice, exactly one push topic is subscribed.
        assertEquals(Collections.singleton("Vachanamrut_ui_2_content_2_android"), FirebaseMessaging.subscribedTopics());

        // The language row's parent is the screen whose background the theme recolours. It starts
        // white.
        View screen = ((ViewGroup) home.findViewById(R.id.ll_parent_application_language).getParent());
        assertEquals(Color.WHITE, ((ColorDrawable) screen.getBackground()).getColor());
        Activity themes = choose(R.id.ll_parent_select_theme, R.id.lv_setting_options, 2);
        assertEquals("theme_black", settings.getValueFromAppSettings(PreferenceKey.currentTheme));
        back(themes);
        // Once the result returns to Home, the black theme's colours apply: background #121212 and
        // text #E0E0E0.
        assertEquals(Color.parseColor("#121212"), ((ColorDrawable) screen.getBackground()).getColor());
        assertEquals(Color.parseColor("#E0E0E0"), ((TextView) home.findViewById(R.id.tv_application_language)).getCurrentTextColor());
        // Position -1 opens the theme list without tapping. The check mark is visible only on the
        // chosen row 2 and hidden on row 0.
        ListView themeList = choose(R.id.ll_parent_select_theme, R.id.lv_setting_options, -1).findViewById(R.id.lv_setting_options);
        assertEquals(View.VISIBLE, themeList.getChildAt(2).findViewById(R.id.tv_select_setting_option).getVisibility());
        assertEquals(View.INVISIBLE, themeList.getChildAt(0).findViewById(R.id.tv_select_setting_option).getVisibility());
    }

    @Test
    public void contentLanguageReloadsTheDataAndMovesThePushTopic() {
        openSettings();
        back(choose(R.id.ll_parent_content_language, R.id.lv_setting_options, 0));
        // Content language position 0 stores reader language 1. The data reloads asynchronously,
        // so the test waits until the first section reports langID 1 before checking that the
        // topic moved to content 1.
        assertEquals((Object) 1, settings.getValueFromAppSettings(PreferenceKey.readerLangID));
        assertEquals("ગુજરાતી", text(R.id.tv_selected_content_language));
        TestApp.await(() -> General.getInstance().getAppComponent().provideAppDataManager()
                .getSectionsData().get(0).getSections().langID == 1);
        assertEquals(Collections.singleton("Vachanamrut_ui_2_content_1_android"), FirebaseMessaging.subscribedTopics());
    }

    @Test
    public void dailyTargetIsAVerseCountOrAReadingTime() {
        openSettings();
        Activity target = choose(R.id.ll_parent_reading_plan_target_type, R.id.lv_daily_verses, 4);
        // In the daily verses list, position 4 stores a target of 5.
        assertEquals((Object) 5, settings.getValueFromAppSettings(PreferenceKey.rpDailyTargetVerses));
        back(target);
        assertEquals("5 verses a day", text(R.id.tv_reading_plan_target_type_value));

        // Choosing the time type hides the verse list and shows a default of 00:10. Picking 1 hour
        // 30 stores 5400 (1 × 3600 + 30 × 60) and is shown as "01 Hours 30 Mins".
        target = choose(R.id.ll_parent_reading_plan_target_type, R.id.lv_target_type, 1);
        assertEquals("settings_rp_target_type_time", settings.getValueFromAppSettings(PreferenceKey.rpTargetType));
        assertEquals(View.GONE, target.findViewById(R.id.lv_daily_verses).getVisibility());
        assertEquals("00:10", ((TextView) target.findViewById(R.id.tv_daily_target_time)).getText().toString());
        click(target, R.id.ll_daily_target_time);
        pick(target, 1, 30);
        assertEquals((Object) 5400, settings.getValueFromAppSettings(PreferenceKey.rpDailyTargetTime));
        back(target);
        assertEquals("01 Hours 30 Mins", text(R.id.tv_reading_plan_target_type_value));
    }

    @Test
    public void reminderTimeIsStoredInTwelveHourFormAndTheSwitchReschedulesIt() {
        openSettings();
        settings.setValueInAppSettings(PreferenceKey.rpReminderTime, "12:30 AM");
        click(home, R.id.ll_parent_reminder_time);
        // A stored "12:30 AM" opens the picker at hour 0. Picking hour 12 stores "12:05 PM". The
        // picker then opens at 12, and picking hour 0 stores "12:05 AM".
        assertEquals(0, pick(home, 12, 5).getHour());
        assertEquals("12:05 PM", settings.getValueFromAppSettings(PreferenceKey.rpReminderTime));
        assertEquals("12:05 PM", text(R.id.tv_reminder_time_value));
        click(home, R.id.ll_parent_reminder_time);
        assertEquals(12, pick(home, 0, 5).getHour());
        assertEquals("12:05 AM", settings.getValueFromAppSettings(PreferenceKey.rpReminderTime));

        click(home, R.id.switch_reminder);
        assertEquals(false, settings.getValueFromAppSettings(PreferenceKey.rpReminderNotification));
        assertEquals(View.GONE, home.findViewById(R.id.ll_parent_reminder_time).getVisibility());
        // The 1003 alarm is cancelled by hand before switching back on. When alarm(1003) then
        // finds one again, that proves the switch scheduled it anew, daily at 00:05.
        alarms().cancel(alarm(1003).operation);
        click(home, R.id.switch_reminder);
        assertEquals(true, settings.getValueFromAppSettings(PreferenceKey.rpReminderNotification));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_parent_reminder_time).getVisibility());
        assertTime(0, 5, alarm(1003));
    }

    @Test
    public void autoNightModeSchedulesItsTwoAlarmsWhichTurnNightModeOnAndOff() {
        openSettings();
        click(home, R.id.switch_auto_night_mode);
        assertEquals(true, settings.getValueFromAppSettings(PreferenceKey.autoNightMode));
        // Turning auto night mode on schedules two daily alarms: 1001 at 19:00 and 1002 at 06:00.
        assertTime(19, 0, alarm(1001));
        assertTime(6, 0, alarm(1002));

        Activity times = choose(R.id.ll_select_night_mode_time, R.id.lv_setting_options, 0);
        // Picking 21:15 on the first time option stores "09:15 PM". Returning to Home reschedules
        // 1001 for 21:15.
        pick(times, 21, 15);
        assertEquals("09:15 PM", settings.getValueFromAppSettings(PreferenceKey.autoNightModeOnTime));
        back(times);
        assertTime(21, 15, alarm(1001));

        // Firing 1001 turns night mode on, and firing 1002 turns it off. Once the switch is off,
        // firing 1001 leaves night mode off.
        shadowOf(alarms()).fireAlarm(alarm(1001));
        TestApp.idle();
        assertEquals(true, settings.getValueFromAppSettings(PreferenceKey.nightMode));
        shadowOf(alarms()).fireAlarm(alarm(1002));
        TestApp.idle();
        assertEquals(false, settings.getValueFromAppSettings(PreferenceKey.nightMode));
        click(home, R.id.switch_auto_night_mode);
        shadowOf(alarms()).fireAlarm(alarm(1001));
        TestApp.idle();
        assertEquals(false, settings.getValueFromAppSettings(PreferenceKey.nightMode));
    }

    @Test
    public void nightAlarmsDrawWithTheNightThemeAndThenWithTheChosenOne() {
        openSettings();
        click(home, R.id.switch_auto_night_mode);
        fire(1001);
        // During the night the palette takes the night background. The next morning it returns to
        // white, and the stored theme stays theme_indigo throughout.
        assertEquals("#121212", palette());
        fire(1002);
        assertEquals("#FFFFFF", palette());
        assertEquals("theme_indigo", settings.getValueFromAppSettings(PreferenceKey.currentTheme));
    }

    @Test
    public void switchingAutoNightModeOffInTheNightBringsBackTheChosenTheme() {
        openSettings();
        click(home, R.id.switch_auto_night_mode);
        fire(1001);
        click(home, R.id.switch_auto_night_mode);
        // Switching auto night mode off at night turns night mode off and restores the chosen
        // theme's palette straight away.
        assertEquals("#FFFFFF", palette());
        assertEquals(false, settings.getValueFromAppSettings(PreferenceKey.nightMode));
        assertEquals("theme_indigo", settings.getValueFromAppSettings(PreferenceKey.currentTheme));
    }

    /** The night mode alarm going off, as the system sends it. */
    private void fire(int requestCode) {
        // Idling afterwards lets the broadcast's work finish before the test reads the settings.
        shadowOf(alarms()).fireAlarm(alarm(requestCode));
        TestApp.idle();
    }

    /** The background colour of the palette screens are drawn with. */
    private static String palette() {
        return General.getInstance().getAppComponent().provideThemeManager().getThemeModel().getBodyBackgroundColor();
    }

    /** Home, then the drawer's settings entry (the drawer swaps the screen 250 ms later). */
    private void openSettings() {
        // The setting manager comes from the app after TestApp.languagesChosen. The controller is
        // kept for back.
        settings = TestApp.languagesChosen().getAppComponent().provideAppSettingManager();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        TestApp.idle();
        ListView drawer = home.findViewById(R.id.list_navigation_items_new);
        NavigationItemAdapter items = (NavigationItemAdapter) drawer.getAdapter();
        // The drawer row is found by its item key, not its position. performItemClick needs the
        // row's child view at that index.
        for (int i = 0; i < items.getCount(); i++) {
            if (DrawerItem.SETTINGS.value().equals(items.getItemKey(i))) {
                drawer.performItemClick(drawer.getChildAt(i), i, i);
            }
        }
        // Advancing 250 ms runs the delayed fragment swap, so the assertion can see
        // SettingsFragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container) instanceof SettingsFragment);
    }

    /** Taps a settings row and, on the option screen it opens, the list item at position (if any). */
    @SuppressWarnings("unchecked")
    private Activity choose(int row, int list, int position) {
        click(home, row);
        // The row opens its option screen for a result. Its intent is kept in started so back can
        // reply to it.
        started = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity options;
        try {
            // The activity class is loaded from the intent's component name, so one helper serves
            // every option screen. A missing class fails the test.
            options = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    started.getComponent().getClassName()), started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // A negative position only opens the screen, without tapping an item.
        if (position >= 0) {
            ListView items = options.findViewById(list);
            items.performItemClick(items.getChildAt(position), position, position);
            TestApp.idle();
        }
        return options;
    }

    /** Leaves an option screen: home is resumed with its result, as Android does. */
    private void back(Activity options) {
        // An item tap may already have finished the screen, so back is pressed only when it has
        // not.
        if (!options.isFinishing()) {
            options.onBackPressed();
        }
        // Home is paused before the result is delivered and resumed after it, so the result
        // reaches Home before it resumes.
        controller.pause();
        shadowOf(home).receiveResult(started, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        controller.resume();
        TestApp.idle();
    }

    /** Sets a time on the picker the screen shows and returns the time it was opened at. */
    private static Timepoint pick(Activity screen, int hour, int minute) {
        TestApp.idle();
        TimePickerDialog picker = (TimePickerDialog) screen.getFragmentManager()
                .findFragmentByTag(TimePickerDialog.class.getSimpleName());
        // The opened time is read before the listener runs, because the listener may change the
        // picker's selection.
        Timepoint opened = picker.getSelectedTime();
        // The time-set listener is called directly instead of turning the dial, and the picker is
        // then dismissed.
        picker.getOnTimeSetListener().onTimeSet(picker, hour, minute, 0);
        picker.dismiss();
        TestApp.idle();
        return opened;
    }

    /** ButterKnife drops a click until the main looper has run once since the last one. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        TestApp.idle();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private AlarmManager alarms() {
        return (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
    }

    private ShadowAlarmManager.ScheduledAlarm alarm(int requestCode) {
        // Matches scheduled alarms by their PendingIntent request code and fails the test if none
        // has that code.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms()).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm " + requestCode);
    }

    private static void assertTime(int hour, int minute, ShadowAlarmManager.ScheduledAlarm alarm) {
        // Compares the local hour and minute of the trigger time and requires a daily repeat
        // interval.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour + ":" + minute, at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }

    @Test
    public void backupAfterThePermissionGoesToStorageOrIsShared() throws Exception {
        // This test builds its own Home and opens settings by name, so it does not use the shared
        // fields.
        HomeActivity home = TestApp.home();
        home.navigateTo(DrawerItem.SETTINGS.value(), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        home.findViewById(R.id.ll_parent_backup).performClick();
        // Backup first asks for permissions. The test grants whatever was requested and reports
        // both as granted.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The first option saves a copy of 0.db under the app's folder in external storage. The
        // file is named backup_, then today's yyyyMMdd date, then the database extension. Its
        // bytes must equal the live database.
        chooseBackupOption(0);
        String name = "backup_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + home.getString(R.string.db_extension);
        File saved = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.app_name) + "/" + name);
        byte[] live = Files.readAllBytes(home.getDatabasePath("0.db").toPath());
        assertArrayEquals(live, Files.readAllBytes(saved.toPath()));
        assertEquals("Backup saved to " + saved.getAbsolutePath(), message());
        ((AlertDialog) ShadowDialog.getLatestDialog()).dismiss();

        // Idling before the second tap lets the screen accept it.
        TestApp.idle();
        home.findViewById(R.id.ll_parent_backup).performClick();
        chooseBackupOption(1);
        // The second option opens a chooser around an ACTION_SEND intent. Its stream is a content
        // uri under the provider's backup path, and the file size reported for it matches the
        // database.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://org.talleria.vachanamrut.provider/backup/" + name, uri.toString());
        try (Cursor file = home.getContentResolver().query(uri, null, null, null, null)) {
            file.moveToFirst();
            assertEquals(live.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        // Returning RESULT_OK from the chooser shows "Backup created".
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("Backup created", message());
    }

    private static void chooseBackupOption(int option) {
        // Waits for the options AlertDialog, recognised by its list view, then clicks the item at
        // the given position.
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, option, option);
        TestApp.idle();
    }

    private static String message() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The latest dialog must be showing, and its message text is returned.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
