/*
 * Holds the app's configurable content lists and values as a plain Gson model: LocalizedContent
 * builds one JSON object from the content database's constants, Gson fills these fields by
 * matching each @SerializedName key, and callers then read them through the getters. No field has
 * an initializer and the class sets nothing itself, so any key missing from the JSON leaves its
 * field null and the matching getter returns null. Getters hand back the stored objects
 * themselves, not copies, so a change made through one caller is seen by every later caller of the
 * same instance. getSafeUrl is the only method that reads no field.
 */
package com.library.util.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.library.model.GlobalSearchDefaults;
import com.library.model.InlineHelpFeatures;
import com.library.model.SettingsDefaults;
import com.library.model.TutorialsModel;
import com.library.ui.language.KeyValue;
import com.library.ui.palette.ColorPalette;

import java.util.List;
import java.util.Map;

/**
 * No constructor is declared, so Gson uses the implicit no-argument one, and every field value
 * comes from the parsed JSON.
 */
public class ContentConstant {

    @SerializedName("share_app_text_with_url")
    @Expose
    private List<String> shareAppMessageText;

    @SerializedName("online_help_url")
    @Expose
    private List<String> onlineHelpUrl;

    /**
     * Gson expects a JSON array of strings here. A single string or an object under this key makes
     * fromJson throw JsonSyntaxException for the whole model.
     */
    @SerializedName("list_of_verses_section_more_options")
    @Expose
    private List<String> listOfVersesSectionMoreOptions;
    @SerializedName("list_of_verses_section_floating_button_options")
    @Expose
    private List<String> listOfVersesSectionFloatingButtonOptions;

    @SerializedName("list_of_verses_favourites_more_options")
    @Expose
    private List<String> listOfVerseFavoriteMoreOptions;

    @SerializedName("list_of_verses_subject_more_options")
    @Expose
    private List<String> listOfVerseSubjectMoreOptions;

    @SerializedName("history_more_options")
    @Expose
    private List<String> listOfVerseHistoryMoreOptions;

    @SerializedName("drawer_items")
    @Expose
    private List<String> drawerItems;

    @SerializedName("settings_audio_playing_method")
    @Expose
    private List<String> playingMethods;

    /**
     * Each array element must be a JSON object whose members Gson can map onto KeyValue's fields.
     * The same holds for settingsExplanations and verseInfoTypes.
     */
    @SerializedName("settings_reader_screen_timeout")
    @Expose
    private List<KeyValue> readerScreenTimeout;

    /**
     * Elements become TutorialsModel objects in array order, so slide order follows the JSON
     * array.
     */
    @SerializedName("tutorial_slides")
    @Expose
    private List<TutorialsModel> tutorialsSlide;

    /**
     * JSON object keys are always strings, so Gson parses each one as an Integer. A key "0"
     * becomes 0, while a non-numeric key makes deserialization of the whole ContentConstant fail.
     */
    @SerializedName("list_of_verses_tabs")
    @Expose
    private Map<Integer, List<String>> listOfVersesTabs;

    @SerializedName("reader_toolbar")
    @Expose
    private List<String> readerToolbar;

    @SerializedName("reader_settings")
    @Expose
    private List<String> readerSettings;

    @SerializedName("list_of_verses_reading_active_more_options")
    @Expose
    private List<String> listOfVersesReadingActiveMoreOptions;

    @SerializedName("list_of_verses_reading_inactive_more_options")
    @Expose
    private List<String> listOfVersesReadingInactiveMoreOptions;

    /**
     * JSON numbers load as Double, so a whole value such as 14 is stored as 14.0.
     * settingsLineSpacing behaves the same way.
     */
    @SerializedName("settings_font_size")
    @Expose
    private List<Double> settingsFontSize;

    @SerializedName("settings_line_spacing")
    @Expose
    private List<Double> settingsLineSpacing;

    @SerializedName("settings_font_type")
    @Expose
    private List<String> settingsFontType;

    @SerializedName("settings_explanations")
    @Expose
    private List<KeyValue> settingsExplanations;

    @SerializedName("verse_info_types")
    @Expose
    private List<KeyValue> verseInfoTypes;

    @SerializedName("my_notes_more_options")
    @Expose
    private List<String> myNotesMoreOption;
    @SerializedName("search_locations")
    @Expose
    private List<String> searchLocations;
    @SerializedName("settings")
    @Expose
    private List<String> settings;
    @SerializedName("themes")
    @Expose
    private List<String> themes;

