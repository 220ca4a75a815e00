/*
 * Holds one String color per named UI element, filled from JSON by Gson, and returns each through
 * a getter that uses the theme's primary color when that value is missing. Gson places each value
 * into its field by the key in @SerializedName, and no method here writes a field after
 * construction. Every getter passes its field through the single private resolveColor, so the
 * fallback rule lives in one place. The fallback comes from getPrimaryColor, reached through the
 * ThemeColors superclass. It is looked up on each getter call rather than stored in the field.
 */
package com.library.ui.palette;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Extending ThemeColors gives resolveColor direct access to getPrimaryColor, with no reference to
 * any other object. Every getter in this class depends on that inherited method for the case where
 * a color is unset.
 */
public class ColorPalette extends ThemeColors {

    @Expose
    @SerializedName("body_background_color")
    private String bodyBackgroundColor;

    /**
     * Body colors are the base layer of the palette. A JSON object with no body_text_color key
     * leaves this field null, and getBodyTextColor() then returns exactly what getPrimaryColor()
     * returns.
     */
    @Expose
    @SerializedName("body_text_color")
    private String bodyTextColor;

    @Expose
    @SerializedName("body_placeholder_color")
    private String bodyPlaceholderColor;

    @Expose
    @SerializedName("header_text_color")
    private String headerTextColor;

    @Expose
    @SerializedName("header_background_color")
    private String headerBackgroundColor;

    @Expose
    @SerializedName("header_separator_color")
    private String headerSeparatorColor;

    /**
     * Label colors come as base, active and disabled variants. Each variant is stored separately
     * and falls back separately, and always to the primary color, never to a sibling. A JSON that
     * sets only label_text_color still leaves the active and disabled getters on the primary
     * color.
     */
    @Expose
    @SerializedName("label_line_color")
    private String labelLineColor;

    @Expose
    @SerializedName("label_text_color")
    private String labelTextColor;

    @Expose
    @SerializedName("label_text_active_color")
    private String labelTextActiveColor;

    @Expose
    @SerializedName("label_text_disabled_color")
    private String labelTextDisabledColor;

    /**
     * Gson matches the key exactly as it is written in the annotation. The JSON must use this
     * spelling, even though the Java field name is spelled differently.
     */
    @Expose
    @SerializedName("list_seperator_color")
    private String listSeparatorColor;

    /**
     * The app info header has its own background, text, active text and indicator colors. These
     * are separate from the general header colors above, and setting one group does nothing for
     * the other.
     */
    @Expose
    @SerializedName("app_info_header_background_color")
    private String appInfoHeaderBackgroundColor;

    @Expose
    @SerializedName("app_info_header_text_color")
    private String appInfoHeaderTextColor;

    @Expose
    @SerializedName("app_info_header_active_text_color")
    private String appInfoHeaderActiveTextColor;

    @Expose
    @SerializedName("app_info_header_indicator_color")
    private String appInfoHeaderIndicatorColor;

    /**
     * The two drawer backgrounds are separate keys ending in _1 and _2. Supplying only one leaves
     * the other getter on the primary color.
     */
    @Expose
    @SerializedName("drawer_background_color_1")
    private String drawerBackgroundColorOne;

    @Expose
    @SerializedName("drawer_background_color_2")
    private String drawerBackgroundColorTwo;

    @Expose
    @SerializedName("navigation_drawer_selected_text_color")
    private String navigationDrawerSelectedTextColor;

    @Expose
    @SerializedName("navigation_drawer_text_color")
    private String navigationDrawerTextColor;

    /**
     * The chapter list colors cover the normal row, its title and subtitle, the active row and a
     * small background variant. Each has its own key and its own fallback.
     */
    @Expose
    @SerializedName("list_chapter_background_color")
    private String listChapterBackgroundColor;

    @Expose
    @SerializedName("list_chapter_title_color")
    private String listChapterTitleColor;

    @Expose
    @SerializedName("list_chapter_subtitle_color")
    private String listChapterSubtitleColor;

    @Expose
    @SerializedName("list_chapter_active_background_color")
    private String listChapterActiveBackgroundColor;

    @Expose
    @SerializedName("list_chapter_small_background_color")
    private String listChapterSmallBackgroundColor;

    /**
     * Two explanation backgrounds are kept: a general one and a body one. Their getters appear
     * further down in the opposite order to these fields, but each getter still reads its own
     * matching field.
     */
    @Expose
    @SerializedName("explanations_background_color")
    private String explanationsBackgroundColor;

    @Expose
    @SerializedName("explanations_body_background_color")
    private String explanationsBodyBackgroundColor;

    @Expose
    @SerializedName("explanations_text_color")
    private String explanationsTextColor;

    @Expose
    @SerializedName("explanations_active_icon_color")
    private String explanationsActiveIconColor;

