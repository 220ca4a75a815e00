/*
 * CheckBox that applies a custom font and theme colours from its XML attributes. Its constructor
 * gets a TypefaceCache and a ThemeManager from the application component. Outside the layout
 * editor, it reads fontName and themeType from the CustomCheckBox styleable. A non-empty themeType
 * is kept in mThemeType and applied straight away through changeTheme, with the palette
 * ThemeManager currently holds. changeTheme turns each known key into text colours, a background,
 * or a selected/pressed colour state list. getThemeType returns the stored key to
 * ThemeChangeListener callers.
 */
package com.library.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.library.General;
import org.talleria.vachanamrut.R;
import com.library.ui.callback.ThemeChangeListener;
import com.library.ui.palette.ThemeManager;
import com.library.ui.palette.ColorPalette;
import com.library.util.common.TypefaceCache;

/*
 * CustomCheckBox.java
 *
 * CheckBox implementation, having support to custom font, and different theme colors.
 *
 */
public class CustomCheckBox extends AppCompatCheckBox implements ThemeChangeListener {
    /**
     * Looks up the Typeface for the fontName attribute. It must be set before
     * applyStyledAttributes runs, which the constructor guarantees.
     */
    private final TypefaceCache mFontCache;
    /**
     * Gives the palette used for the one theme application performed during construction.
     */
    private final ThemeManager mThemeManager;

    /**
     * Theme key taken from XML; null when attrs is null or themeType is not set, in which case
     * construction applies no theme colour.
     */
    private String mThemeType;