    /**
     * Each theme field takes a JSON object mapped onto ColorPalette. A missing key or a JSON null
     * leaves the field null.
     */
    @SerializedName("theme_indigo")
    @Expose
    private ColorPalette themeIndigo;
    @SerializedName("theme_black")
    @Expose
    private ColorPalette themeBlack;
    @SerializedName("theme_red")
    @Expose
    private ColorPalette themeRed;

    /**
     * A JSON number or boolean under this key is kept as its text, so 12 becomes "12". An array or
     * object here fails deserialization.
     */
    @SerializedName("night_theme")
    @Expose
    private String nightTheme;

    @SerializedName("reader_display_verse_title")
    @Expose
    private String readerDisplayVerseTitle;

    @SerializedName("global_search_defaults")
    @Expose
    private GlobalSearchDefaults globalSearchDefaults;

    /**
     * This is held as a string, unlike the Double lists for font size and line spacing, so any
     * numeric use requires parsing it first.
     */
    @SerializedName("app_font_size_android")
    @Expose
    private String appFontSizeAndroid;

    @SerializedName("app_line_spacing_android")
    @Expose
    private String appLineSpacingAndroid;

    @SerializedName("audio_download_link")
    @Expose
    private List<String> audioDownloadLink;

    @SerializedName("feedback_email_subject")
    @Expose
    private List<String> feedbackEmailSubject;

    @SerializedName("feedback_email_to")
    @Expose
    private List<String> feedbackEmailTo;

    @SerializedName("inline_help_text")
    @Expose
    private InlineHelpFeatures inlineHelpText;

    /**
     * Only whole numbers load here. A fractional JSON value such as 1.5 makes Gson's Integer
     * parsing fail.
     */
    @SerializedName("rp_target_reminder_schedule")
    @Expose
    private List<Integer> rpTargetReminderSchedule;

    @SerializedName("rp_target_type")
    @Expose
    private List<String> rpTargetType;

    /**
     * This nested object is mapped onto SettingsDefaults, in the same way as globalSearchDefaults
     * and inlineHelpText.
     */
    @SerializedName("setting_defaults")
    @Expose
    private SettingsDefaults settingDefaults;

    @SerializedName("feedback_email_body")
    @Expose
    private List<String> feedbackEmailBody;

    /**
     * Returns the list Gson created, not a copy, or null when the JSON had no
     * share_app_text_with_url key.
     */
    public List<String> getShareAppMessageText() {
        return shareAppMessageText;
    }

    public List<String> getOnlineHelpUrl() {
        return onlineHelpUrl;
    }


    public List<String> getListOfVersesSectionFloatingButtonOptions() {
        return listOfVersesSectionFloatingButtonOptions;
    }

    public List<String> getListOfVersesSectionMoreOptions() {
        return listOfVersesSectionMoreOptions;
    }

    public List<String> getListOfVerseFavoriteMoreOptions() {
        return listOfVerseFavoriteMoreOptions;
    }

    public List<String> getListOfVerseSubjectMoreOptions() {
        return listOfVerseSubjectMoreOptions;
    }

    public List<String> getListOfVerseHistoryMoreOptions() {
        return listOfVerseHistoryMoreOptions;
    }

    public List<String> getDrawerItems() {
        return drawerItems;
    }

    public List<String> getPlayingMethods() {
        return playingMethods;
    }

    public List<KeyValue> getReaderScreenTimeout() {
        return readerScreenTimeout;
    }

    /**
     * Lookups need Integer keys such as get(0), since the map was filled with parsed Integer keys;
     * get("0") finds nothing.
     */
    public Map<Integer, List<String>> getListOfVersesTabs() {
        return listOfVersesTabs;
    }

    public List<String> getReaderToolbar() {
        return readerToolbar;
    }

    public List<String> getReaderSettings() {
        return readerSettings;
    }

    public List<String> getListOfVersesReadingActiveMoreOptions() {
        return listOfVersesReadingActiveMoreOptions;
    }

    public List<String> getListOfVersesReadingInactiveMoreOptions() {
        return listOfVersesReadingInactiveMoreOptions;
    }

    public List<String> getSettingsFontType() {
        return settingsFontType;
    }

    public List<KeyValue> getSettingsExplanations() {
        return settingsExplanations;
    }

    public List<KeyValue> getVerseInfoTypes() {
        return verseInfoTypes;
    }