    @Expose
    @SerializedName("floating_button_background_color")
    private String floatingButtonBackgroundColor;

    /**
     * The getters for these reader explanation fields are named getReaderExplanation... without
     * the plural s, while the fields and keys keep it. When tracing where a value is used, search
     * by the getter name, not the field name.
     */
    @Expose
    @SerializedName("reader_explanations_title_background_color")
    private String readerExplanationsTitleBackgroundColor;

    @Expose
    @SerializedName("reader_explanations_title_text_color")
    private String readerExplanationsTitleTextColor;

    @Expose
    @SerializedName("reader_explanations_body_background_color")
    private String readerExplanationsBodyBackgroundColor;

    @Expose
    @SerializedName("reader_explanations_popup_button_background_color")
    private String readerExplanationsPopupButtonBackgroundColor;

    /**
     * Verse list colors mirror the chapter list set and add an icon color. They have no link to
     * the chapter values, so an unset verse color falls back to the primary color, not to the
     * chapter color.
     */
    @Expose
    @SerializedName("list_verse_background_color")
    private String listVerseBackgroundColor;

    @Expose
    @SerializedName("list_verse_title_color")
    private String listVerseTitleColor;

    @Expose
    @SerializedName("list_verse_subtitle_color")
    private String listVerseSubtitleColor;

    @Expose
    @SerializedName("list_verse_icon_color")
    private String listVerseIconColor;

    @Expose
    @SerializedName("list_verse_active_background_color")
    private String listVerseActiveBackgroundColor;

    /**
     * These keys begin with list_of_verse rather than list_verse, so they form a separate family
     * in the JSON. The favourited, select all, partial select and times read entries are all
     * independent values.
     */
    @Expose
    @SerializedName("list_of_verse_favourited_icon_color")
    private String listOfVerseFavouritedIconColor;

    @Expose
    @SerializedName("list_of_verse_select_all_icon_color")
    private String listOfVerseSelectAllIconColor;

    @Expose
    @SerializedName("list_of_verse_partial_select_icon_color")
    private String listOfVersePartialSelectIconColor;

    @Expose
    @SerializedName("list_of_verse_times_read_background_color")
    private String listOfVerseTimesReadBackgroundColor;

    @Expose
    @SerializedName("list_of_verse_times_read_text_color")
    private String listOfVerseTimesReadTextColor;

    /**
     * The reading plan colors include a mark as read value whose key has no _color suffix. It is
     * still deserialized, and resolved through resolveColor, like every other field here.
     */
    @Expose
    @SerializedName("reading_plan_active_label_background_color")
    private String readingPlanActiveLabelBackgroundColor;

    @Expose
    @SerializedName("reading_plan_active_label_text_color")
    private String readingPlanActiveLabelTextColor;

    @Expose
    @SerializedName("reading_plan_progress_background_color")
    private String readingPlanProgressBackgroundColor;

    @Expose
    @SerializedName("reading_plan_mark_as_read")
    private String readingPlanMarkAsRead;

    /**
     * Reader toolbar icons have normal, selected and disabled colors. An info badge follows with
     * its own background, active background and active and inactive text colors.
     */
    @Expose
    @SerializedName("reader_toolbar_icon_color")
    private String readerToolbarIconColor;

    @Expose
    @SerializedName("reader_toolbar_icon_selected_color")
    private String readerToolbarIconSelectedColor;

    @Expose
    @SerializedName("reader_toolbar_icon_disabled_color")
    private String readerToolbarIconDisabledColor;

    @Expose
    @SerializedName("reader_toolbar_icon_info_background_color")
    private String readerToolbarIconInfoBackgroundColor;

    /**
     * This key spells tool_bar with an underscore while the field name uses Toolbar. The JSON must
     * use the key exactly as written here.
     */
    @Expose
    @SerializedName("reader_tool_bar_icon_info_active_background_color")
    private String readerToolbarIconInfoActiveBackgroundColor;

    @Expose
    @SerializedName("reader_toolbar_info_active_text_color")
    private String readerToolbarInfoActiveTextColor;

    @Expose
    @SerializedName("reader_toolbar_info_inactive_text_color")
    private String readerToolbarInfoInactiveTextColor;

    /**
     * The border key also uses tool_bar, and here the field keeps the split form ToolBar, as does
     * its getter getReaderToolBarBorderColor.
     */
    @Expose
    @SerializedName("reader_tool_bar_border_color")
    private String readerToolBarBorderColor;

    /**
     * Global search colors are separate from the plain search colors that follow. Setting
     * search_text_color does not affect global_search_result_text_color.
     */
    @Expose
    @SerializedName("global_search_border_color")
    private String globalSearchBorderColor;

    @Expose
    @SerializedName("global_search_result_background_color")
    private String globalSearchResultBackgroundColor;

