/*
 * onCreate resolves the setting type from the first of six known extras present in the intent.
 * initViews picks the title, the option list and the adapter for that type, and closes the screen
 * at once for an unknown one. onItemClick then switches on the same type and reads the list field
 * initViews filled, so the two switches must keep matching cases. Language rows store through
 * resourceHelper and broadcast a change, and other rows store through the settings or theme
 * helpers. Night mode rows open a time picker that stores a formatted time while the screen stays
 * open.
 */
package org.talleria.vma.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.library.db.helper.ContentDbHelper;
import com.library.db.table.content.Languages;
import com.library.keys.PreferenceKey;
import com.library.keys.SettingsItem;
import com.library.ui.language.KeyValue;
import com.library.ui.widget.CustomTextView;
import com.library.util.date.DateFormatter;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.adapter.SelectApplicationLanguageAdapter;
import org.talleria.vma.adapter.SelectAutoNightModeTimeAdapter;
import org.talleria.vma.adapter.SelectContentLanguageAdapter;
import org.talleria.vma.adapter.SelectPlayingMethodAdapter;
import org.talleria.vma.adapter.SelectScreenTimeOutAdapter;
import org.talleria.vma.adapter.SelectThemeAdapter;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.broadcastreceiver.ApplicationLanguageChangeReceiver;

/**
 * Option list for one row of the settings screen. The row is named by the int extra that
 * SettingsFragment puts (its request code); a tap stores the choice and, except for the night mode
 * times, finishes with RESULT_OK and the text to show in "setting_result".
 */
