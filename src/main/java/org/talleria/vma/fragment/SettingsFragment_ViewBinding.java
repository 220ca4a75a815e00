/*
 * Looks up each settings view in the inflated layout by id, casts it to its widget class and
 * stores it on the fragment, attaching listeners that forward to the fragment's onClick or
 * onCheckedChanged. The views that receive listeners are also kept in this object's own fields, so
 * unbind can detach exactly those listeners after the fragment's fields have been cleared. Views
 * bound without a listener are only stored, for the fragment to fill or toggle itself. The
 * constructor runs once on the inflated view; unbind may run only once after it.
 */
package org.talleria.vma.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomSwitch;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

/**
 * Binds the settings rows, switches and labels; clicks on the rows go to onClick and the three
 * plain switches report to onCheckedChanged. A missing id throws at construction.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks this binding as already
   * unbound, which unbind checks before doing anything else.
   */
  private SettingsFragment target;

  /**
   * Each of these nineteen fields holds a view that received a listener: fifteen rows plus the
   * auto-night-mode switch with click listeners, and three switches with checked-change listeners.
   * unbind reads them to detach those listeners, since by then the fragment's own fields are null.
   */
  private View llParentAutoMarkReadAudioView;
  private View llParentBackupView;
  private View llParentManageTracksView;
  private View llParentContentLanguageView;
  private View llParentApplicationLanguageView;
  private View llParentDownloadWifiView;
  private View llParentSelectThemeView;
  private View llParentPlayingMethodView;
  private View llParentReminderTimeView;
  private View llParentRestoreView;
  private View llParentReaderScreenTimeoutView;
  private View llSelectNightModeTimeView;
  private View switchAutoNightModeView;
  private View llParentReadingPlanTargetTypeView;
  private View llParentDeleteAllTracksView;
  private View llParentDownloadAllTracksView;
  private View switchAutoMarkReadAudioView;
  private View switchDownloadOnlyWifiView;
  private View switchAutoSwipeWhenMarkAsReadView;

  /**
   * target is final so the anonymous listeners below can capture it; they keep calling into this
   * fragment instance for as long as they stay attached to their views, whatever the target field
   * here holds.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // Reused for each looked-up view that also gets a listener; rows and labels with no listener
    // go through findRequiredViewAsType instead and never pass through this variable.
    View view;
    // Two-step lookup: findRequiredView throws IllegalStateException when the id is absent, and
    // castView throws when the view is not the named class, with the quoted description in the
    // message. The same view then receives its listener.
    view = Utils.findRequiredView(source, R.id.ll_parent_download_wifi, "field 'llParentDownloadWifi' and method 'onClick'");
    target.llParentDownloadWifi = Utils.castView(view, R.id.ll_parent_download_wifi, "field 'llParentDownloadWifi'", CustomLinearLayout.class);
    llParentDownloadWifiView = view;
    // DebouncingOnClickListener drops further clicks until its reset has been posted to the main
    // thread, so a quick double tap on a row reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view itself is passed on, so the fragment's single onClick must tell rows
        // apart by the view it receives; every row below uses this same forwarding body.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_parent_auto_mark_read_audio, "field 'llParentAutoMarkReadAudio' and method 'onClick'");
    target.llParentAutoMarkReadAudio = Utils.castView(view, R.id.ll_parent_auto_mark_read_audio, "field 'llParentAutoMarkReadAudio'", CustomLinearLayout.class);
    llParentAutoMarkReadAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Content-language and application-language rows both route to that same onClick; their value
    // labels are separate, listener-less fields bound further down.
    view = Utils.findRequiredView(source, R.id.ll_parent_content_language, "field 'llParentContentLanguage' and method 'onClick'");
    target.llParentContentLanguage = Utils.castView(view, R.id.ll_parent_content_language, "field 'llParentContentLanguage'", CustomLinearLayout.class);
    llParentContentLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_parent_application_language, "field 'llParentApplicationLanguage' and method 'onClick'");
    target.llParentApplicationLanguage = Utils.castView(view, R.id.ll_parent_application_language, "field 'llParentApplicationLanguage'", CustomLinearLayout.class);
    llParentApplicationLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Build and version rows are stored without any listener, so taps on them reach no handler
    // from this binding.
    target.llParentBuild = Utils.findRequiredViewAsType(source, R.id.ll_parent_build, "field 'llParentBuild'", CustomLinearLayout.class);
    target.llParentVersion = Utils.findRequiredViewAsType(source, R.id.ll_parent_version, "field 'llParentVersion'", CustomLinearLayout.class);
    // Restore and backup rows are clickable, while their text labels, looked up later, are not.
    view = Utils.findRequiredView(source, R.id.ll_parent_restore, "field 'llParentRestore' and method 'onClick'");
    target.llParentRestore = Utils.castView(view, R.id.ll_parent_restore, "field 'llParentRestore'", CustomLinearLayout.class);
    llParentRestoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_parent_backup, "field 'llParentBackup' and method 'onClick'");
    target.llParentBackup = Utils.castView(view, R.id.ll_parent_backup, "field 'llParentBackup'", CustomLinearLayout.class);
    llParentBackupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_parent_select_theme, "field 'llParentSelectTheme' and method 'onClick'");
    target.llParentSelectTheme = Utils.castView(view, R.id.ll_parent_select_theme, "field 'llParentSelectTheme'", CustomLinearLayout.class);
    llParentSelectThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The reading-plan target-type row forwards to onClick; the label showing its current value is
    // tvReadingPlanTargetTypeValue below.
    view = Utils.findRequiredView(source, R.id.ll_parent_reading_plan_target_type, "field 'llParentReadingPlanTargetType' and method 'onClick'");
    target.llParentReadingPlanTargetType = Utils.castView(view, R.id.ll_parent_reading_plan_target_type, "field 'llParentReadingPlanTargetType'", CustomLinearLayout.class);
    llParentReadingPlanTargetTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_parent_manage_tracks, "field 'llParentManageTracks' and method 'onClick'");
    target.llParentManageTracks = Utils.castView(view, R.id.ll_parent_manage_tracks, "field 'llParentManageTracks'", CustomLinearLayout.class);
    llParentManageTracksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The reminder row gets no click listener here, unlike the reminder-time row bound further
    // down.
    target.llParentReminder = Utils.findRequiredViewAsType(source, R.id.ll_parent_reminder, "field 'llParentReminder'", CustomLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_parent_reader_screen_timeout, "field 'llParentReaderScreenTimeout' and method 'onClick'");
    target.llParentReaderScreenTimeout = Utils.castView(view, R.id.ll_parent_reader_screen_timeout, "field 'llParentReaderScreenTimeout'", CustomLinearLayout.class);
    llParentReaderScreenTimeoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_parent_playing_method, "field 'llParentPlayingMethod' and method 'onClick'");
    target.llParentPlayingMethod = Utils.castView(view, R.id.ll_parent_playing_method, "field 'llParentPlayingMethod'", CustomLinearLayout.class);
    llParentPlayingMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Sync rows likewise get no listener from this binding.
    target.llParentSyncNow = Utils.findRequiredViewAsType(source, R.id.ll_parent_sync_now, "field 'llParentSyncNow'", CustomLinearLayout.class);
    target.llParentSyncVia = Utils.findRequiredViewAsType(source, R.id.ll_parent_sync_via, "field 'llParentSyncVia'", CustomLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_parent_reminder_time, "field 'llParentReminderTime' and method 'onClick'");
    target.llParentReminderTime = Utils.castView(view, R.id.ll_parent_reminder_time, "field 'llParentReminderTime'", CustomLinearLayout.class);
    llParentReminderTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This row is bound without a click listener, unlike the wifi and auto-mark rows; only its
    // switch, bound below, reports changes.
    target.llParentAutoSwipeWhenMarkAsRead = Utils.findRequiredViewAsType(source, R.id.ll_parent_auto_swipe_when_mark_as_read, "field 'llParentAutoSwipeWhenMarkAsRead'", CustomLinearLayout.class);
    // Delete-all and download-all track rows forward to onClick; their size and option labels are
    // separate fields further down.
    view = Utils.findRequiredView(source, R.id.ll_parent_delete_all_tracks, "field 'llParentDeleteAllTracks' and method 'onClick'");
    target.llParentDeleteAllTracks = Utils.castView(view, R.id.ll_parent_delete_all_tracks, "field 'llParentDeleteAllTracks'", CustomLinearLayout.class);
    llParentDeleteAllTracksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_parent_download_all_tracks, "field 'llParentDownloadAllTracks' and method 'onClick'");
    target.llParentDownloadAllTracks = Utils.castView(view, R.id.ll_parent_download_all_tracks, "field 'llParentDownloadAllTracks'", CustomLinearLayout.class);
    llParentDownloadAllTracksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Auto-night-mode and update rows are plain fields; for night mode it is the switch itself
    // that carries the click listener.
    target.llParentAutoNightMode = Utils.findRequiredViewAsType(source, R.id.ll_parent_auto_night_mode, "field 'llParentAutoNightMode'", CustomLinearLayout.class);
    target.llParentUpdate = Utils.findRequiredViewAsType(source, R.id.ll_parent_update, "field 'llParentUpdate'", CustomLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_select_night_mode_time, "field 'llSelectNightModeTime' and method 'onClick'");
    target.llSelectNightModeTime = Utils.castView(view, R.id.ll_select_night_mode_time, "field 'llSelectNightModeTime'", CustomLinearLayout.class);
    llSelectNightModeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout id and the saved view field say download_only_wifi while the fragment field is
    // switchDownloadOnly; a rename must keep the id, the castView call and the unbind line in
    // step.
    view = Utils.findRequiredView(source, R.id.switch_download_only_wifi, "field 'switchDownloadOnly' and method 'onCheckedChanged'");
    target.switchDownloadOnly = Utils.castView(view, R.id.switch_download_only_wifi, "field 'switchDownloadOnly'", CustomSwitch.class);
    switchDownloadOnlyWifiView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // CompoundButton calls this on every change of checked state, including setChecked calls
        // made from code, not only on taps; setting a switch from stored values therefore reaches
        // onCheckedChanged too, unless the new state equals the old one.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_auto_mark_read_audio, "field 'switchAutoMarkReadAudio' and method 'onCheckedChanged'");
    target.switchAutoMarkReadAudio = Utils.castView(view, R.id.switch_auto_mark_read_audio, "field 'switchAutoMarkReadAudio'", CustomSwitch.class);
    switchAutoMarkReadAudioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // All three switches share one fragment method, so it must tell them apart by buttonView.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_auto_swipe_when_mark_as_read, "field 'switchAutoSwipeWhenMarkAsRead' and method 'onCheckedChanged'");
    target.switchAutoSwipeWhenMarkAsRead = Utils.castView(view, R.id.switch_auto_swipe_when_mark_as_read, "field 'switchAutoSwipeWhenMarkAsRead'", CustomSwitch.class);
    switchAutoSwipeWhenMarkAsReadView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // This switch reports through onClick, not onCheckedChanged: it fires on a user tap, after
    // CompoundButton has already toggled the state, but never on setChecked from code, so the
    // handler must read isChecked itself. The click is also debounced like the rows.
    view = Utils.findRequiredView(source, R.id.switch_auto_night_mode, "field 'switchAutoNightMode' and method 'onClick'");
    target.switchAutoNightMode = Utils.castView(view, R.id.switch_auto_night_mode, "field 'switchAutoNightMode'", CustomSwitch.class);
    switchAutoNightModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The reminder switch is stored with no listener, so its changes reach the fragment only
    // through listeners the fragment attaches itself.
    target.switchReminder = Utils.findRequiredViewAsType(source, R.id.switch_reminder, "field 'switchReminder'", CustomSwitch.class);
    // From here on only labels are looked up; a missing or wrongly typed one throws before the
    // later fields are assigned, leaving the fragment partly bound.
    target.tvDownloadOnlyWifi = Utils.findRequiredViewAsType(source, R.id.tv_download_only_wifi, "field 'tvDownloadOnlyWifi'", CustomTextView.class);
    target.tvAutoMarkReadAudio = Utils.findRequiredViewAsType(source, R.id.tv_auto_mark_read_audio, "field 'tvAutoMarkReadAudio'", CustomTextView.class);
    target.tvAutoSwipeWhenMarkAsRead = Utils.findRequiredViewAsType(source, R.id.tv_auto_swipe_when_mark_as_read, "field 'tvAutoSwipeWhenMarkAsRead'", CustomTextView.class);
    target.tvApplicationLanguage = Utils.findRequiredViewAsType(source, R.id.tv_application_language, "field 'tvApplicationLanguage'", CustomTextView.class);
    target.tvContentLanguage = Utils.findRequiredViewAsType(source, R.id.tv_content_language, "field 'tvContentLanguage'", CustomTextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", CustomTextView.class);
    target.tvCurrentBuild = Utils.findRequiredViewAsType(source, R.id.tv_current_build, "field 'tvCurrentBuild'", CustomTextView.class);
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", CustomTextView.class);
    target.tvRestore = Utils.findRequiredViewAsType(source, R.id.tv_restore, "field 'tvRestore'", CustomTextView.class);
    target.tvBackup = Utils.findRequiredViewAsType(source, R.id.tv_backup, "field 'tvBackup'", CustomTextView.class);
    target.tvSelectTheme = Utils.findRequiredViewAsType(source, R.id.tv_select_theme, "field 'tvSelectTheme'", CustomTextView.class);
    target.tvAutoNightMode = Utils.findRequiredViewAsType(source, R.id.tv_auto_night_mode, "field 'tvAutoNightMode'", CustomTextView.class);
    target.tvSelectNightModeTime = Utils.findRequiredViewAsType(source, R.id.tv_select_night_mode_time, "field 'tvSelectNightModeTime'", CustomTextView.class);
    target.tvReadingPlanTargetType = Utils.findRequiredViewAsType(source, R.id.tv_reading_plan_target_type, "field 'tvReadingPlanTargetType'", CustomTextView.class);
    target.tvReadingPlanTargetTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_reading_plan_target_type_value, "field 'tvReadingPlanTargetTypeValue'", CustomTextView.class);
    target.tvReaderScreenTimeout = Utils.findRequiredViewAsType(source, R.id.tv_reader_screen_timeout, "field 'tvReaderScreenTimeout'", CustomTextView.class);
    target.tvSelectOptionScreenTimeout = Utils.findRequiredViewAsType(source, R.id.tv_select_option_screen_timeout, "field 'tvSelectOptionScreenTimeout'", CustomTextView.class);
    target.tvManageTracks = Utils.findRequiredViewAsType(source, R.id.tv_manage_tracks, "field 'tvManageTracks'", CustomTextView.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tvReminder'", CustomTextView.class);
    // viewThemeColor is the one non-text view in this run and is cast to CustomView.
    target.viewThemeColor = Utils.findRequiredViewAsType(source, R.id.view_theme_color, "field 'viewThemeColor'", CustomView.class);
    target.tvPlayingMethod = Utils.findRequiredViewAsType(source, R.id.tv_playing_method, "field 'tvPlayingMethod'", CustomTextView.class);
    target.tvSelectedOptionPlayingMethod = Utils.findRequiredViewAsType(source, R.id.tv_selected_option_playing_method, "field 'tvSelectedOptionPlayingMethod'", CustomTextView.class);
    target.tvSelectedApplicationLanguage = Utils.findRequiredViewAsType(source, R.id.tv_selected_application_language, "field 'tvSelectedApplicationLanguage'", CustomTextView.class);
    target.tvSelectedContentLanguage = Utils.findRequiredViewAsType(source, R.id.tv_selected_content_language, "field 'tvSelectedContentLanguage'", CustomTextView.class);
    target.tvSyncVia = Utils.findRequiredViewAsType(source, R.id.tv_sync_via, "field 'tvSyncVia'", CustomTextView.class);
    target.tvSyncNow = Utils.findRequiredViewAsType(source, R.id.tv_sync_now, "field 'tvSyncNow'", CustomTextView.class);
    target.tvSyncViaOption = Utils.findRequiredViewAsType(source, R.id.tv_sync_via_option, "field 'tvSyncViaOption'", CustomTextView.class);
    target.tvDownloadAllTracks = Utils.findRequiredViewAsType(source, R.id.tv_download_all_tracks, "field 'tvDownloadAllTracks'", CustomTextView.class);
    target.tvDeleteAllTracks = Utils.findRequiredViewAsType(source, R.id.tv_delete_all_tracks, "field 'tvDeleteAllTracks'", CustomTextView.class);
    target.tvReminderTime = Utils.findRequiredViewAsType(source, R.id.tv_reminder_time, "field 'tvReminderTime'", CustomTextView.class);
    target.tvReminderTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_reminder_time_value, "field 'tvReminderTimeValue'", CustomTextView.class);
    target.tvSelectBackup = Utils.findRequiredViewAsType(source, R.id.tv_select_backup, "field 'tvSelectBackup'", CustomTextView.class);
    target.tvSelectDeleteTracks = Utils.findRequiredViewAsType(source, R.id.tv_select_delete_tracks, "field 'tvSelectDeleteTracks'", CustomTextView.class);
    target.tvSelectDownloadAllTracks = Utils.findRequiredViewAsType(source, R.id.tv_select_download_all_tracks, "field 'tvSelectDownloadAllTracks'", CustomTextView.class);
    // tvDeleteAllTracksSize is only a label here; nothing in this binding sets its text.
    target.tvDeleteAllTracksSize = Utils.findRequiredViewAsType(source, R.id.tv_delete_all_tracks_size, "field 'tvDeleteAllTracksSize'", CustomTextView.class);
    target.tvSelectOptionNightModeTime = Utils.findRequiredViewAsType(source, R.id.tv_select_option_night_mode_time, "field 'tvSelectOptionNightModeTime'", CustomTextView.class);
    target.tvBuild = Utils.findRequiredViewAsType(source, R.id.tv_build, "field 'tvBuild'", CustomTextView.class);
    target.tvSelectManageTracks = Utils.findRequiredViewAsType(source, R.id.tv_select_manage_tracks, "field 'tvSelectManageTracks'", CustomTextView.class);
    target.tvResetApp = Utils.findRequiredViewAsType(source, R.id.tv_reset_app, "field 'tvResetApp'", CustomTextView.class);
    target.tvSelectRestore = Utils.findRequiredViewAsType(source, R.id.tv_select_restore, "field 'tvSelectRestore'", CustomTextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", CustomTextView.class);
    // Section header labels are bound last; like every label field they carry no listener.
    target.tvLanguageSection = Utils.findRequiredViewAsType(source, R.id.tv_language_section, "field 'tvLanguageSection'", CustomTextView.class);
    target.tvReaderScreenSection = Utils.findRequiredViewAsType(source, R.id.tv_reader_screen_section, "field 'tvReaderScreenSection'", CustomTextView.class);
    target.tvAudioSection = Utils.findRequiredViewAsType(source, R.id.tv_audio_section, "field 'tvAudioSection'", CustomTextView.class);
    target.tvReadingPlanSection = Utils.findRequiredViewAsType(source, R.id.tv_reading_plan_section, "field 'tvReadingPlanSection'", CustomTextView.class);
    target.tvThemeSection = Utils.findRequiredViewAsType(source, R.id.tv_theme_section, "field 'tvThemeSection'", CustomTextView.class);
    target.tvUserDataSection = Utils.findRequiredViewAsType(source, R.id.tv_user_data_section, "field 'tvUserDataSection'", CustomTextView.class);
    target.tvAboutSection = Utils.findRequiredViewAsType(source, R.id.tv_about_section, "field 'tvAboutSection'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Calling unbind a second time throws here, because the first call sets target to null on the
    // next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment references are dropped first, every field the constructor assigned, including those
    // without listeners, so the fragment no longer points at the old views.
    target.llParentDownloadWifi = null;
    target.llParentAutoMarkReadAudio = null;
    target.llParentContentLanguage = null;
    target.llParentApplicationLanguage = null;
    target.llParentBuild = null;
    target.llParentVersion = null;
    target.llParentRestore = null;
    target.llParentBackup = null;
    target.llParentSelectTheme = null;
    target.llParentReadingPlanTargetType = null;
    target.llParentManageTracks = null;
    target.llParentReminder = null;
    target.llParentReaderScreenTimeout = null;
    target.llParentPlayingMethod = null;
    target.llParentSyncNow = null;
    target.llParentSyncVia = null;
    target.llParentReminderTime = null;
    target.llParentAutoSwipeWhenMarkAsRead = null;
    target.llParentDeleteAllTracks = null;
    target.llParentDownloadAllTracks = null;
    target.llParentAutoNightMode = null;
    target.llParentUpdate = null;
    target.llSelectNightModeTime = null;
    target.switchDownloadOnly = null;
    target.switchAutoMarkReadAudio = null;
    target.switchAutoSwipeWhenMarkAsRead = null;
    target.switchAutoNightMode = null;
    target.switchReminder = null;
    target.tvDownloadOnlyWifi = null;
    target.tvAutoMarkReadAudio = null;
    target.tvAutoSwipeWhenMarkAsRead = null;
    target.tvApplicationLanguage = null;
    target.tvContentLanguage = null;
    target.tvVersion = null;
    target.tvCurrentBuild = null;
    target.tvCurrentVersion = null;
    target.tvRestore = null;
    target.tvBackup = null;
    target.tvSelectTheme = null;
    target.tvAutoNightMode = null;
    target.tvSelectNightModeTime = null;
    target.tvReadingPlanTargetType = null;
    target.tvReadingPlanTargetTypeValue = null;
    target.tvReaderScreenTimeout = null;
    target.tvSelectOptionScreenTimeout = null;
    target.tvManageTracks = null;
    target.tvReminder = null;
    target.viewThemeColor = null;
    target.tvPlayingMethod = null;
    target.tvSelectedOptionPlayingMethod = null;
    target.tvSelectedApplicationLanguage = null;
    target.tvSelectedContentLanguage = null;
    target.tvSyncVia = null;
    target.tvSyncNow = null;
    target.tvSyncViaOption = null;
    target.tvDownloadAllTracks = null;
    target.tvDeleteAllTracks = null;
    target.tvReminderTime = null;
    target.tvReminderTimeValue = null;
    target.tvSelectBackup = null;
    target.tvSelectDeleteTracks = null;
    target.tvSelectDownloadAllTracks = null;
    target.tvDeleteAllTracksSize = null;
    target.tvSelectOptionNightModeTime = null;
    target.tvBuild = null;
    target.tvSelectManageTracks = null;
    target.tvResetApp = null;
    target.tvSelectRestore = null;
    target.tvUpdate = null;
    target.tvLanguageSection = null;
    target.tvReaderScreenSection = null;
    target.tvAudioSection = null;
    target.tvReadingPlanSection = null;
    target.tvThemeSection = null;
    target.tvUserDataSection = null;
    target.tvAboutSection = null;

    // Listeners are removed through the saved view fields, since the fragment's fields were nulled
    // above; this matters because each anonymous listener holds the fragment through its captured
    // target.
    llParentDownloadWifiView.setOnClickListener(null);
    llParentDownloadWifiView = null;
    llParentAutoMarkReadAudioView.setOnClickListener(null);
    llParentAutoMarkReadAudioView = null;
    llParentContentLanguageView.setOnClickListener(null);
    llParentContentLanguageView = null;
    llParentApplicationLanguageView.setOnClickListener(null);
    llParentApplicationLanguageView = null;
    llParentRestoreView.setOnClickListener(null);
    llParentRestoreView = null;
    llParentBackupView.setOnClickListener(null);
    llParentBackupView = null;
    llParentSelectThemeView.setOnClickListener(null);
    llParentSelectThemeView = null;
    llParentReadingPlanTargetTypeView.setOnClickListener(null);
    llParentReadingPlanTargetTypeView = null;
    llParentManageTracksView.setOnClickListener(null);
    llParentManageTracksView = null;
    llParentReaderScreenTimeoutView.setOnClickListener(null);
    llParentReaderScreenTimeoutView = null;
    llParentPlayingMethodView.setOnClickListener(null);
    llParentPlayingMethodView = null;
    llParentReminderTimeView.setOnClickListener(null);
    llParentReminderTimeView = null;
    llParentDeleteAllTracksView.setOnClickListener(null);
    llParentDeleteAllTracksView = null;
    llParentDownloadAllTracksView.setOnClickListener(null);
    llParentDownloadAllTracksView = null;
    llSelectNightModeTimeView.setOnClickListener(null);
    llSelectNightModeTimeView = null;
    ((CompoundButton) switchDownloadOnlyWifiView).setOnCheckedChangeListener(null);
    // Checked-change listeners are cleared with the same CompoundButton cast used when they were
    // set.
    switchDownloadOnlyWifiView = null;
    ((CompoundButton) switchAutoMarkReadAudioView).setOnCheckedChangeListener(null);
    switchAutoMarkReadAudioView = null;
    ((CompoundButton) switchAutoSwipeWhenMarkAsReadView).setOnCheckedChangeListener(null);
    switchAutoSwipeWhenMarkAsReadView = null;
    // The auto-night-mode switch was given a click listener, not a checked-change one, so it is
    // cleared with setOnClickListener.
    switchAutoNightModeView.setOnClickListener(null);
    switchAutoNightModeView = null;
  }
}