    @Expose
    @SerializedName("global_search_result_text_color")
    private String globalSearchResultTextColor;

    /**
     * The result number key has no _color suffix, yet it is handled the same as the others: the
     * stored string is returned, or the primary color if it is absent.
     */
    @Expose
    @SerializedName("global_search_result_text_result_number")
    private String globalSearchResultTextResultNumber;

    /**
     * Search input colors cover text, placeholder, highlight and background, each resolved on its
     * own.
     */
    @Expose
    @SerializedName("search_text_color")
    private String searchTextColor;

    @Expose
    @SerializedName("search_placeholder_color")
    private String searchPlaceholderColor;

    @Expose
    @SerializedName("search_highlight_color")
    private String searchHighlightColor;

    @Expose
    @SerializedName("search_background_color")
    private String searchBackgroundColor;

    @Expose
    @SerializedName("sub_header_background_color")
    private String subHeaderBackgroundColor;

    /**
     * Reader colors cover body text, phrase text, the inline buttons and their active states, and
     * the add reading plan panel. Each is a separate key; none falls back to another reader color.
     */
    @Expose
    @SerializedName("reader_text_color")
    private String readerTextColor;

    @Expose
    @SerializedName("reader_phrase_text_color")
    private String readerPhraseTextColor;

    @Expose
    @SerializedName("reader_inline_button_color")
    private String readerInlineButtonColor;

    @Expose
    @SerializedName("reader_read_button_active_color")
    private String readerReadButtonActiveColor;

    @Expose
    @SerializedName("reader_reading_plan_button_active_color")
    private String readerReadingPlanButtonActiveColor;

    @Expose
    @SerializedName("reader_favourite_button_active_color")
    private String readerFavouriteButtonActiveColor;

    @Expose
    @SerializedName("reader_highlight_popup_button_background_color")
    private String readerHighlightPopupButtonBackgroundColor;

    @Expose
    @SerializedName("reader_inline_active_icon_color")
    private String readerInlineActiveIconColor;

    @Expose
    @SerializedName("reader_add_reading_plan_body_background_color")
    private String readerAddReadingPlanBodyBackgroundColor;

    @Expose
    @SerializedName("reader_add_reading_plan_icon_active_color")
    private String readerAddReadingPlanIconActiveColor;

    /**
     * The key splits in_active while the field name uses InActive. Only the key spelling matters
     * for parsing.
     */
    @Expose
    @SerializedName("reader_add_reading_plan_icon_in_active_color")
    private String readerAddReadingPlanIconInActiveColor;

    /**
     * Reader settings colors cover text, the active state, the line separator and the background,
     * each read from its own key.
     */
    @Expose
    @SerializedName("reader_settings_text_color")
    private String readerSettingsTextColor;

    @Expose
    @SerializedName("reader_settings_active_color")
    private String readerSettingsActiveColor;

    @Expose
    @SerializedName("reader_settings_line_separator_color")
    private String readerSettingsLineSeparatorColor;

    @Expose
    @SerializedName("reader_settings_background_color")
    private String readerSettingsBackgroundColor;

    /**
     * The overflow menu colors cover background, text and separator.
     */
    @Expose
    @SerializedName("more_option_menu_background_color")
    private String moreOptionMenuBackgroundColor;

    @Expose
    @SerializedName("more_option_menu_text_color")
    private String moreOptionMenuTextColor;

    @Expose
    @SerializedName("more_option_menu_separator_color")
    private String moreOptionMenuSeparatorColor;

    /**
     * The empty view has background, icon and text colors here. Its icon background color is
     * declared much further down, at empty_view_icon_background_color, and falls back
     * independently.
     */
    @Expose
    @SerializedName("empty_view_background_color")
    private String emptyViewBackgroundColor;

    @Expose
    @SerializedName("empty_view_icon_color")
    private String emptyViewIconColor;

    @Expose
    @SerializedName("empty_view_text_color")
    private String emptyViewTextColor;

    /**
     * Summary colors cover title text, description text, and one background shared by both.
     */
    @Expose
    @SerializedName("summary_title_text_color")
    private String summaryTitleTextColor;

    @Expose
    @SerializedName("summary_description_text_color")
    private String summaryDescriptionTextColor;

    @Expose
    @SerializedName("summary_title_and_description_background_color")
    private String summaryTitleAndDescriptionBackgroundColor;

    /**
     * Add reading plan selection colors cover the active, inactive and active text states. The key
     * for the inactive state splits in_active.
     */
    @Expose
    @SerializedName("add_reading_plan_selection_active_color")
    private String addReadingPlanSelectionActiveColor;

    @Expose
    @SerializedName("add_reading_plan_selection_in_active_color")
    private String addReadingPlanSelectionInActiveColor;

    @Expose
    @SerializedName("add_reading_plan_selection_active_text_color")
    private String addReadingPlanSelectionActiveTextColor;

