/*
 * Holds the user-facing text for the app's screens, dialogs, search, settings and downloads. Gson
 * fills it from one JSON object whose keys are the snake_case strings in each @SerializedName.
 * Data flows one way: Gson writes the private fields once by reflection, and callers then read
 * them through the public getters. Every getter passes its field through the single private helper
 * valueOrMissing, which is the only place that handles an absent value. No field is assigned
 * anywhere in the class, and nothing is cached or derived.
 */
package com.library.util.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocalizedStrings {
    @SerializedName("next_button")
    @Expose
    private String nextButton;
    @SerializedName("select_all")
    @Expose
    private String selectAll;
    /**
     * The undo label is its own key, separate from favourites_undo_message further down. A
     * translation that supplies one and not the other shows real text in one place and the
     * placeholder in the other.
     */
    @SerializedName("snackbar_undo")
    @Expose
    private String snackbarUndo;
    /**
     * Start of the search keys. search_notes_label, search_text_label and search_titles_label are
     * three separate keys, each read by its own getter, so each must be present to avoid the
     * placeholder.
     */
    @SerializedName("search_placeholder")
    @Expose
    private String searchPlaceholder;
    @SerializedName("search_notes_label")
    @Expose
    private String searchNotesLabel;
    @SerializedName("search_text_label")
    @Expose
    private String searchTextLabel;
    @SerializedName("search_titles_label")
    @Expose
    private String searchTitlesLabel;
    /**
     * alert_title is independent of the alert_yes, alert_no, alert_ok and alert_cancel button keys
     * below. A dialog built from several of them depends on each key being present.
     */
    @SerializedName("alert_title")
    @Expose
    private String alertTitle;
    /**
     * The empty-state keys here, together with you_do_not_have_history further down, are
     * independent. A missing one only affects the getter that reads it.
     */
    @SerializedName("you_do_not_have_notes")
    @Expose
    private String youDoNotHaveNotes;
    @SerializedName("you_do_not_have_favourites")
    @Expose
    private String youDoNotHaveFavourites;
    /**
     * Seven keys share the drawer_ prefix, and each maps one-to-one onto a getter whose name
     * follows the field.
     */
    @SerializedName("drawer_search")
    @Expose
    private String drawerSearch;
    @SerializedName("drawer_app_info")
    @Expose
    private String drawerAppInfo;
    @SerializedName("drawer_appendix")
    @Expose
    private String drawerAppendix;
    @SerializedName("drawer_my_notes")
    @Expose
    private String drawerMyNotes;
    @SerializedName("drawer_help")
    @Expose
    private String drawerHelp;
    @SerializedName("drawer_settings")
    @Expose
    private String drawerSettings;
    @SerializedName("drawer_feedback")
    @Expose
    private String drawerFeedback;
    /**
     * Held as a String like every field here. Whatever text the JSON supplies is returned
     * verbatim, and this class does no counting or formatting of its own.
     */
    @SerializedName("tutorial_count")
    @Expose
    private String tutorialCount;
    @SerializedName("tutorial_next_button")
    @Expose
    private String tutorialNextButton;
    @SerializedName("tutorial_skip_button")
    @Expose
    private String tutorialSkipButton;
    /**
     * The four alert button labels are read by getAlertYes, getAlertNo, getAlertOk and
     * getAlertCancel, which sit together near the end of the getters.
     */
    @SerializedName("alert_yes")
    @Expose
    private String alertYes;
    @SerializedName("alert_no")
    @Expose
    private String alertNo;
    @SerializedName("alert_ok")
    @Expose
    private String alertOk;
    @SerializedName("alert_cancel")
    @Expose
    private String alertCancel;
    /**
     * The download manager title and its background text are separate keys with separate getters.
     */
    @SerializedName("download_manager_title")
    @Expose
    private String downloadManagerTitle;
    @SerializedName("download_manager_background_text")
    @Expose
    private String downloadManagerBackgroundText;
    @SerializedName("home_list_of_verses")
    @Expose
    private String homeListOfVerses;
    @SerializedName("home_continue_reading")
    @Expose
    private String homeContinueReading;
    /**
     * The list_of_verses_ group has nine keys spread over this block and the history key. The
     * continue and restart button keys are read by getters that sit far apart in the file.
     */
    @SerializedName("list_of_verses_rp_continue_button")
    @Expose
    private String listOfVersesRpContinueButton;
    @SerializedName("list_of_verses_rp_restart_button")
    @Expose
    private String listOfVersesRpRestartButton;
    @SerializedName("list_of_verses_sections")
    @Expose
    private String listOfVersesSections;
    @SerializedName("list_of_verses_subjects")
    @Expose
    private String listOfVersesSubjects;
    @SerializedName("list_of_verses_reading_plans")
    @Expose
    private String listOfVersesReadingPlans;
    @SerializedName("list_of_verses_favourites")
    @Expose
    private String listOfVersesFavourites;
    @SerializedName("list_of_verses_bookmarks")
    @Expose
    private String listOfVersesBookmarks;
    @SerializedName("list_of_verses_title")
    @Expose
    private String listOfVersesTitle;
    @SerializedName("list_of_verses_history")
    @Expose
    private String listOfVersesHistory;
    /**
     * Four navigation keys, each returned as stored with no fallback between them. For example, an
     * absent navigation_done does not fall back to navigation_close.
     */
    @SerializedName("navigation_prev")
    @Expose
    private String navigationPrev;
    @SerializedName("navigation_next")
    @Expose
    private String navigationNext;
    @SerializedName("navigation_done")
    @Expose
    private String navigationDone;
    @SerializedName("navigation_close")
    @Expose
    private String navigationClose;
    /**
     * my_notes_delete_note_confirmation and my_notes_delete_notes_confirmation differ by one
     * letter and fill two different fields. Nothing in this class chooses between them, so the
     * caller picks the form to show.
     */
    @SerializedName("my_notes_title")
    @Expose
    private String myNotesTitle;
    @SerializedName("my_notes_delete_notes")
    @Expose
    private String myNotesDeleteNotes;
    @SerializedName("my_notes_delete_note_confirmation")
    @Expose
    private String myNotesDeleteNoteConfirmation;
    @SerializedName("my_notes_delete_notes_confirmation")
    @Expose
    private String myNotesDeleteNotesConfirmation;
    @SerializedName("explanation_cancel_button")
    @Expose
    private String explanationCancelButton;
    /**
     * This key is read by getRestoreDbHigherThanCurrentDb, whose name does not echo the key. When
     * tracing where this text is used, search by the getter name as well as the key.
     */
    @SerializedName("restore_db_version_is_higher_alert_msg")
    @Expose
    private String restoreDbVersionIsHigherAlertMsg;
    @SerializedName("settings_rp_target_type_time")
    @Expose
    private String settingsRpTargetTypeTime;
    @SerializedName("settings_rp_target_type_verse_count")
    @Expose
    private String settingsRpTargetTypeVerseCount;
    @SerializedName("rp_progress_status")
    @Expose
    private String rpProgressStatus;
    @SerializedName("reading_plan_active_badge")
    @Expose
    private String readingPlanActiveBadge;
    /**
     * reader_times_read and reader_time_read are two keys one letter apart. No plural rule is
     * applied here, so the caller must choose getReaderTimesRead or getReaderTimeRead itself.
     */
    @SerializedName("reader_times_read")
    @Expose
    private String readerTimesRead;
    @SerializedName("reader_time_read")
    @Expose
    private String readerTimeRead;
    @SerializedName("reader_last_verse_read")
    @Expose
    private String readerLastVerseRead;
    @SerializedName("reader_daily_reading_target_not_achive")
    @Expose
    private String readerDailyReadingTargetNotAchive;
    @SerializedName("reader_daily_reading_target_achive")
    @Expose
    private String readerDailyReadingTargetAchive;
    @SerializedName("reader_manage_rp_verse_can_not_be_removed_alert")
    @Expose
    private String readerManageRpVerseCanNotBeRemovedAlert;
    @SerializedName("settings_reading_plan_daily_target")
    @Expose
    private String settingsReadingPlanDailyTarget;
    @SerializedName("settings_reading_plan_daily_target_type")
    @Expose
    private String settingsReadingPlanDailyTargetType;
    @SerializedName("select_reading_plan")
    @Expose
    private String selectReadingPlan;
    @SerializedName("add_edit_rp_s3_screen_title")
    @Expose
    private String addEditRpS3ScreenTitle;
    @SerializedName("settings_daily_target_count")
    @Expose
    private String settingsDailyTargetCount;
    @SerializedName("settings_content_language")
    @Expose
    private String settingsContentLanguage;
    @SerializedName("settings_reading_duration_label")
    @Expose
    private String settingsReadingDurationLabel;
    @SerializedName("rp_reset_confirmation")
    @Expose
    private String rpResetConfirmation;
    @SerializedName("section_restart_warning_message")
    @Expose
    private String sectionRestartWarningMessage;
    /**
     * app_settings_rp_target_verses and app_settings_rp_target_verse are separate fields. Choosing
     * the singular or plural text is left to the caller, since no count reaches this class.
     */
    @SerializedName("app_settings_rp_target_verses")
    @Expose
    private String appSettingsRpTargetVerses;
    @SerializedName("app_settings_rp_target_verse")
    @Expose
    private String appSettingsRpTargetVerse;
    @SerializedName("app_settings_about_section")
    @Expose
    private String appSettingsAboutSection;
    @SerializedName("settings_restore_success")
    @Expose
    private String settingsRestoreSuccess;
    @SerializedName("rp_edit_reset_confirmation")
    @Expose
    private String rpEditResetConfirmation;
    @SerializedName("rp_delete_confirmation")
    @Expose
    private String rpDeleteConfirmation;
    @SerializedName("last_visited_verse_not_found_home_screen")
    @Expose
    private String lastVisitedVerseNotFoundHomeScreen;
    /**
     * The popup title and subtitle are two keys. The subtitle getter is spelled
     * getHomeCrPopupSubTitle while the key is home_cr_popup_subtitle.
     */
    @SerializedName("home_cr_popup_title")
    @Expose
    private String homeCrPopupTitle;
    @SerializedName("home_cr_popup_subtitle")
    @Expose
    private String homeCrPopupSubtitle;
    /**
     * search_result_stats is a different key from search_results_stats further down.
     * getSearchResultStats reads this one and getSearchResultsStats reads the other, so the two
     * can return different text, or one of them the placeholder.
     */
    @SerializedName("search_result_stats")
    @Expose
    private String searchResultStats;
    /**
     * Four select_language_ keys, each read by a getter of matching name.
     */
    @SerializedName("select_language_note")
    @Expose
    private String selectLanguageNote;
    @SerializedName("select_language_title")
    @Expose
    private String selectLanguageTitle;
    @SerializedName("select_language_continue")
    @Expose
    private String selectLanguageContinue;
    @SerializedName("select_language_subtitle")
    @Expose
    private String selectLanguageSubtitle;
    /**
     * Settings keys mostly share the settings_ prefix, but app_settings_ and settings_rp_ keys
     * elsewhere belong to other fields. Keep the exact key when moving or editing a field.
     */
    @SerializedName("settings_select_theme")
    @Expose
    private String settingsSelectTheme;
    @SerializedName("settings_language")
    @Expose
    private String settingsLanguage;
    @SerializedName("settings_theme_section")
    @Expose
    private String settingsThemeSection;
    @SerializedName("settings_userdata_section")
    @Expose
    private String settingsUserdataSection;
    @SerializedName("settings_reader_screen")
    @Expose
    private String settingsReaderScreen;
    @SerializedName("settings_no_data_available")
    @Expose
    private String settingsNoDataAvailable;
    @SerializedName("settings_restore")
    @Expose
    private String settingsRestore;
    @SerializedName("settings_reminder")
    @Expose
    private String settingsReminder;
    @SerializedName("settings_reader_screen_timeout")
    @Expose
    private String settingsReaderScreenTimeout;
    @SerializedName("settings_audio_section")
    @Expose
    private String settingsAudioSection;
    @SerializedName("settings_manage_audio_files")
    @Expose
    private String settingsManageAudioFiles;
    @SerializedName("settings_automark_with_audio")
    @Expose
    private String settingsAutomarkWithAudio;
    /**
     * The night-mode start time, end time and toggle label are three separate keys. Their getters
     * read each one independently.
     */
    @SerializedName("settings_auto_night_mode_start_time")
    @Expose
    private String settingsAutoNightModeStartTime;
    @SerializedName("settings_auto_night_mode_end_time")
    @Expose
    private String settingsAutoNightModeEndTime;
    @SerializedName("settings_auto_night_mode")
    @Expose
    private String settingsAutoNightMode;
    @SerializedName("settings_audio_playing_method")
    @Expose
    private String settingsAudioPlayingMethod;
    @SerializedName("settings_audio_data")
    @Expose
    private String settingsAudioData;
    /**
     * The download-all-tracks label and its message are separate keys, and so are the delete-all
     * label and its confirmation below.
     */
    @SerializedName("settings_audio_download_all_tracks")
    @Expose
    private String settingsAudioDownloadAllTracks;
    @SerializedName("settings_audio_download_all_tracks_message")
    @Expose
    private String settingsAudioDownloadAllTracksMessage;
    @SerializedName("settings_audio_delete_all_tracks")
    @Expose
    private String settingsAudioDeleteAllTracks;
    @SerializedName("settings_audio_delete_all_tracks_confirmation")
    @Expose
    private String settingsAudioDeleteAllTracksConfirmation;
    /**
     * settings_reader_screen_timeout_instruction, two fields down, is read by getTimeOutInfo
     * rather than a getter named after the key.
     */
    @SerializedName("settings_font_size")
    @Expose
    private String settingsFontSize;
    @SerializedName("settings_reader_screen_timeout_instruction")
    @Expose
    private String settingsReaderScreenTimeoutInstruction;
    @SerializedName("settings_reading_plan")
    @Expose
    private String settingsReadingPlan;
    @SerializedName("settings_reading_target_type")
    @Expose
    private String settingsReadingTargetType;
    @SerializedName("settings_reminder_time")
    @Expose
    private String settingsReminderTime;
    @SerializedName("settings_app_language")
    @Expose
    private String settingsAppLanguage;
    /**
     * The favourites undo message and the clear-all warning each have their own getter.
     */
    @SerializedName("favourites_undo_message")
    @Expose
    private String favouritesUndoMessage;
    @SerializedName("favourites_clear_all_warning")
    @Expose
    private String favouritesClearAllWarning;
    /**
     * The download_cancel_ keys are read by getCancelDownloadTitle and getCancelDownloadMessage,
     * whose word order differs from the keys.
     */
    @SerializedName("download_cancel_confirmation")
    @Expose
    private String downloadCancelConfirmation;
    @SerializedName("download_cancel_title")
    @Expose
    private String downloadCancelTitle;
    /**
     * The general no-connection text and the Wi-Fi-specific one are separate keys. Neither falls
     * back to the other when missing.
     */
    @SerializedName("no_internet_connection")
    @Expose
    private String noInternetConnection;
    @SerializedName("no_internet_connection_via_wifi")
    @Expose
    private String noInternetConnectionViaWifi;
    @SerializedName("storage_warning")
    @Expose
    private String storageWarning;
    /**
     * reader_ keys for the toolbar and verse actions. Their getters follow the field names.
     */
    @SerializedName("reader_toolbar_explanations")
    @Expose
    private String readerToolbarExplanations;
    @SerializedName("reader_mark_favourite")
    @Expose
    private String readerMarkFavourite;
    @SerializedName("reader_mark_as_read")
    @Expose
    private String readerMarkAsRead;
    @SerializedName("reader_reading_plan")
    @Expose
    private String readerReadingPlan;
    @SerializedName("reader_no_verse_available")
    @Expose
    private String readerNoVerseAvailable;
    @SerializedName("reader_is_read_in_strip")
    @Expose
    private String readerIsReadInStrip;
    /**
     * The rp_add_edit_ keys. The name-already-exists, screen-title and placeholder keys each map
     * to one getter of matching name.
     */
    @SerializedName("rp_add_edit_name_already_exists")
    @Expose
    private String rpAddEditNameAlreadyExists;
    @SerializedName("rp_add_edit_s1_screen_title")
    @Expose
    private String rpAddEditS1ScreenTitle;
    @SerializedName("rp_add_edit_s1_descp_placeholder")
    @Expose
    private String rpAddEditS1DescpPlaceholder;
    @SerializedName("rp_add_edit_s1_name_placeholder")
    @Expose
    private String rpAddEditS1NamePlaceholder;
    @SerializedName("rp_add_edit_s2_screen_title")
    @Expose
    private String rpAddEditS2ScreenTitle;
    @SerializedName("rp_add_edit_select_atleast_one_verse")
    @Expose
    private String rpAddEditSelectAtleastOneVerse;
    @SerializedName("reading_plan_name_required")
    @Expose
    private String readingPlanNameRequired;
    /**
     * Six bottom-bar keys: a _no and a _text key for each of s1, s2 and s3. The number label is
     * stored as text like everything else, so no numbering is computed here.
     */
    @SerializedName("rp_add_edit_bottombar_s1_no")
    @Expose
    private String rpAddEditBottombarS1No;
    @SerializedName("rp_add_edit_bottombar_s1_text")
    @Expose
    private String rpAddEditBottombarS1Text;
    @SerializedName("rp_add_edit_bottombar_s2_no")
    @Expose
    private String rpAddEditBottombarS2No;
    @SerializedName("rp_add_edit_bottombar_s2_text")
    @Expose
    private String rpAddEditBottombarS2Text;
    @SerializedName("rp_add_edit_bottombar_s3_no")
    @Expose
    private String rpAddEditBottombarS3No;
    @SerializedName("rp_add_edit_bottombar_s3_text")
    @Expose
    private String rpAddEditBottombarS3Text;
    /**
     * Of the retry_download_ keys, the warning message is read by getRetryAlertMessage. The text
     * and button label keys are read by getters named after them.
     */
    @SerializedName("retry_download_text_label")
    @Expose
    private String retryDownloadTextLabel;
    @SerializedName("retry_download_warning_message")
    @Expose
    private String retryDownloadWarningMessage;
    @SerializedName("retry_download_button_label")
    @Expose
    private String retryDownloadButtonLabel;
    /**
     * download_success_message is read by getAllDownloadCompleteMessage, so a search by key name
     * will not find that getter.
     */
    @SerializedName("download_success_message")
    @Expose
    private String downloadSuccessMessage;
    /**
     * This key is read by getMyNotesNoNotesSelectWarningMessage, whose name has "Notes" where the
     * key has "note".
     */
    @SerializedName("my_notes_no_note_select_warning_message")
    @Expose
    private String myNotesNoNoteSelectWarningMessage;
    /**
     * verse_bookmarked_successful is read by getVerseBookmarkedSuccess.
     */
    @SerializedName("verse_bookmarked_successful")
    @Expose
    private String verseBookmarkedSuccessful;
    @SerializedName("verse_bookmark_not_found")
    @Expose
    private String verseBookmarkNotFound;
    /**
     * reader_search_result_count and reader_search_results_count are separate keys. The caller
     * picks the singular or plural form, since this class has no count to test.
     */
    @SerializedName("reader_search_result_count")
    @Expose
    private String readerSearchResultCount;
    @SerializedName("reader_search_results_count")
    @Expose
    private String readerSearchResultsCount;
    /**
     * search_in, search_lang and search_type are plain labels, each returned as stored.
     */
    @SerializedName("search_in")
    @Expose
    private String searchIn;
    @SerializedName("search_lang")
    @Expose
    private String searchLang;
    @SerializedName("search_type")
    @Expose
    private String searchType;
    /**
     * search_enter_more_chars is read by getSearchMoreChars, and search_no_results_found by
     * getSearchEmptyResult. The search_init_background_text key below is read by
     * getSearchBackgroundText.
     */
    @SerializedName("search_enter_more_chars")
    @Expose
    private String searchEnterMoreChars;
    @SerializedName("search_results_stats")
    @Expose
    private String searchResultsStats;
    @SerializedName("search_no_results_found")
    @Expose
    private String searchNoResultsFound;
    @SerializedName("search_init_background_text")
    @Expose
    private String searchInitBackgroundText;
    @SerializedName("inline_help_close")
    @Expose
    private String inlineHelpClose;
    /**
     * Both section_ keys contain "nt" in the key. Their getters,
     * getSectionLastReadNotAvailableMessage and getSectionLastVisitedNotAvailableMessage, drop the
     * word "Verse".
     */
    @SerializedName("section_last_read_verse_nt_available_message")
    @Expose
    private String sectionLastReadVerseNtAvailableMessage;
    @SerializedName("section_last_visited_verse_nt_available_message")
    @Expose
    private String sectionLastVisitedVerseNtAvailableMessage;
    @SerializedName("you_do_not_have_history")
    @Expose
    private String youDoNotHaveHistory;
    @SerializedName("explanation_count")
    @Expose
    private String explanationCount;
    /**
     * Returned as stored. This class keeps no state about clicks or timing.
     */
    @SerializedName("click_again_to_exit")
    @Expose
    private String clickAgainToExit;
    @SerializedName("search_type_examples_search_for")
    @Expose
    private String searchTypeExamplesSearchFor;
    /**
     * Four quiz keys, plus quiz_not_available at the end of the fields.
     */
    @SerializedName("quiz_next_question")
    @Expose
    private String quizNextQuestion;
    @SerializedName("quiz_prev_question")
    @Expose
    private String quizPrevQuestion;
    @SerializedName("quiz_progress")
    @Expose
    private String quizProgress;
    @SerializedName("quiz_show_answer")
    @Expose
    private String quizShowAnswer;
    @SerializedName("tutorial_login_button")
    @Expose
    private String tutorialLoginButton;
    /**
     * reader_note_placeholder is read by getReaderNotePlaceHolder, with a capital H.
     */
    @SerializedName("reader_note_placeholder")
    @Expose
    private String readerNotePlaceholder;
    @SerializedName("database_export_success")
    @Expose
    private String databaseExportSuccess;
    /**
     * This value is returned like any label. When the key is absent, the text the caller receives
     * as the prefix is the placeholder string itself.
     */
    @SerializedName("backup_filename_prefix")
    @Expose
    private String backupFilenamePrefix;
    @SerializedName("download_delete_title")
    @Expose
    private String downloadDeleteTitle;
    @SerializedName("download_delete_confirmation")
    @Expose
    private String downloadDeleteConfirmation;
    @SerializedName("download_not_available")
    @Expose
    private String downloadNotAvailable;
    /**
     * The restore failure title and message are separate keys. Each can be missing on its own.
     */
    @SerializedName("restore_failed_title")
    @Expose
    private String restoreFailedTitle;
    @SerializedName("restore_failed_message")
    @Expose
    private String restoreFailedMessage;
    /**
     * The user and content migration failure strings form two title and message pairs, four keys
     * in all, each with its own getter.
     */
    @SerializedName("user_db_migration_failed_title")
    @Expose
    private String userDbMigrationFailedTitle;
    @SerializedName("user_db_migration_failed_message")
    @Expose
    private String userDbMigrationFailedMessage;
    @SerializedName("content_db_migration_failed_title")
    @Expose
    private String contentDbMigrationFailedTitle;
    @SerializedName("content_db_migration_failed_message")
    @Expose
    private String contentDbMigrationFailedMessage;
    /**
     * This key is read by getReaderAudoioContinuousForcedOn. Look for that exact getter name when
     * tracing its use.
     */
    @SerializedName("reader_audio_continuous_forced_on")
    @Expose
    private String readerAudioContinuousForcedOn;
    /**
     * The backup option prompt, its two option labels and the success alert are four independent
     * keys.
     */
    @SerializedName("settings_alert_choose_backup_option")
    @Expose
    private String settingsAlertChooseBackupOption;
    @SerializedName("backup_option_local_storage")
    @Expose
    private String backupOptionLocalStorage;
    @SerializedName("backup_option_share")
    @Expose
    private String backupOptionShare;
    @SerializedName("backup_alert_success")
    @Expose
    private String backupAlertSuccess;
    @SerializedName("quiz_not_available")
    @Expose
    private String quizNotAvailable;

    /**
     * Getter order does not follow field order. When adding a key, add both a field and a getter
     * that wraps it in valueOrMissing, or the new string is never exposed.
     */
    public String getSearchTypeExamplesSearchFor() {
        return valueOrMissing(this.searchTypeExamplesSearchFor);
    }

    public String getClickAgainToExit() {
        return valueOrMissing(this.clickAgainToExit);
    }

    public String getExplanationCount() {
        return valueOrMissing(this.explanationCount);
    }

    public String getYouDoNotHaveHistory() {
        return valueOrMissing(this.youDoNotHaveHistory);
    }

    /**
     * Reads the key section_last_read_verse_nt_available_message, even though the getter name
     * leaves out "Verse".
     */
    public String getSectionLastReadNotAvailableMessage() {
        return valueOrMissing(this.sectionLastReadVerseNtAvailableMessage);
    }

    public String getSectionLastVisitedNotAvailableMessage() {
        return valueOrMissing(this.sectionLastVisitedVerseNtAvailableMessage);
    }

    public String getReaderIsReadInStrip() {
        return valueOrMissing(this.readerIsReadInStrip);
    }

    public String getReaderNoVerseAvailable() {
        return valueOrMissing(this.readerNoVerseAvailable);
    }

    /**
     * Reads search_init_background_text.
     */
    public String getSearchBackgroundText() {
        return  valueOrMissing(this.searchInitBackgroundText);
    }

    /**
     * Reads search_no_results_found.
     */
    public String getSearchEmptyResult() {
        return valueOrMissing(this.searchNoResultsFound);
    }

    /**
     * Reads search_results_stats, not the search_result_stats key read by getSearchResultStats.
     */
    public String getSearchResultsStats() {
        return valueOrMissing(this.searchResultsStats);
    }

    /**
     * Reads search_enter_more_chars.
     */
    public String getSearchMoreChars() {
        return valueOrMissing(this.searchEnterMoreChars);
    }

    public String getSearchType() {
        return valueOrMissing(this.searchType);
    }

    public String getSearchLang() {
        return valueOrMissing(this.searchLang);
    }

    public String getSearchIn() {
        return valueOrMissing(this.searchIn);
    }

    /**
     * Reads the singular key. The plural form comes from the next getter.
     */
    public String getReaderSearchResultCount() {
        return valueOrMissing(this.readerSearchResultCount);
    }

    public String getReaderSearchResultsCount() {
        return valueOrMissing(this.readerSearchResultsCount);
    }

    public String getVerseBookmarkNotFound() {
        return valueOrMissing(this.verseBookmarkNotFound);
    }

    public String getLastVisitedVerseNotFoundHomeScreen() {
        return valueOrMissing(this.lastVisitedVerseNotFoundHomeScreen);
    }

    /**
     * Reads my_notes_no_note_select_warning_message.
     */
    public String getMyNotesNoNotesSelectWarningMessage() {
        return valueOrMissing(this.myNotesNoNoteSelectWarningMessage);
    }

    /**
     * Reads download_success_message.
     */
    public String getAllDownloadCompleteMessage() {
        return valueOrMissing(this.downloadSuccessMessage);
    }

    public String getRetryDownloadButtonLabel() {
        return valueOrMissing(this.retryDownloadButtonLabel);
    }

    /**
     * Reads retry_download_warning_message.
     */
    public String getRetryAlertMessage() {
        return valueOrMissing(this.retryDownloadWarningMessage);
    }

    public String getRetryDownloadTextLabel() {
        return valueOrMissing(this.retryDownloadTextLabel);
    }

    public String getRpAddEditBottombarS3Text() {
        return valueOrMissing(this.rpAddEditBottombarS3Text);
    }

    public String getRpAddEditBottombarS3No() {
        return valueOrMissing(this.rpAddEditBottombarS3No);
    }

    public String getRpAddEditBottombarS2Text() {
        return valueOrMissing(this.rpAddEditBottombarS2Text);
    }

    public String getRpAddEditBottombarS2No() {
        return valueOrMissing(this.rpAddEditBottombarS2No);
    }

    public String getRpAddEditBottombarS1Text() {
        return valueOrMissing(this.rpAddEditBottombarS1Text);
    }

    /**
     * The _No getters return label text, not numbers. Any numbering shown comes straight from the
     * JSON.
     */
    public String getRpAddEditBottombarS1No() {
        return valueOrMissing(this.rpAddEditBottombarS1No);
    }

    public String getReadingPlanNameRequired() {
        return valueOrMissing(this.readingPlanNameRequired);
    }

    public String getRpAddEditSelectAtleastOneVerse() {
        return valueOrMissing(this.rpAddEditSelectAtleastOneVerse);
    }

    public String getRpAddEditS2ScreenTitle() {
        return valueOrMissing(this.rpAddEditS2ScreenTitle);
    }

    public String getRpAddEditS1NamePlaceholder() {
        return valueOrMissing(this.rpAddEditS1NamePlaceholder);
    }

    public String getRpAddEditS1DescpPlaceholder() {
        return valueOrMissing(this.rpAddEditS1DescpPlaceholder);
    }

    public String getRpAddEditS1ScreenTitle() {
        return valueOrMissing(this.rpAddEditS1ScreenTitle);
    }

    public String getRpAddEditNameAlreadyExists() {
        return valueOrMissing(this.rpAddEditNameAlreadyExists);
    }

    /**
     * Reads verse_bookmarked_successful.
     */
    public String getVerseBookmarkedSuccess() {
        return valueOrMissing(this.verseBookmarkedSuccessful);
    }

    public String getReaderReadingPlan() {
        return valueOrMissing(this.readerReadingPlan);
    }

    public String getReaderMarkAsRead() {
        return valueOrMissing(this.readerMarkAsRead);
    }

    public String getReaderMarkFavourite() {
        return valueOrMissing(this.readerMarkFavourite);
    }

    public String getReaderToolbarExplanations() {
        return valueOrMissing(this.readerToolbarExplanations);
    }

    public String getStorageWarning() {
        return valueOrMissing(this.storageWarning);
    }

    public String getNoInternetConnectionViaWifi() {
        return valueOrMissing(this.noInternetConnectionViaWifi);
    }

    public String getNoInternetConnection() {
        return valueOrMissing(this.noInternetConnection);
    }

    /**
     * Reads download_cancel_title.
     */
    public String getCancelDownloadTitle() {
        return valueOrMissing(this.downloadCancelTitle);
    }

    /**
     * Reads download_cancel_confirmation.
     */
    public String getCancelDownloadMessage() {
        return valueOrMissing(this.downloadCancelConfirmation);
    }

    public String getFavouritesClearAllWarning() {
        return valueOrMissing(this.favouritesClearAllWarning);
    }

    public String getFavouritesUndoMessage() {
        return valueOrMissing(this.favouritesUndoMessage);
    }

    public String getSettingsAppLanguage() {
        return valueOrMissing(this.settingsAppLanguage);
    }

    public String getSettingsReminderTime() {
        return valueOrMissing(this.settingsReminderTime);
    }

    public String getSettingsReadingTargetType() {
        return valueOrMissing(this.settingsReadingTargetType);
    }

    public String getSettingsReadingPlan() {
        return valueOrMissing(this.settingsReadingPlan);
    }

    /**
     * Reads settings_reader_screen_timeout_instruction.
     */
    public String getTimeOutInfo() {
        return valueOrMissing(this.settingsReaderScreenTimeoutInstruction);
    }

    public String getSettingsFontSize() {
        return valueOrMissing(this.settingsFontSize);
    }

    public String getSettingsAutomarkWithAudio() {
        return valueOrMissing(this.settingsAutomarkWithAudio);
    }

    public String getSettingsAudioData() {
        return valueOrMissing(this.settingsAudioData);
    }

    public String getSettingsAutoNightMode() {
        return valueOrMissing(this.settingsAutoNightMode);
    }

    public String getSettingsAudioPlayingMethod() {
        return valueOrMissing(this.settingsAudioPlayingMethod);
    }

    public String getSettingsAudioSection() {
        return valueOrMissing(this.settingsAudioSection);
    }

    public String getSettingsAutoNightModeEndTime() {
        return valueOrMissing(this.settingsAutoNightModeEndTime);
    }

    public String getSettingsAutoNightModeStartTime() {
        return valueOrMissing(this.settingsAutoNightModeStartTime);
    }

    public String getSettingsReaderScreenTimeout() {
        return valueOrMissing(this.settingsReaderScreenTimeout);
    }

    public String getSettingsReminder() {
        return valueOrMissing(this.settingsReminder);
    }

    public String getSettingsRestore() {
        return valueOrMissing(this.settingsRestore);
    }

    public String getSettingsNoDataAvailable() {
        return valueOrMissing(this.settingsNoDataAvailable);
    }

    public String getSettingsReaderScreen() {
        return valueOrMissing(this.settingsReaderScreen);
    }

    public String getSettingsUserdataSection() {
        return valueOrMissing(this.settingsUserdataSection);
    }

    public String getSettingsThemeSection() {
        return valueOrMissing(this.settingsThemeSection);
    }

    public String getSettingsLanguage() {
        return valueOrMissing(this.settingsLanguage);
    }

    public String getSettingsSelectTheme() {
        return valueOrMissing(this.settingsSelectTheme);
    }

    public String getSelectLanguageSubtitle() {
        return valueOrMissing(this.selectLanguageSubtitle);
    }

    public String getSelectLanguageContinue() {
        return valueOrMissing(this.selectLanguageContinue);
    }

    public String getSelectLanguageTitle() {
        return valueOrMissing(this.selectLanguageTitle);
    }

    public String getSelectLanguageNote() {
        return valueOrMissing(this.selectLanguageNote);
    }

    public String getNextButton() {
        return valueOrMissing(this.nextButton);
    }

    /**
     * Reads search_result_stats. Compare getSearchResultsStats, which reads a different key.
     */
    public String getSearchResultStats() {
        return valueOrMissing(this.searchResultStats);
    }

    /**
     * Reads home_cr_popup_subtitle.
     */
    public String getHomeCrPopupSubTitle() {
        return valueOrMissing(this.homeCrPopupSubtitle);
    }

    public String getHomeCrPopupTitle() {
        return valueOrMissing(this.homeCrPopupTitle);
    }

    public String getTutorialCount() {
        return valueOrMissing(this.tutorialCount);
    }

    public String getTutorialNextButton() {
        return valueOrMissing(this.tutorialNextButton);
    }

    public String getTutorialSkipButton() {
        return valueOrMissing(this.tutorialSkipButton);
    }

    public String getDrawerFeedback() {
        return valueOrMissing(this.drawerFeedback);
    }

    public String getDrawerSettings() {
        return valueOrMissing(this.drawerSettings);
    }

    public String getDrawerHelp() {
        return valueOrMissing(this.drawerHelp);
    }

    public String getDrawerMyNotes() {
        return valueOrMissing(this.drawerMyNotes);
    }

    public String getDrawerAppendix() {
        return valueOrMissing(this.drawerAppendix);
    }

    public String getDrawerAppInfo() {
        return valueOrMissing(this.drawerAppInfo);
    }

    public String getDrawerSearch() {
        return valueOrMissing(this.drawerSearch);
    }

    public String getYouDoNotHaveFavourites() {
        return valueOrMissing(this.youDoNotHaveFavourites);
    }

    public String getYouDoNotHaveNotes() {
        return valueOrMissing(this.youDoNotHaveNotes);
    }

    public String getSnackbarUndo() {
        return valueOrMissing(this.snackbarUndo);
    }

    /**
     * Singular form. The next getter reads the plural key app_settings_rp_target_verses.
     */
    public String getAppSettingsRpTargetVerse() {
        return valueOrMissing(this.appSettingsRpTargetVerse);
    }

    public String getAppSettingsRpTargetVerses() {
        return valueOrMissing(this.appSettingsRpTargetVerses);
    }

    public String getHomeListOfVerses() {
        return valueOrMissing(this.homeListOfVerses);
    }

    public String getHomeContinueReading() {
        return valueOrMissing(this.homeContinueReading);
    }

    public String getDownloadManagerTitle() {
        return valueOrMissing(this.downloadManagerTitle);
    }

    public String getDownloadManagerBackgroundText() {
        return valueOrMissing(this.downloadManagerBackgroundText);
    }

    public String getAlertTitle() {
        return valueOrMissing(this.alertTitle);
    }

    public String getReaderManageRpVerseCanNotBeRemovedAlert() {
        return valueOrMissing(this.readerManageRpVerseCanNotBeRemovedAlert);
    }

    public String getSettingsDailyTargetCount() {
        return valueOrMissing(this.settingsDailyTargetCount);
    }

    public String getAddEditRpS3ScreenTitle() {
        return valueOrMissing(this.addEditRpS3ScreenTitle);
    }

    /**
     * Reads restore_db_version_is_higher_alert_msg.
     */
    public String getRestoreDbHigherThanCurrentDb() {
        return valueOrMissing(this.restoreDbVersionIsHigherAlertMsg);
    }

    public String getSectionRestartWarningMessage() {
        return valueOrMissing(this.sectionRestartWarningMessage);
    }

    public String getDatabaseExportSuccess(){
        return valueOrMissing(this.databaseExportSuccess);
    }

    /**
     * Reads reader_daily_reading_target_achive, and the next getter reads the not_achive key. Keep
     * both keys exactly as the JSON spells them.
     */
    public String getReaderDailyReadingTargetAchive() {
        return valueOrMissing(this.readerDailyReadingTargetAchive);
    }

    public String getReaderDailyReadingTargetNotAchive() {
        return valueOrMissing(this.readerDailyReadingTargetNotAchive);
    }

    public String getSelectAll() {
        return valueOrMissing(this.selectAll);
    }

    /**
     * Reads reader_note_placeholder.
     */
    public String getReaderNotePlaceHolder() {
        return valueOrMissing(this.readerNotePlaceholder);
    }

    public String getAlertYes() {
        return valueOrMissing(this.alertYes);
    }

    public String getAlertNo() {
        return valueOrMissing(this.alertNo);
    }

    public String getAlertOk() {
        return valueOrMissing(this.alertOk);
    }

    public String getAlertCancel() {
        return valueOrMissing(this.alertCancel);
    }

    public String getListOfVersesBookmarks() {
        return valueOrMissing(this.listOfVersesBookmarks);
    }

    public String getListOfVersesFavourites() {
        return valueOrMissing(this.listOfVersesFavourites);
    }

    public String getListOfVersesReadingPlans() {
        return valueOrMissing(this.listOfVersesReadingPlans);
    }

    public String getListOfVersesRpContinueButton() {
        return valueOrMissing(this.listOfVersesRpContinueButton);
    }

    public String getListOfVersesSections() {
        return valueOrMissing(this.listOfVersesSections);
    }

    public String getListOfVersesSubjects() {
        return valueOrMissing(this.listOfVersesSubjects);
    }

    public String getListOfVersesTitle() {
        return valueOrMissing(this.listOfVersesTitle);
    }

    public String getMyNotesDeleteNotes() {
        return valueOrMissing(this.myNotesDeleteNotes);
    }

    public String getMyNotesTitle() {
        return valueOrMissing(this.myNotesTitle);
    }

    public String getNavigationClose() {
        return valueOrMissing(this.navigationClose);
    }

    public String getNavigationDone() {
        return valueOrMissing(this.navigationDone);
    }

    public String getNavigationNext() {
        return valueOrMissing(this.navigationNext);
    }

    public String getNavigationPrev() {
        return valueOrMissing(this.navigationPrev);
    }

    public String getQuizNextQuestion() {
        return valueOrMissing(this.quizNextQuestion);
    }

    public String getQuizPrevQuestion() {
        return valueOrMissing(this.quizPrevQuestion);
    }

    public String getQuizProgress() {
        return valueOrMissing(this.quizProgress);
    }

    public String getQuizShowAnswer() {
        return valueOrMissing(this.quizShowAnswer);
    }

    /**
     * Reads reader_time_read. getReaderTimesRead below reads reader_times_read.
     */
    public String getReaderTimeRead() {
        return valueOrMissing(this.readerTimeRead);
    }

    public String getReaderTimesRead() {
        return valueOrMissing(this.readerTimesRead);
    }

    public String getReadingPlanActiveBadge() {
        return valueOrMissing(this.readingPlanActiveBadge);
    }

    public String getRpDeleteConfirmation() {
        return valueOrMissing(this.rpDeleteConfirmation);
    }

    public String getRpEditResetConfirmation() {
        return valueOrMissing(this.rpEditResetConfirmation);
    }

    public String getRpResetConfirmation() {
        return valueOrMissing(this.rpResetConfirmation);
    }

    public String getSearchPlaceholder() {
        return valueOrMissing(this.searchPlaceholder);
    }

    public String getSettingsAudioDeleteAllTracks() {
        return valueOrMissing(this.settingsAudioDeleteAllTracks);
    }

    public String getSettingsAudioDeleteAllTracksConfirmation() {
        return valueOrMissing(this.settingsAudioDeleteAllTracksConfirmation);
    }

    public String getSettingsAudioDownloadAllTracks() {
        return valueOrMissing(this.settingsAudioDownloadAllTracks);
    }

    public String getSettingsAudioDownloadAllTracksMessage() {
        return valueOrMissing(this.settingsAudioDownloadAllTracksMessage);
    }

    public String getReaderLastVerseRead() {
        return valueOrMissing(this.readerLastVerseRead);
    }

    public String getSettingsContentLanguage() {
        return valueOrMissing(this.settingsContentLanguage);
    }

    public String getSettingsManageAudioFiles() {
        return valueOrMissing(this.settingsManageAudioFiles);
    }

    public String getSettingsReadingDurationLabel() {
        return valueOrMissing(this.settingsReadingDurationLabel);
    }

    public String getSettingsReadingPlanDailyTarget() {
        return valueOrMissing(this.settingsReadingPlanDailyTarget);
    }

    public String getSettingsReadingPlanDailyTargetType() {
        return valueOrMissing(this.settingsReadingPlanDailyTargetType);
    }

    public String getTutorialLoginButton() {
        return valueOrMissing(this.tutorialLoginButton);
    }

    public String getListOfVersesHistory() {
        return valueOrMissing(this.listOfVersesHistory);
    }

    public String getAppSettingsAboutSection() {
        return valueOrMissing(this.appSettingsAboutSection);
    }

    public String getRpProgressStatus() {
        return valueOrMissing(this.rpProgressStatus);
    }

    public String getSettingsRestoreSuccess() {
        return valueOrMissing(this.settingsRestoreSuccess);
    }

    public String getSettingsRpTargetTypeTime() {
        return valueOrMissing(this.settingsRpTargetTypeTime);
    }

    public String getSettingsRpTargetTypeVerseCount() {
        return valueOrMissing(this.settingsRpTargetTypeVerseCount);
    }

    public String getExplanationCancelButton() {
        return valueOrMissing(this.explanationCancelButton);
    }

    /**
     * Reads the single-note confirmation key. The next getter reads the multi-note key.
     */
    public String getMyNotesDeleteNoteConfirmation() {
        return valueOrMissing(this.myNotesDeleteNoteConfirmation);
    }

    public String getMyNotesDeleteNotesConfirmation() {
        return valueOrMissing(this.myNotesDeleteNotesConfirmation);
    }

    public String getSearchTitlesLabel() {
        return valueOrMissing(this.searchTitlesLabel);
    }

    public String getSearchNotesLabel() {
        return valueOrMissing(this.searchNotesLabel);
    }

    public String getSearchTextLabel() {
        return valueOrMissing(this.searchTextLabel);
    }

    public String getListOfVersesRpRestartButton() {
        return valueOrMissing(this.listOfVersesRpRestartButton);
    }

    public String getInlineHelpClose() {
        return valueOrMissing(this.inlineHelpClose);
    }

    public String getSelectReadingPlan() {
        return valueOrMissing(this.selectReadingPlan);
    }

    /**
     * Passes through valueOrMissing like the rest, so a missing key yields the placeholder text
     * rather than null.
     */
    public String getBackupFilenamePrefix() {
        return valueOrMissing(this.backupFilenamePrefix);
    }

    public String getDownloadDeleteTitle() {
        return valueOrMissing(this.downloadDeleteTitle);
    }

    public String getDownloadDeleteConfirmation() {
        return valueOrMissing(this.downloadDeleteConfirmation);
    }

    public String getDownloadNotAvailable() {
        return valueOrMissing(this.downloadNotAvailable);
    }

    public String getRestoreFailedTitle() {
        return valueOrMissing(this.restoreFailedTitle);
    }

    public String getRestoreFailedMessage() {
        return valueOrMissing(this.restoreFailedMessage);
    }

    public String getUserDbMigrationFailedTitle() {
        return valueOrMissing(this.userDbMigrationFailedTitle);
    }

    public String getUserDbMigrationFailedMessage() {
        return valueOrMissing(this.userDbMigrationFailedMessage);
    }

    public String getContentDbMigrationFailedTitle() {
        return valueOrMissing(this.contentDbMigrationFailedTitle);
    }

    public String getContentDbMigrationFailedMessage() {
        return valueOrMissing(this.contentDbMigrationFailedMessage);
    }

    /**
     * Reads reader_audio_continuous_forced_on.
     */
    public String getReaderAudoioContinuousForcedOn() {
        return valueOrMissing(this.readerAudioContinuousForcedOn);
    }

    public String getSettingsAlertChooseBackupOption() {
        return valueOrMissing(this.settingsAlertChooseBackupOption);
    }

    public String getBackupOptionLocalStorage() {
        return valueOrMissing(this.backupOptionLocalStorage);
    }

    public String getBackupOptionShare() {
        return valueOrMissing(this.backupOptionShare);
    }

    public String getBackupAlertSuccess() {
        return valueOrMissing(this.backupAlertSuccess);
    }

    public String getQuizNotAvailable() {
        return valueOrMissing(this.quizNotAvailable);
    }

    private String valueOrMissing(String stringValue) {
        return stringValue == null ? "@Android : Missing Value" : stringValue;
    }
}