    /**
     * Values come back as Double even when the JSON held integers, so 16 is returned as 16.0.
     */
    public List<Double> getSettingsFontSize() {
        return settingsFontSize;
    }

    public List<Double> getSettingsLineSpacing() {
        return settingsLineSpacing;
    }

    public List<String> getMyNotesMoreOption() {
        return myNotesMoreOption;
    }

    public List<String> getSearchLocations() {
        return searchLocations;
    }

    public List<String> getSettings() {
        return settings;
    }

    public List<String> getThemes() {
        return themes;
    }

    /**
     * Returns null when night_theme is absent, as does every getter here for its own key.
     */
    public String getNightTheme() {
        return nightTheme;
    }

    public String getReaderDisplayVerseTitle() {
        return readerDisplayVerseTitle;
    }

    public List<TutorialsModel> getTutorialsSlide() {
        return tutorialsSlide;
    }

    public GlobalSearchDefaults getGlobalSearchDefaults() {
        return globalSearchDefaults;
    }


    public List<String> getAudioDownloadLink() {
        return audioDownloadLink;
    }

    public List<String> getFeedbackEmailSubject() {
        return feedbackEmailSubject;
    }

    public List<String> getFeedbackEmailTo() {
        return feedbackEmailTo;
    }

    public InlineHelpFeatures getInlineHelpText() {
        return inlineHelpText;
    }

    public List<String> getRpTargetType() {
        return rpTargetType;
    }

    public List<String> getFeedbackEmailBody() {
        return feedbackEmailBody;
    }

    /**
     * From nightTheme onward, values are wrapped in single quotes whatever their type. A list
     * prints as audioDownloadLink='[a, b]' and a missing field prints as 'null'.
     */
    @Override
    public String toString() {
        return "ContentConstant{" +
                "listOfVersesSectionMoreOptions=" + listOfVersesSectionMoreOptions +
                ", listOfVerseFavoriteMoreOptions=" + listOfVerseFavoriteMoreOptions +
                ", listOfVerseSubjectMoreOptions=" + listOfVerseSubjectMoreOptions +
                ", drawerItems=" + drawerItems +
                ", playingMethods=" + playingMethods +
                ", readerScreenTimeout=" + readerScreenTimeout +
                ", tutorialsSlide=" + tutorialsSlide +
                ", listOfVersesTabs=" + listOfVersesTabs +
                ", readerToolbar=" + readerToolbar +
                ", readerSettings=" + readerSettings +
                ", listOfVersesReadingActiveMoreOptions=" + listOfVersesReadingActiveMoreOptions +
                ", listOfVersesReadingInactiveMoreOptions=" + listOfVersesReadingInactiveMoreOptions +
                ", settingsFontSize=" + settingsFontSize +
                ", settingsLineSpacing=" + settingsLineSpacing +
                ", settingsFontType=" + settingsFontType +
                ", settingsExplanations=" + settingsExplanations +
                ", verseInfoTypes=" + verseInfoTypes +
                ", myNotesMoreOption=" + myNotesMoreOption +
                ", searchLocations=" + searchLocations +
                ", settings=" + settings +
                ", themes=" + themes +
                ", themeIndigo=" + themeIndigo +
                ", themeBlack=" + themeBlack +
                ", themeRed=" + themeRed +
                ", nightTheme='" + nightTheme + '\'' +
                ", readerDisplayVerseTitle='" + readerDisplayVerseTitle + '\'' +
                ", globalSearchDefaults=" + globalSearchDefaults +
                ", appFontSizeAndroid='" + appFontSizeAndroid + '\'' +
                ", appLineSpacingAndroid='" + appLineSpacingAndroid + '\'' +
                ", audioDownloadLink='" + audioDownloadLink + '\'' +
                ", feedbackEmailSubject='" + feedbackEmailSubject + '\'' +
                ", feedbackEmailTo='" + feedbackEmailTo + '\'' +
                ", inlineHelpText='" + inlineHelpText + '\'' +
                ", rpTargetReminderSchedule='" + rpTargetReminderSchedule + '\'' +
                ", rpTargetType='" + rpTargetType + '\'' +
                ", settingDefaults='" + settingDefaults + '\'' +
                '}';
    }

    /**
     * Returns url unchanged whenever it is non-null, including an empty string, and a fixed
     * fallback address only for null.
     */
    public String getSafeUrl(String url) {
        if (url == null) {
            url = "https://www.scripture-app.example/";
        }
        return url;
    }
}
