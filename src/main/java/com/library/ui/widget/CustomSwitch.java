/*
 * Switch that, outside the layout preview, loads a font named in its XML attributes through the
 * shared typeface cache and colors itself from the theme manager's current palette, using a theme
 * key also read from XML. changeTheme maps each known key to palette color strings and parses them
 * with Color.parseColor. It then sets the text color, the background or, for the default switch
 * key, the thumb and track tints. The key read from XML is kept and returned by getThemeType,
 * which lets a caller replay it through changeTheme with another palette.
 */
package com.library.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;

import org.talleria.vachanamrut.R;
import com.library.General;
import com.library.ui.callback.ThemeChangeListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.util.common.TypefaceCache;

/**
 * Custom Switch component.
 */
public class CustomSwitch extends SwitchCompat
        implements ThemeChangeListener {

    /**
     * Both collaborators come from the application component when the field initializers run. That
     * happens after the SwitchCompat constructor returns but before the constructor body calls
     * applyAttributes, so both are ready when attributes are applied.
     */
    private final TypefaceCache fontCache = General.getInstance().getAppComponent().provideFontCache();
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    /**
     * Theme key from the themeType attribute; stays null when the view is built from code or when
     * the attribute is absent.
     */
    private String themeType;

    /**
     * Construction from code passes null, so no font or theme is applied until a caller invokes
     * changeTheme directly.
     */
    public CustomSwitch(Context context) {
        super(context);
        if (!isInEditMode()) {
            applyAttributes(null);
        }
    }

    /**
     * Used by layout inflation; attributes are styled only at runtime, because isInEditMode is
     * true in the layout preview.
     */
    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyAttributes(attrs);
        }
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            applyAttributes(attrs);
        }
    }

    /**
     * Does nothing when attrs is null. Otherwise reads the font name and the theme key from the
     * CustomSwitch styleable, applies them in that order and recycles the TypedArray.
     */
    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomSwitch);

            String fontName = a.getString(R.styleable.CustomSwitch_fontName);

            // Without a fontName attribute, the typeface set by the SwitchCompat constructor stays
            // in place.
            if (fontName != null) {
                setTypeface(fontCache.getTypeface(fontName));
            }

            themeType = a.getString(R.styleable.CustomSwitch_themeType);
            // TextUtils.isEmpty treats null and an empty string alike, so only a non-empty key
            // triggers theming. The palette fetched here may be null, which changeTheme handles by
            // returning early.
            if (!TextUtils.isEmpty(themeType)) {
                ColorPalette colorPallete = themeManager.getThemeModel();
                changeTheme(themeType, colorPallete);
            }

            // Recycling must come after every read from the array, because a recycled TypedArray
            // must not be used again.
            a.recycle();
        }
    }

    /**
     * Returns without change for a null palette. Otherwise picks a case by the key: a key matching
     * no case changes nothing, and a null key throws NullPointerException from the string switch.
     * Each color is a string from the palette. Color.parseColor accepts forms such as "#RRGGBB" or
     * "#AARRGGBB", so "#80FF0000" gives red at about half opacity, and it throws
     * IllegalArgumentException for a string it cannot parse.
     */
    @Override
    public void changeTheme(String themeType, ColorPalette colorPalette) {
        if (colorPalette == null) {
            return;
        }

        switch (themeType) {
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

            case "header_text_color":
                setTextColor(Color.parseColor(colorPalette.getHeaderTextColor()));
                break;

            case "body_text_color":
                setTextColor(Color.parseColor(colorPalette.getBodyTextColor()));
                break;

            case "list_chapter_title_color":
                setTextColor(Color.parseColor(colorPalette.getListChapterTitleColor()));
                break;

            case "list_chapter_subtitle_color":
                setTextColor(Color.parseColor(colorPalette.getListChapterSubtitleColor()));
                break;

            case "list_verse_subtitle_color":
                setTextColor(Color.parseColor(colorPalette.getListVerseSubtitleColor()));
                break;

            case "list_verse_icon_color":
                setTextColor(Color.parseColor(colorPalette.getListVerseIconColor()));
                break;

            case "list_verse_title_color":
                setTextColor(Color.parseColor(colorPalette.getListVerseTitleColor()));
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

            case "list_of_verse_favourited_icon_color":
                setTextColor(Color.parseColor(colorPalette.getListOfVerseFavouritedIconColor()));
                break;

            case "reader_inline_button_color":
                setTextColor(Color.parseColor(colorPalette.getReaderInlineButtonColor()));
                break;

            case "reader_settings_text_color":
                setTextColor(Color.parseColor(colorPalette.getReaderSettingsTextColor()));
                break;

            case "reader_settings_active_color":
                setTextColor(Color.parseColor(colorPalette.getReaderSettingsActiveColor()));
                break;

            case "reader_inline_active_icon_color":
                setTextColor(Color.parseColor(colorPalette.getReaderInlineActiveIconColor()));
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

            // Sets a shape background from resources, then recolors its fill. The cast requires
            // the drawable resource to inflate to a GradientDrawable. setBackground hands the same
            // recolored drawable back to the view, and the text color comes from the palette's
            // times-read text color.
            case "times_read":
                setBackgroundResource(R.drawable.shape_section_reading_count);
                GradientDrawable backgroundGradient = (GradientDrawable) getBackground();
                backgroundGradient.setColor(Color.parseColor(colorPalette.getListOfVerseTimesReadBackgroundColor()));
                setBackground(backgroundGradient);
                setTextColor(Color.parseColor(colorPalette.getListOfVerseTimesReadTextColor()));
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

            case "reading_plan_active_label_text_color":
                setTextColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelTextColor()));
                break;

            // Same pattern as times_read but with the active reading shape. The text color uses
            // the same reading-plan label text color as the reading_plan_active_label_text_color
            // key.
            case "theme_reading_plan_active_label":
                setBackgroundResource(R.drawable.shape_active_reading);
                GradientDrawable gradient = (GradientDrawable) getBackground();
                gradient.setColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelBackgroundColor()));
                setBackground(gradient);
                setTextColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelTextColor()));
                break;

            // setBackgroundColor replaces any current background, including a shape set by another
            // key, with a plain color.
            case "theme_notification_view_separator":
                setBackgroundColor(Color.parseColor(colorPalette.getPushDialogSeparatorColor()));
                break;

            case "theme_notification_dialog_bg":
                setBackgroundColor(Color.parseColor(colorPalette.getPushDialogBgColor()));
                break;

            case "theme_notification_title":
                setTextColor(Color.parseColor(colorPalette.getPushDialogTitleTextColor()));
                break;

            case "theme_notification_message":
                setTextColor(Color.parseColor(colorPalette.getPushDialogMessageTextColor()));
                break;

            // Each of the three notification button keys sets both the text and the background
            // from its own pair of palette colors.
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

            case "summary_title_text_color":
                setTextColor(Color.parseColor(colorPalette.getSummaryTitleTextColor()));
                break;

            case "summary_description_text_color":
                setTextColor(Color.parseColor(colorPalette.getSummaryDescriptionTextColor()));
                break;

            // Tinting uses Drawable.setTintList, which exists from API 21, so on older devices
            // this key leaves the switch unchanged.
            case "theme_default_switch":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // ColorStateList uses the first spec that matches the current state. An
                    // unchecked switch matches the negated state_checked spec and takes the
                    // unchecked color; a checked one matches the second spec. The track list below
                    // is built the same way.
                    ColorStateList thumbList = new ColorStateList(
                            new int[][]{
                                    new int[]{-android.R.attr.state_checked},
                                    new int[]{android.R.attr.state_checked}
                            },
                            new int[]{
                                    Color.parseColor(colorPalette.getDefaultSwitchThumbUnCheckedColor()),
                                    Color.parseColor(colorPalette.getDefaultSwitchThumbCheckedColor())
                            }
                    );

                    ColorStateList trackList = new ColorStateList(
                            new int[][]{
                                    new int[]{-android.R.attr.state_checked},
                                    new int[]{android.R.attr.state_checked}
                            },
                            new int[]{
                                    Color.parseColor(colorPalette.getDefaultSwitchTrackUnCheckedColor()),
                                    Color.parseColor(colorPalette.getDefaultSwitchTrackCheckedColor())
                            }
                    );

                    // The tints are set on the current thumb and track drawables themselves, not
                    // through the switch's own tint setters.
                    getThumbDrawable().setTintList(thumbList);
                    getTrackDrawable().setTintList(trackList);
                }
                break;
        }
    }

    /**
     * Returns the key read from XML, or null when none was read; changeTheme never updates it.
     */
    @Override
    public String getThemeType() {
        return themeType;
    }
}
