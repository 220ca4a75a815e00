/*
 * Runs the settings screen. It shows only the setting rows named in the content constants, fills
 * them from stored app settings, and writes changes back as switches flip or option screens
 * return. A row click either toggles a switch, whose change listener stores the value, or starts
 * an option activity with a request code that onActivityResult matches to update a label or react.
 * Reminder and night-mode times are stored as 12-hour strings. Each is turned into its next future
 * time of day and handed to AlarmManager as a daily repeating broadcast to AlarmReceiver. Backup
 * first checks the storage permission, then exports the user database on an IO thread and offers
 * to copy the file to external storage or share it.
 */
package org.talleria.vma.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.library.General;
import com.library.db.helper.ContentDbHelper;
import com.library.db.helper.DatabaseHelperCache;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.table.content.InfoText;
import com.library.db.table.content.Languages;
import com.library.download.DownloadFileManager;
import com.library.keys.PreferenceKey;
import com.library.keys.RpTargetTypeSetting;
import com.library.keys.SettingsItem;
import com.library.ui.callback.DialogButtonListener;
import com.library.ui.language.KeyValue;
import com.library.ui.palette.ColorPalette;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomSwitch;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;
import com.library.util.common.CommonUtils;
import com.library.util.date.DateFormatter;
import com.library.util.permission.PermissionChecker;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.Logger;

import org.talleria.vachanamrut.R;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.activity.ManageAudioFilesActivity;
import org.talleria.vma.activity.ReadingTargetOptionsActivity;
import org.talleria.vma.activity.SettingOptionsActivity;
import org.talleria.vma.dialog.AppContentDisplayDialog;
import org.talleria.vma.service.AlarmReceiver;
import org.talleria.vma.utils.DbFileProvider;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Must be hosted by a HomeActivity. refreshUi casts getActivity() to it to update the toolbar and
 * drawer. Event logging elsewhere casts the same activity to BaseActivity.
 */
public class SettingsFragment extends BaseContentFragment {

    @BindView(R.id.ll_parent_download_wifi)
    CustomLinearLayout llParentDownloadWifi;
    @BindView(R.id.ll_parent_auto_mark_read_audio)
    CustomLinearLayout llParentAutoMarkReadAudio;
    @BindView(R.id.ll_parent_content_language)
    CustomLinearLayout llParentContentLanguage;
    @BindView(R.id.ll_parent_application_language)
    CustomLinearLayout llParentApplicationLanguage;
    @BindView(R.id.ll_parent_build)
    CustomLinearLayout llParentBuild;
    @BindView(R.id.ll_parent_version)
    CustomLinearLayout llParentVersion;
    @BindView(R.id.ll_parent_restore)
    CustomLinearLayout llParentRestore;
    @BindView(R.id.ll_parent_backup)
    CustomLinearLayout llParentBackup;
    @BindView(R.id.ll_parent_select_theme)
    CustomLinearLayout llParentSelectTheme;
    @BindView(R.id.ll_parent_reading_plan_target_type)
    CustomLinearLayout llParentReadingPlanTargetType;
    @BindView(R.id.ll_parent_manage_tracks)
    CustomLinearLayout llParentManageTracks;
    @BindView(R.id.ll_parent_reminder)
    CustomLinearLayout llParentReminder;
    @BindView(R.id.ll_parent_reader_screen_timeout)
    CustomLinearLayout llParentReaderScreenTimeout;
    @BindView(R.id.ll_parent_playing_method)
    CustomLinearLayout llParentPlayingMethod;
    @BindView(R.id.ll_parent_sync_now)
    CustomLinearLayout llParentSyncNow;
    @BindView(R.id.ll_parent_sync_via)
    CustomLinearLayout llParentSyncVia;
    @BindView(R.id.ll_parent_reminder_time)
    CustomLinearLayout llParentReminderTime;
    @BindView(R.id.ll_parent_auto_swipe_when_mark_as_read)
    CustomLinearLayout llParentAutoSwipeWhenMarkAsRead;
    @BindView(R.id.ll_parent_delete_all_tracks)
    CustomLinearLayout llParentDeleteAllTracks;
    @BindView(R.id.ll_parent_download_all_tracks)
    CustomLinearLayout llParentDownloadAllTracks;
    @BindView(R.id.ll_parent_auto_night_mode)
    CustomLinearLayout llParentAutoNightMode;
    @BindView(R.id.ll_parent_update)
    CustomLinearLayout llParentUpdate;
    @BindView(R.id.ll_select_night_mode_time)
    CustomLinearLayout llSelectNightModeTime;
    @BindView(R.id.switch_download_only_wifi)
    CustomSwitch switchDownloadOnly;
    @BindView(R.id.switch_auto_mark_read_audio)
    CustomSwitch switchAutoMarkReadAudio;
    @BindView(R.id.switch_auto_swipe_when_mark_as_read)
    CustomSwitch switchAutoSwipeWhenMarkAsRead;
    @BindView(R.id.switch_auto_night_mode)
    CustomSwitch switchAutoNightMode;
    @BindView(R.id.switch_reminder)
    CustomSwitch switchReminder;
    @BindView(R.id.tv_download_only_wifi)
    CustomTextView tvDownloadOnlyWifi;
    @BindView(R.id.tv_auto_mark_read_audio)
    CustomTextView tvAutoMarkReadAudio;
    @BindView(R.id.tv_auto_swipe_when_mark_as_read)
    CustomTextView tvAutoSwipeWhenMarkAsRead;
    @BindView(R.id.tv_application_language)
    CustomTextView tvApplicationLanguage;
    @BindView(R.id.tv_content_language)
    CustomTextView tvContentLanguage;
    @BindView(R.id.tv_version)
    CustomTextView tvVersion;
    @BindView(R.id.tv_current_build)
    CustomTextView tvCurrentBuild;
    @BindView(R.id.tv_current_version)
    CustomTextView tvCurrentVersion;
    @BindView(R.id.tv_restore)
    CustomTextView tvRestore;
    @BindView(R.id.tv_backup)
    CustomTextView tvBackup;
    @BindView(R.id.tv_select_theme)
    CustomTextView tvSelectTheme;
    @BindView(R.id.tv_auto_night_mode)
    CustomTextView tvAutoNightMode;
    @BindView(R.id.tv_select_night_mode_time)
    CustomTextView tvSelectNightModeTime;
    @BindView(R.id.tv_reading_plan_target_type)
    CustomTextView tvReadingPlanTargetType;
    @BindView(R.id.tv_reading_plan_target_type_value)
    CustomTextView tvReadingPlanTargetTypeValue;
    @BindView(R.id.tv_reader_screen_timeout)
    CustomTextView tvReaderScreenTimeout;
    @BindView(R.id.tv_select_option_screen_timeout)
    CustomTextView tvSelectOptionScreenTimeout;
    @BindView(R.id.tv_manage_tracks)
    CustomTextView tvManageTracks;
    @BindView(R.id.tv_reminder)
    CustomTextView tvReminder;
    @BindView(R.id.view_theme_color)
    CustomView viewThemeColor;
    @BindView(R.id.tv_playing_method)
    CustomTextView tvPlayingMethod;
    @BindView(R.id.tv_selected_option_playing_method)
    CustomTextView tvSelectedOptionPlayingMethod;
    @BindView(R.id.tv_selected_application_language)
    CustomTextView tvSelectedApplicationLanguage;
    @BindView(R.id.tv_selected_content_language)
    CustomTextView tvSelectedContentLanguage;
    @BindView(R.id.tv_sync_via)
    CustomTextView tvSyncVia;
    @BindView(R.id.tv_sync_now)
    CustomTextView tvSyncNow;
    @BindView(R.id.tv_sync_via_option)
    CustomTextView tvSyncViaOption;
    @BindView(R.id.tv_download_all_tracks)
    CustomTextView tvDownloadAllTracks;
    @BindView(R.id.tv_delete_all_tracks)
    CustomTextView tvDeleteAllTracks;
    @BindView(R.id.tv_reminder_time)
    CustomTextView tvReminderTime;
    @BindView(R.id.tv_reminder_time_value)
    CustomTextView tvReminderTimeValue;
    @BindView(R.id.tv_select_backup)
    CustomTextView tvSelectBackup;
    @BindView(R.id.tv_select_delete_tracks)
    CustomTextView tvSelectDeleteTracks;
    @BindView(R.id.tv_select_download_all_tracks)
    CustomTextView tvSelectDownloadAllTracks;
    @BindView(R.id.tv_delete_all_tracks_size)
    CustomTextView tvDeleteAllTracksSize;
    @BindView(R.id.tv_select_option_night_mode_time)
    CustomTextView tvSelectOptionNightModeTime;
    @BindView(R.id.tv_build)
    CustomTextView tvBuild;
    @BindView(R.id.tv_select_manage_tracks)
    CustomTextView tvSelectManageTracks;
    @BindView(R.id.tv_reset_app)
    CustomTextView tvResetApp;
    @BindView(R.id.tv_select_restore)
    CustomTextView tvSelectRestore;
    @BindView(R.id.tv_update)
    CustomTextView tvUpdate;
    @BindView(R.id.tv_language_section)
    CustomTextView tvLanguageSection;
    @BindView(R.id.tv_reader_screen_section)
    CustomTextView tvReaderScreenSection;
    @BindView(R.id.tv_audio_section)
    CustomTextView tvAudioSection;
    @BindView(R.id.tv_reading_plan_section)
    CustomTextView tvReadingPlanSection;
    @BindView(R.id.tv_theme_section)
    CustomTextView tvThemeSection;
    @BindView(R.id.tv_user_data_section)
    CustomTextView tvUserDataSection;
    @BindView(R.id.tv_about_section)
    CustomTextView tvAboutSection;