    /**
     * The player background is a single standalone color with no related entries.
     */
    @Expose
    @SerializedName("player_background_color")
    private String playerBackgroundColor;

    /**
     * The short key statusbar_bg_color maps onto the longer field name, so the JSON must use the
     * short form.
     */
    @Expose
    @SerializedName("statusbar_bg_color")
    private String statusBarBackgroundColor;

    /**
     * The active bookmark icon color is declared here, while its inactive counterpart appears far
     * below at bookmark_inactive_icon_color. Both getters sit near the end of the class.
     */
    @Expose
    @SerializedName("bookmark_active_icon_color")
    private String bookmarkActiveIconColor;

    /**
     * Reader and global search result count colors are separate. Only the reader side has a text
     * color here; the global side stores only a background.
     */
    @Expose
    @SerializedName("reader_search_result_count_background_color")
    private String readerSearchResultCountBackgroundColor;

    @Expose
    @SerializedName("reader_search_result_count_text_color")
    private String readerSearchResultCountTextColor;

    @Expose
    @SerializedName("global_search_result_count_background_color")
    private String globalSearchResultCountBackgroundColor;

    /**
     * Push dialog colors cover the dialog background, title and message text, three numbered
     * buttons each with a text and background pair, and a separator. Every one of them resolves on
     * its own.
     */
    @Expose
    @SerializedName("push_dialog_bg_color")
    private String pushDialogBgColor;

    @Expose
    @SerializedName("push_dialog_title_text_color")
    private String pushDialogTitleTextColor;

    @Expose
    @SerializedName("push_dialog_message_text_color")
    private String pushDialogMessageTextColor;

    @Expose
    @SerializedName("push_dialog_button1_text_color")
    private String pushDialogButton1TextColor;

    @Expose
    @SerializedName("push_dialog_button1_bg_color")
    private String pushDialogButton1BgColor;

    @Expose
    @SerializedName("push_dialog_button2_text_color")
    private String pushDialogButton2TextColor;

    @Expose
    @SerializedName("push_dialog_button2_bg_color")
    private String pushDialogButton2BgColor;

    @Expose
    @SerializedName("push_dialog_button3_text_color")
    private String pushDialogButton3TextColor;

    @Expose
    @SerializedName("push_dialog_button3_bg_color")
    private String pushDialogButton3BgColor;

    @Expose
    @SerializedName("push_dialog_separator_color")
    private String pushDialogSeparatorColor;

    /**
     * The read indicator fields spell Inactive, while their getters spell InActive. Match by
     * getter name when searching callers.
     */
    @Expose
    @SerializedName("reader_read_indicator_icon_bg_active")
    private String readerReadIndicatorIconBgActive;

    @Expose
    @SerializedName("reader_read_indicator_icon_bg_inactive")
    private String readerReadIndicatorIconBgInactive;

    @Expose
    @SerializedName("reader_read_indicator_icon_text_active")
    private String readerReadIndicatorIconTextActive;

    @Expose
    @SerializedName("reader_read_indicator_icon_text_inactive")
    private String readerReadIndicatorIconTextInactive;

    /**
     * The inactive bookmark color pairs with bookmarkActiveIconColor above. Its getter is named
     * getBookmarkInActiveIconColor.
     */
    @Expose
    @SerializedName("bookmark_inactive_icon_color")
    private String bookmarkInactiveIconColor;

    @Expose
    @SerializedName("empty_view_icon_background_color")
    private String emptyViewIconBackgroundColor;

    /**
     * The key spells readingplan as one word, unlike the add_reading_plan keys above.
     */
    @Expose
    @SerializedName("add_readingplan_footer_view_background_color")
    private String addReadingPlanFooterViewBackgroundColor;

    /**
     * The switch colors split into thumb and track, each with checked and unchecked states, for
     * four independent values. The getters for the unchecked states spell UnChecked.
     */
    @Expose
    @SerializedName("default_switch_thumb_checked_color")
    private String defaultSwitchThumbCheckedColor;

    @Expose
    @SerializedName("default_switch_thumb_unchecked_color")
    private String defaultSwitchThumbUncheckedColor;

    @Expose
    @SerializedName("default_switch_track_checked_color")
    private String defaultSwitchTrackCheckedColor;

    @Expose
    @SerializedName("default_switch_track_unchecked_color")
    private String defaultSwitchTrackUncheckedColor;

    /**
     * The note text color is a single value with no background partner in this class.
     */
    @Expose
    @SerializedName("note_text_color")
    private String noteTextColor;

    /**
     * Quiz colors cover question and answer text, the answer background, the show answer button
     * and a progress bar with its background. The short _bg keys map onto fields spelled
     * BackgroundColor.
     */
    @Expose
    @SerializedName("quiz_question_text_color")
    private String quizQuestionTextColor;