    /**
     * The single constructor; inflation passes attrs here, and defStyle is forwarded only to
     * AppCompatCheckBox.
     */
    public CustomCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Dependencies come first because applyStyledAttributes uses them.
        mFontCache = General.getInstance().getAppComponent().provideFontCache();
        mThemeManager = General.getInstance().getAppComponent().provideThemeManager();
        // Inside the layout editor preview, isInEditMode is true and custom styling is skipped.
        if (!isInEditMode()) {
            applyStyledAttributes(attrs);
        }
    }

    /**
     * Sets the typeface when fontName is present, then stores and applies themeType when it is
     * non-empty. Nothing happens when attrs is null.
     */
    private void applyStyledAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // No default style is passed, so only values written in attrs, or in a style it
            // references, are seen here.
            TypedArray attrArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomCheckBox);

            String fontName = attrArray.getString(R.styleable.CustomCheckBox_fontName);
            // A missing fontName gives null, so the checkbox keeps its inherited typeface.
            if (fontName != null) {
                Typeface myTypeface = mFontCache.getTypeface(fontName);
                setTypeface(myTypeface);
            }

            mThemeType = attrArray.getString(R.styleable.CustomCheckBox_themeType);
            // isEmpty rejects both null and an empty string, which keeps a null key out of the
            // String switch in changeTheme.
            if (!TextUtils.isEmpty(mThemeType)) {
                // May return null, in which case changeTheme returns at once.
                ColorPalette colorPalette = mThemeManager.getThemeModel();
                changeTheme(mThemeType, colorPalette);
            }
            // Recycling gives the TypedArray back to the framework; every read must happen before
            // this line.
            attrArray.recycle();
        }
    }


    /**
     * Applies the theme colors relative to the themeType.
     *
     * @param themeType    Type of theme that will help in distinguish which property will be changed.
     * @param colorPalette Palette which holds the theme color.
     */
    @Override
    public void changeTheme(String themeType, ColorPalette colorPalette) {
        // A null palette leaves all current colours and backgrounds as they are.
        if(colorPalette == null){
            return;
        }
        // Keys match with case-sensitive equals; an unknown key falls through with no change. Each
        // palette string is parsed by Color.parseColor, which throws IllegalArgumentException for
        // a format it cannot read.
        switch (themeType) {
            // Simple keys like this one set a single static text colour from the matching palette
            // getter.
            case "body_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getBodyTextColor()));
                break;
            case "header_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getHeaderTextColor()));
                break;
            case "label_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getLabelTextColor()));
                break;
            case "label_text_active_color":
                this.setTextColor(Color.parseColor(colorPalette.getLabelTextActiveColor()));
                break;
            case "label_text_disabled_color":
                this.setTextColor(Color.parseColor(colorPalette.getLabelTextDisabledColor()));
                break;
            case "app_info_header_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getAppInfoHeaderTextColor()));
                break;
            case "app_info_header_active_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getAppInfoHeaderActiveTextColor()));
                break;
            case "list_chapter_title_color":
                this.setTextColor(Color.parseColor(colorPalette.getListChapterTitleColor()));
                break;
            case "list_verse_title_color":
                this.setTextColor(Color.parseColor(colorPalette.getListVerseTitleColor()));
                break;
            case "list_verse_subtitle_color":
                this.setTextColor(Color.parseColor(colorPalette.getListVerseSubtitleColor()));
                break;
            case "list_verse_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getListVerseIconColor()));
                break;
            case "list_of_verse_favourited_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getListOfVerseFavouritedIconColor()));
                break;
            // Loads shape_active_reading as the background, casts it to GradientDrawable to set
            // its fill, and then sets the label text colour. A resource of any other drawable type
            // makes the cast throw ClassCastException.
            case "theme_reading_plan_active_label":
                this.setBackgroundResource(R.drawable.shape_active_reading);
                GradientDrawable drawable = (GradientDrawable) getBackground();
                // The solid fill set here overrides whatever colour the shape resource declared.
                drawable.setColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelBackgroundColor()));
                this.setBackground(drawable);
                this.setTextColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelTextColor()));
                break;
            case "reading_plan_active_label_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelTextColor()));
                break;
            case "reader_toolbar_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderToolbarIconColor()));
                break;
            case "reader_toolbar_icon_selected_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderToolbarIconSelectedColor()));
                break;
            case "reader_toolbar_icon_disabled_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderToolbarIconDisabledColor()));
                break;
            case "reader_inline_button_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderInlineButtonColor()));
                break;
            // These three keys build the same state list: the active icon colour while selected or
            // pressed, and the inline button colour otherwise.
            case "reader_inline_icon_color_for_favorite":
            case "reader_inline_icon_color_for_reading_plan":
            case "reader_inline_icon_color_for_mark_as_read":
                int colorSelected = Color.parseColor(colorPalette.getReaderInlineActiveIconColor());
                int colorPressed = Color.parseColor(colorPalette.getReaderInlineActiveIconColor());
                int colorNotSelected = Color.parseColor(colorPalette.getReaderInlineButtonColor());
                int colorNotPressed = Color.parseColor(colorPalette.getReaderInlineButtonColor());

                int[] colors = new int[]{
                        colorSelected,
                        colorPressed,
                        colorNotSelected,
                        colorNotPressed
                };

                // The first matching spec wins. Trace: checked-as-selected matches entry 0, which
                // is active. Not selected but pressed matches entry 1, which is active. Neither
                // state reaches entry 2, the inline button colour. The minus sign negates the
                // state.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_empty}
                };
                // Index i of states goes with index i of colours, so edits must keep both arrays
                // aligned.
                ColorStateList colorStateList = new ColorStateList(states, colors);
                this.setTextColor(colorStateList);
                break;
            // Mark-as-read text uses the read-button active colour for its selected and pressed
            // entries, and the shared inline button colour for the rest.
            case "reader_inline_text_color_for_mark_as_read":
                int colorSelectedRead = Color.parseColor(colorPalette.getReaderReadButtonActiveColor());
                int colorPressedRead = Color.parseColor(colorPalette.getReaderReadButtonActiveColor());
                int colorNotSelectedRead = Color.parseColor(colorPalette.getReaderInlineButtonColor());
                int colorNotPressedRead = Color.parseColor(colorPalette.getReaderInlineButtonColor());

                int[] colorsRead = new int[]{
                        colorSelectedRead,
                        colorPressedRead,
                        colorNotSelectedRead,
                        colorNotPressedRead
                };

                int[][] statesRead = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_empty}
                };
                ColorStateList colorStateListRead = new ColorStateList(statesRead, colorsRead);
                this.setTextColor(colorStateListRead);
                break;
            // Reading-plan text differs only in taking its active colour from the reading-plan
            // button getter.
            case "reader_inline_text_color_for_reading_plan":
                int colorSelectedRp = Color.parseColor(colorPalette.getReaderReadingPlanButtonActiveColor());
                int colorPressedRp = Color.parseColor(colorPalette.getReaderReadingPlanButtonActiveColor());
                int colorNotSelectedRp = Color.parseColor(colorPalette.getReaderInlineButtonColor());
                int colorNotPressedRp = Color.parseColor(colorPalette.getReaderInlineButtonColor());

                int[] colorsRp = new int[]{
                        colorSelectedRp,
                        colorPressedRp,
                        colorNotSelectedRp,
                        colorNotPressedRp
                };

                int[][] statesRp = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_empty}
                };
                ColorStateList colorStateListRp = new ColorStateList(statesRp, colorsRp);
                this.setTextColor(colorStateListRp);
                break;
            // Favourite text differs only in taking its active colour from the favourite button
            // getter.
            case "reader_inline_text_color_for_favorite":
                int colorSelectedFav = Color.parseColor(colorPalette.getReaderFavouriteButtonActiveColor());
                int colorPressedFav = Color.parseColor(colorPalette.getReaderFavouriteButtonActiveColor());
                int colorNotSelectedFav = Color.parseColor(colorPalette.getReaderInlineButtonColor());
                int colorNotPressedFav = Color.parseColor(colorPalette.getReaderInlineButtonColor());

                int[] colorsFav = new int[]{
                        colorSelectedFav,
                        colorPressedFav,
                        colorNotSelectedFav,
                        colorNotPressedFav
                };

                int[][] statesFav = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_empty}
                };
                ColorStateList colorStateListFav = new ColorStateList(statesFav, colorsFav);
                this.setTextColor(colorStateListFav);
                break;
            case "reader_settings_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderSettingsTextColor()));
                break;
            case "reader_settings_active_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderSettingsActiveColor()));
                break;
            case "list_chapter_subtitle_color":
                this.setTextColor(Color.parseColor(colorPalette.getListChapterSubtitleColor()));
                break;
            case "more_option_menu_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getMoreOptionMenuTextColor()));
                break;
            case "empty_view_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getEmptyViewTextColor()));
                break;
            case "empty_view_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getEmptyViewIconColor()));
                break;
            case "global_search_result_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getGlobalSearchResultTextColor()));
                break;
            case "global_search_result_text_result_number":
                this.setTextColor(Color.parseColor(colorPalette.getGlobalSearchResultTextResultNumber()));
                break;
            // Times-read badge: the same drawable-then-tint steps as the reading-plan label, using
            // shape_section_reading_count and the times-read palette colours. It depends on the
            // same GradientDrawable cast.
            case "times_read":
                this.setBackgroundResource(R.drawable.shape_section_reading_count);
                GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
                gradientDrawable.setColor(Color.parseColor(colorPalette.getListOfVerseTimesReadBackgroundColor()));
                this.setBackground(gradientDrawable);
                this.setTextColor(Color.parseColor(colorPalette.getListOfVerseTimesReadTextColor()));
                break;
            case "navigation_drawer_selected_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getNavigationDrawerSelectedTextColor()));
                break;
            case "navigation_drawer_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getNavigationDrawerTextColor()));
                break;
            case "explanations_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getExplanationsTextColor()));
                break;
            case "explanations_active_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getExplanationsActiveIconColor()));
                break;
            case "search_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getSearchTextColor()));
                break;
            case "search_placeholder_color":
                this.setTextColor(Color.parseColor(colorPalette.getSearchPlaceholderColor()));
                break;
            case "reader_inline_active_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderInlineActiveIconColor()));
                break;
            // Notification button keys colour both the text and the background. setBackgroundColor
            // replaces a non-colour background with a plain colour.
            case "theme_notification_button_1":
                this.setTextColor(Color.parseColor(colorPalette.getPushDialogButton1TextColor()));
                this.setBackgroundColor(Color.parseColor(colorPalette.getPushDialogButton1BgColor()));
                break;
            case "theme_notification_button_2":
                this.setTextColor(Color.parseColor(colorPalette.getPushDialogButton2TextColor()));
                this.setBackgroundColor(Color.parseColor(colorPalette.getPushDialogButton2BgColor()));
                break;
            case "theme_notification_button_3":
                this.setTextColor(Color.parseColor(colorPalette.getPushDialogButton3TextColor()));
                this.setBackgroundColor(Color.parseColor(colorPalette.getPushDialogButton3BgColor()));
                break;
            // Separator key: only the background changes, and the text colour is untouched.
            case "theme_notification_view_separator":
                this.setBackgroundColor(Color.parseColor(colorPalette.getPushDialogSeparatorColor()));
                break;
            case "theme_notification_title":
                this.setTextColor(Color.parseColor(colorPalette.getPushDialogTitleTextColor()));
                break;
            case "theme_notification_message":
                this.setTextColor(Color.parseColor(colorPalette.getPushDialogMessageTextColor()));
                break;
            // Dialog background key: only the background is recoloured.
            case "theme_notification_dialog_bg":
                this.setBackgroundColor(Color.parseColor(colorPalette.getPushDialogBgColor()));
                break;
            // The summary keys set a single text colour each.
            case "summary_title_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getSummaryTitleTextColor()));
                break;
            case "summary_description_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getSummaryDescriptionTextColor()));
                break;
        }
    }

    /**
     * Gives back the key read from XML, or null if none was set. Calls to changeTheme with other
     * keys do not change it.
     */
    @Override
    public String getThemeType() {
        return mThemeType;
    }
}
