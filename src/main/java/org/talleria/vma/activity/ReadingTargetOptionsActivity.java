/*
 * onCreate fills two lists: the target types from the content constants and the counts 1 to 10
 * built here. showTargetValue then reads the stored type and shows either the count list or the
 * time row. A type tap stores the type, sets the result and refreshes the value area without
 * finishing. A count tap or a picked time only stores the value and redraws. Each refresh reads
 * the settings manager again rather than any local copy.
 */
package org.talleria.vma.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.library.keys.PreferenceKey;
import com.library.keys.RpTargetTypeSetting;
import com.library.keys.SettingsItem;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.common.CommonUtils;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.adapter.SelectNoOfDailyVersesAdapter;
import org.talleria.vma.adapter.SelectReadingPlanTypeAdapter;
import org.talleria.vma.base.BaseActivity;

/**
 * Daily reading target of the settings screen: the target type (rpTargetType), then either the
 * number of verses a day (rpDailyTargetVerses) or the reading time a day in seconds
 * (rpDailyTargetTime). Each choice is stored at once; "setting_result" carries the chosen type.
 */
public class ReadingTargetOptionsActivity extends BaseActivity {

    /**
     * Verse counts offered for a verse-count target.
     */
    private static final int MAX_DAILY_VERSES = 10;

    @BindView(R.id.tv_title)
    CustomTextView tvTitle;
    @BindView(R.id.tv_target_type_label)
    CustomTextView tvTargetTypeLabel;
    @BindView(R.id.lv_target_type)
    ListView lvTargetType;
    @BindView(R.id.tv_target_value_label)
    CustomTextView tvTargetValueLabel;
    @BindView(R.id.lv_daily_verses)
    ListView lvDailyVerses;
    @BindView(R.id.ll_daily_target_time)
    CustomLinearLayout llDailyTargetTime;
    @BindView(R.id.tv_daily_target_time)
    CustomTextView tvDailyTargetTime;

    /**
     * Kept so a tapped position can be mapped back to the raw type string that is stored and
     * translated.
     */
    private List<String> targetTypes;
    /**
     * Holds the strings "1" to "10", so index i holds count i + 1. onDailyVersesClick parses the
     * string back rather than computing the count from the position.
     */
    private List<String> dailyVerses;
    private SelectReadingPlanTypeAdapter targetTypeAdapter;
    private SelectNoOfDailyVersesAdapter dailyVersesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_target_options);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText(viewStateHelper.getTranslation(SettingsItem.SETTINGS_READING_PLAN_DAILY_TARGET.value()));
        tvTargetTypeLabel.setText(viewStateHelper.getUiText().getSettingsReadingPlanDailyTargetType());

        targetTypes = viewStateHelper.getContentConstant().getRpTargetType();
        targetTypeAdapter = new SelectReadingPlanTypeAdapter(this, targetTypes);
        lvTargetType.setAdapter(targetTypeAdapter);

        dailyVerses = new ArrayList<>();
        for (int count = 1; count <= MAX_DAILY_VERSES; count++) {
            dailyVerses.add(String.valueOf(count));
        }
        dailyVersesAdapter = new SelectNoOfDailyVersesAdapter(this, dailyVerses);
        lvDailyVerses.setAdapter(dailyVersesAdapter);

        // Must run after both adapters exist, since the verse branch calls notifyDataSetChanged on
        // dailyVersesAdapter.
        showTargetValue();
    }

    /**
     * Shows the verse list for a verse-count target and the reading time for a time target.
     */
    private void showTargetValue() {
        String targetType = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.rpTargetType);
        // Comparing from the constant's side with equalsIgnoreCase means a null or unknown stored
        // type falls to the verse-count branch.
        if (RpTargetTypeSetting.SETTINGS_RP_TARGET_TYPE_TIME.value().equalsIgnoreCase(targetType)) {
            tvTargetValueLabel.setText(viewStateHelper.getUiText().getSettingsReadingDurationLabel());
            lvDailyVerses.setVisibility(View.GONE);
            llDailyTargetTime.setVisibility(View.VISIBLE);
            Integer dailyTargetSeconds = (Integer) appSettingManager.getValueFromAppSettings(PreferenceKey.rpDailyTargetTime);
            // A missing stored time shows as zero. formatSeconds turns the seconds into text, and
            // getTranslatedNumber converts that text for display.
            tvDailyTargetTime.setText(viewStateHelper.getTranslatedNumber(
                    CommonUtils.formatSeconds(dailyTargetSeconds == null ? 0 : dailyTargetSeconds)));
        } else {
            tvTargetValueLabel.setText(viewStateHelper.getUiText().getSettingsDailyTargetCount());
            llDailyTargetTime.setVisibility(View.GONE);
            lvDailyVerses.setVisibility(View.VISIBLE);
            dailyVersesAdapter.notifyDataSetChanged();
        }
    }

    @OnItemClick(R.id.lv_target_type)
    public void onTargetTypeClick(int position) {
        String targetType = targetTypes.get(position);
        appSettingManager.setValueInAppSettings(PreferenceKey.rpTargetType, targetType);
        targetTypeAdapter.notifyDataSetChanged();
        showTargetValue();
        Intent data = new Intent();
        // The result carries the translated name, not the stored key, and the activity stays open.
        // RESULT_OK is set on each tap, so the last tap before leaving is what the caller
        // receives.
        data.putExtra("setting_result", viewStateHelper.getTranslation(targetType));
        setResult(RESULT_OK, data);
    }

    @OnItemClick(R.id.lv_daily_verses)
    public void onDailyVersesClick(int position) {
        // Position 0 stores 1 and position 9 stores 10. No result is set here, so the caller's
        // result still comes from the last type tap, if any.
        appSettingManager.setValueInAppSettings(PreferenceKey.rpDailyTargetVerses,
                Integer.parseInt(dailyVerses.get(position)));
        dailyVersesAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_back_icon, R.id.ll_daily_target_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back_icon:
                onBackPressed();
                break;
            case R.id.ll_daily_target_time:
                showDailyTargetTimePicker();
                break;
        }
    }

    /**
     * The picker's hours and minutes are read as a reading time, e.g. 01:30 is 5400 seconds.
     */
    private void showDailyTargetTimePicker() {
        Integer dailyTargetSeconds = (Integer) appSettingManager.getValueFromAppSettings(PreferenceKey.rpDailyTargetTime);
        // A null stored time opens the picker at 00:00.
        int seconds = dailyTargetSeconds == null ? 0 : dailyTargetSeconds;
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance((view, hourOfDay, minute, second) -> {
            // The picker's second argument is dropped, so a stored value is always a whole number
            // of minutes; 1 h 45 min stores 6300. showTargetValue then shows the new value.
            appSettingManager.setValueInAppSettings(PreferenceKey.rpDailyTargetTime, hourOfDay * 3600 + minute * 60);
            showTargetValue();
        }, seconds / 3600, (seconds % 3600) / 60, true);
        timePickerDialog.show(getFragmentManager(), TimePickerDialog.class.getSimpleName());
    }
}