    @Expose
    @SerializedName("quiz_answer_text_color")
    private String quizAnswerTextColor;

    @Expose
    @SerializedName("quiz_answer_bg_color")
    private String quizAnswerBackgroundColor;

    @Expose
    @SerializedName("quiz_show_answer_text_color")
    private String quizShowAnswerButtonTextColor;

    @Expose
    @SerializedName("quiz_show_answer_bg_color")
    private String quizShowAnswerButtonBackgroundColor;

    @Expose
    @SerializedName("quiz_progress_color")
    private String quizProgressColor;

    @Expose
    @SerializedName("quiz_progress_background_color")
    private String quizProgressBackgroundColor;

    /**
     * The quiz previous and next controls keep separate text and background colors for the active
     * and deactive states. All four resolve independently.
     */
    @Expose
    @SerializedName("quiz_nextprev_active_text_color")
    private String quizNextPrevActiveTextColor;

    @Expose
    @SerializedName("quiz_nextprev_active_bg_color")
    private String quizNextPrevActiveBackgroundColor;

    @Expose
    @SerializedName("quiz_nextprev_deactive_text_color")
    private String quizNextPrevDeactiveTextColor;

    @Expose
    @SerializedName("quiz_nextprev_deactive_bg_color")
    private String quizNextPrevDeactiveBackgroundColor;

    /* GETTERS */
    public String getBodyBackgroundColor() {
        // Like every getter below, this returns the stored string unchanged when one is present,
        // and otherwise the primary color. Nothing is parsed or validated here, so a malformed
        // value from the JSON reaches the caller as it is.
        return resolveColor(bodyBackgroundColor);
    }

    public String getBodyTextColor() {
        return resolveColor(bodyTextColor);
    }

    public String getBodyPlaceholderColor() {
        return resolveColor(bodyPlaceholderColor);
    }

    public String getHeaderTextColor() {
        return resolveColor(headerTextColor);
    }

    public String getHeaderBackgroundColor() {
        return resolveColor(headerBackgroundColor);
    }

    public String getHeaderSeparatorColor() {
        return resolveColor(headerSeparatorColor);
    }

    public String getLabelLineColor() {
        return resolveColor(labelLineColor);
    }

    public String getLabelTextColor() {
        return resolveColor(labelTextColor);
    }

    /**
     * This returns the active label color only when label_text_active_color was supplied. With
     * only label_text_color set, this call still yields getPrimaryColor().
     */
    public String getLabelTextActiveColor() {
        return resolveColor(labelTextActiveColor);
    }

    public String getLabelTextDisabledColor() {
        return resolveColor(labelTextDisabledColor);
    }

    public String getListSeparatorColor() {
        return resolveColor(listSeparatorColor);
    }

    public String getAppInfoHeaderBackgroundColor() {
        return resolveColor(appInfoHeaderBackgroundColor);
    }

    public String getAppInfoHeaderTextColor() {
        return resolveColor(appInfoHeaderTextColor);
    }

    public String getAppInfoHeaderActiveTextColor() {
        return resolveColor(appInfoHeaderActiveTextColor);
    }

    public String getAppInfoHeaderIndicatorColor() {
        return resolveColor(appInfoHeaderIndicatorColor);
    }

    /**
     * The two drawer getters are independent. A palette giving only drawer_background_color_1 gets
     * its value here, and getPrimaryColor() from getDrawerBackgroundColorTwo().
     */
    public String getDrawerBackgroundColorOne() {
        return resolveColor(drawerBackgroundColorOne);
    }

    public String getDrawerBackgroundColorTwo() {
        return resolveColor(drawerBackgroundColorTwo);
    }

    public String getNavigationDrawerSelectedTextColor() {
        return resolveColor(navigationDrawerSelectedTextColor);
    }

    public String getNavigationDrawerTextColor() {
        return resolveColor(navigationDrawerTextColor);
    }

    public String getListChapterBackgroundColor() {
        return resolveColor(listChapterBackgroundColor);
    }

    public String getListChapterTitleColor() {
        return resolveColor(listChapterTitleColor);
    }

    public String getListChapterSubtitleColor() {
        return resolveColor(listChapterSubtitleColor);
    }

    public String getListChapterActiveBackgroundColor() {
        return resolveColor(listChapterActiveBackgroundColor);
    }

    public String getListChapterSmallBackgroundColor() {
        return resolveColor(listChapterSmallBackgroundColor);
    }

    /**
     * Reads explanationsBodyBackgroundColor, even though it is listed before the getter for
     * explanationsBackgroundColor. Getter order does not follow field order.
     */
    public String getExplanationsBodyBackgroundColor() {
        return resolveColor(explanationsBodyBackgroundColor);
    }

    public String getExplanationsBackgroundColor() {
        return resolveColor(explanationsBackgroundColor);
    }

