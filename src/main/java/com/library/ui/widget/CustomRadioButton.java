/*
 * A radio button that takes its typeface and its colors from XML attributes and from a shared
 * theme palette. Each constructor first fetches the font cache and theme manager from the
 * application component. Then, outside the layout editor, it reads the fontName and themeType
 * attributes once in applyAttributes. A non-empty themeType is stored and passed at once, with the
 * current palette, to changeTheme. changeTheme maps that key to one or more palette color strings
 * and applies them as a text color, a background color or a recolored shape background. Because
 * the key is kept and returned by getThemeType, a caller can call the public changeTheme again
 * with another palette to restyle the button.
 */
package com.library.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.library.General;
import org.talleria.vachanamrut.R;
import com.library.ui.callback.ThemeChangeListener;
import com.library.ui.palette.ThemeManager;
import com.library.ui.palette.ColorPalette;
import com.library.util.common.TypefaceCache;

public class CustomRadioButton extends AppCompatRadioButton implements ThemeChangeListener {
    /**
     * Resolves a font name from the layout attribute into a Typeface. It is assigned in every
     * constructor before applyAttributes runs, so it is never null when a font is looked up.
     */
    private final TypefaceCache fontCache;
    /**
     * The theme key read from the themeType attribute. It stays null when the view is built
     * without attributes, or when the attribute is absent, and getThemeType then returns null.
     */
    private String themeType;
    /**
     * Supplies the current palette for the first styling pass in applyAttributes. It must be
     * assigned before that call, which is why each constructor sets it first.
     */
    private final ThemeManager themeManager;

    /**
     * Code-only constructor: applyAttributes returns at once for null attributes, so no font is
     * set, no theme is applied and themeType stays null.
     */
    public CustomRadioButton(Context context) {
        super(context);
        fontCache = General.getInstance().getAppComponent().provideFontCache();
        themeManager = General.getInstance().getAppComponent().provideThemeManager();

        // In the layout editor the application component and styled attributes are not used, so
        // the view keeps its default look there.
        if (!isInEditMode()) {
            applyAttributes(null);
        }
    }

    /**
     * Inflation constructor: fonts and theme come from the XML attributes passed in.
     */
    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fontCache = General.getInstance().getAppComponent().provideFontCache();
        themeManager = General.getInstance().getAppComponent().provideThemeManager();

