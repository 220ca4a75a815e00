/*
 * An AppCompatEditText that applies a named colour scheme from the shared theme palette and
 * restricts what the user may type, both driven by XML attributes. Each constructor calls
 * initAttributes outside edit mode. That method reads the font, theme type, leading-space rule and
 * filter type, builds a list of input filters and text watchers, and installs the listeners that
 * show or hide the cursor. changeTheme maps a theme-type string to text, hint and background
 * colours, and can be called again later with a new palette. onDetachedFromWindow unregisters the
 * watchers and listeners that the fields still reference.
 */
package com.library.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import app.log.Logger;
import com.library.General;
import org.talleria.vachanamrut.R;
import com.library.ui.callback.ThemeChangeListener;
import com.library.ui.palette.ThemeManager;
import com.library.ui.palette.ColorPalette;
import com.library.util.common.TypefaceCache;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CustomEditText extends AppCompatEditText implements ThemeChangeListener {
    /**
     * Both collaborators are fetched from the application component when the instance is created,
     * before any constructor body runs, so they are available to initAttributes.
     */
    private final TypefaceCache fontCache = General.getInstance().getAppComponent().provideFontCache();
    private final ThemeManager themeManager = General
            .getInstance()
            .getAppComponent()
            .provideThemeManager();

    /**
     * Filters collected in order while attributes are read; the view only sees them once
     * initAttributes hands them to setFilters as an array.
     */
    private List<InputFilter> inputFilters;

    /**
     * Theme-type string read from XML; null when the attribute is absent or no attributes were
     * given, and returned unchanged by getThemeType.
     */
    private String themeType;

    /**
     * Holds only the most recently added leading-character watcher, so that onDetachedFromWindow
     * can unregister it.
     */
    private TextWatcher blockedCharsWatcher;
    /**
     * Set only when filter type 2 installs the '+' limit; otherwise it stays null and the detach
     * step skips it.
     */
    private TextWatcher charLimitWatcher;

    public CustomEditText(Context context) {
        super(context);
        // In edit mode the attribute, filter and listener setup is skipped entirely, so no
        // typeface, theme, filters or cursor listeners are applied.
        if (!isInEditMode()) {
            initAttributes(null);
        }
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initAttributes(attrs);
        }
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initAttributes(attrs);
        }
    }

    /**
     * Runs once per instance from a constructor. With null attrs it still installs the view's
     * existing filters and the cursor listeners, but applies no font, theme or character rules.
     */
    private void initAttributes(AttributeSet attrs) {
        inputFilters = new ArrayList<>();

        if (attrs != null) {
            // The TypedArray must be recycled after the last read; every attribute is read before
            // the recycle call further down.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditText);
            String fontName = typedArray.getString(R.styleable.CustomEditText_fontName);

            if (fontName != null && !isInEditMode())
                setTypeface(fontCache.getTypeface(fontName));

            themeType = typedArray.getString(R.styleable.CustomEditText_themeType);

            // Guarding on an empty or missing value matters because changeTheme switches on the
            // string, and switching on a null String throws a NullPointerException.
            if (!TextUtils.isEmpty(themeType)) {
                ColorPalette colorPalette = themeManager.getThemeModel();
                changeTheme(themeType, colorPalette);
            }

            // Defaults to false, so unless the layout opts in, a leading space is stripped by a
            // watcher; for example typing " abc" leaves "abc".
            boolean allowFirstSpace = typedArray.getBoolean(R.styleable.CustomEditText_allowFirstSpace, false);

            if (!allowFirstSpace)
                addBlockedChars(' ');

            int filter = typedArray.getInteger(R.styleable.CustomEditText_filterType, 0);
            applyFilterType(filter);

            typedArray.recycle();
        }

        // Filters already on the view, such as a length limit set by the superclass constructor
        // from XML, are appended after the custom ones. Android runs the filter array in order, so
        // the custom filters see the input first.
        InputFilter[] oldFilters = getFilters();
        Collections.addAll(inputFilters, oldFilters);

        // toArray fills this presized array and returns it, so setFilters receives exactly the
        // filters gathered so far.
        InputFilter[] newFilters = new InputFilter[inputFilters.size()];
        setFilters(inputFilters.toArray(newFilters));

        setupListeners();
    }

    /**
     * A null palette leaves the view untouched. An unmatched themeType also changes nothing.
     * Color.parseColor throws IllegalArgumentException if a palette value is not a valid colour
     * string, and that exception is not caught here.
     */
    @Override
    public void changeTheme(String themeType, ColorPalette colorPalette) {
        if (colorPalette == null) return;

        // Most cases set the text colour and pair it with the body placeholder colour for the
        // hint. Cases that set only a text colour keep whatever hint colour was already on the
        // view.
        switch (themeType) {
            case "body_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getBodyTextColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "header_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getHeaderTextColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "label_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getLabelTextColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "label_text_active_color":
                this.setTextColor(Color.parseColor(colorPalette.getLabelTextActiveColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "app_info_header_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getAppInfoHeaderTextColor()));
                break;

            case "app_info_header_active_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getAppInfoHeaderActiveTextColor()));
                break;

            case "label_text_disabled_color":
                this.setTextColor(Color.parseColor(colorPalette.getLabelTextDisabledColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "list_chapter_title_color":
                this.setTextColor(Color.parseColor(colorPalette.getListChapterTitleColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "list_verse_title_color":
                this.setTextColor(Color.parseColor(colorPalette.getListVerseTitleColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "list_verse_subtitle_color":
                this.setTextColor(Color.parseColor(colorPalette.getListVerseSubtitleColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "list_verse_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getListVerseIconColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "list_of_verse_favourited_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getListOfVerseFavouritedIconColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            // The drawable resource is cast to GradientDrawable so it can be recoloured from the
            // palette; any other drawable type there would make this cast throw
            // ClassCastException.
            case "theme_reading_plan_active_label":
                this.setBackgroundResource(R.drawable.shape_active_reading);

                GradientDrawable background = (GradientDrawable) getBackground();
                background.setColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelBackgroundColor()));
                this.setBackground(background);

                this.setTextColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelTextColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "reading_plan_active_label_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelTextColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "reader_toolbar_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderToolbarIconColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "reader_toolbar_icon_selected_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderToolbarIconSelectedColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "reader_toolbar_icon_disabled_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderToolbarIconDisabledColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "reader_inline_button_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderInlineButtonColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "reader_inline_icon_color_for_favorite":
            case "reader_inline_icon_color_for_reading_plan":
            case "reader_inline_icon_color_for_mark_as_read":
                // The colour array lines up index by index with the state rows below. Android
                // picks the first row that matches, so selected or pressed gives the active icon
                // colour, and anything else falls through to the button colour.
                int[] result = {
                        Color.parseColor(colorPalette.getReaderInlineActiveIconColor()),
                        Color.parseColor(colorPalette.getReaderInlineActiveIconColor()),
                        Color.parseColor(colorPalette.getReaderInlineButtonColor()),
                        Color.parseColor(colorPalette.getReaderInlineButtonColor())
                };

                // Pressed comes before the negated selected row, so a pressed but unselected view
                // still gets the active colour instead of matching "not selected" first.
                int[][] stateSet = {
                        {android.R.attr.state_selected},
                        {android.R.attr.state_pressed},
                        {-android.R.attr.state_selected},
                        {android.R.attr.state_empty}
                };

                ColorStateList colorStateList = new ColorStateList(stateSet, result);
                this.setTextColor(colorStateList);
                break;

            // Same state order as the icon cases above, but the active colour comes from the
            // read-button palette entry.
            case "reader_inline_text_color_for_mark_as_read":
                int[] resultRead = {
                        Color.parseColor(colorPalette.getReaderReadButtonActiveColor()),
                        Color.parseColor(colorPalette.getReaderReadButtonActiveColor()),
                        Color.parseColor(colorPalette.getReaderInlineButtonColor()),
                        Color.parseColor(colorPalette.getReaderInlineButtonColor())
                };

                int[][] stateSetRead = {
                        {android.R.attr.state_selected},
                        {android.R.attr.state_pressed},
                        {-android.R.attr.state_selected},
                        {android.R.attr.state_empty}
                };

                ColorStateList colorStateListRead = new ColorStateList(stateSetRead, resultRead);
                this.setTextColor(colorStateListRead);
                break;

            // Same state layout, with the reading-plan button's active colour for the selected and
            // pressed states.
            case "reader_inline_text_color_for_reading_plan":
                int[] resultReadingPlan = {
                        Color.parseColor(colorPalette.getReaderReadingPlanButtonActiveColor()),
                        Color.parseColor(colorPalette.getReaderReadingPlanButtonActiveColor()),
                        Color.parseColor(colorPalette.getReaderInlineButtonColor()),
                        Color.parseColor(colorPalette.getReaderInlineButtonColor())
                };

                int[][] stateSetReadingPlan = {
                        {android.R.attr.state_selected},
                        {android.R.attr.state_pressed},
                        {-android.R.attr.state_selected},
                        {android.R.attr.state_empty}
                };

                ColorStateList colorStateListReadingPlan = new ColorStateList(stateSetReadingPlan, resultReadingPlan);
                this.setTextColor(colorStateListReadingPlan);
                break;

            // Same state layout, with the favourite button's active colour for the selected and
            // pressed states.
            case "reader_inline_text_color_for_favorite":
                int[] resultFavourite = {
                        Color.parseColor(colorPalette.getReaderFavouriteButtonActiveColor()),
                        Color.parseColor(colorPalette.getReaderFavouriteButtonActiveColor()),
                        Color.parseColor(colorPalette.getReaderInlineButtonColor()),
                        Color.parseColor(colorPalette.getReaderInlineButtonColor())
                };

                int[][] stateSetFavourite = {
                        {android.R.attr.state_selected},
                        {android.R.attr.state_pressed},
                        {-android.R.attr.state_selected},
                        {android.R.attr.state_empty}
                };

                ColorStateList colorStateListFavourite = new ColorStateList(stateSetFavourite, resultFavourite);
                this.setTextColor(colorStateListFavourite);
                break;

            case "reader_settings_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderSettingsTextColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "reader_settings_active_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderSettingsActiveColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "list_chapter_subtitle_color":
                this.setTextColor(Color.parseColor(colorPalette.getListChapterSubtitleColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "more_option_menu_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getMoreOptionMenuTextColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "empty_view_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getEmptyViewTextColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "empty_view_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getEmptyViewIconColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "global_search_result_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getGlobalSearchResultTextColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "global_search_result_text_result_number":
                this.setTextColor(Color.parseColor(colorPalette.getGlobalSearchResultTextResultNumber()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            // Like the reading-plan label case, this inflates the count shape, recolours its fill
            // from the palette and reapplies it before setting the text colours.
            case "times_read":
                this.setBackgroundResource(R.drawable.shape_section_reading_count);

                GradientDrawable shape = (GradientDrawable) getBackground();
                shape.setColor(Color.parseColor(colorPalette.getListOfVerseTimesReadBackgroundColor()));
                this.setBackground(shape);

                this.setTextColor(Color.parseColor(colorPalette.getListOfVerseTimesReadTextColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "navigation_drawer_selected_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getNavigationDrawerSelectedTextColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "navigation_drawer_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getNavigationDrawerTextColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getBodyPlaceholderColor()));
                break;

            case "explanations_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getExplanationsTextColor()));
                break;

            case "explanations_active_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getExplanationsActiveIconColor()));
                break;

            case "search_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getSearchTextColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getSearchPlaceholderColor()));
                break;

            case "search_placeholder_color":
                this.setTextColor(Color.parseColor(colorPalette.getSearchPlaceholderColor()));
                break;

            case "reader_inline_active_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderInlineActiveIconColor()));
                break;

            // Text and hint colours are set before the reflective step, so they stay applied even
            // if the reflection below fails.
            case "theme_reading_plan_description_input_view":
                this.setTextColor(Color.parseColor(colorPalette.getBodyTextColor()));
                this.setHintTextColor(Color.parseColor(colorPalette.getSearchPlaceholderColor()));

                // Tries to replace the cursor drawable through reflection
                try {
                    ShapeDrawable shapeDrawable = new ShapeDrawable();
                    shapeDrawable.setColorFilter(Color.parseColor(colorPalette.getSearchPlaceholderColor()), PorterDuff.Mode.SRC_ATOP);

                    // getDeclaredField looks only at fields declared on the runtime class itself,
                    // not on its superclasses.
                    Field f = this.getClass().getDeclaredField("mCursorDrawableRes");
                    f.setAccessible(true);
                    f.set(this, shapeDrawable);
                } catch (NoSuchFieldException e) {
                    Logger.log(e);
                } catch (IllegalAccessException e) {
                    Logger.log(e);
                }
                break;

            // The notification cases use setBackgroundColor, which replaces any shaped background
            // with a plain colour.
            case "theme_notification_button_1":
                setTextColor(Color.parseColor(colorPalette.getPushDialogButton1TextColor()));
                setBackgroundColor(Color.parseColor(colorPalette.getPushDialogButton1BgColor()));
                break;

            case "theme_notification_button_2":
                setTextColor(Color.parseColor(colorPalette.getPushDialogButton2TextColor()));
                setBackgroundColor(Color.parseColor(colorPalette.getPushDialogButton2BgColor()));
                break;

            case "theme_notification_button_3":
                setTextColor(Color.parseColor(colorPalette.getPushDialogButton3TextColor()));
                setBackgroundColor(Color.parseColor(colorPalette.getPushDialogButton3BgColor()));
                break;

            case "theme_notification_view_separator":
                setBackgroundColor(Color.parseColor(colorPalette.getPushDialogSeparatorColor()));
                break;

            case "theme_notification_title":
                setTextColor(Color.parseColor(colorPalette.getPushDialogTitleTextColor()));
                break;

            case "theme_notification_message":
                setTextColor(Color.parseColor(colorPalette.getPushDialogMessageTextColor()));
                break;

            case "theme_notification_dialog_bg":
                setBackgroundColor(Color.parseColor(colorPalette.getPushDialogBgColor()));
                break;

            case "summary_title_text_color":
                setTextColor(Color.parseColor(colorPalette.getSummaryTitleTextColor()));
                break;

            case "summary_description_text_color":
                setTextColor(Color.parseColor(colorPalette.getSummaryDescriptionTextColor()));
                break;
        }
    }

    /**
     * Returns the XML value read during initialisation, or null when none was set.
     */
    @Override
    public String getThemeType() {
        return themeType;
    }

    // filterType attribute values select the set of accepted characters
    private void applyFilterType(int filter) {
        switch (filter) {
            case 1:
                // This runs before the allowed-characters filter because filters are chained in
                // list order. Uppercase input is therefore lowercased first, and only then checked
                // against the allowed e-mail characters.
                inputFilters.add((source, start, end, dest, dstart, dend) -> source.toString().toLowerCase());

                addAllowedCharsFilter(R.string.allowedEmailChars);
                break;

            case 2:
                // Phone input: a leading '0' is stripped by a watcher, characters must be in the
                // allowed phone set, and a second '+' truncates the text.
                addBlockedChars('0');
                addAllowedCharsFilter(R.string.allowedPhoneChars);
                addCharLimitWatcher('+', 1);
                break;

            case 3:
                addAllowedCharsFilter(R.string.allowedPersonNameChars);
                break;

            case 4:
                addNoSpaceFilter();
                addAllowedCharsFilter(R.string.allowedFirstLastNameChars);
                break;

            case 5:
                addAllowedCharsFilter(R.string.allowedAlphanumericNameChars);
                break;

            // Types 6, 7 and 8 share the address character set and behave identically.
            case 6:
            case 7:
            case 8:
                addAllowedCharsFilter(R.string.allowedAddressNameChars);
                break;

            case 9:
                addAllowedCharsFilter(R.string.allowedCompanyNameChars);
                break;

            case 11:
                addAllowedCharsFilter(R.string.allowedAlphanumericNameChars);
                break;

            case 12:
                addAllowedCharsFilter(R.string.allowAlphabets);
                break;

            case 13:
                addAllowedCharsFilter(R.string.allowNumeric);
                break;

            case 14:
                addAllowedCharsFilter(R.string.noSpecialChars);
                break;

            case 15:
                addAllowedCharsFilter(R.string.allowedCompanyNameChars);
                // Types 15 and 16 are identical: the company character set is enforced for every
                // character, and the text may not start with a digit or any of these punctuation
                // marks.
                addBlockedChars('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.', '/', '-', ',');
                break;
            case 16:
                addAllowedCharsFilter(R.string.allowedCompanyNameChars);
                addBlockedChars('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.', '/', '-', ',');
                break;
        }
    }

    /**
     * The resource string is read once, when the filter is created. The lambda then treats it as
     * the full set of permitted characters.
     */
    private void addAllowedCharsFilter(int stringResId) {
        String allowedString = getContext().getString(stringResId);

        // All-or-nothing: returning "" discards the whole inserted chunk, and returning null keeps
        // it as typed. For example, with allowed "abc", pasting "abx" inserts nothing, while "cab"
        // is inserted unchanged.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (source == null) return null;
            else {
                boolean invalidChar = false;

                for (int i = 0; i < source.length(); i++) {
                    // Each character is tested with contains on its one-character string, so a
                    // character is allowed exactly when it appears anywhere in the resource
                    // string.
                    if (!allowedString.contains(String.valueOf(source.charAt(i)))) {
                        invalidChar = true;
                        break;
                    }
                }

                return invalidChar ? "" : null;
            }
        };
        inputFilters.add(filter);
    }

    private void addNoSpaceFilter() {
        // Rejects any inserted chunk that contains a space character. Character.isSpaceChar
        // matches Unicode space, line and paragraph separators, so for example a tab is not
        // treated as a space here.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (source == null) return "";

            boolean space = false;
            for (int i = 0; i < source.length(); i++) {
                if (Character.isSpaceChar(source.charAt(i))) {
                    space = true;
                    break;
                }
            }

            return space ? "" : null;
        };
        inputFilters.add(filter);
    }

    /**
     * The three listeners together keep the cursor hidden after the done action and shown while
     * the field is touched or focused. Because they replace any previously set listeners of the
     * same kind, code that sets its own would override this behaviour.
     */
    private void setupListeners() {
        this.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                setCursorVisible(false);
                // Returning false reports the action as unhandled, so the default done handling
                // still runs after the cursor is hidden.
                return false;
            }

            return false;
        });

        this.setOnTouchListener((view, motionEvent) -> {
            setCursorVisible(true);
            // Returning false lets the normal touch handling, such as placing the cursor and
            // focusing, continue.
            return false;
        });

        this.setOnFocusChangeListener((view, b) -> setCursorVisible(b));
    }

    /**
     * Back is seen here before the keyboard consumes it, which lets the cursor hide as the
     * keyboard is dismissed. The event is still passed on unchanged.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            setCursorVisible(false);

        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Keeps a reference to the watcher so that onDetachedFromWindow can remove it.
     */
    private void addCharLimitWatcher(Character sign, int limit) {
        charLimitWatcher = createCharLimitWatcher(sign, limit);
        addTextChangedListener(charLimitWatcher);
    }

    private TextWatcher createCharLimitWatcher(final Character sign, final int limit) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the sign occurs more than limit times, everything from the last occurrence
                // onward is dropped. For example, with '+' and limit 1, "+12+3" has count 2,
                // lastIndexOf is 3, and the text becomes "+12".
                if (countOccurrences(s, String.valueOf(sign)) > limit) {
                    String newText = s.toString().substring(0, s.toString().lastIndexOf(sign));
                    // setText triggers this watcher again with the shortened text; the count is
                    // then within the limit, so the recursion stops.
                    setText(newText);
                    // Moves the caret to the end, since setText replaces the content and the user
                    // would otherwise be typing at the start.
                    setSelection(getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * Each call creates and registers a new watcher and stores it in the field, replacing whatever
     * reference the field held before.
     */
    private void addBlockedChars(Character... blockedChars) {
        blockedCharsWatcher = createBlockedCharsWatcher(Arrays.asList(blockedChars));
        addTextChangedListener(blockedCharsWatcher);
    }

    private TextWatcher createBlockedCharsWatcher(final List<Character> blockedChars) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the first character is checked, so blocked characters later in the text are
                // allowed.
                if (s.length() > 0 && blockedChars.contains(s.charAt(0))) {
                    String newText = s.toString().substring(1, s.length());
                    // setText re-enters this watcher, so leading blocked characters are removed
                    // one per pass. For example, with '0' blocked, "00123" becomes "0123" and then
                    // "123".
                    setText(newText);
                    setSelection(getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * The superclass is detached first, then the watchers referenced by the fields are removed and
     * nulled so that a repeated detach skips them.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (blockedCharsWatcher != null) {
            removeTextChangedListener(blockedCharsWatcher);
            blockedCharsWatcher = null;
        }

        if (charLimitWatcher != null) {
            removeTextChangedListener(charLimitWatcher);
            charLimitWatcher = null;
        }

        setOnFocusChangeListener(null);
        setOnTouchListener(null);
        setOnEditorActionListener(null);
        // Clearing the list does not touch the filter array already handed to setFilters.
        inputFilters.clear();
    }

    /**
     * Counts non-overlapping matches, and empty or null input on either side gives 0. For example,
     * haystack "a++b" with needle "+" gives 2.
     */
    private int countOccurrences(CharSequence haystack, CharSequence needle) {
        if (TextUtils.isEmpty(haystack) || TextUtils.isEmpty(needle)) {
            return 0;
        }

        int count = 0;
        // The search resumes at needle.length() past each match, which is what keeps matches from
        // overlapping; a match at index i is skipped over before searching again.
        for (int i = 0; (i = indexOf2(haystack, needle, i)) != -1; i += needle.length()) {
            count++;
        }

        return count;
    }

    /**
     * Both arguments are converted to String so String.indexOf can be used. It returns -1 when
     * there is no match, which ends the loop in countOccurrences.
     */
    private int indexOf2(CharSequence cs, CharSequence searchChar, int start) {
        return cs.toString().indexOf(searchChar.toString(), start);
    }
}