    public String getExplanationsTextColor() {
        return resolveColor(explanationsTextColor);
    }

    public String getExplanationsActiveIconColor() {
        return resolveColor(explanationsActiveIconColor);
    }

    public String getFloatingButtonBackgroundColor() {
        return resolveColor(floatingButtonBackgroundColor);
    }

    /**
     * The getter name drops the plural, but it reads readerExplanationsTitleBackgroundColor, the
     * field behind the reader_explanations_title_background_color key.
     */
    public String getReaderExplanationTitleBackgroundColor() {
        return resolveColor(readerExplanationsTitleBackgroundColor);
    }

    public String getReaderExplanationTitleTextColor() {
        return resolveColor(readerExplanationsTitleTextColor);
    }

    public String getReaderExplanationBodyBackgroundColor() {
        return resolveColor(readerExplanationsBodyBackgroundColor);
    }

    public String getReaderExplanationsPopupButtonBackgroundColor() {
        return resolveColor(readerExplanationsPopupButtonBackgroundColor);
    }

    public String getListVerseBackgroundColor() {
        return resolveColor(listVerseBackgroundColor);
    }

    public String getListVerseTitleColor() {
        return resolveColor(listVerseTitleColor);
    }

    public String getListVerseSubtitleColor() {
        return resolveColor(listVerseSubtitleColor);
    }

    public String getListVerseIconColor() {
        return resolveColor(listVerseIconColor);
    }

    public String getListVerseActiveBackgroundColor() {
        return resolveColor(listVerseActiveBackgroundColor);
    }

    public String getListOfVerseFavouritedIconColor() {
        return resolveColor(listOfVerseFavouritedIconColor);
    }

    public String getListOfVerseSelectAllIconColor() {
        return resolveColor(listOfVerseSelectAllIconColor);
    }

    public String getListOfVersePartialSelectIconColor() {
        return resolveColor(listOfVersePartialSelectIconColor);
    }

    public String getListOfVerseTimesReadBackgroundColor() {
        return resolveColor(listOfVerseTimesReadBackgroundColor);
    }

    public String getListOfVerseTimesReadTextColor() {
        return resolveColor(listOfVerseTimesReadTextColor);
    }

    public String getReadingPlanActiveLabelBackgroundColor() {
        return resolveColor(readingPlanActiveLabelBackgroundColor);
    }

    public String getReadingPlanActiveLabelTextColor() {
        return resolveColor(readingPlanActiveLabelTextColor);
    }

    public String getReadingPlanProgressBackgroundColor() {
        return resolveColor(readingPlanProgressBackgroundColor);
    }

    /**
     * Returns the value stored under reading_plan_mark_as_read, or the primary color, the same as
     * any getter ending in Color.
     */
    public String getReadingPlanMarkAsRead() {
        return resolveColor(readingPlanMarkAsRead);
    }

    public String getReaderToolbarIconColor() {
        return resolveColor(readerToolbarIconColor);
    }

    public String getReaderToolbarIconSelectedColor() {
        return resolveColor(readerToolbarIconSelectedColor);
    }

    public String getReaderToolbarIconDisabledColor() {
        return resolveColor(readerToolbarIconDisabledColor);
    }

    public String getReaderToolbarIconInfoBackgroundColor() {
        return resolveColor(readerToolbarIconInfoBackgroundColor);
    }

    public String getReaderToolbarIconInfoActiveBackgroundColor() {
        return resolveColor(readerToolbarIconInfoActiveBackgroundColor);
    }

    public String getReaderToolbarInfoActiveTextColor() {
        return resolveColor(readerToolbarInfoActiveTextColor);
    }

    public String getReaderToolbarInfoInactiveTextColor() {
        return resolveColor(readerToolbarInfoInactiveTextColor);
    }

    /**
     * Backed by the reader_tool_bar_border_color key. A JSON that writes the key as
     * reader_toolbar_border_color would leave this field null, so this call would return the
     * primary color.
     */
    public String getReaderToolBarBorderColor() {
        return resolveColor(readerToolBarBorderColor);
    }

    public String getGlobalSearchBorderColor() {
        return resolveColor(globalSearchBorderColor);
    }

    public String getGlobalSearchResultBackgroundColor() {
        return resolveColor(globalSearchResultBackgroundColor);
    }

    public String getGlobalSearchResultTextColor() {
        return resolveColor(globalSearchResultTextColor);
    }

    public String getGlobalSearchResultTextResultNumber() {
        return resolveColor(globalSearchResultTextResultNumber);
    }

    public String getSearchTextColor() {
        return resolveColor(searchTextColor);
    }

    public String getSearchPlaceholderColor() {
        return resolveColor(searchPlaceholderColor);
    }

    public String getSearchHighlightColor() {
        return resolveColor(searchHighlightColor);
    }