        if (!isInEditMode()) {
            applyAttributes(attrs);
        }
    }

    /**
     * Same as the inflation constructor, but the base class also applies the given default style
     * attribute.
     */
    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fontCache = General.getInstance().getAppComponent().provideFontCache();
        themeManager = General.getInstance().getAppComponent().provideThemeManager();

        if (!isInEditMode()) {
            applyAttributes(attrs);
        }
    }

    /**
     * Reads the custom attributes once. It sets the typeface if a font name is given, stores the
     * theme key, and applies the current palette when the key is non-empty. It returns before
     * touching the TypedArray when there are no attributes.
     */
    private void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // Only attributes in the CustomRadioButton styleable are resolved here, so the same
        // attribute names in another styleable do not apply.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomRadioButton);
        String fontName = typedArray.getString(R.styleable.CustomRadioButton_fontName);

        // With no fontName attribute the inherited typeface is kept unchanged.
        if (fontName != null) {
            if (!isInEditMode()) {
                setTypeface(fontCache.getTypeface(fontName));
            }
        }

        // The key is stored even when it is empty or absent, so getThemeType reports exactly what
        // the layout declared.
        themeType = typedArray.getString(R.styleable.CustomRadioButton_themeType);

        // TextUtils.isEmpty treats null and a zero-length value alike, so a missing themeType
        // applies no colors at construction.
        if (!TextUtils.isEmpty(themeType)) {
            ColorPalette colorPalette = themeManager.getThemeModel();
            changeTheme(themeType, colorPalette);
        }

        // Returns the TypedArray to the system pool; it must not be read after this line.
        typedArray.recycle();
    }

    /**
     * Exposes the key kept from the layout, so theme-change code can pass it back into changeTheme
     * with a new palette.
     */
    @Override
    public String getThemeType() {
        return themeType;
    }

    /**
     * Applies the palette entry chosen by themeType. A null palette leaves the view as it is.
     * themeType must not be null, because a Java switch on a null String throws
     * NullPointerException. A key with no matching case changes nothing. Each palette getter must
     * return a string that Color.parseColor accepts, such as "#RRGGBB"; otherwise parseColor
     * throws IllegalArgumentException.
     */
    @Override
    public void changeTheme(String themeType, ColorPalette colorPalette) {
        if (colorPalette == null) {
            return;
        }

        // Keys are matched exactly and case-sensitively against the literal strings below, so the
        // attribute value in a layout must be spelled the same way.
        switch (themeType) {
            case "body_text_color":
                setTextColor(Color.parseColor(colorPalette.getBodyTextColor()));
                break;
            case "header_text_color":
                setTextColor(Color.parseColor(colorPalette.getHeaderTextColor()));
                break;
            case "label_text_color":
                setTextColor(Color.parseColor(colorPalette.getLabelTextColor()));
                break;
            case "label_text_active_color":
                setTextColor(Color.parseColor(colorPalette.getLabelTextActiveColor()));
                break;
            case "app_info_header_text_color":
                setTextColor(Color.parseColor(colorPalette.getAppInfoHeaderTextColor()));
                break;
            case "app_info_header_active_text_color":
                setTextColor(Color.parseColor(colorPalette.getAppInfoHeaderActiveTextColor()));
                break;
            case "label_text_disabled_color":
                setTextColor(Color.parseColor(colorPalette.getLabelTextDisabledColor()));
                break;
            case "list_chapter_title_color":
                setTextColor(Color.parseColor(colorPalette.getListChapterTitleColor()));
                break;
            case "list_verse_title_color":
                setTextColor(Color.parseColor(colorPalette.getListVerseTitleColor()));
                break;
            case "list_verse_subtitle_color":
                setTextColor(Color.parseColor(colorPalette.getListVerseSubtitleColor()));
                break;
            case "list_verse_icon_color":
                setTextColor(Color.parseColor(colorPalette.getListVerseIconColor()));
                break;
            case "list_of_verse_favourited_icon_color":
                setTextColor(Color.parseColor(colorPalette.getListOfVerseFavouritedIconColor()));
                break;
            // Replaces the background with the shape_active_reading drawable, then recolors its
            // fill from the palette. The resource must inflate to a GradientDrawable or the cast
            // throws ClassCastException. Only the fill color changes, so the shape's corners and
            // stroke from the resource are kept. The text color is set from the matching palette
            // entry.
            case "theme_reading_plan_active_label":
                setBackgroundResource(R.drawable.shape_active_reading);
                GradientDrawable gradientDrawable4 = (GradientDrawable) getBackground();
                gradientDrawable4.setColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelBackgroundColor()));
                setBackground(gradientDrawable4);
                setTextColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelTextColor()));
                break;
            case "reading_plan_active_label_text_color":
                setTextColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelTextColor()));
                break;
            case "reader_toolbar_icon_color":
                setTextColor(Color.parseColor(colorPalette.getReaderToolbarIconColor()));
                break;
            case "reader_toolbar_icon_selected_color":
                setTextColor(Color.parseColor(colorPalette.getReaderToolbarIconSelectedColor()));
                break;
            case "reader_toolbar_icon_disabled_color":
                setTextColor(Color.parseColor(colorPalette.getReaderToolbarIconDisabledColor()));
                break;
            case "reader_inline_button_color":
                setTextColor(Color.parseColor(colorPalette.getReaderInlineButtonColor()));
                break;
            // These three keys share one two-color text state list: the palette's inline active
            // icon color when selected or pressed, and the inline button color otherwise.
            case "reader_inline_icon_color_for_favorite":
            case "reader_inline_icon_color_for_reading_plan":
            case "reader_inline_icon_color_for_mark_as_read":
                int btnModeColor = Color.parseColor(colorPalette.getReaderInlineActiveIconColor());
                int btnNormalModeColor = Color.parseColor(colorPalette.getReaderInlineButtonColor());
                int[] textColorInteger = new int[]{btnModeColor, btnModeColor, btnNormalModeColor, btnNormalModeColor};
                // ColorStateList returns the color of the first spec that matches the view's
                // current states. For example, a pressed but unselected button does not match the
                // first spec, but it matches state_pressed and gets the active color. An
                // unselected, unpressed button reaches the -state_selected spec and gets the
                // normal color. Reordering these specs changes which color wins.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_empty}
                };
                ColorStateList textColorState = new ColorStateList(states, textColorInteger);
                setTextColor(textColorState);
                break;
            // Same selected/pressed pattern, but the active color comes from the read-button
            // palette entry instead of the inline active icon color.
            case "reader_inline_text_color_for_mark_as_read":
                int btnReadModeColor = Color.parseColor(colorPalette.getReaderReadButtonActiveColor());
                int btnNormalModeColor2 = Color.parseColor(colorPalette.getReaderInlineButtonColor());
                int[] textColorInteger2 = new int[]{btnReadModeColor, btnReadModeColor, btnNormalModeColor2, btnNormalModeColor2};
                int[][] states2 = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_empty}
                };
                ColorStateList textColorState2 = new ColorStateList(states2, textColorInteger2);
                setTextColor(textColorState2);
                break;
            // Same pattern again, using the reading-plan button active color for the selected and
            // pressed states.
            case "reader_inline_text_color_for_reading_plan":
                int btnSearchModeColor = Color.parseColor(colorPalette.getReaderReadingPlanButtonActiveColor());
                int btnNormalModeColor3 = Color.parseColor(colorPalette.getReaderInlineButtonColor());
                int[] textColorInteger3 = new int[]{btnSearchModeColor, btnSearchModeColor, btnNormalModeColor3, btnNormalModeColor3};
                int[][] states3 = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_empty}
                };
                ColorStateList textColorState3 = new ColorStateList(states3, textColorInteger3);
                setTextColor(textColorState3);
                break;
            // Same pattern, using the favourite button active color for the selected and pressed
            // states.
            case "reader_inline_text_color_for_favorite":
                int btnFavouriteModeColor = Color.parseColor(colorPalette.getReaderFavouriteButtonActiveColor());
                int btnNormalModeColor4 = Color.parseColor(colorPalette.getReaderInlineButtonColor());
                int[] textColorInteger4 = new int[]{btnFavouriteModeColor, btnFavouriteModeColor, btnNormalModeColor4, btnNormalModeColor4};
                int[][] states4 = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_empty}
                };
                ColorStateList textColorState4 = new ColorStateList(states4, textColorInteger4);
                setTextColor(textColorState4);
                break;
            case "reader_settings_text_color":
                setTextColor(Color.parseColor(colorPalette.getReaderSettingsTextColor()));
                break;
            case "reader_settings_active_color":
                setTextColor(Color.parseColor(colorPalette.getReaderSettingsActiveColor()));
                break;
            case "list_chapter_subtitle_color":
                setTextColor(Color.parseColor(colorPalette.getListChapterSubtitleColor()));
                break;
            case "more_option_menu_text_color":
                setTextColor(Color.parseColor(colorPalette.getMoreOptionMenuTextColor()));
                break;
            case "empty_view_text_color":
                setTextColor(Color.parseColor(colorPalette.getEmptyViewTextColor()));
                break;
            case "empty_view_icon_color":
                setTextColor(Color.parseColor(colorPalette.getEmptyViewIconColor()));
                break;
            case "global_search_result_text_color":
                setTextColor(Color.parseColor(colorPalette.getGlobalSearchResultTextColor()));
                break;
            case "global_search_result_text_result_number":
                setTextColor(Color.parseColor(colorPalette.getGlobalSearchResultTextResultNumber()));
                break;
            // Recolors the fill of the shape_section_reading_count background and sets the text
            // color. Both colors come from the times-read palette entries, so background and text
            // change together.
            case "times_read":
                setBackgroundResource(R.drawable.shape_section_reading_count);
                GradientDrawable gradientDrawable17 = (GradientDrawable) getBackground();
                gradientDrawable17.setColor(Color.parseColor(colorPalette.getListOfVerseTimesReadBackgroundColor()));
                setBackground(gradientDrawable17);
                setTextColor(Color.parseColor(colorPalette.getListOfVerseTimesReadTextColor()));
                break;
            case "navigation_drawer_selected_text_color":
                setTextColor(Color.parseColor(colorPalette.getNavigationDrawerSelectedTextColor()));
                break;
            case "navigation_drawer_text_color":
                setTextColor(Color.parseColor(colorPalette.getNavigationDrawerTextColor()));
                break;
            case "explanations_text_color":
                setTextColor(Color.parseColor(colorPalette.getExplanationsTextColor()));
                break;
            case "explanations_active_icon_color":
                setTextColor(Color.parseColor(colorPalette.getExplanationsActiveIconColor()));
                break;
            case "search_text_color":
                setTextColor(Color.parseColor(colorPalette.getSearchTextColor()));
                break;
            case "search_placeholder_color":
                setTextColor(Color.parseColor(colorPalette.getSearchPlaceholderColor()));
                break;
            case "reader_inline_active_icon_color":
                setTextColor(Color.parseColor(colorPalette.getReaderInlineActiveIconColor()));
                break;
            // The three notification button keys set both text and background. setBackgroundColor
            // replaces any shaped background with a flat color.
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
            // Sets only a flat background. The same key in CustomRelativeLayout produces the same
            // result.
            case "theme_notification_view_separator":
                setBackgroundColor(Color.parseColor(colorPalette.getPushDialogSeparatorColor()));
                break;
            case "theme_notification_title":
                setTextColor(Color.parseColor(colorPalette.getPushDialogTitleTextColor()));
                break;
            case "theme_notification_message":
                setTextColor(Color.parseColor(colorPalette.getPushDialogMessageTextColor()));
                break;
            // Sets a flat dialog background color here, while CustomRelativeLayout uses a rounded
            // drawable for this same key.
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

}