public class SettingOptionsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    CustomTextView tvTitle;
    @BindView(R.id.lv_setting_options)
    ListView lvSettingOptions;

    /**
     * One of 101, 102, 103, 104, 105 or 108. Any other value, including the 0 returned when no
     * extra is found, ends the screen in initViews.
     */
    private int settingType;
    /**
     * Only the list field that matches settingType is filled and the others stay null: languages
     * for 101 and 102, options for 103, 105 and 108, and timeoutOptions for 104.
     */
    private BaseAdapter adapter;
    private List<Languages> languages;
    private List<String> options;
    private List<KeyValue> timeoutOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_options);
        ButterKnife.bind(this);
        settingType = readSettingType(getIntent());
        initViews();
    }

    private int readSettingType(Intent intent) {
        String[] extras = {"setting_application_language", "setting_content_language",
                "setting_playing_method", "setting_screen_time_out", "select_theme",
                "AUTO_NIGHT_MODE_TIME"};
        // Extras are tried in this order and the first one present wins, so an intent carrying two
        // of them uses the earlier name.
        for (String extra : extras) {
            if (intent.hasExtra(extra)) {
                return intent.getIntExtra(extra, 0);
            }
        }
        return 0;
    }

    private void initViews() {
        ContentDbHelper contentDbHelper =
                (ContentDbHelper) databaseHelper.getDatabaseHelper("contentdb_v.sqlite");
        switch (settingType) {
            case 101:
                tvTitle.setText(viewStateHelper.getTranslation(SettingsItem.SETTINGS_APP_LANGUAGE.value()));
                languages = contentDbHelper.getApplicationLanguages();
                adapter = new SelectApplicationLanguageAdapter(this, languages);
                break;
            case 102:
                tvTitle.setText(viewStateHelper.getTranslation(SettingsItem.SETTINGS_CONTENT_LANGUAGE.value()));
                languages = contentDbHelper.getContentLanguages();
                adapter = new SelectContentLanguageAdapter(this, languages);
                break;
            case 103:
                tvTitle.setText(viewStateHelper.getTranslation(SettingsItem.SETTINGS_AUDIO_PLAYING_METHOD.value()));
                options = viewStateHelper.getContentConstant().getPlayingMethods();
                adapter = new SelectPlayingMethodAdapter(this, options,
                        (String) appSettingManager.getValueFromAppSettings(PreferenceKey.audioStreamType));
                break;
            case 104:
                tvTitle.setText(viewStateHelper.getTranslation(SettingsItem.SETTINGS_READER_SCREEN_TIMEOUT.value()));
                timeoutOptions = viewStateHelper.getContentConstant().getReaderScreenTimeout();
                adapter = new SelectScreenTimeOutAdapter(this, timeoutOptions);
                break;
            case 105:
                tvTitle.setText(viewStateHelper.getTranslation(SettingsItem.SETTINGS_SELECT_THEME.value()));
                options = viewStateHelper.getContentConstant().getThemes();
                adapter = new SelectThemeAdapter(this, options);
                break;
            case 108:
                tvTitle.setText(viewStateHelper.getTranslation(SettingsItem.SETTINGS_AUTO_NIGHT_MODE_SELECT_TIME.value()));
                // Row 0 is the time night mode starts, row 1 the time it ends.
                options = new ArrayList<>();
                options.add(viewStateHelper.getUiText().getSettingsAutoNightModeStartTime());
                options.add(viewStateHelper.getUiText().getSettingsAutoNightModeEndTime());
                adapter = new SelectAutoNightModeTimeAdapter(this, options);
                break;
            default:
                // The return skips setAdapter, so an unknown type never gets a list; finish does
                // not stop the rest of this method by itself.
                finish();
                return;
        }
        lvSettingOptions.setAdapter(adapter);
    }

    @OnItemClick(R.id.lv_setting_options)
    public void onItemClick(int position) {
        switch (settingType) {
            case 101:
                Languages applicationLanguage = languages.get(position);
                // The language is stored by id, but the row's display name is returned, and the
                // broadcast is sent before the screen finishes.
                resourceHelper.setApplicationLanguageInAppSettings(applicationLanguage.langID);
                notifyLanguageChanged();
                finishWithResult(applicationLanguage.langName);
                break;
            case 102:
                Languages contentLanguage = languages.get(position);
                resourceHelper.setContentLanguageInAppSettings(contentLanguage.langID, true);
                notifyLanguageChanged();
                finishWithResult(contentLanguage.langName);
                break;
            case 103:
                String playingMethod = options.get(position);
                appSettingManager.setValueInAppSettings(PreferenceKey.audioStreamType, playingMethod);
                finishWithResult(viewStateHelper.getTranslation(playingMethod));
                break;
            case 104:
                // SettingsFragment stores the key itself, as an int.
                finishWithResult(timeoutOptions.get(position).getKey());
                break;
            case 105:
                // changeTheme also stores the key as currentTheme.
                themeHelper.changeTheme(options.get(position));
                finishWithResult(viewStateHelper.getTranslation(options.get(position)));
                break;
            case 108:
                // Row 0 edits the start time and any other row edits the end time.
                showNightModeTimePicker(position == 0 ? PreferenceKey.autoNightModeOnTime
                        : PreferenceKey.autoNightModeOffTime);
                break;
        }
    }

    /**
     * Both languages make up the push topic, so ApplicationLanguageChangeReceiver is told after
     * either one changes.
     */
    private void notifyLanguageChanged() {
        // The explicit intent names the receiver class and sets the action the receiver can check.
        Intent intent = new Intent(this, ApplicationLanguageChangeReceiver.class);
        intent.setAction("org.talleria.vachanamrut.APPLICATION_LANGUAGE_CHANGED");
        sendBroadcast(intent);
    }

    /**
     * Opens a picker at the stored time of the given key and stores the picked time as "hh:mm a".
     */
    private void showNightModeTimePicker(PreferenceKey timeKey) {
        // One format object serves both the parse of the stored time and the format of the picked
        // one, so both sides use the same pattern and locale.
        DateFormat format = new SimpleDateFormat("hh:mm a", DateFormatter.DEFAULT_LOCALE);
        Calendar current = Calendar.getInstance();
        String storedTime = (String) appSettingManager.getValueFromAppSettings(timeKey);
        if (storedTime != null) {
            try {
                // Parsing yields a date on the epoch day, and only its hour and minute are read
                // back for the picker; for example "09:05" with the PM marker gives hour 21,
                // minute 5.
                Date storedDate = format.parse(storedTime);
                current.setTime(storedDate);
            } catch (ParseException e) {
                // A stored string that does not parse is logged. Like a missing one, it leaves the
                // picker at the current time.
                timber.log.Timber.e(e);
            }
        }
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance((view, hourOfDay, minute, second) -> {
            // A fresh Calendar keeps today's date and the current seconds. Only hour and minute
            // matter, because the pattern prints neither date nor seconds.
            Calendar picked = Calendar.getInstance();
            picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
            picked.set(Calendar.MINUTE, minute);
            appSettingManager.setValueInAppSettings(timeKey, format.format(picked.getTime()));
            // The screen stays open, so the rows are redrawn to show the new time. RESULT_OK is
            // set with no data, unlike the other rows.
            adapter.notifyDataSetChanged();
            setResult(RESULT_OK);
        }, current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE), false);
        timePickerDialog.show(getFragmentManager(), TimePickerDialog.class.getSimpleName());
    }

    private void finishWithResult(String value) {
        Intent data = new Intent();
        data.putExtra("setting_result", value);
        // The result is set before finish so the caller receives it. The transition override right
        // after finish replaces the default closing animation.
        setResult(RESULT_OK, data);
        finish();
        overridePendingTransition(R.anim.exitback, R.anim.enterback);
    }

    @OnClick(R.id.tv_back_icon)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