    public String getSearchBackgroundColor() {
        return resolveColor(searchBackgroundColor);
    }

    public String getSubHeaderBackgroundColor() {
        return resolveColor(subHeaderBackgroundColor);
    }

    public String getReaderTextColor() {
        return resolveColor(readerTextColor);
    }

    public String getReaderPhraseTextColor() {
        return resolveColor(readerPhraseTextColor);
    }

    public String getReaderInlineButtonColor() {
        return resolveColor(readerInlineButtonColor);
    }

    public String getReaderReadButtonActiveColor() {
        return resolveColor(readerReadButtonActiveColor);
    }

    public String getReaderReadingPlanButtonActiveColor() {
        return resolveColor(readerReadingPlanButtonActiveColor);
    }

    public String getReaderFavouriteButtonActiveColor() {
        return resolveColor(readerFavouriteButtonActiveColor);
    }

    public String getReaderHighlightPopupButtonBackgroundColor() {
        return resolveColor(readerHighlightPopupButtonBackgroundColor);
    }

    public String getReaderInlineActiveIconColor() {
        return resolveColor(readerInlineActiveIconColor);
    }

    public String getReaderAddReadingPlanBodyBackgroundColor() {
        return resolveColor(readerAddReadingPlanBodyBackgroundColor);
    }

    public String getReaderAddReadingPlanIconActiveColor() {
        return resolveColor(readerAddReadingPlanIconActiveColor);
    }

    public String getReaderAddReadingPlanIconInActiveColor() {
        return resolveColor(readerAddReadingPlanIconInActiveColor);
    }

    public String getReaderSettingsTextColor() {
        return resolveColor(readerSettingsTextColor);
    }

    public String getReaderSettingsActiveColor() {
        return resolveColor(readerSettingsActiveColor);
    }

    public String getReaderSettingsLineSeparatorColor() {
        return resolveColor(readerSettingsLineSeparatorColor);
    }

    public String getReaderSettingsBackgroundColor() {
        return resolveColor(readerSettingsBackgroundColor);
    }

    public String getMoreOptionMenuBackgroundColor() {
        return resolveColor(moreOptionMenuBackgroundColor);
    }

    public String getMoreOptionMenuTextColor() {
        return resolveColor(moreOptionMenuTextColor);
    }

    public String getMoreOptionMenuSeparatorColor() {
        return resolveColor(moreOptionMenuSeparatorColor);
    }

    public String getEmptyViewBackgroundColor() {
        return resolveColor(emptyViewBackgroundColor);
    }

    public String getEmptyViewIconColor() {
        return resolveColor(emptyViewIconColor);
    }

    public String getEmptyViewTextColor() {
        return resolveColor(emptyViewTextColor);
    }

    public String getSummaryTitleTextColor() {
        return resolveColor(summaryTitleTextColor);
    }

    public String getSummaryDescriptionTextColor() {
        return resolveColor(summaryDescriptionTextColor);
    }

    public String getSummaryTitleAndDescriptionBackgroundColor() {
        return resolveColor(summaryTitleAndDescriptionBackgroundColor);
    }

    public String getAddReadingPlanSelectionActiveColor() {
        return resolveColor(addReadingPlanSelectionActiveColor);
    }

    public String getAddReadingPlanSelectionInActiveColor() {
        return resolveColor(addReadingPlanSelectionInActiveColor);
    }

    public String getAddReadingPlanSelectionActiveTextColor() {
        return resolveColor(addReadingPlanSelectionActiveTextColor);
    }

    public String getPlayerBackgroundColor() {
        return resolveColor(playerBackgroundColor);
    }

    /**
     * Reads the field filled from statusbar_bg_color. With that key absent, the status bar color
     * falls back to the primary color like any other unset entry.
     */
    public String getStatusBarBackgroundColor() {
        return resolveColor(statusBarBackgroundColor);
    }

    public String getReaderSearchResultCountBackgroundColor() {
        return resolveColor(readerSearchResultCountBackgroundColor);
    }

    public String getReaderSearchResultCountTextColor() {
        return resolveColor(readerSearchResultCountTextColor);
    }

    public String getGlobalSearchResultCountBackgroundColor() {
        return resolveColor(globalSearchResultCountBackgroundColor);
    }

    public String getPushDialogBgColor() {
        return resolveColor(pushDialogBgColor);
    }

    public String getPushDialogTitleTextColor() {
        return resolveColor(pushDialogTitleTextColor);
    }

    public String getPushDialogMessageTextColor() {
        return resolveColor(pushDialogMessageTextColor);
    }

    public String getPushDialogButton1TextColor() {
        return resolveColor(pushDialogButton1TextColor);
    }

    public String getPushDialogButton1BgColor() {
        return resolveColor(pushDialogButton1BgColor);
    }

    public String getPushDialogButton2TextColor() {
        return resolveColor(pushDialogButton2TextColor);
    }