    /**
     * Fetched from the application component held by General's singleton once, when the fragment
     * object is constructed.
     */
    private final PermissionChecker permissionUtils =
            General.getInstance().getAppComponent().providePermissionUtils();
    /**
     * Helper for the current user's database, looked up in initialize. Backup export reads from
     * it.
     */
    private UserDatabaseHelper userDatabaseHelper;
    private final DownloadFileManager storageManager = General.getInstance()
            .getAppComponent().provideStorageManager();
    /**
     * Key/value choices for the reader screen timeout, loaded from content constants.
     * loadSettingValues fills this before showScreenTimeoutLabel searches it.
     */
    private List<KeyValue> readerScreenTimeoutOptions;
    /**
     * Cache of database helpers keyed by name, used only in initialize. loadSettingValues uses the
     * inherited databaseHelperCache with the same content database key instead.
     */
    private final DatabaseHelperCache databaseHelperCache3 =
            General.getInstance().getAppComponent().providerDatabaseHelperCache();
    /**
     * Content database helper resolved in initialize. It supplies the restore help texts.
     */
    private ContentDbHelper contentDatabaseHelper;
    /**
     * Created on the first share and reused for later shares.
     */
    private DbFileProvider dbFileProvider;
    /**
     * Returned by ButterKnife.bind and kept so onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initialize needs the host activity, because refreshUi and the database lookups call into
        // it. That is why it runs here and not in onCreateView.
        initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads labels and switches from stored settings. Android
        // delivers onActivityResult before onResume, so this reload can replace a label set in
        // onActivityResult.
        refreshUi();
        updateReadingTargetValue();
    }


    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK and CANCELED results are handled. Each request code below equals the one passed
        // to startActivityForResult for the matching row.
        if (resultCode == Activity.RESULT_OK) {
            String value;
            switch (requestCode) {
                case 101:
                    // The option screen returns the chosen text under setting_result. An OK result
                    // must therefore carry non-null data.
                    value = data.getStringExtra("setting_result");
                    tvSelectedApplicationLanguage.setText(value);
                    // A new application language means the toolbar title, row labels and drawer
                    // are rebuilt with the new translations.
                    refreshUi();
                    break;

                case 102:
                    value = data.getStringExtra("setting_result");
                    tvSelectedContentLanguage.setText(value);
                    break;

                case 103:
                    value = data.getStringExtra("setting_result");
                    tvSelectedOptionPlayingMethod.setText(value);
                    break;

                case 104:
                    value = data.getStringExtra("setting_result");
                    tvSelectOptionScreenTimeout.setText(value);
                    // The returned text is also stored as the timeout, so it must be a plain
                    // integer string such as "30" for parseInt. The onResume that follows replaces
                    // the label with the translated option label.
                    appSettingManager.setValueInAppSettings(PreferenceKey.screenTimeoutDuration, Integer.parseInt(value));
                    break;

                case 105:
                    // The theme screen keeps its own choice. Here only the swatch is recoloured
                    // from the current palette.
                    refreshTheme();
                    break;

                // New night mode times replace the alarms set from the old ones.
                case 108:
                    // Alarms are rescheduled only while auto night mode is on. Otherwise the new
                    // times take effect when the switch is next turned on, because
                    // scheduleNightModeAlarms reads the stored times.
                    if (switchAutoNightMode.isChecked()) {
                        scheduleNightModeAlarms();
                    }
                    break;

                case 111:
                    // Request 111 is the share chooser started by shareBackupFile. An OK result is
                    // logged as a backup and confirmed with a dialog.
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    baseActivity.logFlurryEvent("settings_backup");
                    showSuccessDialog(translationHelper.getUiText().getAlertTitle(),
                            translationHelper.getUiText().getDatabaseExportSuccess(),
                            translationHelper.getUiText().getAlertOk(), null);
                    break;
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled result from any request recolours the swatch and calls
            // notifyActivityResumed.
            refreshTheme();
        }
    }

    /**
     * Handles row clicks, the backup and restore rows, and the night-mode switch. The reminder
     * switch is wired in initialize, and the other three switches in onCheckedChanged.
     */
    @OnClick({R.id.ll_parent_auto_mark_read_audio, R.id.ll_parent_backup, R.id.ll_parent_manage_tracks,
            R.id.ll_parent_content_language, R.id.ll_parent_application_language, R.id.ll_parent_download_wifi,
            R.id.ll_parent_select_theme, R.id.ll_parent_playing_method, R.id.ll_parent_reminder_time,
            R.id.ll_parent_restore, R.id.ll_parent_reader_screen_timeout, R.id.ll_select_night_mode_time, R.id.switch_auto_night_mode,
            R.id.ll_parent_reading_plan_target_type, R.id.ll_parent_delete_all_tracks, R.id.ll_parent_download_all_tracks})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_parent_auto_mark_read_audio:
                // Flipping the switch fires onCheckedChanged, which stores and logs the value, so
                // tapping the row and tapping the switch end the same way.
                switchAutoMarkReadAudio.setChecked(!switchAutoMarkReadAudio.isChecked());
                break;