    public String getPushDialogButton2BgColor() {
        return resolveColor(pushDialogButton2BgColor);
    }

    public String getPushDialogButton3TextColor() {
        return resolveColor(pushDialogButton3TextColor);
    }

    public String getPushDialogButton3BgColor() {
        return resolveColor(pushDialogButton3BgColor);
    }

    public String getPushDialogSeparatorColor() {
        return resolveColor(pushDialogSeparatorColor);
    }

    public String getReaderReadIndicatorIconBgActive() {
        return resolveColor(readerReadIndicatorIconBgActive);
    }

    /**
     * The getter spells InActive but reads readerReadIndicatorIconBgInactive. The same pairing
     * holds for the text variant below.
     */
    public String getReaderReadIndicatorIconBgInActive() {
        return resolveColor(readerReadIndicatorIconBgInactive);
    }

    public String getReaderReadIndicatorIconTextActive() {
        return resolveColor(readerReadIndicatorIconTextActive);
    }

    public String getReaderReadIndicatorIconTextInActive() {
        return resolveColor(readerReadIndicatorIconTextInactive);
    }

    public String getBookmarkActiveIconColor() {
        return resolveColor(bookmarkActiveIconColor);
    }

    /**
     * Returns the inactive bookmark color stored under bookmark_inactive_icon_color. It does not
     * depend on the active bookmark value: if only the active one is set, this call still returns
     * getPrimaryColor().
     */
    public String getBookmarkInActiveIconColor() {
        return resolveColor(bookmarkInactiveIconColor);
    }

    public String getEmptyViewIconBackgroundColor() {
        return resolveColor(emptyViewIconBackgroundColor);
    }

    public String getAddReadingPlanFooterViewBackgroundColor() {
        return resolveColor(addReadingPlanFooterViewBackgroundColor);
    }

    public String getDefaultSwitchThumbCheckedColor() {
        return resolveColor(defaultSwitchThumbCheckedColor);
    }

    /**
     * The getter spells UnChecked but reads defaultSwitchThumbUncheckedColor, the field behind
     * default_switch_thumb_unchecked_color.
     */
    public String getDefaultSwitchThumbUnCheckedColor() {
        return resolveColor(defaultSwitchThumbUncheckedColor);
    }

    public String getDefaultSwitchTrackCheckedColor() {
        return resolveColor(defaultSwitchTrackCheckedColor);
    }

    public String getDefaultSwitchTrackUnCheckedColor() {
        return resolveColor(defaultSwitchTrackUncheckedColor);
    }

    public String getNoteTextColor() {
        return resolveColor(noteTextColor);
    }

    public String getQuizQuestionTextColor() {
        return resolveColor(quizQuestionTextColor);
    }

    public String getQuizAnswerTextColor() {
        return resolveColor(quizAnswerTextColor);
    }

    public String getQuizAnswerBackgroundColor() {
        return resolveColor(quizAnswerBackgroundColor);
    }

    public String getQuizShowAnswerButtonTextColor() {
        return resolveColor(quizShowAnswerButtonTextColor);
    }

    public String getQuizShowAnswerButtonBackgroundColor() {
        return resolveColor(quizShowAnswerButtonBackgroundColor);
    }

    public String getQuizProgressColor() {
        return resolveColor(quizProgressColor);
    }

    public String getQuizProgressBackgroundColor() {
        return resolveColor(quizProgressBackgroundColor);
    }

    public String getQuizNextPrevActiveTextColor() {
        return resolveColor(quizNextPrevActiveTextColor);
    }

    public String getQuizNextPrevActiveBackgroundColor() {
        return resolveColor(quizNextPrevActiveBackgroundColor);
    }

    public String getQuizNextPrevDeactiveTextColor() {
        return resolveColor(quizNextPrevDeactiveTextColor);
    }

    /**
     * This is the last getter. Each stored color has exactly one getter, all of them routed
     * through resolveColor.
     */
    public String getQuizNextPrevDeactiveBackgroundColor() {
        return resolveColor(quizNextPrevDeactiveBackgroundColor);
    }
    /* GETTERS - END */

    // Unset colors fall back to the primary color.
    private String resolveColor(String color) {
        // Only null triggers the fallback; any non-null string is returned exactly as stored.
        // getPrimaryColor() is called again on every lookup and never cached, so an unset color
        // tracks whatever it returns at that moment. Example: with bodyBackgroundColor null and
        // getPrimaryColor() returning "#336699", getBodyBackgroundColor() yields "#336699". Once
        // the JSON supplies "#FFFFFF" for body_background_color, it yields "#FFFFFF" whatever the
        // primary color is. If getPrimaryColor() itself returns null, an unset color comes back as
        // null.
        return (color == null) ? getPrimaryColor() : color;
    }
}