            case R.id.ll_parent_backup:
                // The export starts only once the storage permissions are held, either now or
                // after the grant arrives.
                requestBackupPermission();
                break;

            case R.id.ll_parent_manage_tracks:
                Intent manageTracks = new Intent(getActivity(), ManageAudioFilesActivity.class);
                // Request 109 has no case in onActivityResult. The downloaded-size label is
                // refreshed by loadSettingValues on the next onResume.
                startActivityForResult(manageTracks, 109);
                // This must follow the start call so the enter and exit animations apply to that
                // transition. The same pairing repeats for every option screen below.
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case R.id.ll_parent_content_language:
                Intent contentLanguage = new Intent(getActivity(), SettingOptionsActivity.class);
                // SettingOptionsActivity gets the request code as the value of an extra whose key
                // differs for each option screen. The same number comes back in onActivityResult.
                contentLanguage.putExtra("setting_content_language", 102);
                startActivityForResult(contentLanguage, 102);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case R.id.ll_parent_download_wifi:
                switchDownloadOnly.setChecked(!switchDownloadOnly.isChecked());
                break;

            case R.id.ll_parent_select_theme:
                Intent selectTheme = new Intent(getActivity(), SettingOptionsActivity.class);
                selectTheme.putExtra("select_theme", 105);
                startActivityForResult(selectTheme, 105);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case R.id.ll_parent_application_language:
                Intent applicationLanguage = new Intent(getActivity(), SettingOptionsActivity.class);
                applicationLanguage.putExtra("setting_application_language", 101);
                startActivityForResult(applicationLanguage, 101);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case R.id.ll_parent_playing_method:
                Intent playingMethod = new Intent(getActivity(), SettingOptionsActivity.class);
                playingMethod.putExtra("setting_playing_method", 103);
                startActivityForResult(playingMethod, 103);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case R.id.ll_parent_reader_screen_timeout:
                Intent screenTimeout = new Intent(getActivity(), SettingOptionsActivity.class);
                screenTimeout.putExtra("setting_screen_time_out", 104);
                startActivityForResult(screenTimeout, 104);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case R.id.ll_parent_reminder_time:
                // The stored time must be non-null and in the "hh:mm AM" or "hh:mm PM" form that
                // the picker callback writes, or the split and parse below fail.
                String reminderTime = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.rpReminderTime);
                if (reminderTime.endsWith("PM")) {
                    String[] time = reminderTime.split(" ")[0].split(":");
                    // The stored time is a 12-hour string such as "07:30 PM", so the hour is
                    // shifted into 24-hour form for the picker: "07:30 PM" opens the picker at
                    // 19:30, "07:30 AM" at 07:30, "12:30 PM" at 12:30 and "12:30 AM" at 00:30.
                    showReminderTimePicker(Integer.parseInt(time[0]) % 12 + 12, Integer.parseInt(time[1]));
                } else {
                    String[] time = reminderTime.split(" ")[0].split(":");
                    showReminderTimePicker(Integer.parseInt(time[0]) % 12, Integer.parseInt(time[1]));
                }
                break;

            case R.id.ll_parent_restore:
                BaseActivity baseActivity = (BaseActivity) getActivity();
                // Logs the event, then only shows help texts. No restore is done from this screen.
                baseActivity.logFlurryEvent("settings_restore_help");
                showRestoreHelp();
                break;

            case R.id.ll_select_night_mode_time:
                Intent nightMOde = new Intent(getActivity(), SettingOptionsActivity.class);
                nightMOde.putExtra("AUTO_NIGHT_MODE_TIME", 108);
                startActivityForResult(nightMOde, 108);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            // The switch is read after the click has toggled it, so isChecked already holds the
            // new state. Turning it off does not cancel alarms set earlier.
            case R.id.switch_auto_night_mode:
                boolean autoNightMode = switchAutoNightMode.isChecked();
                appSettingManager.setValueInAppSettings(PreferenceKey.autoNightMode, autoNightMode);
                if (autoNightMode) {
                    scheduleNightModeAlarms();
                } else {
                    // Night ends with the switch: the cached palette is rebuilt from the chosen theme.
                    appSettingManager.setValueInAppSettings(PreferenceKey.nightMode, false);
                    themeManager.changeTheme((String) appSettingManager.getValueFromAppSettings(PreferenceKey.currentTheme));
                }
                break;

            case R.id.ll_parent_reading_plan_target_type:
                Intent reading = new Intent(getActivity(), ReadingTargetOptionsActivity.class);
                reading.putExtra("setting_screen_reading-paln_type", 110);
                // Request 110 is not matched in onActivityResult. The target label is refreshed by
                // updateReadingTargetValue on the next onResume.
                startActivityForResult(reading, 110);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
        }
    }

    /**
     * Resolves both database helpers, loads the screen and colours the theme swatch, then attaches
     * the reminder switch listener, in that order.
     */
    public void initialize() {
        int currentUserId = resourceProvider.getInteger("current_user_id");
        // The user database helper is keyed by the numeric user id as text; for example, id 7
        // looks up "7".
        userDatabaseHelper = (UserDatabaseHelper) databaseHelperCache3.getDatabaseHelper(String.valueOf(currentUserId));
        contentDatabaseHelper = (ContentDbHelper) databaseHelperCache3.getDatabaseHelper("contentdb_v.sqlite");
        ColorPalette theme = themeManager.getThemeModel();
        refreshUi();
        applyThemeColor(theme);
        // Attached after refreshUi, so the setChecked that loads the saved state during initialize
        // does not run it. A later setChecked that changes the state, as in onResume, does.
        switchReminder.setOnCheckedChangeListener((compoundButton, b) -> {
            boolean remainderEnable = switchReminder.isChecked();
            // The new state is stored and logged, together with the stored time, before any alarm
            // is scheduled.
            appSettingManager.setValueInAppSettings(PreferenceKey.rpReminderNotification, remainderEnable);
            Map<String, String> params = new HashMap<>();
            params.put("active", String.valueOf(switchReminder.isChecked()));
            params.put("time", String.valueOf((Object) appSettingManager.getValueFromAppSettings(PreferenceKey.rpReminderTime)) + "");
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.logFlurryEvent("settings_daily_reminder", params);
            if (remainderEnable) {
                // Parses with the same "hh:mm a" pattern and locale the stored string follows.
                // Only the hour and minute of the parsed date are used.
                DateFormat sdf = new SimpleDateFormat("hh:mm a", DateFormatter.DEFAULT_LOCALE);
                String reminderTime = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.rpReminderTime);
                Date reminderDate = null;
                try {
                    reminderDate = sdf.parse(reminderTime);
                } catch (ParseException e) {
                    Logger.log(e);
                }
                // An unparseable stored time schedules nothing, and the listener ends here.
                if (reminderDate == null) {
                    return;
                }
                Calendar reminderCal = Calendar.getInstance();
                reminderCal.setTime(reminderDate);
                Calendar currentCal = Calendar.getInstance();
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.set(Calendar.MINUTE, reminderCal.get(Calendar.MINUTE));
                calendar.set(Calendar.HOUR_OF_DAY, reminderCal.get(Calendar.HOUR_OF_DAY));
                // Example: stored "07:30 PM" at 20:00 builds today 19:30, which is not after now,
                // so the first alarm is tomorrow at 19:30. At 18:00 it is today at 19:30.
                if (calendar.compareTo(currentCal) <= 0) {
                    // Today Set time passed, count to tomorrow
                    calendar.add(Calendar.DATE, 1);
                }
                // Replaces any earlier reminder alarm with one that repeats daily from this time.
                scheduleReminderAlarm(calendar);
            }
            // The reminder time row is visible only while the reminder switch is on.
            updateReminderTimeVisibility();
        });
    }


    /**
     * Called from initialize, onResume and the application-language result. Each call casts the
     * host to HomeActivity to update its toolbar and drawer.
     */
    private void refreshUi() {
        ((HomeActivity) getActivity()).updateToolbar(true, translationHelper.getUiText().getDrawerSettings(), View.INVISIBLE, View.GONE, View.GONE, View.VISIBLE);
        // Rows are shown and labelled first, then stored values go into them, so a value is never
        // loaded into a row skipped by visibility.
        showConfiguredSettings();
        loadSettingValues();
        ((HomeActivity) getActivity()).refreshNavigationDrawer();
    }

    private void showConfiguredSettings() {

        // Setting keys come from content constants. A key shows a row only when it equals some
        // SettingsItem value().
        List<String> settings = translationHelper.getContentConstant().getSettings();
        SettingsItem[] items = SettingsItem.values();
        // A null or empty list returns before any row or section header is touched.
        if (settings == null || settings.isEmpty()) {
            return;
        }
        // Each configured key is compared with every enum item. A key matching none is ignored, a
        // repeated key sets the same row again, and rows not listed keep whatever visibility the
        // layout gave them.
        for (String setting : settings) {
            for (SettingsItem item : items) {
                if (item.value().equals(setting)) {
                    switch (item) {
                        case SETTINGS_CONTENT_LANGUAGE:
                            llParentContentLanguage.setVisibility(View.VISIBLE);
                            tvContentLanguage.setText(translationHelper.getTranslation(setting));
                            break;

                        case SETTINGS_APP_LANGUAGE:
                            tvApplicationLanguage.setText(translationHelper.getTranslation(setting));
                            llParentApplicationLanguage.setVisibility(View.VISIBLE);
                            break;

                        case SETTINGS_AUTO_NIGHT_MODE:
                            tvAutoNightMode.setText(translationHelper.getTranslation(setting));
                            llParentAutoNightMode.setVisibility(View.VISIBLE);
                            break;

                        case SETTINGS_AUTO_NIGHT_MODE_SELECT_TIME:
                            tvSelectNightModeTime.setText(translationHelper.getTranslation(setting));
                            llSelectNightModeTime.setVisibility(View.VISIBLE);
                            break;

                        case SETTINGS_READER_SCREEN_TIMEOUT:
                            tvReaderScreenTimeout.setText(translationHelper.getTranslation(setting));
                            llParentReaderScreenTimeout.setVisibility(View.VISIBLE);
                            break;

                        case SETTINGS_READER_SCREEN_AUTO_MARK_WITH_SWIPE:
                            tvAutoSwipeWhenMarkAsRead.setText(translationHelper.getTranslation(setting));
                            llParentAutoSwipeWhenMarkAsRead.setVisibility(View.VISIBLE);
                            break;

                        case SETTINGS_AUDIO_PLAYING_METHOD:
                            tvPlayingMethod.setText(translationHelper.getTranslation(setting));
                            llParentPlayingMethod.setVisibility(View.VISIBLE);
                            break;

                        case SETTINGS_AUDIO_DOWNLOAD_VIA_WIFI:
                            tvDownloadOnlyWifi.setText(translationHelper.getTranslation(setting));
                            llParentDownloadWifi.setVisibility(View.VISIBLE);
                            break;

                        case SETTINGS_AUDIO_AUTO_MARK:
                            // The audio auto-mark row and both reminder rows take fixed UI texts
                            // as labels instead of translating the key.
                            tvAutoMarkReadAudio.setText(translationHelper.getUiText().getSettingsAutomarkWithAudio());
                            llParentAutoMarkReadAudio.setVisibility(View.VISIBLE);
                            break;

                        case SETTINGS_READING_PLAN_DAILY_TARGET:
                            tvReadingPlanTargetType.setText(translationHelper.getTranslation(setting));
                            llParentReadingPlanTargetType.setVisibility(View.VISIBLE);
                            break;

                        case SETTINGS_MANAGE_AUDIO_FILES:
                            tvManageTracks.setText(translationHelper.getTranslation(setting));
                            llParentManageTracks.setVisibility(View.VISIBLE);
                            break;

                        case SETTINGS_REMINDER_ON_OFF:
                            tvReminder.setText(translationHelper.getUiText().getSettingsReminder());
                            llParentReminder.setVisibility(View.VISIBLE);
                            break;

                        case SETTINGS_REMINDER_TIME:
                            tvReminderTime.setText(translationHelper.getUiText().getSettingsReminderTime());
                            llParentReminderTime.setVisibility(View.VISIBLE);
                            break;

                        case SETTINGS_SELECT_THEME:
                            tvSelectTheme.setText(translationHelper.getTranslation(setting));
                            llParentSelectTheme.setVisibility(View.VISIBLE);
                            break;

                        case SETTINGS_BACKUP:
                            tvBackup.setText(translationHelper.getTranslation(setting));
                            llParentBackup.setVisibility(View.VISIBLE);
                            break;

                        case SETTINGS_RESTORE:
                            tvRestore.setText(translationHelper.getTranslation(setting));
                            llParentRestore.setVisibility(View.VISIBLE);
                            break;

                        case SETTINGS_VERSION:
                            tvVersion.setText(translationHelper.getTranslation(setting));
                            llParentVersion.setVisibility(View.VISIBLE);
                            break;

                        case SETTINGS_BUILD:
                            tvBuild.setText(translationHelper.getTranslation(setting));
                            llParentBuild.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
        // Section headers follow the same list: each header is shown when the list holds at least
        // one of the keys tested for it.
        if (settings.contains(SettingsItem.SETTINGS_APP_LANGUAGE.value())) {
            tvLanguageSection.setVisibility(View.VISIBLE);
            tvLanguageSection.setText(translationHelper.getUiText().getSettingsLanguage());
        }
        if (settings.contains(SettingsItem.SETTINGS_AUTO_NIGHT_MODE.value()) || settings.contains(SettingsItem.SETTINGS_AUTO_NIGHT_MODE_SELECT_TIME.value()) ||
                settings.contains(SettingsItem.SETTINGS_READER_SCREEN_TIMEOUT.value()) || settings.contains(SettingsItem.SETTINGS_READER_SCREEN_AUTO_MARK_WITH_SWIPE.value())) {
            tvReaderScreenSection.setVisibility(View.VISIBLE);
            tvReaderScreenSection.setText(translationHelper.getUiText().getSettingsReaderScreen());
        }
        if (settings.contains(SettingsItem.SETTINGS_AUDIO_DOWNLOAD_VIA_WIFI.value()) || settings.contains(SettingsItem.SETTINGS_AUDIO_PLAYING_METHOD.value()) ||
                settings.contains(SettingsItem.SETTINGS_AUDIO_AUTO_MARK.value())) {
            tvAudioSection.setVisibility(View.VISIBLE);
            tvAudioSection.setText(translationHelper.getUiText().getSettingsAudioSection());
        }
        if (settings.contains(SettingsItem.SETTINGS_READING_PLAN_DAILY_TARGET.value()) || settings.contains(SettingsItem.SETTINGS_REMINDER_ON_OFF.value()) ||
                settings.contains(SettingsItem.SETTINGS_REMINDER_TIME.value())) {
            tvReadingPlanSection.setVisibility(View.VISIBLE);
            tvReadingPlanSection.setText(translationHelper.getUiText().getSettingsReadingPlan());
        }
        if (settings.contains(SettingsItem.SETTINGS_SELECT_THEME.value())) {
            tvThemeSection.setVisibility(View.VISIBLE);
            tvThemeSection.setText(translationHelper.getUiText().getSettingsThemeSection());
        }
        if (settings.contains(SettingsItem.SETTINGS_BACKUP.value()) || settings.contains(SettingsItem.SETTINGS_RESTORE.value())) {
            tvUserDataSection.setVisibility(View.VISIBLE);
            tvUserDataSection.setText(translationHelper.getUiText().getSettingsUserdataSection());
        }
        if (settings.contains(SettingsItem.SETTINGS_VERSION.value()) || settings.contains(SettingsItem.SETTINGS_BUILD.value())) {
            tvAboutSection.setVisibility(View.VISIBLE);
            tvAboutSection.setText(translationHelper.getUiText().getAppSettingsAboutSection());
        }
    }

    private void showAppVersion() {
        try {
            // Reads the version name and version code of this app's own package. Both pass through
            // getTranslatedNumber before display.
            PackageManager x = getActivity().getPackageManager();
            PackageInfo info = x.getPackageInfo(getActivity().getPackageName(), 0);
            tvCurrentVersion.setText(translationHelper.getTranslatedNumber(info.versionName));
            tvCurrentBuild.setText(translationHelper.getTranslatedNumber(String.valueOf(info.versionCode)));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(e);
        }
    }

    private void loadSettingValues() {
        // Uses the inherited databaseHelperCache, keyed by the content database file name, to turn
        // stored language ids into language names.
        ContentDbHelper databaseHandler = (ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");
        Integer contentLangId = languageSettings.getContentLanguageIdFromAppSettings();
        // A missing content language id leaves its label unchanged. The application language id is
        // looked up unconditionally, so that lookup must return a row.
        if (contentLangId != null) {
            Languages languages = databaseHandler.getLanguageById(contentLangId);
            tvSelectedContentLanguage.setText(languages.langName);
        }
        Languages appLangData = databaseHandler.getLanguageById(languageSettings.getApplicationLanguageIdFromAppSettings());
        tvSelectedApplicationLanguage.setText(appLangData.langName);
        Boolean callForWifiOnly = (Boolean) appSettingManager.getValueFromAppSettings(PreferenceKey.dataModeWIFIOnly);
        // A missing Boolean setting counts as off, because null short-circuits the expression to
        // false.
        switchDownloadOnly.setChecked(callForWifiOnly != null && callForWifiOnly.booleanValue());
        Boolean autoMarkReadAudio = (Boolean) appSettingManager.getValueFromAppSettings(PreferenceKey.autoMarkAsRead);
        switchAutoMarkReadAudio.setChecked(autoMarkReadAudio != null && autoMarkReadAudio.booleanValue());
        Boolean autoSwipeWhenMarkAsRead = (Boolean) appSettingManager.getValueFromAppSettings(PreferenceKey.autoSwipeWhenMarkAsRead);
        switchAutoSwipeWhenMarkAsRead.setChecked(autoSwipeWhenMarkAsRead != null && autoSwipeWhenMarkAsRead.booleanValue());
        String playingMethod = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.audioStreamType);
        String settingStr = translationHelper.getTranslation(playingMethod);
        tvSelectedOptionPlayingMethod.setText(settingStr);
        Integer readerScreenTime = (Integer) appSettingManager.getValueFromAppSettings(PreferenceKey.screenTimeoutDuration);
        // The option list must be loaded here, before showScreenTimeoutLabel searches it for the
        // stored value.
        readerScreenTimeoutOptions = translationHelper.getContentConstant().getReaderScreenTimeout();
        showScreenTimeoutLabel(String.valueOf(readerScreenTime));
        // Total size of downloaded audio files, formatted by CommonUtils for the delete-all row.
        tvDeleteAllTracksSize.setText(CommonUtils.formatMemorySize(storageManager.getTotalDownloadSize()));
        Boolean autoNightMode = (Boolean) appSettingManager.getValueFromAppSettings(PreferenceKey.autoNightMode);
        switchAutoNightMode.setChecked(autoNightMode != null && autoNightMode.booleanValue());
        Boolean rpReminderNotification = (Boolean) appSettingManager.getValueFromAppSettings(PreferenceKey.rpReminderNotification);
        switchReminder.setChecked(rpReminderNotification != null && rpReminderNotification.booleanValue());
        String reminderTime = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.rpReminderTime);
        if (reminderTime != null) {
            tvReminderTimeValue.setText(translationHelper.getTranslatedNumber(reminderTime));
        }
        // This must come after switchReminder.setChecked, since the row's visibility is read from
        // the switch.
        updateReminderTimeVisibility();
        showAppVersion();
    }

    /**
     * Finds the option whose key equals the value, ignoring case, and shows its translated label.
     * With no break the last match wins, and no match leaves the label unchanged. Example: value
     * "60" with an option keyed "60" shows that option's translated value.
     */
    private void showScreenTimeoutLabel(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        for (KeyValue option : readerScreenTimeoutOptions) {
            if (value.equalsIgnoreCase(option.getKey())) {
                tvSelectOptionScreenTimeout.setText(translationHelper.getTranslation(option.getValue()));
            }
        }
    }

    /**
     * Reads the switch rather than the stored setting, so callers set the switch state first.
     */
    private void updateReminderTimeVisibility() {
        if (switchReminder.isChecked()) {
            llParentReminderTime.setVisibility(View.VISIBLE);
        } else {
            llParentReminderTime.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife attaches this at bind time. Besides user toggles, it therefore runs whenever
     * loadSettingValues' setChecked changes one of these switches, storing the same value again
     * and, for two of them, logging again.
     */
    @OnCheckedChanged({R.id.switch_auto_mark_read_audio, R.id.switch_download_only_wifi,
            R.id.switch_auto_swipe_when_mark_as_read})
    public void onCheckedChanged(CompoundButton switchButton, boolean isOn) {
        switch (switchButton.getId()) {
            case R.id.switch_auto_mark_read_audio:
                Map<String, String> params = new HashMap<>();
                params.put("auto ", String.valueOf(isOn));
                BaseActivity baseActivity = (BaseActivity) getActivity();
                baseActivity.logFlurryEvent("settings_audio_auto_read", params);
                appSettingManager.setValueInAppSettings(PreferenceKey.autoMarkAsRead, isOn);
                break;

            case R.id.switch_download_only_wifi:
                Map<String, String> wifi = new HashMap<>();
                wifi.put("wifi", String.valueOf(isOn));
                baseActivity = (BaseActivity) getActivity();
                baseActivity.logFlurryEvent("settings_auto_via_wifi", wifi);
                appSettingManager.setValueInAppSettings(PreferenceKey.dataModeWIFIOnly, isOn);
                break;

            case R.id.switch_auto_swipe_when_mark_as_read:
                // This switch only stores its value; no event is logged for it.
                appSettingManager.setValueInAppSettings(PreferenceKey.autoSwipeWhenMarkAsRead, isOn);
                break;
        }
    }

    /**
     * Resets the background from the drawable resource each time, then mutates it so the colour
     * changes apply only to this view's copy and not to other users of the same resource.
     */
    private void applyThemeColor(ColorPalette theme) {
        viewThemeColor.setBackgroundResource(R.drawable.drawable_theme_quick_setting);
        GradientDrawable drawable = (GradientDrawable) viewThemeColor.getBackground().mutate();
        // Both palette colours must be strings Color.parseColor accepts, such as "#RRGGBB", or it
        // throws IllegalArgumentException.
        drawable.setColor(Color.parseColor(theme.getPrimaryColor()));
        // The border stroke width is 5 pixels.
        drawable.setStroke(5, Color.parseColor(theme.getThemeLabelBorderColor()));
    }

    /**
     * Keeps at most one reminder alarm. The PendingIntent is matched by action, target class and
     * request code 1003, and extras do not count in that match, so cancel followed by setRepeating
     * replaces the earlier alarm.
     */
    private void scheduleReminderAlarm(Calendar targetCal) {
        Intent intent = new Intent(getActivity(), AlarmReceiver.class);
        intent.setAction("reading_target_remainder");
        // The receiver gets the request code as an extra alongside the action.
        intent.putExtra("alaram_request_code", 1003);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 1003, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // RTC_WAKEUP fires at wall-clock time even while the device sleeps. The alarm repeats
        // every DAY_IN_MILLIS from the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), DateUtils.DAY_IN_MILLIS, pendingIntent);
    }

    /**
     * Schedules the on and off times independently from stored "hh:mm a" strings. A time that
     * fails to parse is logged, and only that alarm is skipped.
     */
    private void scheduleNightModeAlarms() {
        Date dateOn = null, dateOff = null;
        DateFormat sdf = new SimpleDateFormat("hh:mm a", DateFormatter.DEFAULT_LOCALE);
        try {
            String onTimeStr = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.autoNightModeOnTime);
            dateOn = sdf.parse(onTimeStr);
        } catch (ParseException e) {
            Logger.log(e);
        }
        if (dateOn != null) {
            Calendar onCal = Calendar.getInstance();
            onCal.setTime(dateOn);
            // Example: on "09:00 PM" and off "06:00 AM" at 22:00 give an on alarm tomorrow at
            // 21:00 and an off alarm tomorrow at 06:00. At 05:00 both fall later today.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.MINUTE, onCal.get(Calendar.MINUTE));
            calendar.set(Calendar.HOUR_OF_DAY, onCal.get(Calendar.HOUR_OF_DAY));
            if (calendar.compareTo(Calendar.getInstance()) <= 0) {
                // Today Set time passed, count to tomorrow
                calendar.add(Calendar.DATE, 1);
            }
            scheduleNightModeAlarm(calendar, true);
        }

        try {
            String offTimeStr = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.autoNightModeOffTime);
            dateOff = sdf.parse(offTimeStr);
        } catch (ParseException e) {
            Logger.log(e);
        }
        if (dateOff != null) {
            Calendar offCal = Calendar.getInstance();
            offCal.setTime(dateOff);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.MINUTE, offCal.get(Calendar.MINUTE));
            calendar.set(Calendar.HOUR_OF_DAY, offCal.get(Calendar.HOUR_OF_DAY));
            if (calendar.compareTo(Calendar.getInstance()) <= 0) {
                calendar.add(Calendar.DATE, 1);
            }
            scheduleNightModeAlarm(calendar, false);
        }
    }

    /**
     * Both alarms share one action but use request codes 1001 and 1002, so they are separate
     * PendingIntents. Scheduling one never cancels the other, and each call replaces only its own
     * earlier alarm.
     */
    private void scheduleNightModeAlarm(Calendar calendar, boolean isOn) {
        Intent intent = new Intent(getActivity(), AlarmReceiver.class);
        intent.setAction("auto_night_mode_remainder");
        PendingIntent pendingIntent;
        if (isOn) {
            intent.putExtra("alaram_request_code", 1001);
            pendingIntent = PendingIntent.getBroadcast(getActivity(), 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            intent.putExtra("alaram_request_code", 1002);
            pendingIntent = PendingIntent.getBroadcast(getActivity(), 1002, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), DateUtils.DAY_IN_MILLIS, pendingIntent);
    }

    /**
     * Used for the theme result and for every cancelled result in onActivityResult. It recolours
     * the swatch before notifying through the inherited notifyActivityResumed.
     */
    public void refreshTheme() {
        ColorPalette theme = themeManager.getThemeModel();
        applyThemeColor(theme);
        notifyActivityResumed();
    }

    /**
     * checkMissingPermission receives request code 106. When it returns true the export starts at
     * once; otherwise the export waits for onRequestPermissionsResult with that code.
     */
    private void requestBackupPermission() {
        if (permissionUtils.checkMissingPermission(this, 106,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            exportDatabaseBackup();
        }
    }

    private void exportDatabaseBackup() {
        // The export runs on the IO scheduler, and its result arrives on the main thread, where
        // the options dialog can be shown.
        Subscription subscription = createExportObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        // no op
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every export failure ends here with an error message, including the
                        // null-file case raised by createExportObservable.
                        showError(getString(R.string.err_export_dababase));
                        Logger.log(e);
                    }

                    @Override
                    public void onNext(File file) {
                        onExported(file);
                    }
                });
        // Added to the inherited subscriptions collection along with the fragment's other
        // subscriptions.
        subscriptions.add(subscription);
    }

    private void onExported(File file) {
        // A result that arrives after the fragment has left the screen is dropped, and no options
        // dialog is shown.
        if (!isVisible()) {
            return;
        }
        showBackupOptionsDialog(file);
    }

    private void showBackupOptionsDialog(File file) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(translationHelper.getUiText().getSettingsAlertChooseBackupOption());
        CharSequence[] options = {translationHelper.getUiText().getBackupOptionLocalStorage(),
                translationHelper.getUiText().getBackupOptionShare()};
        // Item indexes follow the options array: 0 saves to storage, 1 shares.
        builder.setItems(options, (dialogInterface, i) -> {
            switch (i) {
                case 0:
                    saveBackupToStorage(file);
                    break;
                case 1:
                    shareBackupFile(file);
                    break;
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void saveBackupToStorage(File src) {
        // The target is a folder named after the app under the external storage root. It is
        // created with any missing parents.
        File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + getString(R.string.app_name));
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            File dst = new File(storageDir + File.separator + src.getName());
            // An older backup with the same file name is deleted first, so the copy replaces it.
            if (dst.exists()) {
                dst.delete();
            }
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            // Copies the whole source, from position 0 to its current size, in one channel
            // transfer.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            inChannel.close();
            outChannel.close();
            String message = translationHelper.getUiText().getBackupAlertSuccess();
            // The success text carries a {filePath} placeholder, which receives the destination's
            // absolute path.
            message = message.replace("{filePath}", dst.getAbsolutePath()); // NO I18N
            showSuccessDialog(translationHelper.getUiText().getAlertTitle(), message,
                    translationHelper.getUiText().getAlertOk(), null);
        } catch (IOException e) {
            // On a copy failure the stack trace is printed and no dialog is shown.
            e.printStackTrace();
        }
    }

    private Observable<File> createExportObservable() {
        // Emits exactly one exported file and then completes, or emits an error. A null result is
        // turned into an IOException so onError handles it like any other failure.
        return Observable.create(emitter -> {
            try {
                File exportedFile = userDatabaseHelper.exportDatabase(getString(R.string.export_folder));
                if (exportedFile == null) {
                    emitter.onError(new IOException("got exported file null"));
                    return;
                }
                emitter.onNext(exportedFile);
                emitter.onCompleted();
            } catch (IOException e) {
                emitter.onError(e);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the backup permission request is handled. The export starts when checkGrantResults
        // accepts the results, and nothing happens otherwise.
        if (requestCode == 106) {
            if (permissionUtils.checkGrantResults(grantResults)) {
                exportDatabaseBackup();
            }
        }
    }

    private void shareBackupFile(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The backup is sent as a generic binary stream.
        intent.setType("application/octet-stream"); // NO I18N
        if (dbFileProvider == null) {
            dbFileProvider = new DbFileProvider();
        }
        // DbFileProvider turns the file into a Uri, which the receiving app gets as EXTRA_STREAM.
        Uri uri = dbFileProvider.getFileUri(getContext(), file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Started for result 111 so that onActivityResult can log the backup and confirm it.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.backup_via)),
                111);
    }

    private void showRestoreHelp() {
        int appLangId;
        // The stored content language id selects the language of the help texts. With none stored,
        // nothing is shown.
        Integer langIdObj = languageSettings.getContentLanguageIdFromAppSettings();
        if (langIdObj == null) {
            return;
        }
        appLangId = langIdObj.intValue();
        // Help text ids come from content constants. A query that returns no texts shows no
        // dialog.
        List<Integer> contentIds = translationHelper.getContentConstant().getInlineHelpText().getSettingRestore();
        List<InfoText> contentList = contentDatabaseHelper.getInfoTextsByIds(appLangId, contentIds, null, null);
        if (contentList.isEmpty()) {
            return;
        }
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // No button listener is passed, so the dialog only displays the texts.
        AppContentDisplayDialog displayDialog = AppContentDisplayDialog.newInstance((DialogButtonListener) null);
        displayDialog.setInfoTexts(contentList);
        displayDialog.show(ft, "dialog"); // NO I18N
    }

    private void updateReadingTargetValue() {
        // The stored target type must be non-null. A type matching neither verse count nor time
        // leaves the label as it was.
        String targetType = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.rpTargetType);
        if (targetType.equalsIgnoreCase(RpTargetTypeSetting.SETTINGS_RP_TARGET_TYPE_VERSE_COUNT.value())) {
            Integer dailyTargetCount = (Integer) appSettingManager.getValueFromAppSettings(PreferenceKey.rpDailyTargetVerses);
            String targetValue = "";
            // A target of 0 or less clears the label. Example: 1 uses the singular template, and 5
            // uses the plural one with {target_count} replaced by the translated "5".
            if (dailyTargetCount.intValue() > 0) {
                targetValue = dailyTargetCount.intValue() == 1 ? translationHelper.getUiText().getAppSettingsRpTargetVerse() :
                        translationHelper.getUiText().getAppSettingsRpTargetVerses();
                targetValue = targetValue.replace("{target_count}", translationHelper.getTranslatedNumber("" + dailyTargetCount)); // NO I18N
            }
            tvReadingPlanTargetTypeValue.setText(targetValue);
        } else if (targetType.equalsIgnoreCase(RpTargetTypeSetting.SETTINGS_RP_TARGET_TYPE_TIME.value())) {
            Integer dailyTargetSeconds = (Integer) appSettingManager.getValueFromAppSettings(PreferenceKey.rpDailyTargetTime);
            // Only the first two colon-separated fields of formatSeconds are used, as hours and
            // then minutes, joined with fixed English unit words.
            String timeStamp = CommonUtils.formatSeconds(dailyTargetSeconds);
            String targetValue = timeStamp.split(":")[0] + " Hours " + timeStamp.split(":")[1] + " Mins";

            tvReadingPlanTargetTypeValue.setText(targetValue);
        }
    }

    /**
     * Opens the picker at the given 24-hour time. The false argument selects 12-hour display.
     */
    private void showReminderTimePicker(int hourOfDay, int minute) {
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance((view, selectedHour, selectedMinute, selectedSecond) -> {
            // Builds today at the picked time and moves it to tomorrow if that is not after now,
            // the same rule the reminder switch listener applies.
            Calendar currentCal = Calendar.getInstance();
            Calendar calendar = (Calendar) currentCal.clone();
            calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
            calendar.set(Calendar.MINUTE, selectedMinute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (calendar.compareTo(currentCal) <= 0) {
                //Today Set time passed, count to tomorrow
                calendar.add(Calendar.DATE, 1);
            }
            // The picker reports hours 0 to 23, and the stored form is 12-hour with a suffix: hour
            // 19 is saved as 7 with "PM", hour 9 as 9 with "AM", hours 12 and 0 as 12.
            if (selectedHour < 12) {
                appSettingManager.setValueInAppSettings(PreferenceKey.rpReminderTime, getString(R.string.str_reminder_time_format, selectedHour == 0 ? 12 : selectedHour, selectedMinute, "AM")); // NO I18N
            } else {
                appSettingManager.setValueInAppSettings(PreferenceKey.rpReminderTime, getString(R.string.str_reminder_time_format, selectedHour == 12 ? 12 : selectedHour - 12, selectedMinute, "PM")); // NO I18N
            }
            // The alarm is scheduled from the freshly built calendar. The label is then read back
            // from the stored string, so it shows exactly what was saved.
            scheduleReminderAlarm(calendar);
            String reminderTime = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.rpReminderTime);
            if (reminderTime != null) {
                tvReminderTimeValue.setText(translationHelper.getTranslatedNumber(reminderTime));
            }
            Map<String, String> params = new HashMap<>();
            params.put("active", String.valueOf(switchReminder.isChecked()));
            params.put("time", String.valueOf((Object) appSettingManager.getValueFromAppSettings(PreferenceKey.rpReminderTime)) + "");
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.logFlurryEvent("settings_daily_reminder", params);
        }, hourOfDay, minute, false);
        // Shown through the activity's framework fragment manager rather than the support one used
        // for the restore help dialog.
        timePickerDialog.show(getActivity().getFragmentManager(), TimePickerDialog.class.getSimpleName());
    }


}
